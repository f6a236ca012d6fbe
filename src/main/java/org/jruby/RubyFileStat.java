/*
 * Builds File::Stat objects by reading a file's attributes once and keeping them in plain fields.
 * It uses the NIO unix view when the platform has one, and otherwise the basic view plus posix
 * permissions. A stat comes from newFileStat with a path, from newFileStat with a mode, or from
 * allocation followed by initialize19 or initialize_copy. Both newFileStat forms look up
 * File::Stat through the runtime, so createFileStatClass must have run first. inspect only renders
 * the stored fields and never reads the file system again.
 */
package org.jruby;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * File::Stat: what the file system says of a file (device, inode, mode, links, owner, size and
 * times), read when the object is made.
 */
public class RubyFileStat extends RubyObject {
    /**
     * File-type bits of a mode, in octal. The fallback path in setup picks S_IFDIR, S_IFLNK or
     * S_IFREG and then ORs permission bits beneath it.
     */
    public static final int S_IFIFO = 010000, S_IFCHR = 020000, S_IFDIR = 040000, S_IFREG = 0100000, S_IFLNK = 0120000;

    /**
     * A bare allocation has every number zero and all three times null, which inspect shows as
     * nil, until initialize19 or initialize_copy fills it.
     */
    public static final ObjectAllocator ALLOCATOR = new ObjectAllocator() {
        @Override
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyFileStat(runtime, klass);
        }
    };

    private long dev, ino, nlink, uid, gid, rdev, size;
    private int mode;
    private FileTime atime, mtime, ctime;

    public RubyFileStat(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /** Defines File::Stat under fileClass. */
    public static RubyClass createFileStatClass(Ruby runtime, RubyClass fileClass) {
        // Defined as a subclass of Object under File, so the Ruby name is File::Stat; instances
        // are created through ALLOCATOR.
        RubyClass statClass = runtime.defineClassUnder("Stat", runtime.getObject(), ALLOCATOR, fileClass);
        statClass.includeModule(runtime.getComparable());
        statClass.defineAnnotatedMethods(RubyFileStat.class);
        return statClass;
    }

    private static RubyClass statClass(Ruby runtime) {
        // Looked up on every call, so it needs File::Stat to be defined already.
        return (RubyClass) runtime.getClass("File").getConstantAt("Stat");
    }

    /** The stat of path; Errno::ENOENT when there is no such file. */
    public static RubyFileStat newFileStat(Ruby runtime, String path) {
        RubyFileStat stat = new RubyFileStat(runtime, statClass(runtime));
        stat.setup(path);
        return stat;
    }

    /** A stat of something without a path (a pipe, a device) with just its mode. */
    public static RubyFileStat newFileStat(Ruby runtime, int mode) {
        RubyFileStat stat = new RubyFileStat(runtime, statClass(runtime));
        // Device, inode, owner, size and rdev are left at zero, with one link and the current time
        // for all three times.
        stat.mode = mode;
        stat.nlink = 1;
        FileTime now = FileTime.fromMillis(System.currentTimeMillis());
        stat.atime = stat.mtime = stat.ctime = now;
        return stat;
    }

    /** Reads the attributes of pathName (the unix view where there is one, else posix or basic). */
    private void setup(String pathName) {
        Path path = Paths.get(pathName);
        try {
            try {
                // The whole unix view is read in one call. An unsupported view throws
                // UnsupportedOperationException and an unknown attribute name throws
                // IllegalArgumentException, and both drop to the fallback below.
                Map<String, Object> unix = Files.readAttributes(path, "unix:*");
                dev = ((Number) unix.get("dev")).longValue();
                ino = ((Number) unix.get("ino")).longValue();
                mode = ((Number) unix.get("mode")).intValue();
                nlink = ((Number) unix.get("nlink")).longValue();
                uid = ((Number) unix.get("uid")).longValue();
                gid = ((Number) unix.get("gid")).longValue();
                rdev = ((Number) unix.get("rdev")).longValue();
                size = ((Number) unix.get("size")).longValue();
                atime = (FileTime) unix.get("lastAccessTime");
                mtime = (FileTime) unix.get("lastModifiedTime");
                ctime = (FileTime) unix.get("ctime");
                return;
            } catch (UnsupportedOperationException | IllegalArgumentException e) {
                // no unix view here: fall back to the portable ones
            }
            BasicFileAttributes basic = Files.readAttributes(path, BasicFileAttributes.class);
            // This sets only the file type, with no permission bits yet; anything that is not a
            // directory, link or regular file gets type 0.
            mode = basic.isDirectory() ? S_IFDIR : basic.isSymbolicLink() ? S_IFLNK : basic.isRegularFile() ? S_IFREG : 0;
            try {
                // PosixFilePermission.values() runs owner read, write and execute, then group,
                // then others, so bit walks 0400, 0200, 0100 down to 01; all nine permissions give
                // 0777.
                int bit = 0400;
                for (PosixFilePermission permission : PosixFilePermission.values()) {
                    if (Files.readAttributes(path, PosixFileAttributes.class).permissions().contains(permission)) mode |= bit;
                    bit >>= 1;
                }
            } catch (UnsupportedOperationException e) {
                // With no posix view, rw-r--r-- is assumed, so a regular file ends up as 0100644.
                mode |= 0644;
            }
            // Basic attributes carry no link count, owner, inode or device, so those fields are
            // not set here.
            nlink = 1;
            size = basic.size();
            atime = basic.lastAccessTime();
            mtime = basic.lastModifiedTime();
            ctime = basic.creationTime();
        } catch (NoSuchFileException e) {
            // NoSuchFileException is itself an IOException, so this catch must come first to give
            // Errno::ENOENT instead of the general IO error.
            throw getRuntime().newErrnoENOENTError(pathName);
        } catch (IOException e) {
            throw RubyIO.ioError(getRuntime(), e, pathName);
        }
    }

    /** File::Stat.new(path): a String or what to_path gives; TypeError for others. */
    public IRubyObject initialize19(IRubyObject path, Block block) {
        // The block is ignored; errors raised by setup propagate to the caller.
        setup(RubyIO.pathOf(path));
        return this;
    }

    /** dup and clone: the same attributes. */
    public IRubyObject initialize_copy(IRubyObject original) {
        if (!(original instanceof RubyFileStat)) throw getRuntime().newTypeError("initialize_copy should take same class object");
        // The FileTime references are shared with the original, which is harmless because FileTime
        // is immutable.
        RubyFileStat orig = (RubyFileStat) original;
        dev = orig.dev;
        ino = orig.ino;
        mode = orig.mode;
        nlink = orig.nlink;
        uid = orig.uid;
        gid = orig.gid;
        rdev = orig.rdev;
        size = orig.size;
        atime = orig.atime;
        mtime = orig.mtime;
        ctime = orig.ctime;
        return this;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z");

    private static String time(FileTime time) {
        // The time is null only when setup has not run, as on a bare allocation. The zone is the
        // system default, with the offset written as +hhmm.
        return time == null ? "nil" : TIME.format(time.toInstant().atZone(ZoneId.systemDefault()));
    }

    /** #&lt;File::Stat dev=0x803, ino=..., mode=0100644, nlink=1, uid=0, gid=0, rdev=0x0, size=4, atime=..., mtime=..., ctime=...&gt; */
    @Override
    public IRubyObject inspect() {
        // dev and rdev are shown in hex and mode in octal with a leading 0, so dev 2051 and mode
        // 33188 print as 0x803 and 0100644.
        return getRuntime().newString("#<" + getType().getName() + " dev=0x" + Long.toHexString(dev) + ", ino=" + ino + ", mode=0"
                                      + Integer.toOctalString(mode) + ", nlink=" + nlink + ", uid=" + uid + ", gid=" + gid + ", rdev=0x"
                                      + Long.toHexString(rdev) + ", size=" + size + ", atime=" + time(atime) + ", mtime=" + time(mtime)
                                      + ", ctime=" + time(ctime) + ">");
    }
}
