/*
 * Runs Ruby scripts that require zlib against gzip files that a shell prelude builds for each
 * test, and compares the run's result string with the expected printout. Each test gets its own
 * temporary directory from makeDir. run splices that path into the prelude and also puts it in
 * place of the DIR token in the test's script. Each expected string starts with 0, or with 1 where
 * the script ends by raising, ahead of the lines the script printed.
 */
package org.jruby.ext.zlib;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.jruby.RubyRun;
import org.junit.Test;

/**
 * require 'zlib' and Zlib::GzipReader through the start, on .gz files the program makes with gzip.
 */
public class GzipReaderTest extends RubyRun {
    private String dir;

    @Before
    public void makeDir() throws Exception {
        File tmp = Files.createTempDirectory("gz").toFile();
        tmp.deleteOnExit();
        dir = tmp.getPath();
    }

    private String run(String code) {
        // The shell writes the four bytes a, newline, b, newline to g.txt. gzip -k keeps that file
        // beside g.txt.gz, and the second gzip compresses the .gz again into g.txt.gz.gz; -f lets
        // a file that already exists be overwritten.
        String prelude = "require 'zlib'\nsystem(\"cd " + dir + " && printf 'a\\\\nb\\\\n' > g.txt && gzip -kf g.txt && gzip -kf g.txt.gz\")\n";
        return main("", true, "-e", prelude + code.replace("DIR", dir)) + out();
    }

    @Test
    public void openWithBlockReadsHeaderAndLines() {
        // orig_name comes from the header that gzip wrote, and lineno is 1 after one gets, even
        // though read then takes the rest.
        assertEquals("0\"g.txt\"\n\"a\\n\"\n1\n\"b\\n\"\ntrue\n",
            run("Zlib::GzipReader.open('DIR/g.txt.gz') { |gz| p gz.orig_name, gz.gets, gz.lineno, gz.read, gz.eof? }"));
    }

    @Test
    public void readsBytesCharsAndPositions() {
        // pos is 3 after a, newline and b are taken; the pushed-back X is read again, so it leaves
        // pos unchanged. os_code 3 is the gzip header's Unix value.
        assertEquals("0\"a\"\n\"\\n\"\n98\n\"X\"\n3\n[\"\\n\"]\n3\n",
            run("gz = Zlib::GzipReader.open('DIR/g.txt.gz'); p gz.read(1), gz.getc, gz.getbyte; gz.ungetc('X')\n"
                + "p gz.readchar, gz.pos, gz.readlines, gz.os_code"));
    }

    @Test
    public void rewindAndEachLine() {
        assertEquals("0[\"a\\n\", 1]\n[\"b\\n\", 2]\n0\n\"a\\nb\\n\"\n",
            run("gz = Zlib::GzipReader.open('DIR/g.txt.gz'); gz.read; gz.rewind; gz.each_line { |l| p [l, gz.lineno] }\n"
                + "gz.rewind; p gz.lineno, gz.readpartial(10)"));
    }

    @Test
    public void newReadsFromAnIoOrAnyObjectWithRead() {
        // Closing the reader also closes the File it wraps. In the second half the outer reader is
        // itself the input, so the inner one sees the bytes of g.txt.gz, and its header names
        // g.txt.
        assertEquals("0\"a\\nb\\n\"\ntrue\n\"a\\nb\\n\"\n\"g.txt\"\n",
            run("f = File.open('DIR/g.txt.gz'); gz = Zlib::GzipReader.new(f); p gz.read; gz.close; p f.closed?\n"
                + "outer = Zlib::GzipReader.open('DIR/g.txt.gz.gz'); gz = Zlib::GzipReader.new(outer); p gz.read, gz.orig_name"));
    }

    @Test
    public void fileNotInGzipFormatRaises() {
        assertEquals("0#<Zlib::GzipFile::Error: not in gzip format>\n",
            run("begin; Zlib::GzipReader.open('DIR/g.txt'); rescue Zlib::GzipFile::Error => e; p e; end"));
    }

    @Test
    public void readingAfterCloseRaises() {
        assertEquals("1-e:3: closed gzip stream (Zlib::GzipFile::Error)\n",
            run("gz = Zlib::GzipReader.open('DIR/g.txt.gz'); gz.close; gz.gets"));
    }

    @Test
    public void bytesThatAreNoUtf8AreKept() {
        assertEquals("0\"ab\\xFFcd\\n\"\n\"a\"\n\"b\"\n\"\\xFF\"\n[\"cd\\n\", \"x\\xFEy\\n\"]\n",
            run("system(\"cd DIR && printf 'ab\\\\377cd\\\\nx\\\\376y\\\\n' | gzip -c > bin.gz\")\n"
                + "gz = Zlib::GzipReader.open('DIR/bin.gz'); p gz.gets; gz.rewind; p gz.getc, gz.getc, gz.readchar, gz.readlines"));
    }

    @Test
    public void readpartialFillsTheBufferAndBadArgumentsRaiseTypeError() {
        assertEquals("0\"a\\nb\"\n\"a\\nb\"\nnil\n#<TypeError: no implicit conversion of String into Integer>\n",
            run("gz = Zlib::GzipReader.open('DIR/g.txt.gz'); b = 'old'; p gz.readpartial(3, b), b; p gz.each_byte { }\n"
                + "begin; gz.lineno = 'x'; rescue TypeError => e; p e; end"));
    }

    @Test
    public void wrongTrailerRaisesCrcOrLengthError() {
        // A gzip trailer is a four-byte CRC followed by a four-byte length. crc.gz replaces the
        // CRC with AAAA and keeps the length, while len.gz replaces only the length, so each file
        // fails a different check when it is read to the end.
        assertEquals("0Zlib::GzipFile::CRCError\nZlib::GzipFile::LengthError\n",
            run("system(\"cd DIR && head -c -8 g.txt.gz > crc.gz && printf 'AAAA' >> crc.gz && tail -c 4 g.txt.gz >> crc.gz && "
                + "head -c -4 g.txt.gz > len.gz && printf 'AAAA' >> len.gz\")\n"
                + "begin; Zlib::GzipReader.open('DIR/crc.gz') { |gz| gz.read }; rescue Zlib::GzipFile::Error => e; p e.class; end\n"
                + "begin; Zlib::GzipReader.open('DIR/len.gz') { |gz| gz.read }; rescue Zlib::GzipFile::Error => e; p e.class; end"));
    }
}
