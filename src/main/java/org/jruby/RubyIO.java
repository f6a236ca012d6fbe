/*
 * Implements Ruby's IO class and its File subclass on top of Descriptor objects that wrap Java
 * channels, streams and processes. Each RubyIO holds one Descriptor, shared by reference count,
 * under a number taken from the runtime's descriptor table. Because of this, dup, IO.new(fd),
 * sysopen and reopen can point several objects or numbers at one open file, and releaseDescriptor
 * closes it and removes all its numbers only once Descriptor.release returns true. Class methods
 * such as read, write, foreach, popen, pipe, select and copy_stream open or convert their IOs,
 * then call the instance read and write methods, and close what they opened in finally blocks.
 * Instance methods first pass the guards readDescriptor, writeDescriptor, openDescriptor or
 * fileDescriptor, which raise IOError or ESPIPE. Java IOExceptions from the descriptor are turned
 * into Ruby errors by ioError.
 */
package org.jruby;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.channels.Channels;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.Pipe;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jruby.exceptions.RaiseException;
import org.jruby.ext.cgi.escape.CGIEscape;
import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.Sprintf;
import org.jruby.util.io.Descriptor;

/**
 * IO (and File, its subclass): a Ruby object over one of the runtime's numbered descriptors, on a
 * file (FileChannel), a pipe (java.nio Pipe), a process (ProcessBuilder) or a standard stream.
 */
public class RubyIO extends RubyObject {
    /**
     * Creates a RubyIO with no descriptor and fileno -1. It reads as closed until initialize,
     * open, initialize_copy or reopen gives it one. createIOClass uses this allocator for both IO
     * and File.
     */
    public static final ObjectAllocator IO_ALLOCATOR = new ObjectAllocator() {
        @Override
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyIO(runtime, klass);
        }
    };

    // open(2) flags as the numbers of sysopen and IO.new take them
    private static final int RDONLY = 0, WRONLY = 1, RDWR = 2, ACCMODE = 3;
    /**
     * These are octal literals, so CREAT is 64, TRUNC is 512, APPEND is 1024 and NONBLOCK is 2048.
     * The mode "w" therefore becomes WRONLY|CREAT|TRUNC = 1 + 64 + 512 = 577.
     */
    private static final int CREAT = 0100, EXCL = 0200, TRUNC = 01000, APPEND = 02000, NONBLOCK = 04000;
    // fcntl commands
    private static final int F_GETFD = 1, F_SETFD = 2, F_GETFL = 3, F_SETFL = 4, FD_CLOEXEC = 1;

    /**
     * The open file this object works on. It is shared with any other RubyIO or table entry on it,
     * and set to null by releaseDescriptor. isClosed treats null, or a descriptor that is no
     * longer open, as closed.
     */
    private Descriptor descriptor;
    /**
     * The key of this object's entry in the runtime's descriptor table, or -1 while none has been
     * given. close leaves it as it is, and reopen keeps the same key for the new descriptor.
     */
    private int fileno = -1;
    /**
     * The open(2)-style flags the IO was opened with. dup and reopen copy them, and fcntl reports
     * and changes only their APPEND and NONBLOCK bits.
     */
    private int flags;
    /**
     * The count of lines that getline has read, copied into $. each time. rewind and reopen with a
     * path reset it to 0, and lineno_set overwrites it.
     */
    private int lineno;
    /**
     * Flags returned by their accessors. Of these, only autoclose changes what releaseDescriptor
     * does; closeOnExec is also read and written by fcntl, and tty decides which mode stat reports
     * for a descriptor with no path.
     */
    private boolean sync, binmode, autoclose = true, closeOnExec = true, tty;
    /**
     * Encoding names exactly as given, where null means unset. newString and getc19 read them to
     * decide how bytes become strings.
     */
    private String externalEncoding, internalEncoding;
    /**
     * The path of a descriptor opened on a file, or a name such as "<STDIN>" for the standard
     * streams. pathOf and inspect show it.
     */
    private String path;

    public RubyIO(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /** Defines IO, File and File::Stat, the standard streams and their globals and constants. */
    public static RubyClass createIOClass(Ruby runtime) {
        RubyClass ioClass = runtime.defineClass("IO", runtime.getObject(), IO_ALLOCATOR);
        // IO's each is what Enumerable's methods call to walk the lines.
        ioClass.includeModule(runtime.getEnumerable());
        ioClass.defineAnnotatedMethods(RubyIO.class);
        // These values match the numeric whence that doSeek accepts: 0 counts from the start, 1
        // from the current position and 2 from the end.
        ioClass.setConstant("SEEK_SET", runtime.newFixnum(0));
        ioClass.setConstant("SEEK_CUR", runtime.newFixnum(1));
        ioClass.setConstant("SEEK_END", runtime.newFixnum(2));
        // File shares IO's allocator. initialize tells the two apart by the class: a File given a
        // non-Integer first argument opens that path.
        RubyClass fileClass = runtime.defineClass("File", ioClass, IO_ALLOCATOR);
        fileClass.getSingletonClass(); // so File.open and the others find IO's class methods
        RubyFileStat.createFileStatClass(runtime, fileClass);

        InputStream in = runtime.getIn();
        PrintStream out = runtime.getOut();
        PrintStream err = runtime.getErr();
        // The streams are created in the order 0, 1, 2, so with an empty table register gives them
        // those numbers. The last argument lets newStandardIO swap in the real file descriptor
        // only when the runtime uses the process's own System stream.
        RubyIO stdin = newStandardIO(runtime, ioClass, 0, new Descriptor(Channels.newChannel(in), null, null, null, in, null, null, null, false), "<STDIN>", in == System.in);
        RubyIO stdout = newStandardIO(runtime, ioClass, 1, new Descriptor(null, Channels.newChannel(out), null, null, null, out, null, null, false), "<STDOUT>", out == System.out);
        RubyIO stderr = newStandardIO(runtime, ioClass, 2, new Descriptor(null, Channels.newChannel(err), null, null, null, err, null, null, false), "<STDERR>", err == System.err);
        // Only stderr is marked sync; stdout and stdin keep the default false.
        stderr.sync = true;
        runtime.getObject().setConstant("STDIN", stdin);
        runtime.getObject().setConstant("STDOUT", stdout);
        runtime.getObject().setConstant("STDERR", stderr);
        // The globals start out as the same objects as the constants; reassigning $stdout does not
        // change STDOUT.
        runtime.getGlobalVariables().set("$stdin", stdin);
        runtime.getGlobalVariables().set("$stdout", stdout);
        runtime.getGlobalVariables().set("$stderr", stderr);
        return ioClass;
    }

    /**
     * The standard stream fd over stream; when it is the process's own (system) and redirected to a
     * regular file, over that file's descriptor instead, so that pos, seek and stat work.
     */
    private static RubyIO newStandardIO(Ruby runtime, RubyClass ioClass, int fd, Descriptor stream, String name, boolean system) {
        RubyIO io = new RubyIO(runtime, ioClass);
        // The Linux /proc entry for this descriptor number. Where it does not exist, isRegularFile
        // returns false and readSymbolicLink throws, which the catch below handles.
        Path own = Paths.get("/proc/self/fd/" + fd);
        Descriptor descriptor = stream;
        // Only when this is the JVM's own stream and it is redirected to a regular file, as in a
        // shell "> out.txt", is the stream replaced by a FileChannel on the real descriptor. This
        // lets position, seek and stat work on it.
        if (system && Files.isRegularFile(own)) {
            FileChannel channel = fd == 0 ? new FileInputStream(FileDescriptor.in).getChannel()
                    : new FileOutputStream(fd == 1 ? FileDescriptor.out : FileDescriptor.err).getChannel();
            // The same channel is the read side (for fd 0) or the write side (for 1 and 2), and is
            // also the file used for position and size. The /proc path is kept so stat can look at
            // it.
            descriptor = new Descriptor(fd == 0 ? channel : null, fd == 0 ? null : channel, channel, own, null, null, null, null, false);
        }
        // open takes a reference and registers the descriptor under the lowest free number. The
        // access is RDONLY for a readable descriptor and WRONLY otherwise.
        io.open(descriptor, descriptor.isReadable() ? RDONLY : WRONLY);
        // This overwrites the /proc path that open copied from the descriptor, so inspect shows
        // the stream's name instead.
        io.path = name;
        io.closeOnExec = false;
        try {
            // The /proc link shows what the descriptor points to. A target of "/dev/pts/3" gives
            // tty true, and "/tmp/out.txt" gives false; a stream that is not the process's own is
            // never a tty.
            String target = Files.readSymbolicLink(own).toString();
            io.tty = system && (target.startsWith("/dev/pts/") || target.startsWith("/dev/tty") || target.equals("/dev/console"));
        } catch (IOException | UnsupportedOperationException e) {
            // Without /proc the check falls back to whether the JVM has a console.
            io.tty = system && System.console() != null;
        }
        return io;
    }

    /** Gives this IO a new descriptor number for descriptor. */
    private void open(Descriptor descriptor, int flags) {
        // Each place that stores a descriptor in a RubyIO calls addRef first: open, the numeric
        // branch of initialize, initialize_copy and reopen. The release in releaseDescriptor
        // balances it.
        descriptor.addRef();
        this.descriptor = descriptor;
        this.flags = flags;
        this.path = descriptor.getPath() == null ? null : descriptor.getPath().toString();
        // A new number is taken on every call, even for a descriptor that already sits in the
        // table under another number.
        this.fileno = register(getRuntime(), descriptor);
    }

    /** The lowest unused descriptor number, now standing for descriptor. */
    private static int register(Ruby runtime, Descriptor descriptor) {
        Map<Integer, Descriptor> descriptors = runtime.getDescriptors();
        // The map is shared by every thread of the runtime. The scan and the put must run as one
        // step, or two IOs could get the same number.
        synchronized (descriptors) {
            // Scans upward for the lowest unused key. With keys {0, 1, 2, 4} it returns 3, and the
            // next call returns 5.
            int fd = 0;
            while (descriptors.containsKey(fd)) fd++;
            descriptors.put(fd, descriptor);
            return fd;
        }
    }

    /**
     * Null once this IO has released its descriptor by close or reopen.
     */
    public Descriptor getDescriptor() {
        return descriptor;
    }

    // opening

    /** The open(2) flags a mode String ("r", "w+", "ab"...) or Integer stands for. */
    private static int modeFlags(Ruby runtime, IRubyObject mode) {
        // A missing or nil mode means read-only, as the default "r" does.
        if (mode == null || mode.isNil()) return RDONLY;
        // An Integer mode is taken as raw flags without any check. For example, 1 | 64 opens
        // write-only and creates the file.
        if (mode instanceof RubyNumeric) return RubyNumeric.num2int(mode);
        String text = mode.asString().asJavaString();
        // Text after the first colon names encodings; setEncodings handles it and it is ignored
        // here. For example, "r:UTF-8" gives the access "r".
        int colon = text.indexOf(':');
        String access = colon < 0 ? text : text.substring(0, colon);
        // Every "b" and "t" is removed before the match: "rb+" becomes "r+" (RDWR), and "wb"
        // becomes "w".
        String base = access.replace("b", "").replace("t", "");
        int flags;
        switch (base) {
            case "r": flags = RDONLY; break;
            case "r+": flags = RDWR; break;
            case "w": flags = WRONLY | CREAT | TRUNC; break;
            case "w+": flags = RDWR | CREAT | TRUNC; break;
            case "a": flags = WRONLY | CREAT | APPEND; break;
            case "a+": flags = RDWR | CREAT | APPEND; break;
            // The message quotes the access with its b and t still in it, as the caller wrote it.
            default: throw runtime.newArgumentError("invalid access mode " + access);
        }
        return flags;
    }

    /** The value of the option name (mode, perm...) in an options Hash, or null. */
    private static IRubyObject option(Ruby runtime, IRubyObject options, String name) {
        // Any non-Hash, including null, gives null, so callers can pass their last argument
        // without checking it. Keys are looked up as Symbols, so String keys are not found.
        if (!(options instanceof RubyHash)) return null;
        return ((RubyHash) options).getMap().get(runtime.newSymbol(name));
    }

    static Descriptor openFile(Ruby runtime, String pathName, int flags) {
        // Without a perm, a newly created file gets the platform's default permissions.
        return openFile(runtime, pathName, flags, null);
    }

    /**
     * Opens path with the open(2) flags, a file it creates getting the permission bits perm (nil
     * or null: the default); Errno errors as the system names them.
     */
    static Descriptor openFile(Ruby runtime, String pathName, int flags, IRubyObject perm) {
        Path path = Paths.get(pathName);
        Set<OpenOption> options = new HashSet<OpenOption>();
        // The low two bits choose the direction: 0 reads, 1 writes, 2 does both. The value 3
        // matches neither test below, so it also gets both READ and WRITE.
        int access = flags & ACCMODE;
        if (access != WRONLY) options.add(StandardOpenOption.READ);
        if (access != RDONLY) options.add(StandardOpenOption.WRITE);
        // EXCL counts only together with CREAT. CREATE_NEW then fails on an existing file with
        // FileAlreadyExistsException, which becomes EEXIST below.
        if ((flags & CREAT) != 0) options.add((flags & EXCL) != 0 ? StandardOpenOption.CREATE_NEW : StandardOpenOption.CREATE);
        if ((flags & TRUNC) != 0) options.add(StandardOpenOption.TRUNCATE_EXISTING);
        // Checked before opening, so writing to a directory raises EISDIR with the caller's path.
        // A read-only open of a directory goes on to FileChannel.open.
        if (access != RDONLY && Files.isDirectory(path)) throw runtime.newErrnoEISDIRError(pathName);
        try {
            FileChannel channel;
            // perm applies only when CREAT is set; otherwise the file is opened as it is.
            if (perm == null || perm.isNil() || (flags & CREAT) == 0) {
                channel = FileChannel.open(path, options);
            } else {
                Set<PosixFilePermission> bits = new HashSet<PosixFilePermission>();
                // PosixFilePermission lists its nine values from owner read down to others
                // execute, and 0400 >> i walks the matching mode bits. For example, 0644 gives
                // owner read and write, group read and others read.
                PosixFilePermission[] all = PosixFilePermission.values();
                for (int i = 0; i < all.length; i++) {
                    if ((RubyNumeric.num2int(perm) & (0400 >> i)) != 0) bits.add(all[i]);
                }
                channel = FileChannel.open(path, options, PosixFilePermissions.asFileAttribute(bits));
            }
            // One channel serves as the reader, the writer or both, as the access allows, and is
            // also the file for seek and position. The last argument records APPEND.
            return new Descriptor(access != WRONLY ? channel : null, access != RDONLY ? channel : null, channel, path, null, null, null, null,
                                  (flags & APPEND) != 0);
        } catch (NoSuchFileException e) {
            // Java's specific file exceptions become the matching Errno errors, each naming the
            // path.
            throw runtime.newErrnoENOENTError(pathName);
        } catch (java.nio.file.AccessDeniedException e) {
            throw runtime.newErrnoEACCESError(pathName);
        } catch (FileAlreadyExistsException e) {
            throw runtime.newErrnoEEXISTError(pathName);
        } catch (IOException e) {
            throw ioError(runtime, e, pathName);
        }
    }

    /** The Ruby error for a Java IOException. */
    static RaiseException ioError(Ruby runtime, IOException e, String detail) {
        // a Ruby interrupt (Thread#raise, kill, Timeout) cut a wait for a pipe short: it is taken here
        if (e instanceof java.io.InterruptedIOException) runtime.getCurrentContext().pollThreadEvents();
        // A closed channel gets the same "closed stream" IOError that the guards raise for a
        // closed IO.
        if (e instanceof ClosedChannelException) return runtime.newIOError("closed stream");
        if (e instanceof NoSuchFileException) return runtime.newErrnoENOENTError(detail);
        if (e instanceof java.nio.file.AccessDeniedException) return runtime.newErrnoEACCESError(detail);
        // String.valueOf turns a null message into "null", so the checks below never act on null.
        String message = String.valueOf(e.getMessage());
        // Other errors are recognised only by the system's message text. For example, writing to a
        // pipe whose reader has exited gives EPIPE.
        if (message.contains("Broken pipe")) return runtime.newErrnoEPIPEError(detail);
        if (message.contains("Is a directory")) return runtime.newErrnoEISDIRError(detail);
        return runtime.newIOError(message);
    }

    private RaiseException ioError(IOException e) {
        // The detail is this IO's file path, or null for pipes, processes and standard streams
        // without a file.
        String detail = descriptor != null && descriptor.getPath() != null ? descriptor.getPath().toString() : null;
        return ioError(getRuntime(), e, detail);
    }

    /** The IO for obj: obj itself, or what its to_io returns. */
    private static RubyIO toIO(ThreadContext context, IRubyObject obj) {
        if (obj instanceof RubyIO) return (RubyIO) obj;
        // A to_io result that is not a RubyIO falls through to the TypeError, which names obj's
        // type and not the result's.
        if (obj.respondsTo("to_io")) {
            IRubyObject io = obj.callMethod(context, "to_io");
            if (io instanceof RubyIO) return (RubyIO) io;
        }
        throw context.runtime.newTypeError("no implicit conversion of " + RubyNumeric.typeName(obj) + " into IO");
    }

    /** The path obj names: a String, a File's path (its to_path), or what obj's to_path gives; TypeError for others. */
    static String pathOf(IRubyObject obj) {
        if (obj instanceof RubyString) return obj.asJavaString();
        // Only a File, or an instance of a File subclass, with a path counts here. The standard
        // streams are of class IO with names such as "<STDOUT>", so they are not taken as paths.
        if (obj instanceof RubyIO && ((RubyIO) obj).path != null && obj.getMetaClass().isKindOfClass(obj.getRuntime().getClass("File"))) return ((RubyIO) obj).path;
        // Pathname-like objects are handled through to_path; the result is read as a Java String.
        if (obj.respondsTo("to_path")) return obj.callMethod(obj.getRuntime().getCurrentContext(), "to_path").asJavaString();
        throw obj.getRuntime().newTypeError("no implicit conversion of " + RubyNumeric.typeName(obj) + " into String");
    }

    private Descriptor readDescriptor() {
        // Reads check first that the IO is open, then that it can read, so a closed IO always
        // reports "closed stream". Callers run this before touching the descriptor.
        if (descriptor == null || !descriptor.isOpen()) throw getRuntime().newIOError("closed stream");
        if (!descriptor.isReadable()) throw getRuntime().newIOError("not opened for reading");
        return descriptor;
    }

    private Descriptor writeDescriptor() {
        // The same two checks for writing, in the same order.
        if (descriptor == null || !descriptor.isOpen()) throw getRuntime().newIOError("closed stream");
        if (!descriptor.isWritable()) throw getRuntime().newIOError("not opened for writing");
        return descriptor;
    }

    private Descriptor openDescriptor() {
        // Only the open check. It is used by state queries and setters that work in either
        // direction.
        if (descriptor == null || !descriptor.isOpen()) throw getRuntime().newIOError("closed stream");
        return descriptor;
    }

    private Descriptor fileDescriptor() {
        Descriptor d = openDescriptor();
        // Positioning needs a FileChannel. Pipes, popen processes and standard streams that are
        // not redirected have none, so they raise Errno::ESPIPE.
        if (d.getFile() == null) throw getRuntime().newErrnoError("ESPIPE", null);
        return d;
    }

    // class methods

    /** IO.new / File.new: allocates and runs initialize. */
    public static IRubyObject newInstance(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // recv must be a RubyClass. That class allocates the object and runs its initialize with
        // the arguments and block.
        return ((RubyClass) recv).newInstance(context, args, block);
    }

    public static IRubyObject for_fd(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // With an Integer first argument, initialize takes its numeric branch even for File, so
        // the existing descriptor is shared.
        return newInstance(context, recv, args, block);
    }

    /** IO.open: new, and with a block yields the IO, closes it and returns the block's value. */
    public static IRubyObject open(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // The object is built without the block, so initialize never sees it.
        IRubyObject io = newInstance(context, recv, args, Block.NULL_BLOCK);
        if (!block.isGiven()) return io;
        try {
            return block.yield(context, io);
        } finally {
            // The finally block closes the IO even when the block raises. The check skips an IO
            // the block already closed.
            if (io instanceof RubyIO && !((RubyIO) io).isClosed()) ((RubyIO) io).close();
        }
    }

    /** IO.sysopen(path, mode = "r", perm = 0666): opens path and returns the descriptor number. */
    public static IRubyObject sysopen19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        checkArity(runtime, args, 1, 3);
        // With no mode argument, modeFlags is given null, which means read-only.
        int flags = modeFlags(runtime, args.length > 1 ? args[1] : null);
        // Only a number comes back and no IO object is made. IO.new(number) can later find the
        // descriptor in the table. With 0 to 2 in use this returns 3.
        return runtime.newFixnum(register(runtime, openFile(runtime, pathOf(args[0]), flags, args.length > 2 ? args[2] : null)));
    }

    private static void checkArity(Ruby runtime, IRubyObject[] args, int min, int max) {
        // A negative max means there is no upper bound. For (1, 3) given 4 the message reads
        // "given 4, expected 1..3"; for (2, 2) it is "expected 2"; for (1, -1) it is "expected
        // 1+".
        if (args.length < min || (max >= 0 && args.length > max)) {
            throw runtime.newArgumentError("wrong number of arguments (given " + args.length + ", expected " + min
                                           + (max < 0 ? "+" : max == min ? "" : ".." + max) + ")");
        }
    }

    /** Drops a trailing options Hash; returns the remaining arguments. */
    private static IRubyObject[] withoutOptions(IRubyObject[] args) {
        // Only a Hash in the last place is dropped, even one meant as a positional argument:
        // [path, {mode: "a"}] becomes [path]. Callers that need the options read the last argument
        // before calling this.
        if (args.length > 0 && args[args.length - 1] instanceof RubyHash) {
            IRubyObject[] rest = new IRubyObject[args.length - 1];
            System.arraycopy(args, 0, rest, 0, rest.length);
            return rest;
        }
        return args;
    }

    /** A File-like IO on path opened with flags, of class IO. */
    private static RubyIO openPath(Ruby runtime, IRubyObject path, int flags) {
        // The object is always of class File, whatever the receiver, so pathOf and inspect treat
        // it as a file.
        RubyIO io = new RubyIO(runtime, runtime.getClass("File"));
        io.open(openFile(runtime, pathOf(path), flags), flags);
        return io;
    }

    /** The IO that IO.read, readlines and foreach read: path's file, or the output of the command after a leading "|". */
    private static RubyIO openRead(ThreadContext context, IRubyObject path) {
        String name = pathOf(path);
        // A leading "|" runs the rest as a shell command through popen and reads its output. For
        // example, "|ls -l" runs "ls -l" under /bin/sh -c.
        if (!name.startsWith("|")) return openPath(context.runtime, path, RDONLY);
        return (RubyIO) popen(context, context.runtime.getClass("IO"), new IRubyObject[] {context.runtime.newString(name.substring(1))}, Block.NULL_BLOCK);
    }

    /** IO.read(path, length = nil, offset = nil). */
    public static IRubyObject read19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        // A trailing options Hash is dropped, so encoding options have no effect here.
        args = withoutOptions(args);
        checkArity(runtime, args, 1, 3);
        RubyIO io = openRead(context, args[0]);
        try {
            // The offset is applied as an absolute seek before reading. A "|" command has no file,
            // so the seek raises ESPIPE.
            if (args.length > 2 && !args[2].isNil()) io.seek(context, args[2]);
            if (args.length > 1 && !args[1].isNil()) {
                if (RubyNumeric.num2long(args[1]) < 0) throw runtime.newArgumentError("negative length " + RubyNumeric.num2long(args[1]) + " given");
                // With a length the result is binary and nil at the end; without one it is "" at
                // the end. For an empty file, read(path) gives "" and read(path, 5) gives nil.
                return io.read(context, args[1]);
            }
            return io.read(context);
        } finally {
            // The finally block closes the IO even when the seek or read raises; for a command
            // this closes the process's descriptor.
            io.close();
        }
    }

    /** IO.binread(path, length = nil, offset = nil): as IO.read, the bytes as a binary string. */
    public static IRubyObject binread(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        IRubyObject bytes = read19(context, recv, args, Block.NULL_BLOCK);
        // A nil result, from a length given at end of file, is returned as nil. Otherwise the
        // bytes are copied into a binary String.
        return bytes.isNil() ? bytes : RubyString.newBinaryString(context.runtime, ((RubyString) bytes).getBytes());
    }

    /** IO.write(path, string, offset = nil, mode: "w", perm: 0666): truncates unless an offset or mode is given; the bytes written. */
    public static IRubyObject write(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        // The options are taken from the last argument before withoutOptions drops it. option
        // ignores it when it is not a Hash.
        IRubyObject options = args.length > 0 ? args[args.length - 1] : null;
        args = withoutOptions(args);
        checkArity(runtime, args, 2, 3);
        boolean offset = args.length > 2 && !args[2].isNil();
        IRubyObject mode = option(runtime, options, "mode");
        // A mode option wins. Otherwise an offset opens without truncating, so IO.write("f", "ab",
        // 3) on a 10-byte file replaces bytes 3 and 4 and leaves 10 bytes; without an offset the
        // file is truncated first.
        int flags = mode != null ? modeFlags(runtime, mode) : offset ? WRONLY | CREAT : WRONLY | CREAT | TRUNC;
        RubyIO io = new RubyIO(runtime, runtime.getClass("File"));
        io.open(openFile(runtime, pathOf(args[0]), flags, option(runtime, options, "perm")), flags);
        try {
            // The offset is an absolute position, since seek defaults to whence 0.
            if (offset) io.seek(context, args[2]);
            return io.write(context, args[1]);
        } finally {
            // Closed in a finally block, so a failed seek or write still releases the file.
            io.close();
        }
    }

    public static IRubyObject binwrite(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        // Shares write's path, flags and offset handling exactly.
        return write(context, recv, args);
    }

    /** IO.readlines(path, sep = $/, limit = nil). */
    public static IRubyObject readlines19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        args = withoutOptions(args);
        checkArity(runtime, args, 1, 3);
        RubyIO io = openRead(context, args[0]);
        try {
            // rest drops the path and leaves the separator and limit for readlines.
            return io.readlines(context, rest(args));
        } finally {
            io.close();
        }
    }

    private static IRubyObject[] rest(IRubyObject[] args) {
        // Needs at least one element; every caller checks arity, or the length in printf's case,
        // beforehand.
        IRubyObject[] rest = new IRubyObject[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        return rest;
    }

    /** IO.foreach(path, sep = $/, limit = nil) { |line| }: nil. */
    public static IRubyObject foreach(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        // Without a block this returns to_enum(:foreach, *args) before checking arity, so bad
        // arguments show up only when the enumerator runs.
        if (!block.isGiven()) return enumeratorize(context, recv, "foreach", args);
        args = withoutOptions(args);
        checkArity(runtime, args, 1, 3);
        RubyIO io = openRead(context, args[0]);
        try {
            io.each_line(context, rest(args), block);
        } finally {
            io.close();
        }
        return runtime.getNil();
    }

    private static IRubyObject enumeratorize(ThreadContext context, IRubyObject self, String method, IRubyObject[] args) {
        IRubyObject[] enumArgs = new IRubyObject[args.length + 1];
        // The method name goes first: each_line("\n") becomes to_enum(:each_line, "\n").
        enumArgs[0] = context.runtime.newSymbol(method);
        System.arraycopy(args, 0, enumArgs, 1, args.length);
        return Helpers.invoke(context, self, "to_enum", enumArgs);
    }

    /** IO.pipe: [reader, writer]; with a block yields them, closes both and returns the block's value. */
    public static IRubyObject pipe19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        Pipe pipe;
        try {
            pipe = Pipe.open();
        } catch (IOException e) {
            throw ioError(runtime, e, null);
        }
        // A subclass receiver makes objects of that subclass; anything else makes plain IO
        // objects.
        RubyClass klass = recv instanceof RubyClass ? (RubyClass) recv : runtime.getClass("IO");
        // Allocated without initialize; open below gives the object its descriptor.
        RubyIO reader = (RubyIO) klass.allocate();
        Descriptor source = new Descriptor(pipe.source(), null, null, null, null, null, null, null, false);
        // The callback polls Ruby thread events. It is handed to the read side so that a wait on
        // the pipe can take Thread#raise or kill, which ioError handles too.
        source.setInterruptCheck(new Runnable() {
            @Override
            public void run() {
                runtime.getCurrentContext().pollThreadEvents();
            }
        });
        reader.open(source, RDONLY);
        args = withoutOptions(args);
        // Encoding arguments apply only to the reader, as the external and optional internal
        // encoding.
        if (args.length > 0) reader.set_encoding(context, args[0], args.length > 1 ? args[1] : runtime.getNil());
        RubyIO writer = (RubyIO) klass.allocate();
        writer.open(new Descriptor(null, pipe.sink(), null, null, null, null, null, null, false), WRONLY);
        // Only the writer is marked sync; the reader keeps the default.
        writer.sync = true;
        if (!block.isGiven()) return runtime.newArray(reader, writer);
        try {
            // yieldSpecific passes the reader and writer as two separate block arguments.
            return block.yieldSpecific(context, reader, writer);
        } finally {
            // Both ends are closed in the finally block, each only if the block has not closed it
            // already.
            if (!reader.isClosed()) reader.close();
            if (!writer.isClosed()) writer.close();
        }
    }

    /**
     * IO.popen(env = {}, cmd, mode = "r", err: [:child, :out]): runs cmd (a String for the shell,
     * or an Array of program and arguments, an env Hash first) and gives an IO on its standard
     * input and/or output. What the process writes when its output is not read goes to $stdout's stream.
     */
    public static IRubyObject popen(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        // The err option is read from the last argument before withoutOptions drops it, and only
        // when there are at least two arguments.
        IRubyObject err = args.length > 1 ? option(runtime, args[args.length - 1], "err") : null;
        args = withoutOptions(args);
        // A leading Hash counts as the environment only when a command follows it.
        RubyHash env = args.length > 1 && args[0] instanceof RubyHash ? (RubyHash) args[0] : null;
        if (env != null) args = rest(args);
        checkArity(runtime, args, 1, 2);
        IRubyObject mode = args.length > 1 ? args[1] : null;
        // Only the access bits are kept: "r+" gives RDWR and "w" gives WRONLY; CREAT and TRUNC
        // have no meaning for a process.
        int flags = mode == null ? RDONLY : modeFlags(runtime, mode) & ACCMODE;
        List<String> command = new ArrayList<String>();
        // The builder holds this same list, so commands added below are what it runs.
        ProcessBuilder builder = new ProcessBuilder(command);
        if (args[0] instanceof RubyArray) {
            for (IRubyObject element : ((RubyArray) args[0]).getList()) {
                // A Hash inside the Array also sets the environment and replaces a leading one.
                // Every other element becomes one argument through its String form.
                if (element instanceof RubyHash) env = (RubyHash) element;
                else command.add(element.asString().asJavaString());
            }
        } else {
            String cmd = pathOf(args[0]);
            // "-" would need a fork of the runtime, so it raises NotImplementedError.
            if (cmd.equals("-")) throw runtime.newNotImplementedError("fork() function is unimplemented on this machine");
            // A String command runs under /bin/sh -c, so pipes, globs and other shell syntax work.
            command.add("/bin/sh");
            command.add("-c");
            command.add(cmd);
        }
        // An empty Array, or one holding only a Hash, leaves nothing to run.
        if (command.isEmpty()) throw runtime.newArgumentError("wrong number of arguments");
        if (env != null) {
            for (Map.Entry<IRubyObject, IRubyObject> entry : env.getMap().entrySet()) {
                // The child starts from the JVM's environment. A nil value removes that variable;
                // any other value sets it to its String form.
                if (entry.getValue().isNil()) builder.environment().remove(entry.getKey().asJavaString());
                else builder.environment().put(entry.getKey().asJavaString(), entry.getValue().asString().asJavaString());
            }
        }
        // A read side exists unless the mode is WRONLY, and a write side unless it is RDONLY.
        boolean read = (flags & ACCMODE) != WRONLY, write = (flags & ACCMODE) != RDONLY;
        // When Ruby does not write to it, the child shares the JVM's standard input.
        builder.redirectInput(write ? ProcessBuilder.Redirect.PIPE : ProcessBuilder.Redirect.INHERIT);
        builder.redirectError(ProcessBuilder.Redirect.INHERIT);
        // The child's stderr goes to the JVM's stderr, unless err: [:child, :out] merges it into
        // the output stream that Ruby reads or that is pumped.
        builder.redirectErrorStream(err instanceof RubyArray && ((RubyArray) err).getList().equals(List.of(runtime.newSymbol("child"), runtime.newSymbol("out"))));
        // Flushing Ruby's stdout before the child starts keeps earlier Ruby output ahead of the
        // child's output.
        runtime.getOut().flush();
        final Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            String message = String.valueOf(e.getMessage());
            // Start failures are told apart only by the system's message text, and the error names
            // the program.
            if (message.contains("Permission denied")) throw runtime.newErrnoEACCESError(command.get(0));
            if (message.contains("No such file")) throw runtime.newErrnoENOENTError(command.get(0));
            throw ioError(runtime, e, command.get(0));
        }
        Thread pump = null;
        // For a write-only popen nothing reads the child's output, so a thread copies it to the
        // runtime's stdout in chunks of up to 8192 bytes, flushing each chunk, until end of stream
        // or an error. As a daemon, the thread does not keep the JVM running.
        if (!read) {
            final InputStream from = process.getInputStream();
            final OutputStream to = runtime.getOut();
            pump = new Thread(new Runnable() {
                public void run() {
                    byte[] bytes = new byte[8192];
                    try {
                        int n;
                        while ((n = from.read(bytes)) > 0) {
                            to.write(bytes, 0, n);
                            to.flush();
                        }
                    } catch (IOException e) {
                        // the process's output ends with it
                    }
                }
            });
            pump.setDaemon(true);
            pump.start();
        }
        InputStream in = read ? process.getInputStream() : null;
        // The descriptor carries the process for pid, the pump thread, and the raw input stream of
        // the read side.
        Descriptor descriptor = new Descriptor(read ? Channels.newChannel(in) : null, write ? Channels.newChannel(process.getOutputStream()) : null,
                                               null, null, in, null, process, pump, false);
        RubyIO io = (RubyIO) (recv instanceof RubyClass ? (RubyClass) recv : runtime.getClass("IO")).allocate();
        io.open(descriptor, flags);
        // Every popen IO is sync, like pipe19's writer.
        io.sync = true;
        if (!block.isGiven()) return io;
        try {
            return block.yield(context, io);
        } finally {
            // The finally block closes the IO unless the block already closed it.
            if (!io.isClosed()) io.close();
        }
    }

    /**
     * IO.select(reads, writes = nil, errors = nil, timeout = nil): the arrays of the IOs ready
     * for reading and writing, or nil when the timeout passes first.
     */
    public static IRubyObject select(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        checkArity(runtime, args, 1, 4);
        // The timeout is in seconds as a double, and -1 stands for none. A negative timeout passed
        // in raises ArgumentError below.
        double timeout = args.length > 3 && !args[3].isNil() ? RubyNumeric.num2dbl(args[3]) : -1;
        if (timeout < 0 && args.length > 3 && !args[3].isNil()) throw runtime.newArgumentError("time interval must not be negative");
        // The deadline is counted in nanoTime: a timeout of 0.25 puts it 250,000,000 ns ahead, and
        // 0 makes one poll and then nil.
        long deadline = timeout < 0 ? Long.MAX_VALUE : System.nanoTime() + (long) (timeout * 1e9);
        List<IRubyObject> reads = ioList(runtime, args[0]);
        List<IRubyObject> writes = ioList(runtime, args.length > 1 ? args[1] : runtime.getNil());
        // The error array is only type-checked; the result's third array is always empty.
        ioList(runtime, args.length > 2 ? args[2] : runtime.getNil());
        for (;;) {
            RubyArray readyReads = runtime.newArray();
            RubyArray readyWrites = runtime.newArray();
            for (IRubyObject obj : reads) {
                RubyIO io = toIO(context, obj);
                // Each read candidate must be open and readable, or select raises IOError.
                Descriptor d = io.readDescriptor();
                try {
                    // An IO counts as readable when fillNonBlocking returns a nonzero value.
                    if (d.fillNonBlocking() != 0) readyReads.append(obj);
                } catch (IOException e) {
                    throw io.ioError(e);
                }
            }
            for (IRubyObject obj : writes) {
                RubyIO io = toIO(context, obj);
                try {
                    if (io.writeDescriptor().isWriteReady()) readyWrites.append(obj);
                } catch (IOException e) {
                    throw io.ioError(e);
                }
            }
            // The result holds the objects exactly as passed in, not the IOs they converted to.
            if (!readyReads.isEmpty() || !readyWrites.isEmpty()) return runtime.newArray(readyReads, readyWrites, runtime.newArray());
            if (System.nanoTime() >= deadline) return runtime.getNil();
            try {
                // Sleeps between polls for at most 5 ms, or less when the deadline is nearer. With
                // 2.3 ms left it sleeps 2 ms; under 1 ms left it retries at once.
                Thread.sleep(Math.max(0, Math.min(5, (deadline - System.nanoTime()) / 1000000)));
            } catch (InterruptedException e) {
                // An interrupt runs pending Ruby thread events, such as a raise or kill, and
                // otherwise polling goes on.
                context.pollThreadEvents();
            }
        }
    }

    /** The IOs of one of select's arguments: an Array, or nil for none. */
    private static List<IRubyObject> ioList(Ruby runtime, IRubyObject arg) {
        // nil stands for no IOs. Any other non-Array raises TypeError, and an Array gives its own
        // list.
        if (arg.isNil()) return new ArrayList<IRubyObject>();
        if (!(arg instanceof RubyArray)) throw runtime.newTypeError("no implicit conversion of " + RubyNumeric.typeName(arg) + " into Array");
        return ((RubyArray) arg).getList();
    }

    /**
     * IO.copy_stream(src, dst, copy_length = nil, src_offset = nil): copies from an IO or path
     * to an IO or path; the number of bytes copied. With src_offset the source's position stays.
     */
    public static IRubyObject copy_stream(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        checkArity(runtime, args, 2, 4);
        // An argument that is neither an IO nor convertible with to_io is treated as a path. This
        // method opens it and must close it; IOs that are passed in stay open.
        boolean ownSrc = !(args[0] instanceof RubyIO) && !args[0].respondsTo("to_io");
        boolean ownDst = !(args[1] instanceof RubyIO) && !args[1].respondsTo("to_io");
        RubyIO src = ownSrc ? openPath(runtime, args[0], RDONLY) : toIO(context, args[0]);
        RubyIO dst = null;
        try {
            // The destination is opened inside the try block, so the finally block still closes an
            // opened source when this fails.
            dst = ownDst ? openPath(runtime, args[1], WRONLY | CREAT | TRUNC) : toIO(context, args[1]);
            // -1 means copy until end of file.
            long length = args.length > 2 && !args[2].isNil() ? RubyNumeric.num2long(args[2]) : -1;
            Descriptor in = src.readDescriptor();
            Descriptor out = dst.writeDescriptor();
            long saved = -1;
            try {
                if (args.length > 3 && !args[3].isNil()) {
                    // src_offset needs a file, or fileDescriptor raises ESPIPE. With the position
                    // at 10, offset 100 and length 20, bytes 100 to 119 are copied and the
                    // position returns to 10.
                    saved = src.fileDescriptor().position();
                    in.seek(RubyNumeric.num2long(args[3]));
                }
                long copied = 0;
                while (length < 0 || copied < length) {
                    // Each chunk is at most 8192 bytes and smaller for the last piece: a length of
                    // 10000 reads 8192 and then 1808. The read may block, and null marks the end.
                    byte[] bytes = in.readPartial((int) (length < 0 ? 8192 : Math.min(8192, length - copied)), true);
                    if (bytes == null) break;
                    out.write(bytes);
                    copied += bytes.length;
                }
                if (saved >= 0) in.seek(saved);
                return runtime.newFixnum(copied);
            } catch (IOException e) {
                // A failure on either side is reported with the source's path.
                throw src.ioError(e);
            }
        } finally {
            // Only IOs this method opened itself are closed.
            if (ownSrc) src.close();
            if (ownDst && dst != null) dst.close();
        }
    }

    /** IO.try_convert(obj): obj if it is an IO, what to_io gives if it has one, else nil. */
    public static IRubyObject tryConvert(ThreadContext context, IRubyObject recv, IRubyObject arg) {
        if (arg instanceof RubyIO) return arg;
        // The to_io result is returned without the RubyIO check that toIO makes.
        if (arg.respondsTo("to_io")) return arg.callMethod(context, "to_io");
        return context.runtime.getNil();
    }

    // initialize and copying

    /** IO.new(fd, mode = "r"); File.new(path, mode = "r", perm = 0666). */
    public IRubyObject initialize(ThreadContext context, IRubyObject arg0, Block block) {
        // The block is ignored; every arity is passed to the array form.
        return initialize(context, new IRubyObject[] {arg0});
    }

    public IRubyObject initialize(ThreadContext context, IRubyObject arg0, IRubyObject arg1, Block block) {
        return initialize(context, new IRubyObject[] {arg0, arg1});
    }

    public IRubyObject initialize(ThreadContext context, IRubyObject arg0, IRubyObject arg1, IRubyObject arg2, Block block) {
        return initialize(context, new IRubyObject[] {arg0, arg1, arg2});
    }

    private IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        // The last argument counts as options only when there are at least two, so IO.new(hash)
        // alone is not read as options.
        IRubyObject options = args.length > 1 ? args[args.length - 1] : null;
        args = withoutOptions(args);
        checkArity(runtime, args, 1, 3);
        // A positional mode wins over the mode: option.
        IRubyObject mode = args.length > 1 ? args[1] : option(runtime, options, "mode");
        setEncodings(runtime, mode, options);
        // A File given a non-Integer opens that path. IO.new, or File.new with an Integer, instead
        // shares a number already in the table.
        if (!(args[0] instanceof RubyNumeric) && getMetaClass().isKindOfClass(runtime.getClass("File"))) {
            int openFlags = modeFlags(runtime, mode);
            open(openFile(runtime, pathOf(args[0]), openFlags, args.length > 2 ? args[2] : null), openFlags);
            return this;
        }
        // The numeric branch registers no new number: this object and the existing one share both
        // the number and the Descriptor.
        int fd = RubyNumeric.num2int(args[0]);
        Map<Integer, Descriptor> descriptors = runtime.getDescriptors();
        Descriptor shared;
        synchronized (descriptors) {
            shared = descriptors.get(fd);
        }
        // A number missing from the table, or one whose descriptor is closed, raises EBADF.
        if (shared == null || !shared.isOpen()) throw runtime.newErrnoEBADFError(null);
        // With no mode, the access follows the descriptor's directions: RDWR for duplex, otherwise
        // RDONLY or WRONLY.
        int openFlags = mode == null ? (shared.isDuplex() ? RDWR : shared.isReadable() ? RDONLY : WRONLY) : modeFlags(runtime, mode);
        int access = openFlags & ACCMODE;
        // The requested access must be something the descriptor can do. Asking for "w" on the read
        // end of a pipe raises EINVAL.
        if ((access != WRONLY && !shared.isReadable()) || (access != RDONLY && !shared.isWritable())) throw runtime.newErrnoEINVALError(null);
        shared.addRef();
        descriptor = shared;
        path = shared.getPath() == null ? null : shared.getPath().toString();
        flags = openFlags;
        fileno = fd;
        return this;
    }

    /**
     * The encodings and binmode that a mode String ("rb", "r:ext", "r:ext:int") and the options
     * external_encoding:, internal_encoding: and binmode: give (binmode reads ASCII-8BIT).
     */
    private void setEncodings(Ruby runtime, IRubyObject mode, IRubyObject options) {
        // A mode that is not a String, such as nil or an Integer, splits into [""] and sets no
        // encodings.
        String[] parts = (mode instanceof RubyString ? mode.asJavaString() : "").split(":");
        IRubyObject bin = option(runtime, options, "binmode");
        // A "b" in the access part, or binmode: true, switches to binary reading. A later encoding
        // can still replace the ASCII-8BIT set here.
        if (parts[0].contains("b") || (bin != null && bin.isTrue())) {
            binmode = true;
            externalEncoding = "ASCII-8BIT";
        }
        // "rb:UTF-16LE" sets the external encoding to UTF-16LE, and "r:ISO-8859-1:UTF-8" also sets
        // UTF-8 as internal. Options given below override both.
        if (parts.length > 1) externalEncoding = parts[1];
        if (parts.length > 2) internalEncoding = parts[2];
        IRubyObject external = option(runtime, options, "external_encoding"), internal = option(runtime, options, "internal_encoding");
        if (external != null) externalEncoding = external.asString().asJavaString();
        if (internal != null) internalEncoding = internal.asString().asJavaString();
    }

    /** dup and clone: a new descriptor number on the same open file. */
    public IRubyObject initialize_copy(IRubyObject original) {
        if (!(original instanceof RubyIO)) throw getRuntime().newTypeError("no implicit conversion of " + RubyNumeric.typeName(original) + " into IO");
        RubyIO orig = (RubyIO) original;
        // The original must be open. The copy shares its Descriptor, taking one more reference
        // under a new number, so closing one leaves the other usable.
        Descriptor d = orig.openDescriptor();
        d.addRef();
        descriptor = d;
        path = orig.path;
        flags = orig.flags;
        fileno = register(getRuntime(), d);
        // autoclose, closeOnExec and tty keep this object's own defaults instead of the original's
        // values.
        lineno = orig.lineno;
        sync = orig.sync;
        binmode = orig.binmode;
        externalEncoding = orig.externalEncoding;
        internalEncoding = orig.internalEncoding;
        return this;
    }

    /** reopen(other_io) takes over other_io's open file; reopen(path, mode) opens path. */
    public IRubyObject reopen(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        checkArity(runtime, args, 1, 2);
        Descriptor next;
        int nextFlags;
        // One argument is first tried as an IO through to_io. Two arguments are always a path and
        // a mode.
        IRubyObject other = args.length == 1 ? tryConvert(context, this, args[0]) : runtime.getNil();
        if (other instanceof RubyIO) {
            RubyIO io = (RubyIO) other;
            next = io.openDescriptor();
            // The new descriptor is referenced before the old one is released, so io.reopen(io)
            // does not close the descriptor it keeps.
            next.addRef();
            nextFlags = io.flags;
            lineno = io.lineno;
        } else {
            // Without a mode, an IO that writes reopens as "w" and truncates, so
            // $stdout.reopen("log") empties log; any other IO reopens read-only.
            nextFlags = args.length > 1 ? modeFlags(runtime, args[1]) : descriptor != null && descriptor.isWritable() ? WRONLY | CREAT | TRUNC : RDONLY;
            next = openFile(runtime, pathOf(args[0]), nextFlags);
            next.addRef();
            lineno = 0;
        }
        if (descriptor != null) {
            try {
                // Pending output goes to the old file before that file is let go.
                descriptor.flush();
            } catch (IOException e) {
                throw ioError(e);
            }
            releaseDescriptor();
        }
        descriptor = next;
        flags = nextFlags;
        path = next.getPath() == null ? null : next.getPath().toString();
        Map<Integer, Descriptor> descriptors = runtime.getDescriptors();
        synchronized (descriptors) {
            // The IO keeps its number. releaseDescriptor may already have removed that entry, so
            // put restores it with the new descriptor; an IO that never had a number gets a fresh
            // one.
            if (fileno < 0) {
                fileno = register(runtime, next);
            } else {
                descriptors.put(fileno, next);
            }
        }
        return this;
    }

    // writing

    /** Writes bytes, mapping Java IO errors to Ruby ones. */
    private void writeBytes(byte[] bytes) {
        // Every writing method ends here, so they all share the closed and not-writable checks.
        Descriptor d = writeDescriptor();
        try {
            d.write(bytes);
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    private static byte[] bytesOf(ThreadContext context, IRubyObject obj) {
        // Any object is written through its to_s bytes.
        return Helpers.asString(context, obj).getBytes();
    }

    /** write(obj): writes obj's to_s; the number of bytes. */
    public IRubyObject write(ThreadContext context, IRubyObject obj) {
        byte[] bytes = bytesOf(context, obj);
        writeBytes(bytes);
        // The count is in bytes, not characters: "é" gives 2.
        return context.runtime.newFixnum(bytes.length);
    }

    public IRubyObject syswrite(ThreadContext context, IRubyObject obj) {
        // Behaves exactly as write, through the same descriptor.
        return write(context, obj);
    }

    /** write_nonblock(string, opts = {}): the bytes a full pipe took; Errno::EAGAIN when it took none. */
    public IRubyObject write_nonblock(ThreadContext context, IRubyObject[] args) {
        checkArity(context.runtime, args, 1, 2);
        byte[] bytes = bytesOf(context, args[0]);
        try {
            // Returns how many bytes went through without waiting. An empty string gives 0 and no
            // error, and the options argument is accepted but not read.
            int n = writeDescriptor().writeNonBlocking(bytes);
            if (n == 0 && bytes.length > 0) throw context.runtime.newErrnoError("EAGAIN", "write would block");
            return context.runtime.newFixnum(n);
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    /** io &lt;&lt; obj: writes obj and returns io. */
    public IRubyObject op_append(ThreadContext context, IRubyObject obj) {
        write(context, obj);
        // Returning self lets calls chain, as in io << "a" << "b".
        return this;
    }

    /** print(*objs): each one's to_s ($_ when none), with $, between and $\ after. */
    public IRubyObject print(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        // With no arguments it prints $_, the last line gets read.
        if (args.length == 0) args = new IRubyObject[] {context.getLastLine()};
        IRubyObject separator = runtime.getGlobalVariables().get("$,");
        IRubyObject terminator = runtime.getGlobalVariables().get("$\\");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < args.length; i++) {
            // Everything is built in one buffer and written once. With $, = "-" and $\ = "\n",
            // print("a", "b") writes "a-b\n".
            if (i > 0 && !separator.isNil()) out.writeBytes(separator.asString().getBytes());
            out.writeBytes(Helpers.asString(context, args[i]).getBytes());
        }
        if (!terminator.isNil()) out.writeBytes(terminator.asString().getBytes());
        writeBytes(out.toByteArray());
        return runtime.getNil();
    }

    /** puts(*objs): each one on its own line; arrays one element a line; a bare newline when none. */
    public IRubyObject puts(ThreadContext context) {
        // puts with no arguments writes just a newline.
        writeBytes(new byte[] {'\n'});
        return context.runtime.getNil();
    }

    public IRubyObject puts(ThreadContext context, IRubyObject arg0) {
        return puts(context, new IRubyObject[] {arg0});
    }

    public IRubyObject puts(ThreadContext context, IRubyObject[] args) {
        if (args.length == 0) return puts(context);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // RubyKernel.putsLines formats each argument into the shared buffer, which is then written
        // once.
        for (IRubyObject arg : args) RubyKernel.putsLines(context, arg, out);
        writeBytes(out.toByteArray());
        return context.runtime.getNil();
    }

    /** printf(format, *args): writes the formatted string. */
    public IRubyObject printf(ThreadContext context, IRubyObject[] args) {
        // A call with no format string writes nothing.
        if (args.length == 0) return context.runtime.getNil();
        writeBytes(Sprintf.sprintf(context, args[0], rest(args)).getBytes());
        return context.runtime.getNil();
    }

    /** putc(obj): one character (an Integer's low byte, or a String's first character); obj. */
    public IRubyObject putc(ThreadContext context, IRubyObject obj) {
        if (obj instanceof RubyString) {
            String text = obj.asJavaString();
            // A String gives its first code point encoded as UTF-8: "héllo" gives "h" and "é"
            // gives two bytes. An Integer gives its low byte: 321 gives 0x41, "A".
            if (!text.isEmpty()) writeBytes(text.substring(0, text.offsetByCodePoints(0, 1)).getBytes(StandardCharsets.UTF_8));
        } else {
            writeBytes(new byte[] {(byte) RubyNumeric.num2long(obj)});
        }
        return obj;
    }

    // reading

    /** Whether text is read as UTF-8 (the external encoding, unless one is set). */
    private boolean readsUTF8() {
        // An unset encoding counts as UTF-8. After binmode the name is "ASCII-8BIT", so bytes are
        // read as binary.
        return externalEncoding == null || externalEncoding.equalsIgnoreCase("UTF-8");
    }

    /**
     * Bytes read as text: in the external encoding (a string of those bytes, one char a byte,
     * unless UTF-8), transcoded to the internal encoding where one is set.
     */
    private RubyString newString(byte[] bytes) {
        Ruby runtime = getRuntime();
        // Without an internal encoding, bytes become a UTF-8 String or a binary one, unchanged.
        if (internalEncoding == null) return readsUTF8() ? RubyString.newString(runtime, bytes) : RubyString.newBinaryString(runtime, bytes);
        ThreadContext context = runtime.getCurrentContext();
        // Transcoding decodes with the external charset and encodes with the internal one through
        // Java. Java's String decoding replaces malformed bytes instead of failing.
        bytes = new String(bytes, CGIEscape.charsetFor(context, readsUTF8() ? "UTF-8" : externalEncoding))
                .getBytes(CGIEscape.charsetFor(context, internalEncoding));
        return internalEncoding.equalsIgnoreCase("UTF-8") ? RubyString.newString(runtime, bytes) : RubyString.newBinaryString(runtime, bytes);
    }

    /** read: the rest of the stream ("" at the end). */
    public IRubyObject read(ThreadContext context) {
        Descriptor d = readDescriptor();
        try {
            // readAll returns no bytes at end of file, which gives "" and never nil.
            return newString(d.readAll());
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    /** read(length): up to length bytes, nil at the end (length nil: the rest). */
    public IRubyObject read(ThreadContext context, IRubyObject length) {
        if (length.isNil()) return read(context);
        long n = RubyNumeric.num2long(length);
        if (n < 0) throw context.runtime.newArgumentError("negative length " + n + " given");
        Descriptor d = readDescriptor();
        try {
            byte[] bytes = d.read((int) n);
            // The bytes come back binary whatever the encodings; a null from the descriptor means
            // end of file, which gives nil.
            return bytes == null ? context.runtime.getNil() : RubyString.newBinaryString(context.runtime, bytes);
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    /** read(length, buffer): as read(length), the bytes replacing buffer's content. */
    public IRubyObject read(ThreadContext context, IRubyObject length, IRubyObject buffer) {
        return intoBuffer(read(context, length), buffer);
    }

    public static IRubyObject intoBuffer(IRubyObject result, IRubyObject buffer) {
        // With a nil buffer the result is returned as it is. Otherwise the buffer's content is
        // replaced and the buffer returned; at end of file the buffer is emptied and nil returned.
        if (buffer.isNil()) return result;
        RubyString string = buffer.asString();
        string.replace(result.isNil() ? RubyString.newEmptyString(string.getRuntime()) : (RubyString) result);
        return result.isNil() ? result : string;
    }

    private int lengthArg(IRubyObject[] args, int min, int max) {
        checkArity(getRuntime(), args, min, max);
        // The first argument is the length, and a negative one raises ArgumentError before
        // anything is read.
        long n = RubyNumeric.num2long(args[0]);
        if (n < 0) throw getRuntime().newArgumentError("negative length " + n + " given");
        return (int) n;
    }

    /** readpartial(maxlen, buffer = nil): what is there (blocking only while nothing is); EOFError at the end. */
    public IRubyObject readpartial(ThreadContext context, IRubyObject[] args) {
        int n = lengthArg(args, 1, 2);
        Descriptor d = readDescriptor();
        try {
            // true lets the read wait while nothing is there; null means end of file.
            byte[] bytes = d.readPartial(n, true);
            if (bytes == null) throw context.runtime.newEOFError();
            return intoBuffer(RubyString.newBinaryString(context.runtime, bytes), args.length > 1 ? args[1] : context.runtime.getNil());
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    /** sysread(maxlen, buffer = nil): one read, bypassing the buffer; EOFError at the end. */
    public IRubyObject sysread(ThreadContext context, IRubyObject[] args) {
        int n = lengthArg(args, 1, 2);
        Descriptor d = readDescriptor();
        // Bytes the descriptor already holds, for example after gets or ungetc, make sysread
        // refuse instead of skipping them.
        if (d.buffered() > 0) throw context.runtime.newIOError("sysread for buffered IO");
        return readpartial(context, args);
    }

    /**
     * read_nonblock(maxlen, buffer = nil, exception: true): what is there without waiting;
     * Errno::EAGAIN (or :wait_readable) when nothing is, EOFError (or nil) at the end.
     */
    public IRubyObject read_nonblock(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        boolean exception = true;
        // The exception option is read only from a trailing Hash after at least one other
        // argument, as in read_nonblock(10, exception: false).
        if (args.length > 1 && args[args.length - 1] instanceof RubyHash) {
            IRubyObject value = ((RubyHash) args[args.length - 1]).getMap().get(runtime.newSymbol("exception"));
            exception = value == null || value.isTrue();
            args = withoutOptions(args);
        }
        int n = lengthArg(args, 1, 2);
        Descriptor d = readDescriptor();
        try {
            // false means do not wait: null marks end of file and an empty array means nothing was
            // there. With maxlen 0 an empty array gives "" and not EAGAIN.
            byte[] bytes = d.readPartial(n, false);
            if (bytes == null) {
                if (!exception) return runtime.getNil();
                throw runtime.newEOFError();
            }
            if (bytes.length == 0 && n > 0) {
                if (!exception) return runtime.newSymbol("wait_readable");
                throw runtime.newErrnoError("EAGAIN", "read would block");
            }
            return intoBuffer(RubyString.newBinaryString(runtime, bytes), args.length > 1 ? args[1] : runtime.getNil());
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    /** The separator ($/ by default; nil: no separator) and limit (-1: none) of gets-like arguments. */
    private byte[][] lineArgs(ThreadContext context, IRubyObject[] args, int[] limit) {
        Ruby runtime = context.runtime;
        args = withoutOptions(args);
        checkArity(runtime, args, 0, 2);
        // The default separator is $/ when it is defined, otherwise "\n".
        IRubyObject separator = runtime.getGlobalVariables().isDefined("$/") ? runtime.getGlobalVariables().get("$/") : runtime.newString("\n");
        limit[0] = -1;
        if (args.length == 1) {
            // A single Integer is a limit and anything else is a separator; gets(nil) has no
            // separator and reads the rest.
            if (args[0] instanceof RubyNumeric) limit[0] = RubyNumeric.num2int(args[0]);
            else separator = args[0];
        } else if (args.length == 2) {
            separator = args[0];
            if (!args[1].isNil()) limit[0] = RubyNumeric.num2int(args[1]);
        }
        // A limit of 0 returns null, which tells getline to give "" without reading.
        if (limit[0] == 0) return null;
        // The separator is wrapped in an array so that a nil separator (null inside) can be told
        // apart from the limit-0 case (null array).
        return new byte[][] {separator.isNil() ? null : separator.asString().getBytes()};
    }

    /** One line as gets reads it, or nil at the end; counts lineno and sets $. . */
    private IRubyObject getline(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        int[] limit = new int[1];
        byte[][] separator = lineArgs(context, args, limit);
        Descriptor d = readDescriptor();
        // A limit of 0 gives "" once the read checks pass; lineno and $. do not change.
        if (separator == null) return runtime.newString();
        try {
            // A null separator reads to the end, and a limit of -1 means no limit.
            byte[] line = d.readLine(separator[0], limit[0]);
            if (line == null) return runtime.getNil();
            lineno++;
            runtime.getGlobalVariables().set("$.", runtime.newFixnum(lineno));
            return newString(line);
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    /** gets(sep = $/, limit = nil): the next line or nil; also sets $_. */
    public IRubyObject gets(ThreadContext context) {
        return gets(context, IRubyObject.NULL_ARRAY);
    }

    public IRubyObject gets(ThreadContext context, IRubyObject arg0) {
        return gets(context, new IRubyObject[] {arg0});
    }

    public IRubyObject gets(ThreadContext context, IRubyObject arg0, IRubyObject arg1) {
        return gets(context, new IRubyObject[] {arg0, arg1});
    }

    private IRubyObject gets(ThreadContext context, IRubyObject[] args) {
        IRubyObject line = getline(context, args);
        // $_ is set even when the result is nil at end of file.
        context.setLastLine(line);
        return line;
    }

    /** readline: as gets, but EOFError at the end. */
    public IRubyObject readline(ThreadContext context) {
        return readline(context, IRubyObject.NULL_ARRAY);
    }

    public IRubyObject readline(ThreadContext context, IRubyObject arg0) {
        return readline(context, new IRubyObject[] {arg0});
    }

    public IRubyObject readline(ThreadContext context, IRubyObject arg0, IRubyObject arg1) {
        return readline(context, new IRubyObject[] {arg0, arg1});
    }

    private IRubyObject readline(ThreadContext context, IRubyObject[] args) {
        IRubyObject line = gets(context, args);
        // Only nil at end of file raises; a "" from a limit of 0 is returned as a line.
        if (line.isNil()) throw context.runtime.newEOFError();
        return line;
    }

    /** readlines(sep = $/, limit = nil): the remaining lines. */
    public IRubyObject readlines(ThreadContext context, IRubyObject[] args) {
        RubyArray lines = context.runtime.newArray();
        IRubyObject line;
        while (!(line = getline(context, args)).isNil()) {
            // getline returns "" forever with a limit of 0, so an empty line ends the loop;
            // otherwise the loop would never stop.
            if (line instanceof RubyString && ((RubyString) line).isEmpty()) break;
            lines.append(line);
        }
        return lines;
    }

    /** each_line(sep = $/, limit = nil) { |line| }: self. */
    public IRubyObject each_line(ThreadContext context, IRubyObject[] args, Block block) {
        if (!block.isGiven()) return enumeratorize(context, this, "each_line", args);
        IRubyObject line;
        while (!(line = getline(context, args)).isNil()) {
            // Stops on "" for the same reason as readlines.
            if (line instanceof RubyString && ((RubyString) line).isEmpty()) break;
            block.yield(context, line);
        }
        return this;
    }

    public IRubyObject each(ThreadContext context, IRubyObject[] args, Block block) {
        // The enumerator is named after each, not each_line.
        if (!block.isGiven()) return enumeratorize(context, this, "each", args);
        return each_line(context, args, block);
    }

    public IRubyObject lines(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumeratorize(context, this, "lines", IRubyObject.NULL_ARRAY);
        return each_line(context, IRubyObject.NULL_ARRAY, block);
    }

    /** getbyte: the next byte as an Integer, nil at the end. */
    public IRubyObject getbyte(ThreadContext context) {
        Descriptor d = readDescriptor();
        try {
            int c = d.read();
            // The descriptor gives -1 at end of file and a value from 0 to 255 otherwise.
            return c < 0 ? context.runtime.getNil() : context.runtime.newFixnum(c);
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    public IRubyObject readbyte(ThreadContext context) {
        IRubyObject c = getbyte(context);
        if (c.isNil()) throw context.runtime.newEOFError();
        return c;
    }

    /** getc: the next character (one byte unless the external encoding is UTF-8), nil at the end. */
    public IRubyObject getc19(ThreadContext context) {
        Descriptor d = readDescriptor();
        try {
            int first = d.read();
            if (first < 0) return context.runtime.getNil();
            // For UTF-8, the first byte gives the length: 0xC3 gives 2, 0xE2 gives 3, 0xF0 gives
            // 4, and ASCII or continuation bytes give 1. Other encodings read one byte.
            int length = !readsUTF8() ? 1 : first >= 0xf0 ? 4 : first >= 0xe0 ? 3 : first >= 0xc0 ? 2 : 1;
            byte[] more = length > 1 ? d.read(length - 1) : new byte[0];
            // A character cut short at end of file comes back with only the bytes that were there.
            if (more == null) more = new byte[0];
            byte[] bytes = new byte[1 + more.length];
            bytes[0] = (byte) first;
            System.arraycopy(more, 0, bytes, 1, more.length);
            return newString(bytes);
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    public IRubyObject readchar(ThreadContext context) {
        IRubyObject c = getc19(context);
        if (c.isNil()) throw context.runtime.newEOFError();
        return c;
    }

    /** each_byte { |byte| }: self. */
    public IRubyObject each_byte(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumeratorize(context, this, "each_byte", IRubyObject.NULL_ARRAY);
        IRubyObject c;
        while (!(c = getbyte(context)).isNil()) block.yield(context, c);
        return this;
    }

    public IRubyObject bytes(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumeratorize(context, this, "bytes", IRubyObject.NULL_ARRAY);
        return each_byte(context, block);
    }

    /** each_char { |char| }: self. */
    public IRubyObject each_char(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumeratorize(context, this, "each_char", IRubyObject.NULL_ARRAY);
        IRubyObject c;
        while (!(c = getc19(context)).isNil()) block.yield(context, c);
        return this;
    }

    public IRubyObject chars(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumeratorize(context, this, "chars", IRubyObject.NULL_ARRAY);
        return each_char(context, block);
    }

    /** each_codepoint { |codepoint| }: self. */
    public IRubyObject each_codepoint(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumeratorize(context, this, "each_codepoint", IRubyObject.NULL_ARRAY);
        IRubyObject c;
        while (!(c = getc19(context)).isNil()) block.yield(context, context.runtime.newFixnum(c.asJavaString().codePointAt(0)));
        return this;
    }

    public IRubyObject codepoints(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumeratorize(context, this, "codepoints", IRubyObject.NULL_ARRAY);
        return each_codepoint(context, block);
    }

    /** ungetc(string or codepoint): pushes it back to be read next; nil. */
    public IRubyObject ungetc(ThreadContext context, IRubyObject obj) {
        // The read check comes first, so a closed or write-only IO raises even for nil.
        Descriptor d = readDescriptor();
        if (obj.isNil()) return obj;
        // An Integer must be a valid code point: 0x110000 raises "invalid codepoint 0x110000 in
        // UTF-8".
        if (obj instanceof RubyNumeric && !Character.isValidCodePoint(RubyNumeric.num2int(obj))) {
            throw context.runtime.newRangeError(String.format("invalid codepoint 0x%X in UTF-8", RubyNumeric.num2int(obj)));
        }
        // A code point is encoded as UTF-8, so 233 pushes back C3 A9; a String pushes back its
        // bytes.
        byte[] bytes = obj instanceof RubyNumeric ? new String(Character.toChars(RubyNumeric.num2int(obj))).getBytes(StandardCharsets.UTF_8)
                : obj.asString().getBytes();
        d.unread(bytes);
        return context.runtime.getNil();
    }

    /** ungetbyte(string or byte): pushes it back to be read next; nil. */
    public IRubyObject ungetbyte(ThreadContext context, IRubyObject obj) {
        Descriptor d = readDescriptor();
        if (obj.isNil()) return obj;
        // An Integer pushes back its low byte, so 321 pushes 0x41; a String pushes back all its
        // bytes.
        d.unread(obj instanceof RubyNumeric ? new byte[] {(byte) RubyNumeric.num2long(obj)} : obj.asString().getBytes());
        return context.runtime.getNil();
    }

    // position

    /** seek(offset, whence = IO::SEEK_SET): 0. whence may be 0, 1, 2 or :SET, :CUR, :END. */
    public IRubyObject seek(ThreadContext context, IRubyObject offset) {
        // The default whence is 0, an absolute position.
        return seek(context, offset, context.runtime.newFixnum(0));
    }

    public IRubyObject seek(ThreadContext context, IRubyObject offset, IRubyObject whence) {
        doSeek(RubyNumeric.num2long(offset), whence);
        // Always returns 0; sysseek is the one that returns the position.
        return context.runtime.newFixnum(0);
    }

    private long doSeek(long offset, IRubyObject whence) {
        Descriptor d = fileDescriptor();
        int how;
        if (whence instanceof RubySymbol) {
            String name = whence.asJavaString();
            // Symbols are matched by name. An unknown name raises ArgumentError, and an unknown
            // number raises EINVAL below.
            how = name.equals("SET") ? 0 : name.equals("CUR") ? 1 : name.equals("END") ? 2 : -1;
            if (how < 0) throw getRuntime().newArgumentError("unknown whence: " + name);
        } else {
            how = RubyNumeric.num2int(whence);
        }
        try {
            // The base is 0, the current position or the size. With a 100-byte file, seek(-10,
            // :END) moves to 90.
            long base = how == 0 ? 0 : how == 1 ? d.position() : how == 2 ? d.size() : -1;
            if (base < 0) throw getRuntime().newErrnoEINVALError(null);
            long target = base + offset;
            // A negative target raises EINVAL with the path: at position 5, seek(-10, SEEK_CUR)
            // would be -5.
            if (target < 0) throw getRuntime().newErrnoEINVALError(descriptor.getPath() == null ? null : descriptor.getPath().toString());
            d.seek(target);
            return target;
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    /** sysseek(offset, whence = IO::SEEK_SET): the new position. */
    public IRubyObject sysseek(ThreadContext context, IRubyObject[] args) {
        checkArity(context.runtime, args, 1, 2);
        // Buffered bytes make sysseek refuse, as in sysread. Unlike seek, it returns the new
        // position.
        if (fileDescriptor().buffered() > 0) throw context.runtime.newIOError("sysseek for buffered IO");
        return context.runtime.newFixnum(doSeek(RubyNumeric.num2long(args[0]), args.length > 1 ? args[1] : context.runtime.newFixnum(0)));
    }

    public IRubyObject pos(ThreadContext context) {
        try {
            // Only a file has a position; other IOs raise ESPIPE.
            return context.runtime.newFixnum(fileDescriptor().position());
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    public IRubyObject pos_set(ThreadContext context, IRubyObject position) {
        doSeek(RubyNumeric.num2long(position), context.runtime.newFixnum(0));
        // Returns the argument it was given, not the new position.
        return position;
    }

    /** rewind: to the start, lineno 0; 0. */
    public IRubyObject rewind(ThreadContext context) {
        doSeek(0, context.runtime.newFixnum(0));
        // lineno goes back to 0, but $. keeps its value until the next read.
        lineno = 0;
        return context.runtime.newFixnum(0);
    }

    public IRubyObject eof_p(ThreadContext context) {
        Descriptor d = readDescriptor();
        try {
            // The descriptor decides whether the end has been reached; a write-only or closed IO
            // raises first.
            return context.runtime.newBoolean(d.isEof());
        } catch (IOException e) {
            throw ioError(e);
        }
    }

    public IRubyObject lineno(ThreadContext context) {
        // Called only for its checks: a closed or write-only IO raises IOError.
        readDescriptor();
        return context.runtime.newFixnum(lineno);
    }

    public IRubyObject lineno_set(ThreadContext context, IRubyObject number) {
        readDescriptor();
        // Only the counter changes; $. is updated at the next line read.
        lineno = RubyNumeric.num2int(number);
        return number;
    }

    // state

    public IRubyObject sync(ThreadContext context) {
        // A closed IO raises IOError even for this flag.
        openDescriptor();
        return context.runtime.newBoolean(sync);
    }

    public IRubyObject sync_set(IRubyObject value) {
        openDescriptor();
        // Only the flag is stored; the truthiness of value decides it.
        sync = value.isTrue();
        return value;
    }

    /** flush: writes out what the stream holds; self. */
    public IRubyObject flush(ThreadContext context) {
        Descriptor d = openDescriptor();
        try {
            // Flushes the shared descriptor, so output written through another IO on the same
            // descriptor goes out too.
            d.flush();
        } catch (IOException e) {
            throw ioError(e);
        }
        return this;
    }

    /** fsync: flushes and forces a file's content to the disk; 0. */
    public IRubyObject fsync(ThreadContext context) {
        Descriptor d = openDescriptor();
        try {
            d.flush();
            // force(true) also writes the file's metadata. Pipes and streams are only flushed.
            if (d.getFile() != null) d.getFile().force(true);
        } catch (IOException e) {
            throw ioError(e);
        }
        return context.runtime.newFixnum(0);
    }

    /** binmode: reads bytes as they are (ASCII-8BIT); self. */
    public IRubyObject binmode() {
        openDescriptor();
        binmode = true;
        // The internal encoding is cleared too, so newString returns the bytes unchanged as
        // binary.
        externalEncoding = "ASCII-8BIT";
        internalEncoding = null;
        return this;
    }

    public IRubyObject op_binmode(ThreadContext context) {
        openDescriptor();
        return context.runtime.newBoolean(binmode);
    }

    public boolean isClosed() {
        // Also true while a Descriptor is stored but no longer open, for example after close_read
        // and close_write on another IO that shares it.
        return descriptor == null || !descriptor.isOpen();
    }

    /** Lets go of the descriptor; the last IO on it closes it and frees its number (unless autoclose is off). */
    private void releaseDescriptor() {
        Descriptor d = descriptor;
        // The field is cleared first, so this IO reads as closed even if closing below raises.
        descriptor = null;
        if (!d.release() || !autoclose) return; // without autoclose the number stays open for for_fd
        Map<Integer, Descriptor> descriptors = getRuntime().getDescriptors();
        synchronized (descriptors) {
            // Removes every number that holds this descriptor, including those from dup and
            // sysopen.
            descriptors.values().removeIf(value -> value == d);
        }
        try {
            // The descriptor is closed only after its numbers are gone from the table.
            d.close();
        } catch (IOException e) {
            throw ioError(getRuntime(), e, null);
        }
    }

    /** close: nil (closing a closed IO does nothing). */
    public IRubyObject close() {
        // Closing twice returns nil without raising.
        if (isClosed()) {
            descriptor = null;
            return getRuntime().getNil();
        }
        try {
            // Pending output is flushed before the reference is given up.
            descriptor.flush();
        } catch (IOException e) {
            throw ioError(e);
        }
        releaseDescriptor();
        return getRuntime().getNil();
    }

    /** close_read: closes the reading side (all of a read-only IO); IOError on a write-only one. */
    public IRubyObject close_read(ThreadContext context) {
        if (isClosed()) return context.runtime.getNil();
        // A write-only IO raises; a closed one returns nil before that check.
        if (!descriptor.isReadable()) throw context.runtime.newIOError("closing non-duplex IO for reading");
        // An IO that only reads is closed completely.
        if (!descriptor.isDuplex()) return close();
        try {
            descriptor.closeRead();
        } catch (IOException e) {
            throw ioError(e);
        }
        // Once both sides of a duplex descriptor are shut, the reference is released as a full
        // close would release it.
        if (!descriptor.isOpen()) releaseDescriptor();
        return context.runtime.getNil();
    }

    /** close_write: closes the writing side (all of a write-only IO); IOError on a read-only one. */
    public IRubyObject close_write(ThreadContext context) {
        if (isClosed()) return context.runtime.getNil();
        // A read-only IO raises; a closed one returns nil before that check.
        if (!descriptor.isWritable()) throw context.runtime.newIOError("closing non-duplex IO for writing");
        // An IO that only writes is closed completely.
        if (!descriptor.isDuplex()) return close();
        try {
            descriptor.closeWrite();
        } catch (IOException e) {
            throw ioError(e);
        }
        // Releases the reference once the reading side is also gone.
        if (!descriptor.isOpen()) releaseDescriptor();
        return context.runtime.getNil();
    }

    public IRubyObject closed_p(ThreadContext context) {
        return context.runtime.newBoolean(isClosed());
    }

    public IRubyObject autoclose(ThreadContext context) {
        openDescriptor();
        return context.runtime.newBoolean(autoclose);
    }

    public IRubyObject autoclose_set(ThreadContext context, IRubyObject value) {
        openDescriptor();
        // Only the truthiness of value is stored; it is read when releaseDescriptor runs.
        autoclose = value.isTrue();
        return value;
    }

    public IRubyObject close_on_exec_p(ThreadContext context) {
        openDescriptor();
        return context.runtime.newBoolean(closeOnExec);
    }

    public IRubyObject close_on_exec_set(ThreadContext context, IRubyObject value) {
        openDescriptor();
        // Returns nil, not the value; fcntl F_GETFD reads the same flag.
        closeOnExec = value.isTrue();
        return context.runtime.getNil();
    }

    public IRubyObject fileno(ThreadContext context) {
        openDescriptor();
        // The number stays the same across reopen.
        return context.runtime.newFixnum(fileno);
    }

    public IRubyObject to_io() {
        return this;
    }

    public IRubyObject tty_p(ThreadContext context) {
        openDescriptor();
        return context.runtime.newBoolean(tty);
    }

    /** pid: the process of a popen IO, else nil. */
    public IRubyObject pid(ThreadContext context) {
        Process process = openDescriptor().getProcess();
        // The descriptor holds a process only for IOs made by popen.
        return process == null ? context.runtime.getNil() : context.runtime.newFixnum(process.pid());
    }

    /** stat: a File::Stat of the open file (of the pipe or device for the others). */
    public IRubyObject stat(ThreadContext context) {
        Descriptor d = openDescriptor();
        // A descriptor with a path, including a redirected standard stream's /proc entry, is
        // looked up on disk.
        if (d.getPath() != null) return RubyFileStat.newFileStat(context.runtime, d.getPath().toString());
        // Without a path the mode is made up: a character device with 0620 for a tty, otherwise a
        // FIFO with 0600.
        return RubyFileStat.newFileStat(context.runtime, tty ? RubyFileStat.S_IFCHR | 0620 : RubyFileStat.S_IFIFO | 0600);
    }

    /** external_encoding: the name of the encoding read text is in (UTF-8 unless set); nil for a write-only IO never set. */
    public IRubyObject external_encoding(ThreadContext context) {
        Descriptor d = openDescriptor();
        if (externalEncoding != null) return context.runtime.newString(externalEncoding);
        // Unset means UTF-8 for an IO that reads and nil for one that only writes.
        return d.isReadable() ? context.runtime.newString("UTF-8") : context.runtime.getNil();
    }

    public IRubyObject internal_encoding(ThreadContext context) {
        openDescriptor();
        return internalEncoding == null ? context.runtime.getNil() : context.runtime.newString(internalEncoding);
    }

    /** set_encoding(ext, int = nil, opts = {}) and set_encoding("ext:int"): self. */
    public IRubyObject set_encoding(ThreadContext context, IRubyObject external) {
        return set_encoding(context, external, context.runtime.getNil());
    }

    public IRubyObject set_encoding(ThreadContext context, IRubyObject external, IRubyObject internal) {
        openDescriptor();
        // A Hash in the second place is options, so the internal encoding is nil.
        if (internal instanceof RubyHash) internal = context.runtime.getNil();
        String ext = external.isNil() ? null : external.asString().asJavaString();
        String in = internal.isNil() ? null : internal.asString().asJavaString();
        // "UTF-8:ISO-8859-1" splits at the first colon into external and internal;
        // set_encoding(nil) clears both.
        if (ext != null && in == null && ext.indexOf(':') >= 0) {
            in = ext.substring(ext.indexOf(':') + 1);
            ext = ext.substring(0, ext.indexOf(':'));
        }
        externalEncoding = ext;
        // Naming the same encoding twice leaves no internal one: ("UTF-8", "utf-8") sets internal
        // to nil.
        internalEncoding = in != null && in.equalsIgnoreCase(ext) ? null : in;
        return this;
    }

    public IRubyObject set_encoding(ThreadContext context, IRubyObject external, IRubyObject internal, IRubyObject options) {
        return set_encoding(context, external, internal);
    }

    /**
     * fcntl(cmd, arg = 0): F_GETFD/F_SETFD (close-on-exec) and F_GETFL/F_SETFL (access mode,
     * append, non-blocking); other commands are not to be had on the JVM.
     */
    public IRubyObject fcntl(ThreadContext context, IRubyObject cmd) {
        return fcntl(context, cmd, context.runtime.newFixnum(0));
    }

    public IRubyObject fcntl(ThreadContext context, IRubyObject cmd, IRubyObject arg) {
        Ruby runtime = context.runtime;
        Descriptor d = openDescriptor();
        // nil and false stand for 0 and true for 1; any other value must be an Integer.
        int value = arg.isNil() ? 0 : arg == runtime.getTrue() ? 1 : arg == runtime.getFalse() ? 0 : RubyNumeric.num2int(arg);
        switch (RubyNumeric.num2int(cmd)) {
            case F_GETFD:
                // FD_CLOEXEC is 1, so the result is 1 or 0.
                return runtime.newFixnum(closeOnExec ? FD_CLOEXEC : 0);
            case F_SETFD:
                closeOnExec = (value & FD_CLOEXEC) != 0;
                return runtime.newFixnum(0);
            case F_GETFL:
                // The access comes from the descriptor's directions, and APPEND and NONBLOCK come
                // from the flags. A file opened "a" gives 1 | 1024 = 1025.
                return runtime.newFixnum((d.isDuplex() ? RDWR : d.isReadable() ? RDONLY : WRONLY) | (flags & (APPEND | NONBLOCK)));
            case F_SETFL:
                // Only the NONBLOCK bit changes: a value of 2048 sets it, and 0 clears it.
                flags = (flags & ~NONBLOCK) | (value & NONBLOCK);
                return runtime.newFixnum(0);
            default:
                // Every other command raises NotImplementedError, naming its number.
                throw runtime.newNotImplementedError("fcntl command " + RubyNumeric.num2int(cmd) + " is unimplemented on this machine");
        }
    }

    /** ioctl: the JVM has no way to make the call. */
    public IRubyObject ioctl(ThreadContext context, IRubyObject[] args) {
        // The arity and open checks run first, so a closed IO raises IOError instead.
        checkArity(context.runtime, args, 1, 2);
        openDescriptor();
        throw context.runtime.newNotImplementedError("ioctl() function is unimplemented on this machine");
    }

    /** advise(advice, offset = 0, len = 0): checks the advice (a hint the JVM has no call for); nil. */
    public IRubyObject advise(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        checkArity(runtime, args, 1, 3);
        openDescriptor();
        // The advice must be a Symbol; a String raises TypeError.
        if (!(args[0] instanceof RubySymbol)) throw runtime.newTypeError("no implicit conversion of " + RubyNumeric.typeName(args[0]) + " into Symbol");
        String advice = args[0].asJavaString();
        switch (advice) {
            case "normal": case "sequential": case "random": case "willneed": case "dontneed": case "noreuse":
                // Every known advice is accepted, nothing is done with it, and nil is returned.
                return runtime.getNil();
            default:
                throw runtime.newNotImplementedError("Unsupported advice: :" + advice);
        }
    }

    @Override
    public IRubyObject inspect() {
        // A file shows its path, as in "#<File:/tmp/a.txt>". An IO without one shows its number,
        // as in "#<IO:fd 5 (closed)>", and the standard streams show their names.
        return getRuntime().newString("#<" + getType().getName() + ":" + (path != null ? path : "fd " + fileno) + (isClosed() ? " (closed)" : "") + ">");
    }
}
