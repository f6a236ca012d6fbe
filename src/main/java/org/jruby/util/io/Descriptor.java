package org.jruby.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Path;

/**
 * One open file descriptor of the runtime: the channel it reads, the channel it writes, a read
 * buffer (which also holds bytes pushed back by ungetc), and what it is open on (a file, a pipe,
 * a process, a standard stream). IO objects that share a descriptor (dup, for_fd) count references.
 */
public class Descriptor {
    private ReadableByteChannel reader;
    private WritableByteChannel writer;
    private final FileChannel file;
    private final Path path;
    private final InputStream inStream;
    private final OutputStream outStream;
    private final Process process;
    private final Thread pump;
    private final boolean append;
    private byte[] buf = new byte[8192];
    private int bufPos, bufEnd;
    private int refs;
    /** Run between the tries of a pipe wait: raises a Ruby interrupt pending for the reading thread. */
    private Runnable interruptCheck = new Runnable() {
        @Override
        public void run() {
        }
    };

    public Descriptor(ReadableByteChannel reader, WritableByteChannel writer, FileChannel file, Path path, InputStream inStream,
                      OutputStream outStream, Process process, Thread pump, boolean append) {
        this.reader = reader;
        this.writer = writer;
        this.file = file;
        this.path = path;
        this.inStream = inStream;
        this.outStream = outStream;
        this.process = process;
        this.pump = pump;
        this.append = append;
    }

    public void setInterruptCheck(Runnable interruptCheck) {
        this.interruptCheck = interruptCheck;
    }

    public boolean isReadable() {
        return reader != null;
    }

    public boolean isWritable() {
        return writer != null;
    }

    public boolean isOpen() {
        return reader != null || writer != null;
    }

    public boolean isDuplex() {
        return reader != null && writer != null;
    }

    public FileChannel getFile() {
        return file;
    }

    public Path getPath() {
        return path;
    }

    public Process getProcess() {
        return process;
    }

    public boolean isAppend() {
        return append;
    }

    /** The number of bytes read ahead and not yet consumed. */
    public int buffered() {
        return bufEnd - bufPos;
    }

    /** One more IO object on this descriptor (a descriptor sysopen made has none yet). */
    public synchronized void addRef() {
        refs++;
    }

    /** Drops one reference; true when it was the last. */
    public synchronized boolean release() {
        return --refs <= 0;
    }

    // reading

    /** Makes sure the buffer holds bytes, reading (blocking) if it is empty; -1 at end of file. */
    public int fill() throws IOException {
        if (bufPos < bufEnd) return bufEnd - bufPos;
        if (reader instanceof SelectableChannel) return awaitBytes(buf.length);
        bufPos = bufEnd = 0;
        int n = reader.read(ByteBuffer.wrap(buf));
        if (n > 0) bufEnd = n;
        return n < 0 ? -1 : n;
    }

    /**
     * Reads what can be had without blocking: the buffered count, -1 at end of file, 0 when
     * nothing is there yet.
     */
    public int fillNonBlocking() throws IOException {
        return fillNonBlocking(buf.length);
    }

    /** As fillNonBlocking, reading at most max bytes from a pipe. */
    private int fillNonBlocking(int max) throws IOException {
        if (bufPos < bufEnd) return bufEnd - bufPos;
        if (reader instanceof SelectableChannel) {
            SelectableChannel channel = (SelectableChannel) reader;
            synchronized (channel.blockingLock()) {
                channel.configureBlocking(false);
                try {
                    bufPos = bufEnd = 0;
                    int n = reader.read(ByteBuffer.wrap(buf, 0, max));
                    if (n > 0) bufEnd = n;
                    return n;
                } finally {
                    channel.configureBlocking(true);
                }
            }
        }
        if (inStream != null && inStream.available() <= 0 && (process == null || process.isAlive())) return 0;
        return fill();
    }

    /**
     * Waits for a pipe's bytes (at most max) or its end by reading without blocking and pausing
     * between tries, so that a Ruby interrupt (Thread#raise, kill, Timeout) is taken between
     * tries, never in a channel read; InterruptedIOException when one meets the pause.
     */
    private int awaitBytes(int max) throws IOException {
        int n;
        while ((n = fillNonBlocking(max)) == 0) {
            interruptCheck.run();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
        return n < 0 ? -1 : n;
    }

    /** The next byte, or -1 at end of file. */
    public int read() throws IOException {
        if (fill() <= 0) return -1;
        return buf[bufPos++] & 0xff;
    }

    /** Up to length bytes, reading until there are length or the file ends; null at end of file. */
    public byte[] read(int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (out.size() < length && fill() > 0) {
            int n = Math.min(length - out.size(), bufEnd - bufPos);
            out.write(buf, bufPos, n);
            bufPos += n;
        }
        return out.size() == 0 && length > 0 ? null : out.toByteArray();
    }

    /** Everything to the end of the file. */
    public byte[] readAll() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (fill() > 0) {
            out.write(buf, bufPos, bufEnd - bufPos);
            bufPos = bufEnd;
        }
        return out.toByteArray();
    }

    /** Up to length bytes of what one read gives (the buffer first); null at end of file. */
    public byte[] readPartial(int length, boolean block) throws IOException {
        if (length == 0) return new byte[0];
        if (block && bufPos >= bufEnd && reader instanceof SelectableChannel) {
            awaitBytes(Math.min(length, buf.length));
        } else if (block && bufPos >= bufEnd) {
            // an empty buffer takes no more than asked, so no bytes are left buffered (sysread after sysread)
            bufPos = bufEnd = 0;
            int read = reader.read(ByteBuffer.wrap(buf, 0, Math.min(length, buf.length)));
            if (read < 0) return null;
            if (read > 0) bufEnd = read;
        }
        int n = block ? fill() : fillNonBlocking();
        if (n < 0) return null;
        n = Math.min(n, length);
        byte[] bytes = new byte[n];
        System.arraycopy(buf, bufPos, bytes, 0, n);
        bufPos += n;
        return bytes;
    }

    /**
     * One line ending with separator (null: the rest of the file; empty: a paragraph, ending at
     * blank lines), at most limit bytes when limit is not negative; null at end of file.
     */
    public byte[] readLine(byte[] separator, int limit) throws IOException {
        if (separator == null) {
            byte[] all = limit < 0 ? readAll() : read(limit);
            return all == null || all.length == 0 ? null : all;
        }
        boolean paragraph = separator.length == 0;
        if (paragraph) {
            separator = new byte[] {'\n', '\n'};
            int c;
            while ((c = read()) == '\n') {
                // blank lines before a paragraph are skipped
            }
            if (c < 0) return null;
            unread(new byte[] {(byte) c});
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean matched = false;
        while (!matched && (limit < 0 || out.size() < limit)) {
            int c = read();
            if (c < 0) break;
            out.write(c);
            matched = c == (separator[separator.length - 1] & 0xff) && endsWith(out, separator);
        }
        if (!matched && limit >= 0 && out.size() >= limit) {
            int c;
            while ((c = read()) >= 0 && (c & 0xc0) == 0x80) {
                out.write(c); // a limit does not split a character
            }
            if (c >= 0) unread(new byte[] {(byte) c});
        }
        if (paragraph && matched) {
            int c;
            while ((c = read()) == '\n') {
                // the run of newlines after a paragraph belongs to it
            }
            if (c >= 0) unread(new byte[] {(byte) c});
        }
        return out.size() == 0 ? null : out.toByteArray();
    }

    /** Whether what out holds ends with tail. */
    public static boolean endsWith(ByteArrayOutputStream out, byte[] tail) {
        if (out.size() < tail.length) return false;
        byte[] bytes = out.toByteArray();
        for (int i = 0; i < tail.length; i++) {
            if (bytes[bytes.length - tail.length + i] != tail[i]) return false;
        }
        return true;
    }

    /** Pushes bytes back so the next read returns them first. */
    public void unread(byte[] bytes) {
        int left = bufEnd - bufPos;
        if (bufPos >= bytes.length) {
            bufPos -= bytes.length;
        } else {
            byte[] bigger = new byte[Math.max(buf.length, left + bytes.length)];
            System.arraycopy(buf, bufPos, bigger, bytes.length, left);
            buf = bigger;
            bufPos = 0;
            bufEnd = bytes.length + left;
        }
        System.arraycopy(bytes, 0, buf, bufPos, bytes.length);
    }

    /** True when no byte is left to read (reads ahead to know). */
    public boolean isEof() throws IOException {
        return fill() <= 0;
    }

    // writing

    public void write(byte[] bytes) throws IOException {
        if (file != null && bufPos < bufEnd) {
            file.position(file.position() - (bufEnd - bufPos));
            bufPos = bufEnd = 0;
        }
        if (file != null && append) file.position(file.size());
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        while (buffer.hasRemaining()) writer.write(buffer);
        if (outStream != null) outStream.flush();
    }

    /** Writes what a pipe takes without blocking (the count, 0 when it is full); other writers write it all. */
    public int writeNonBlocking(byte[] bytes) throws IOException {
        if (!(writer instanceof SelectableChannel)) {
            write(bytes);
            return bytes.length;
        }
        SelectableChannel channel = (SelectableChannel) writer;
        synchronized (channel.blockingLock()) {
            channel.configureBlocking(false);
            try {
                return writer.write(ByteBuffer.wrap(bytes));
            } finally {
                channel.configureBlocking(true);
            }
        }
    }

    /** Whether a write would not block: a pipe with room, or any other writer. */
    public boolean isWriteReady() throws IOException {
        if (!(writer instanceof SelectableChannel)) return true;
        SelectableChannel channel = (SelectableChannel) writer;
        synchronized (channel.blockingLock()) {
            try (Selector selector = Selector.open()) {
                channel.configureBlocking(false);
                channel.register(selector, SelectionKey.OP_WRITE);
                return selector.selectNow() > 0;
            } finally {
                channel.configureBlocking(true);
            }
        }
    }

    public void flush() throws IOException {
        if (outStream != null) outStream.flush();
    }

    // position

    /** The position in the file as the reader sees it (read-ahead bytes not counted). */
    public long position() throws IOException {
        return file.position() - (bufEnd - bufPos);
    }

    /** Moves to position, dropping what was read ahead. */
    public void seek(long position) throws IOException {
        bufPos = bufEnd = 0;
        file.position(position);
    }

    public long size() throws IOException {
        return file.size();
    }

    // closing

    /** Closes the reading side; the whole descriptor when that was all it had. */
    public void closeRead() throws IOException {
        if (reader == null) return;
        if (reader != writer) reader.close();
        reader = null;
        bufPos = bufEnd = 0;
        if (writer == null) finish();
    }

    /** Closes the writing side; the whole descriptor when that was all it had. */
    public void closeWrite() throws IOException {
        if (writer == null) return;
        if (outStream != null) outStream.flush();
        if (reader != writer && outStream == null) writer.close();
        writer = null;
        if (reader == null) finish();
    }

    public void close() throws IOException {
        closeWrite();
        closeRead();
    }

    /** Closes the file channel, waits for the process and its output. */
    private void finish() throws IOException {
        if (file != null) file.close();
        if (process != null) {
            try {
                process.waitFor();
                if (pump != null) pump.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
