package org.jruby.ext.zlib;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyEnumerator;
import org.jruby.RubyFixnum;
import org.jruby.RubyIO;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.io.Descriptor;

/**
 * Zlib::GzipReader: reads the gzip header (RFC 1952) itself, then inflates the body with
 * java.util.zip.Inflater as it is read, from an IO (a File opened by path) or from any object
 * with a read(length) method. Everything inflated is kept, so rewind starts over without
 * reading the source again.
 */
public class JZlibRubyGzipReader extends RubyObject {
    private static final int CHUNK = 2048;
    private static final int FEXTRA = 4, FNAME = 8, FCOMMENT = 16, FHCRC = 2;

    /** Where the compressed bytes come from. */
    private interface Source {
        /** The next bytes, or null at the end. */
        byte[] read() throws IOException;

        void close() throws IOException;
    }

    private IRubyObject io;
    private String path;
    private Source source;
    private boolean closed;

    // compressed input not yet used
    private byte[] in = new byte[0];
    private int inPos;

    private final Inflater inflater = new Inflater(true);
    private final CRC32 crc = new CRC32();
    private boolean finished;
    private byte[] unused;

    // inflated output, all of it; pos is the next byte to read
    private byte[] out = new byte[CHUNK];
    private int outLen;
    private int pos;
    /** Bytes given back by ungetc, read before out[pos]. */
    private byte[] pushback = new byte[0];

    private int lineno;
    private int osCode;
    private long mtime;
    private String origName;
    private String comment;

    public JZlibRubyGzipReader(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /**
     * require 'zlib': Zlib with the OS_ codes of the gzip header (RFC 1952), Zlib::Error,
     * Zlib::GzipFile and its Error, Zlib::GzipReader (an Enumerable).
     */
    public static void load(Ruby runtime) {
        RubyModule zlib = runtime.defineModule("Zlib");
        String[] systems = {"MSDOS", "AMIGA", "VMS", "UNIX", "VMCMS", "ATARI", "OS2", "MACOS", "ZSYSTEM", "CPM", "TOPS20", "WIN32", "QDOS", "RISCOS"};
        for (int i = 0; i < systems.length; i++) zlib.setConstant("OS_" + systems[i], runtime.newFixnum(i));
        zlib.setConstant("OS_UNKNOWN", runtime.newFixnum(255));
        ObjectAllocator exceptionAllocator = runtime.getStandardError().getAllocator();
        RubyClass error = zlib.defineClassUnder("Error", runtime.getStandardError(), exceptionAllocator);
        RubyClass gzipFile = zlib.defineClassUnder("GzipFile", runtime.getObject());
        RubyClass gzipError = gzipFile.defineClassUnder("Error", error, exceptionAllocator);
        gzipFile.defineClassUnder("CRCError", gzipError, exceptionAllocator);
        gzipFile.defineClassUnder("LengthError", gzipError, exceptionAllocator);
        RubyClass reader = zlib.defineClassUnder("GzipReader", gzipFile, new ObjectAllocator() {
            public IRubyObject allocate(Ruby runtime, RubyClass klass) {
                return new JZlibRubyGzipReader(runtime, klass);
            }
        });
        reader.includeModule(runtime.getEnumerable());
        reader.defineAnnotatedMethods(JZlibRubyGzipReader.class);
    }

    private RaiseException gzipError(String message) {
        return gzipError("Error", message);
    }

    /** Zlib::GzipFile's error class of that name (Error, CRCError, LengthError) with message. */
    private RaiseException gzipError(String name, String message) {
        Ruby runtime = getRuntime();
        RubyClass error = (RubyClass) ((RubyModule) ((RubyModule) runtime.getModule("Zlib")).getConstantAt("GzipFile")).getConstantAt(name);
        return runtime.newRaiseException(error, message);
    }

    // making

    /** GzipReader.new(io): allocates and runs initialize. */
    public static JZlibRubyGzipReader newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
        RubyClass klass = (RubyClass) recv;
        JZlibRubyGzipReader reader = (JZlibRubyGzipReader) klass.allocate();
        reader.callMethod(klass.getRuntime().getCurrentContext(), "initialize", args, block);
        return reader;
    }

    /**
     * GzipReader.open(path): reads the File opened on path. With a block, yields the reader,
     * closes it and answers the block's value.
     */
    public static IRubyObject open19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        if (args.length < 1) throw runtime.newArgumentError(args.length, 1);
        IRubyObject file = runtime.getClass("File").callMethod(context, "open", args[0], runtime.newString("rb"));
        JZlibRubyGzipReader reader = (JZlibRubyGzipReader) ((RubyClass) recv).allocate();
        try {
            reader.initialize19(context, new IRubyObject[] {file});
        } catch (RaiseException e) {
            file.callMethod(context, "close");
            throw e;
        }
        reader.path = args[0].asJavaString();
        if (!block.isGiven()) return reader;
        try {
            return block.yield(context, reader);
        } finally {
            if (!reader.closed) reader.close();
        }
    }

    /**
     * initialize(io): reads the bytes of an IO itself; from any other object, what its
     * read(length) answers (a String, nil at the end).
     */
    public IRubyObject initialize19(final ThreadContext context, IRubyObject[] args) {
        if (args.length < 1 || args.length > 2) throw getRuntime().newArgumentError(args.length, 1);
        final IRubyObject io = args[0];
        this.io = io;
        if (io instanceof RubyIO) {
            final Descriptor descriptor = ((RubyIO) io).getDescriptor();
            if (descriptor == null || !descriptor.isOpen()) throw getRuntime().newIOError("closed stream");
            if (descriptor.getPath() != null) path = descriptor.getPath().toString();
            this.source = new Source() {
                public byte[] read() throws IOException {
                    return descriptor.readPartial(CHUNK, true);
                }

                public void close() {
                    io.callMethod(context, "close");
                }
            };
        } else {
            this.source = new Source() {
                public byte[] read() {
                    IRubyObject chunk = io.callMethod(context, "read", getRuntime().newFixnum(CHUNK));
                    if (chunk.isNil()) return null;
                    return binaryBytes(chunk.asJavaString());
                }

                public void close() {
                    if (io.respondsTo("close")) io.callMethod(context, "close");
                }
            };
        }
        readHeader();
        return this;
    }

    /** The bytes of a string read from an IO: one byte a char when every char fits one, else UTF-8. */
    private static byte[] binaryBytes(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xff) return text.getBytes(StandardCharsets.UTF_8);
        }
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    // the compressed side

    private int inputByte() {
        while (inPos >= in.length) {
            byte[] next;
            try {
                next = source.read();
            } catch (IOException e) {
                throw getRuntime().newIOError(e.getMessage());
            }
            if (next == null) return -1;
            in = next;
            inPos = 0;
        }
        return in[inPos++] & 0xff;
    }

    private int headerByte() {
        int b = inputByte();
        if (b < 0) throw gzipError("not in gzip format");
        return b;
    }

    private String headerString() {
        StringBuilder text = new StringBuilder();
        for (int b = headerByte(); b != 0; b = headerByte()) text.append((char) b);
        return new String(text.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private void readHeader() {
        int id1 = inputByte();
        int id2 = inputByte();
        if (id1 != 0x1f || id2 != 0x8b) throw gzipError("not in gzip format");
        if (headerByte() != 8) throw gzipError("unsupported compression method");
        int flags = headerByte();
        mtime = headerByte() | headerByte() << 8 | headerByte() << 16 | (long) headerByte() << 24;
        headerByte();
        osCode = headerByte();
        if ((flags & FEXTRA) != 0) {
            int length = headerByte() | headerByte() << 8;
            for (int i = 0; i < length; i++) headerByte();
        }
        if ((flags & FNAME) != 0) origName = headerString();
        if ((flags & FCOMMENT) != 0) comment = headerString();
        if ((flags & FHCRC) != 0) {
            headerByte();
            headerByte();
        }
    }

    /** Inflates until at least need bytes wait to be read or the body ends. */
    private void fill(int need) {
        byte[] buf = new byte[CHUNK];
        while (!finished && pushback.length + outLen - pos < need) {
            if (inflater.needsInput()) {
                if (inPos >= in.length && inputByte() >= 0) inPos--;
                if (inPos >= in.length) throw gzipError("unexpected end of file");
                inflater.setInput(in, inPos, in.length - inPos);
                inPos = in.length;
            }
            int n;
            try {
                n = inflater.inflate(buf);
            } catch (DataFormatException e) {
                throw gzipError("invalid compressed data -- format violated");
            }
            append(buf, n);
            crc.update(buf, 0, n);
            if (inflater.finished()) {
                inPos = in.length - inflater.getRemaining();
                readTrailer();
            } else if (n == 0 && inflater.needsDictionary()) {
                throw gzipError("invalid compressed data -- format violated");
            }
        }
    }

    private void readTrailer() {
        long expectedCrc = 0, size = 0;
        for (int i = 0; i < 4; i++) expectedCrc |= (long) trailerByte() << (8 * i);
        for (int i = 0; i < 4; i++) size |= (long) trailerByte() << (8 * i);
        finished = true;
        unused = inPos < in.length ? Arrays.copyOfRange(in, inPos, in.length) : null;
        if (expectedCrc != crc.getValue()) throw gzipError("CRCError", "invalid compressed data -- crc error");
        if (size != (inflater.getBytesWritten() & 0xffffffffL)) throw gzipError("LengthError", "invalid compressed data -- length error");
    }

    private int trailerByte() {
        int b = inputByte();
        if (b < 0) throw gzipError("footer is not found");
        return b;
    }

    private void append(byte[] buf, int n) {
        if (outLen + n > out.length) out = Arrays.copyOf(out, Math.max(out.length * 2, outLen + n));
        System.arraycopy(buf, 0, out, outLen, n);
        outLen += n;
    }

    // the inflated side

    private void checkOpen() {
        if (closed) throw gzipError("closed gzip stream");
    }

    /** Bytes ready to read, inflating up to need more if the body has them. */
    private int available(int need) {
        checkOpen();
        fill(need);
        return pushback.length + outLen - pos;
    }

    private int byteAt(int index) {
        return (index < pushback.length ? pushback[index] : out[pos + index - pushback.length]) & 0xff;
    }

    private byte[] take(int count) {
        byte[] taken = new byte[count];
        for (int i = 0; i < count; i++) taken[i] = (byte) byteAt(i);
        int fromPushback = Math.min(count, pushback.length);
        pushback = Arrays.copyOfRange(pushback, fromPushback, pushback.length);
        pos += count - fromPushback;
        return taken;
    }

    private RubyString text(byte[] bytes) {
        return RubyString.newString(getRuntime(), bytes);
    }

    private RubyString binary(byte[] bytes) {
        return RubyString.newBinaryString(getRuntime(), bytes);
    }

    /** read(length = nil): all that is left as text, or up to length bytes as a binary string (nil at the end). */
    public IRubyObject read(ThreadContext context, IRubyObject[] args) {
        if (args.length > 1) throw getRuntime().newArgumentError(args.length, 1);
        if (args.length == 0 || args[0].isNil()) return text(take(available(Integer.MAX_VALUE)));
        int length = RubyNumeric.num2int(args[0]);
        if (length < 0) throw getRuntime().newArgumentError("negative length " + length + " given");
        if (length == 0) return getRuntime().newString("");
        int ready = available(length);
        if (ready == 0) return getRuntime().getNil();
        return binary(take(Math.min(length, ready)));
    }

    /** readpartial(maxlen, buffer = nil): up to maxlen bytes (into buffer where given); EOFError at the end. */
    public IRubyObject readpartial(IRubyObject[] args) {
        if (args.length < 1 || args.length > 2) throw getRuntime().newArgumentError(args.length, 1);
        int length = (int) ((RubyFixnum) args[0]).getLongValue();
        if (length < 0) throw getRuntime().newArgumentError("negative length " + length + " given");
        int ready = available(1);
        if (ready == 0 && length > 0) throw getRuntime().newEOFError();
        return RubyIO.intoBuffer(binary(take(Math.min(length, ready))), args.length > 1 ? args[1] : getRuntime().getNil());
    }

    /**
     * The next line: up to and with the separator (default $/ or "\n"; nil reads all; "" reads a
     * paragraph), at most limit bytes. Null at the end.
     */
    private byte[] line(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = getRuntime();
        if (args.length > 2) throw runtime.newArgumentError(args.length, 2);
        IRubyObject separator = runtime.getGlobalVariables().get("$/");
        if (separator.isNil()) separator = runtime.newString("\n");
        int limit = Integer.MAX_VALUE;
        if (args.length == 2) {
            separator = args[0];
            if (!args[1].isNil()) limit = (int) ((RubyFixnum) args[1]).getLongValue();
        } else if (args.length == 1) {
            if (args[0] instanceof RubyFixnum) limit = (int) ((RubyFixnum) args[0]).getLongValue();
            else separator = args[0];
        }
        if (limit == 0) return new byte[0];
        if (limit < 0) limit = Integer.MAX_VALUE;
        boolean paragraph = !separator.isNil() && separator.asJavaString().isEmpty();
        byte[] sep = separator.isNil() ? null : paragraph ? new byte[] {'\n', '\n'} : separator.asJavaString().getBytes(StandardCharsets.UTF_8);
        if (paragraph) {
            while (available(1) > 0 && byteAt(0) == '\n') take(1);
        }
        if (available(1) == 0) return null;
        int length = 0;
        while (length < limit && available(length + 1) > length) {
            length++;
            if (sep != null && length >= sep.length && endsWith(length, sep)) break;
        }
        byte[] line = take(length);
        if (paragraph) {
            while (available(1) > 0 && byteAt(0) == '\n') take(1);
        }
        lineno++;
        return line;
    }

    private boolean endsWith(int length, byte[] sep) {
        for (int i = 0; i < sep.length; i++) {
            if (byteAt(length - sep.length + i) != (sep[i] & 0xff)) return false;
        }
        return true;
    }

    public IRubyObject gets(ThreadContext context, IRubyObject[] args) {
        byte[] line = line(context, args);
        IRubyObject result = line == null ? getRuntime().getNil() : text(line);
        context.setLastLine(result);
        return result;
    }

    public IRubyObject readline(ThreadContext context) {
        IRubyObject line = gets(context, new IRubyObject[0]);
        if (line.isNil()) throw getRuntime().newEOFError();
        return line;
    }

    public IRubyObject readlines(ThreadContext context, IRubyObject[] args) {
        RubyArray lines = getRuntime().newArray();
        for (byte[] line = line(context, args); line != null; line = line(context, args)) lines.append(text(line));
        return lines;
    }

    public IRubyObject each(ThreadContext context, IRubyObject[] args, Block block) {
        if (!block.isGiven()) return new RubyEnumerator(getRuntime(), this, "each", args);
        for (byte[] line = line(context, args); line != null; line = line(context, args)) block.yield(context, text(line));
        return this;
    }

    public IRubyObject each_line(ThreadContext context, IRubyObject[] args, Block block) {
        if (!block.isGiven()) return new RubyEnumerator(getRuntime(), this, "each_line", args);
        return each(context, args, block);
    }

    public IRubyObject each_byte(ThreadContext context, Block block) {
        if (!block.isGiven()) return new RubyEnumerator(getRuntime(), this, "each_byte", new IRubyObject[0]);
        while (available(1) > 0) block.yield(context, getRuntime().newFixnum(take(1)[0] & 0xff));
        return getRuntime().getNil();
    }

    /** getbyte: the next byte as an Integer, nil at the end. */
    public IRubyObject getc() {
        if (available(1) == 0) return getRuntime().getNil();
        return getRuntime().newFixnum(take(1)[0] & 0xff);
    }

    /** getc: the next character (UTF-8; a byte that starts none is one) as a String, nil at the end. */
    public IRubyObject getc_19() {
        if (available(1) == 0) return getRuntime().getNil();
        int first = byteAt(0);
        int length = first >= 0xf8 ? 1 : first >= 0xf0 ? 4 : first >= 0xe0 ? 3 : first >= 0xc0 ? 2 : 1;
        for (int i = 1; i < length; i++) {
            if (available(i + 1) <= i || (byteAt(i) & 0xc0) != 0x80) length = 1;
        }
        return text(take(Math.min(length, available(length))));
    }

    public IRubyObject readchar() {
        IRubyObject c = getc_19();
        if (c.isNil()) throw getRuntime().newEOFError();
        return c;
    }

    /** ungetc(string or byte): gives it back to be read next. */
    public IRubyObject ungetc(IRubyObject arg) {
        checkOpen();
        byte[] bytes = arg instanceof RubyFixnum ? new byte[] {(byte) ((RubyFixnum) arg).getLongValue()} : arg.asJavaString().getBytes(StandardCharsets.UTF_8);
        byte[] joined = Arrays.copyOf(bytes, bytes.length + pushback.length);
        System.arraycopy(pushback, 0, joined, bytes.length, pushback.length);
        pushback = joined;
        return getRuntime().getNil();
    }

    /** rewind: back to the first byte of the body, line 0. */
    public IRubyObject rewind(ThreadContext context) {
        checkOpen();
        pos = 0;
        pushback = new byte[0];
        lineno = 0;
        return getRuntime().newFixnum(0);
    }

    public IRubyObject lineno() {
        return getRuntime().newFixnum(lineno);
    }

    public IRubyObject set_lineno(IRubyObject arg) {
        checkOpen();
        lineno = RubyNumeric.num2int(arg);
        return arg;
    }

    /** pos/tell: the bytes of the body read so far. */
    public IRubyObject pos() {
        checkOpen();
        return getRuntime().newFixnum(pos - pushback.length);
    }

    public IRubyObject eof() {
        return getRuntime().newBoolean(available(1) == 0);
    }

    public IRubyObject eof_p() {
        return eof();
    }

    // the header and the rest

    public IRubyObject os_code() {
        checkOpen();
        return getRuntime().newFixnum(osCode);
    }

    public IRubyObject orig_name() {
        checkOpen();
        return origName == null ? getRuntime().getNil() : getRuntime().newString(origName);
    }

    public IRubyObject comment() {
        checkOpen();
        return comment == null ? getRuntime().getNil() : getRuntime().newString(comment);
    }

    /** The CRC-32 of the body inflated so far. */
    public IRubyObject crc() {
        checkOpen();
        return getRuntime().newFixnum(crc.getValue());
    }

    /** The bytes read from the source after the end of the gzip data, or nil. */
    public IRubyObject unused() {
        checkOpen();
        return unused == null ? getRuntime().getNil() : binary(unused);
    }

    /** The path of the file read: the one opened, else the IO's file's, else the IO's own path. */
    public IRubyObject path(ThreadContext context) {
        checkOpen();
        if (path != null) return getRuntime().newString(path);
        return io.callMethod(context, "path");
    }

    /** respond_to?(name): path only when there is a path; otherwise as for any object. */
    public IRubyObject respond_to(ThreadContext context, IRubyObject name) {
        String methodName = name.asJavaString();
        if (methodName.equals("path")) return getRuntime().newBoolean(path != null || io != null && io.respondsTo("path"));
        return getRuntime().newBoolean(respondsTo(methodName));
    }

    /** close: closes the source and answers the IO. */
    public IRubyObject close() {
        checkOpen();
        closed = true;
        inflater.end();
        try {
            source.close();
        } catch (IOException e) {
            throw getRuntime().newIOError(e.getMessage());
        }
        return io;
    }
}
