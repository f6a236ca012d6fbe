/*
 * Checks IO and File::Stat by running scripts through Main. run asserts a zero exit status and
 * returns standard output, and fails asserts exit status 1 and returns standard error. PATH and
 * MISSING in a script are replaced with quoted paths inside a per-test temporary folder. One test
 * starts a separate JVM so that the standard streams are files.
 */
package org.jruby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * IO and File::Stat on the classic runtime, one test a job group through Main, then the error
 * paths: a closed stream, readline at the end, a missing path.
 */
public class IOTest extends RubyRun {
    /**
     * Gives each test a fresh directory, which the rule deletes afterwards.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** Runs code with PATH standing for a temporary file's path; returns standard output. */
    private String run(String code) {
        String path = new File(folder.getRoot(), "t.txt").getPath();
        // err() is the assertion's message, so a failing script shows its error output.
        assertEquals(err(), 0, main("", false, "-e", code.replace("PATH", "\"" + path + "\"")));
        return out();
    }

    private String fails(String code) {
        String path = new File(folder.getRoot(), "missing").getPath();
        assertEquals(1, main("", false, "-e", code.replace("MISSING", "\"" + path + "\"")));
        // The real path is swapped back to MISSING so that the expected text does not depend on
        // the temporary folder.
        return err().replace(path, "MISSING");
    }

    @Test
    public void classMethods() {
        // IO.read(PATH, 1, 2) reads one byte at offset 2, giving "b". for_fd(fd).fileno prints 3,
        // followed by IO.new(fd).read. copy_stream copies two bytes, "a\n", into the pipe, and
        // reading r through IO.open returns them after the printed 2.
        assertEquals("[\"a\\n\", \"b\\n\"]\nb\n3a\nb\nhi\ncat\nx|[[#<IO:fd 5>], [], []]\n2|a\n",
            run("IO.write(PATH, \"a\\nb\\n\"); $stdout.print IO.readlines(PATH), \"\\n\", IO.read(PATH, 1, 2), \"\\n\"\n"
                + "fd = IO.sysopen(PATH); $stdout.print IO.for_fd(fd).fileno, IO.new(fd).read\n"
                + "$stdout.print IO.popen(\"echo hi\").read; IO.popen(\"cat\", \"w\") { |c| c.puts \"cat\" }\n"
                + "r, w = IO.pipe; w.write(\"x\"); w.close; $stdout.print IO.select([r]) ? r.read : \"\", \"|\", IO.select([r]), \"\\n\"\n"
                + "r, w = IO.pipe; $stdout.print IO.copy_stream(PATH, w, 2), \"|\"; w.close; $stdout.print IO.open(r.fileno) { |f| f.read }"));
    }

    @Test
    public void reading() {
        // In "ab\ncd\nef\n", offset 7 holds 'f', so getbyte gives 102 and getc the following "\n".
        // readlines at the end gives []. The pushed-back "z\n" is all that readpartial then
        // returns. After rewind, two sysread(1) calls give "ab".
        assertEquals("ab\n|cd\n|ef|102|\n|[]|z\n|ab",
            run("IO.write(PATH, \"ab\\ncd\\nef\\n\"); f = File.open(PATH)\n"
                + "$stdout.print f.gets, \"|\", f.readline, \"|\", f.read(2), \"|\"; f.rewind\n"
                + "f.each_line { |l| }; f.rewind; f.each_byte { |b| }; f.seek(7); $stdout.print f.getbyte, \"|\", f.getc, \"|\"\n"
                + "$stdout.print f.readlines, \"|\"; f.ungetc(\"z\\n\"); $stdout.print f.readpartial(10)\n"
                + "f.rewind; $stdout.print \"|\", f.sysread(1), f.sysread(1)"));
    }

    @Test
    public void writing() {
        // %05.1f pads 3.14159 to 003.1. putc 10 writes a newline. f.write returns 2, the byte
        // count, and syswrite echoes the file's "ok".
        assertEquals("a1[1, 2]\nx\ny\n\n003.1|a  |ff\nhi\n2\nok",
            run("$stdout.print \"a\", 1, [1, 2], \"\\n\"; $stdout.puts [\"x\", [\"y\"]], nil\n"
                + "$stdout.printf(\"%05.1f|%-3s|%x\\n\", 3.14159, \"a\", 255); $stdout << \"h\" << \"i\"; $stdout.putc 10\n"
                + "File.open(PATH, \"w\") { |f| $stdout.puts f.write(\"ok\") }; $stdout.syswrite(IO.read(PATH))"));
    }

    @Test
    public void position() {
        // seek returns 0. seek(-3, IO::SEEK_END) on the 11-byte file lands at 8, giving "89". gets
        // then takes the final "\n", so eof? is true and lineno is 1. rewind returns 0 and resets
        // lineno.
        assertEquals("0|3|4|89|true|1|0|0\n",
            run("IO.write(PATH, \"0123456789\\n\"); f = File.open(PATH)\n"
                + "$stdout.print f.seek(3), \"|\", f.pos, \"|\"; f.pos = 4; $stdout.print f.read(1), \"|\"\n"
                + "f.seek(-3, IO::SEEK_END); $stdout.print f.read(2), \"|\"; f.gets; $stdout.print f.eof?, \"|\", f.lineno, \"|\"\n"
                + "$stdout.print f.rewind, \"|\", f.lineno, \"\\n\""));
    }

    @Test
    public void state() {
        // replaceAll cuts the stat's inspect down to its mode and size, dropping device, inode and
        // owner values that differ between machines.
        assertEquals("false|true|3|false|true|ASCII-8BIT|[#<File::Stat mode=0100644 size=4>]|true\n",
            run("IO.write(PATH, \"data\"); f = File.open(PATH)\n"
                + "$stdout.print f.closed?, \"|\", f.sync = true, \"|\", f.fileno, \"|\", f.tty?, \"|\", f.binmode.binmode?, \"|\", f.external_encoding, \"|\"\n"
                + "$stdout.print [f.stat], \"|\"; f.close; $stdout.puts f.closed?")
                .replaceAll("File::Stat dev=\\w+, ino=\\d+, (mode=\\d+), nlink=\\d+, uid=\\d+, gid=\\d+, rdev=\\w+, (size=\\d+),[^>]*", "File::Stat $1 $2"));
    }

    @Test
    public void putsOfEmptyArrayAndWriteOptions() throws Exception {
        // IO.write without a mode truncates to "q", and mode "a" appends, giving "qapp".
        assertEquals("[\n]\n\n\n\"qapp\"\n",
            run("print \"[\"; puts([]); puts \"]\"; $stdout.puts([[], []])\n"
                + "IO.binwrite(PATH, \"x\", perm: 0600); IO.write(PATH, \"q\"); IO.write(PATH, \"app\", mode: \"a\"); p IO.read(PATH)"));
        // The perm given when binwrite created the file survives the later writes to it.
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(folder.getRoot(), "t.txt").toPath())));
    }

    @Test
    public void commandPathsAndPopenEnvironmentAndErrors() {
        // A path starting with | runs a command. The hash sets FOO for the child. err: [:child,
        // :out] sends the child's stderr into the read pipe, so both lines appear in order.
        assertEquals("\"piped\\n\"\n[\"a\\n\"]\n\"b\\n\"\n\"bar\\n\"\n\"err\\nout\\n\"\n",
            run("p IO.read(\"|echo piped\"); p IO.readlines(\"|echo a\"); IO.foreach(\"|echo b\") { |l| p l }\n"
                + "p IO.popen({\"FOO\" => \"bar\"}, \"echo $FOO\").read; p IO.popen(\"echo err 1>&2; echo out\", err: [:child, :out]).read"));
    }

    @Test
    public void writeNonblockFillsAPipeAndSelectSeesItFull() throws Exception {
        // 70000 bytes is more than the pipe takes in one go: write_nonblock accepts 65536, select
        // with timeout 0 then returns nil, and the next write raises EAGAIN.
        Files.write(new File(folder.getRoot(), "t.txt").toPath(), new byte[70000]);
        assertEquals("[[], [#<IO:fd 4>], []]\n65536\nnil\n#<Errno::EAGAIN: Resource temporarily unavailable - write would block>\n",
            run("r, w = IO.pipe; p IO.select(nil, [w], nil, 0)\n"
                + "p w.write_nonblock(IO.binread(PATH)); p IO.select(nil, [w], nil, 0); begin; w.write_nonblock(\"y\"); rescue Errno::EAGAIN => e; p e; end"));
    }

    @Test
    public void standardStreamsRedirectedToFilesSeekAndStat() throws Exception {
        File in = folder.newFile("in.txt"), out = folder.newFile("out.txt");
        Files.write(in.toPath(), "ab\ncd\n".getBytes());
        // Redirecting stdin and stdout to files makes STDIN and STDOUT seekable and gives them
        // file stats.
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
            System.getProperty("java.class.path"), "org.jruby.Main", "-e", "STDIN.gets; p STDIN.pos; STDIN.rewind; p STDIN.gets; STDIN.seek(1)\n"
                + "p STDIN.sysseek(0), STDIN.stat, STDOUT.pos, STDOUT.stat, STDOUT.close_on_exec?")
            .redirectInput(in).redirectOutput(out).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // A nonzero exit means the script raised; its stderr goes to this process.
        assertEquals(0, process.waitFor());
        // After gets, pos is 3. After rewind, gets returns the first line again. STDOUT.pos is 9,
        // the bytes p wrote so far ("3\n" and the quoted line), and the stat size matches it.
        assertEquals("3\n\"ab\\n\"\n0\nsize=6\n9\nsize=9\nfalse\n",
            new String(Files.readAllBytes(out.toPath())).replaceAll("#<File::Stat .*mode=0100\\d+, .*(size=\\d+).*>", "$1"));
    }

    @Test
    public void encodingsOfModesOptionsPipesAndSetEncodingRuleHowCharactersAreRead() throws Exception {
        // The two high bytes sit between 'h' and '!', so each test can tell one-byte from two-byte
        // reading.
        Files.write(new File(folder.getRoot(), "t.txt").toPath(), new byte[] {'h', (byte) 0xc3, (byte) 0xa9, '!'});
        // "rb" reads binary as ASCII-8BIT. ISO-8859-1 makes each byte a character, and transcoding
        // to UTF-8 turns each of them into its own character. set_encoding after reading changes
        // the next getc just as opening with external_encoding does.
        assertEquals("[true, \"ASCII-8BIT\", \"h\\xC3\\xA9!\"]\n[\"ISO-8859-1\", \"h\", \"\\xC3\"]\n[\"UTF-8\", \"Ã\", \"©!\"]\n"
                + "[true, \"\\xC3\"]\n[\"ISO-8859-1\", \"Ã©\\n\"]\n[\"\\xA9\", \"\\xA9\"]\n",
            run("f = File.open(PATH, \"rb\"); p [f.binmode?, f.external_encoding, f.read]\n"
                + "f = File.open(PATH, \"r:ISO-8859-1\"); p [f.external_encoding, f.getc, f.getc]\n"
                + "f = File.open(PATH, \"r:ISO-8859-1:UTF-8\"); f.getc; p [f.internal_encoding, f.getc, f.read]\n"
                + "f = File.open(PATH, binmode: true); f.getc; p [f.binmode?, f.getc]\n"
                + "r, w = IO.pipe(\"ISO-8859-1:UTF-8\"); w.write(\"\\xc3\\xa9\\n\"); p [r.external_encoding, r.gets]\n"
                + "f = File.open(PATH); g = File.open(PATH, external_encoding: \"ISO-8859-1\"); f.read(2); g.read(2); f.set_encoding(\"ISO-8859-1\"); p [f.getc, g.getc]"));
    }

    @Test
    public void bytesReadByLengthAreBinaryAndBinaryStringsAreWrittenAsTheirBytes() throws Exception {
        Files.write(new File(folder.getRoot(), "t.txt").toPath(), new byte[] {'h', (byte) 0xc3, (byte) 0xa9, '!'});
        run("r, w = IO.pipe; w.write(\"\\xc3\\xa9\\xc3\\xa9\"); f = File.open(PATH)\n"
            + "p [IO.binread(PATH), f.sysread(3), f.read(1), r.readpartial(2), r.read_nonblock(2, \"\")]\n"
            + "print \"\\xce\"; putc 200; $stdout.print \"#{1}\\xce\"; $stdout.puts [\"\\xce\"]");
        // ISO-8859-1 maps each char to one byte, so the expected bytes are the raw ones the script
        // wrote, such as 0xce, and putc 200 gives 0xc8.
        assertArrayEquals(("[\"h\\xC3\\xA9!\", \"h\\xC3\\xA9\", \"!\", \"\\xC3\\xA9\", \"\\xC3\\xA9\"]\n\u00ce\u00c81\u00ce\u00ce\n").getBytes("ISO-8859-1"), out.toByteArray());
    }

    @Test
    public void fileStatTakesAFileAndRaisesTypeErrorForOtherKinds() {
        // initialize re-reads a stat from a File. nil and a String raise TypeError with different
        // messages.
        assertEquals("size=4\n#<TypeError: no implicit conversion of nil into String>\n#<TypeError: initialize_copy should take same class object>\n",
            run("IO.write(PATH, \"data\"); st = File.open(PATH).stat; p st.send(:initialize, File.open(PATH))\n"
                + "begin; st.send(:initialize, nil); rescue TypeError => e; p e; end; begin; st.send(:initialize_copy, \"x\"); rescue TypeError => e; p e; end")
                .replaceAll("#<File::Stat .*(size=\\d+).*>", "$1"));
    }

    @Test
    public void binreadAndBinwriteKeepBytesThatAreNotUTF8() throws Exception {
        File file = new File(folder.getRoot(), "t.txt");
        byte[] bytes = {(byte) 0xff, (byte) 0xfe, 'A'};
        Files.write(file.toPath(), bytes);
        assertEquals("\"\\xFF\\xFEA\"", run("IO.binwrite(PATH, IO.binread(PATH)); $stdout.print IO.binread(PATH).inspect"));
        // The file must still hold exactly the three bytes after the binread and binwrite round
        // trip.
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void ungetcOfAnInvalidCodepointRaisesRangeError() {
        // 0x110000 is one past the largest Unicode codepoint.
        assertEquals("-e:1: invalid codepoint 0x110000 in UTF-8 (RangeError)\n", fails("r, w = IO.pipe; r.ungetc(0x110000)"));
    }

    @Test
    public void readingClosedStreamRaisesIOError() {
        assertEquals("-e:1: closed stream (IOError)\n", fails("r, w = IO.pipe; r.close; r.read"));
    }

    @Test
    public void readlineAtEndRaisesEOFError() {
        // Closing the writer first gives the reader an immediate end of file, so readline raises
        // instead of blocking.
        assertEquals("-e:1: end of file reached (EOFError)\n", fails("r, w = IO.pipe; w.close; r.readline"));
    }

    @Test
    public void openingMissingPathRaisesENOENT() {
        assertEquals("-e:1: No such file or directory - MISSING (Errno::ENOENT)\n", fails("File.open(MISSING)"));
    }
}
