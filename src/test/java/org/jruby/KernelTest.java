/*
 * Runs Ruby snippets through Main's entry with the inherited classic helper, then compares
 * captured standard output, standard error or exit status against exact text. The out and err
 * buffers and status are fields of the test instance and pile up across runs, so a test that runs
 * twice resets out (or err) between runs. That way the second assertion sees only the second
 * program's text. Temporary files and directories supply code for require, load and the
 * ARGV-driven gets path.
 */
package org.jruby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Kernel's jobs through Main's entry, one test a job group, then the error paths.
 */
public class KernelTest extends RubyRun {

    @Test
    public void output() {
        // warn writes "w" to standard error, so it is absent here. sprintf "%05.1f" of 3.14159
        // gives 003.1, "%-3s" pads "a" to three columns, and "%x" of 255 gives ff. puts flattens
        // [1, [nil]] and prints nil as an empty line. putc "xy" prints only x. Pointing $stdout at
        // a pipe writer routes puts into the pipe.
        assertEquals("[1, \"b\", :c, nil, 2.5, {1=>2}]\n003.1|a  |ff\nab\n1\n\n2\nx5\n\"via pipe\\n\"\n",
            classic("p [1, \"b\", :c, nil, 2.5, {1 => 2}]\n"
                + "puts sprintf(\"%05.1f|%-3s|%x\", 3.14159, \"a\", 255)\n"
                + "print \"a\", \"b\", \"\\n\"\n"
                + "puts [1, [nil]], 2\n"
                + "putc \"xy\"; 5.display; printf(\"\\n\"); warn 'w'\n"
                + "r, w = IO.pipe; $stdout = w; puts \"via pipe\"; $stdout = STDOUT; w.close; p r.read"));
        assertEquals("w\n", err());
    }

    @Test
    public void input() {
        // With stdin "one\ntwo\nthree\n", gets sets $_, so p $_ repeats the line. getc takes "t",
        // readline takes the rest "wo\n", and readlines takes what is left. The last gets, at end
        // of input, gives nil.
        assertEquals("\"one\\n\"\n\"one\\n\"\n\"t\"\n\"wo\\n\"\n[\"three\\n\"]\nnil\n",
            classic("p gets; p $_; p getc; p readline; p readlines; p gets", "one\ntwo\nthree\n"));
    }

    @Test
    public void conversions() {
        // Integer reads the 0x prefix, so "0x1A" is 26. Rational("0.75") reduces to (3/4).
        // Array(nil) and Hash([]) give empty containers.
        assertEquals("26\n1.5\n(1/3)\n(1+2i)\n\"12\"\n[]\n{}\n(3/4)\n(0+3i)\n",
            classic("p Integer(\"0x1A\"), Float(\"1.5\"), Rational(1, 3), Complex(1, 2), String(12), Array(nil), Hash([]), Rational(\"0.75\"), Complex(\"3i\")"));
        // classic returns all output so far, so clearing it keeps the first program's lines out of
        // the next comparison.
        out.reset();
        // Complex accepts a leading space. include? compares with ==, so Complex(1, 2) matches
        // Complex(1.0, 2.0) and 0.0 matches -0.0. sprintf %d parses radix prefixes: "010" is 8,
        // "0o17" is 15, "-0x1A" is -26.
        assertEquals("(0+2i)\ntrue\ntrue\n\"8 15 -26\"\n",
            classic("p Complex(\" 2i\"), [Complex(1, 2)].include?(Complex(1.0, 2.0)), [0.0].include?(-0.0), sprintf(\"%d %d %d\", \"010\", \"0o17\", \"-0x1A\")"));
    }

    @Test
    public void control() {
        // The at_exit block runs after "main" and exit 2, and its own exit 3 replaces the status.
        assertEquals("5\n:done\n#<TypeError: bad>\nmain\nbye\n",
            classic("p catch(:x) { throw :x, 5 }\n"
                + "p loop { break :done }\n"
                + "begin; raise TypeError, \"bad\"; rescue => e; p e; end\n"
                + "at_exit { puts \"bye\"; exit 3 }\n"
                + "puts \"main\"; exit 2"));
        assertEquals(3, status);
    }

    @Test
    public void blocksAndCode() throws Exception {
        File dir = Files.createTempDirectory("kernel").toFile();
        Files.write(new File(dir, "lib.rb").toPath(), "def from_lib; :lib; end\n".getBytes(StandardCharsets.UTF_8));
        // Evals sharing one binding see each other's locals, so y set by one eval is readable by
        // the next. The file and line arguments set __FILE__ and __LINE__. require gives true,
        // then false for the already loaded lib, and the method it defined is callable.
        assertEquals("4\n3\n[\"f.rb\", 9]\ntrue\nfalse\n:lib\ntrue\nfalse\n",
            classic("x = 4; b = binding; p eval(\"x\", b); eval(\"y = 3\", b); p eval(\"y\", b)\n"
                + "p eval(\"[__FILE__, __LINE__]\", nil, \"f.rb\", 9)\n"
                + "$LOAD_PATH = [\"" + dir.getPath() + "\"]\n"
                + "p require(\"lib\"), require(\"lib\"), from_lib\n"
                + "def m; block_given?; end; p m { }, lambda { }.nil?"));
        // This file prints, requires lib, then raises.
        Files.write(new File(dir, "fails.rb").toPath(), "puts :running; require 'lib'; raise 'boom'\n".getBytes(StandardCharsets.UTF_8));
        out.reset();
        // A require that raised does not count as loaded, so the second require runs the file
        // again and "running" appears twice.
        assertEquals("running\nrunning\n", classic("$LOAD_PATH = [\"" + dir.getPath() + "\"]\n"
            + "begin; require \"fails\"; rescue; end; begin; require \"fails\"; rescue; end"));
    }

    @Test
    public void objects() {
        // The method is defined on main, so singleton_methods lists it and method(:one) inspects
        // as main.one. to_enum defaults to each.
        assertEquals("Object\ntrue\n[:one]\n\"hi 2\"\n#<Method: main.one>\n[:@a]\n\"main\"\n#<Enumerator: main:each>\ntrue\n",
            classic("def self.one(x) \"hi #{x}\"; end\n"
                + "p self.class, 3.kind_of?(Integer), singleton_methods, send(:one, 2), method(:one)\n"
                + "instance_variable_set(:@a, 1); p instance_variables, to_s, to_enum, \"s\".freeze.frozen?"));
    }

    @Test
    public void programState() {
        // caller inside inner lists only the frames above it, outer and <main>. Reseeding with
        // srand(1) repeats the same rand. Receiverless gsub works on $_ and sets $~ to the last
        // match. trace_var's block gets each newly assigned value.
        assertEquals("[\"-e:1:in 'outer'\", \"-e:2:in '<main>'\"]\n:meth\ntrue\n\"he<l><l>o\"\n#<MatchData \"l\" 1:\"l\">\n$g = 2\n",
            classic("def inner; caller; end; def outer; inner; end; def meth; __method__; end\n"
                + "p outer, meth\n"
                + "srand(1); a = rand(100); srand(1); p a.eql?(rand(100))\n"
                + "$_ = \"hello\"; p gsub(/(l)/) { \"<#{$1}>\" }, $~\n"
                + "trace_var(:$g) { |v| puts \"$g = #{v}\" }; $g = 2"));
        out.reset();
        // \b matches at four word boundaries in "ab cd", each filled with "|".
        assertEquals("\"|ab| |cd|\"\n", classic("$_ = \"ab cd\"; p gsub(/\\b/, \"|\")"));
    }

    @Test
    public void processes() {
        // system returns false for a nonzero exit. The child's own output goes to the same
        // captured stdout, so "sys" sits between the p lines. fork raises NotImplementedError.
        assertEquals("\"hi\\n\"\nfalse\nsys\ntrue\nNotImplementedError\n",
            classic("p `echo hi`\np system(\"exit 3\")\np system(\"echo sys\")\n"
                + "begin; fork; rescue NotImplementedError => e; p e.class; end"));
        out.reset();
        assertEquals("false\ntrue\n", classic("p Kernel.respond_to?(:fork), Kernel.respond_to?(:puts)"));
        out.reset();
        // The shell's printf writes raw bytes straight to the captured standard output.
        classic("system(\"printf '\\\\377\\\\303\\\\251'\")");
        // Compared as bytes rather than through out(), so no UTF-8 decode stands between the
        // child's bytes and the check.
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xc3, (byte) 0xa9}, out.toByteArray());
    }

    @Test
    public void aProgramThatCannotBeExecutedRaisesEACCES() throws Exception {
        // A fresh temporary file has no execute bit, so both spawn and array-form IO.popen fail
        // with EACCES.
        File script = File.createTempFile("noexec", ".sh");
        script.deleteOnExit();
        assertEquals("Errno::EACCES\nErrno::EACCES\n",
            classic("begin; spawn(\"" + script + "\", \"a\"); rescue SystemCallError => e; p e.class; end\n"
                + "begin; IO.popen([\"" + script + "\"]); rescue SystemCallError => e; p e.class; end"));
    }

    @Test
    public void methodsProcsAndLocals() {
        // respond_to_missing? lets method(:ghost) succeed, and calling it reaches method_missing,
        // which returns [:ghost, 1]. A bare proc inside mk captures mk's block, so k returns :x.
        // methods(false) lists only the singleton method own, not EM's fm. local_variables already
        // names later before it is assigned. Integer("0b11", 16) reads b as a hex digit: 0xb11 is
        // 2833.
        assertEquals("#<Method: main.ghost>\n[:ghost, 1]\n:x\ntrue\n[:own]\n[:later]\n0.5\n5.0\n2833\n",
            classic("def self.respond_to_missing?(n, p = false) n.eql?(:ghost); end; def self.method_missing(*a) a; end\n"
                + "p method(:ghost); define_singleton_method(:g, method(:ghost)); p g(1)\n"
                + "def mk; proc; end; define_singleton_method(:k, mk { :x }); p k\n"
                + "pr = proc { }; p lambda(&pr) === pr\n"
                + "module EM; def fm; end; end; o = \"s\"; o.extend(EM); def o.own; end; p o.methods(false)\n"
                + "def lv; p local_variables; later = 1; end; lv\n"
                + "p Float(\".5\"), Float(\".5e1\"), Integer(\"0b11\", 16)"));
    }

    @Test
    public void processOptions() throws Exception {
        // The path is canonicalised so that it matches what pwd prints.
        File dir = Files.createTempDirectory("kernel").toFile().getCanonicalFile();
        String d = dir.getPath();
        // chdir: runs pwd in d. The out: and err: options send the second command's two lines to
        // files instead of the captured streams, and exit 127 makes system return false.
        assertEquals(d + "\nfalse\n",
            classic("system(\"pwd\", chdir: \"" + d + "\")\n"
                + "system(\"echo o; echo e >&2\", out: \"" + d + "/o.txt\", err: \"" + d + "/e.txt\")\n"
                + "spawn(\"echo sp\", out: \"" + d + "/sp.txt\")\n"
                + "p system(\"exit 127\")"));
        assertEquals("", err());
        File spawned = new File(dir, "sp.txt");
        // spawn does not wait for its child, so sp.txt is polled for content for up to 50 rounds
        // of 100 ms.
        for (int i = 0; i < 50 && spawned.length() == 0; i++) Thread.sleep(100);
        assertEquals("o\ne\nsp\n", read(new File(dir, "o.txt")) + read(new File(dir, "e.txt")) + read(spawned));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void getsReadsTheFilesOfArgvAndOpenCallsToOpen() throws Exception {
        File f1 = File.createTempFile("gets1", ".txt");
        File f2 = File.createTempFile("gets2", ".txt");
        Files.write(f1.toPath(), "f1a\n".getBytes(StandardCharsets.UTF_8));
        Files.write(f2.toPath(), "f2a\nf2b\n".getBytes(StandardCharsets.UTF_8));
        // With file arguments, gets and readlines read those files instead of stdin. readlines
        // runs on from f1 into f2, the consumed names leave ARGV empty, and the final gets gives
        // nil. open on an object with to_open returns that method's value.
        main("stdin\n", false, "-e", "p gets; p readlines, ARGV; p gets\ndef self.to_open; :opened; end; p open(self)", f1.getPath(), f2.getPath());
        assertEquals("\"f1a\\n\"\n[\"f2a\\n\", \"f2b\\n\"]\n[]\nnil\n:opened\n", out());
    }

    @Test
    public void charFormatOfAnInvalidCodePointRaisesRangeError() {
        assertEquals("#<RangeError: invalid character>\n", classic("begin; sprintf(\"%c\", -1); rescue RangeError => e; p e; end"));
    }

    @Test
    public void integerOfBadTextRaisesArgumentError() {
        // An uncaught exception exits 1 and prints "file:line: message (Class)".
        classic("Integer(\"x\")");
        assertEquals(1, status);
        assertEquals("-e:1: invalid value for Integer(): \"x\" (ArgumentError)\n", err());
    }

    @Test
    public void uncaughtThrowRaisesUncaughtThrowError() {
        // A rescue ArgumentError clause catches it, so UncaughtThrowError is rescued as an
        // ArgumentError.
        assertEquals("UncaughtThrowError\n", classic("begin; throw :nope; rescue ArgumentError => e; p e.class; end"));
        classic("throw :x");
        assertTrue(err().endsWith("-e:1: uncaught throw :x (UncaughtThrowError)\n"));
    }

    @Test
    public void privateKernelFunctionWithReceiverRaisesNoMethodError() {
        // The message names the receiver's class, Fixnum here.
        classic("3.puts 1");
        assertEquals("-e:1: private method 'puts' called for an instance of Fixnum (NoMethodError)\n", err());
        err.reset();
        classic("self.puts 1");
        assertEquals("-e:1: private method 'puts' called for main:Object (NoMethodError)\n", err());
    }

    @Test
    public void exitBangSkipsEnsureAndAtExitBlocks() {
        // exit! skips both the ensure clause and the at_exit block, so nothing prints and the
        // status is 4.
        assertEquals("", classic("at_exit { puts \"not run\" }; begin; exit! 4; ensure; puts \"not run\"; end"));
        assertEquals(4, status);
    }

    @Test
    public void traceFunctionSeesCallsReturnsJavaCallsClassBodiesAndRaises() {
        // The trace starts with the c-return of set_trace_func itself. The class body yields class
        // and end events, raise yields c-call then raise, and the disabling call is still reported
        // as a c-call. Outside methods the id prints empty.
        assertEquals("c-return 3 set_trace_func\nline 4 \ncall 1 foo\nline 2 foo\nreturn 2 foo\nline 5 \nclass 5 \nline 6 \nend 7 \n"
                + "line 8 \nc-call 8 raise\nraise 8 \nline 9 \nc-call 9 set_trace_func\n",
            classic("def foo\n :x; end\nset_trace_func proc { |e, f, l, id, b, k| puts \"#{e} #{l} #{id}\" }\nfoo\n"
                + "class K\n  X = 1\nend\nraise \"r\" rescue nil\nset_trace_func(nil)"));
    }

    @Test
    public void raiseAsksTheFirstArgumentForTheExceptionAndTakesABacktrace() {
        // raise calls the object's exception method with the message. Returning self raises e
        // unchanged, so standard error shows its own message "io".
        assertEquals("[:exc, [\"m2\"]]\n", classic("e = (raise IOError, \"io\" rescue $!); def e.exception(*a); p [:exc, a]; self; end; raise e, \"m2\""));
        assertEquals("-e:1: io (IOError)\n", err());
        err.reset();
        // exception may return a different exception, which is what gets raised.
        classic("o = []; def o.exception(m); (raise IOError, m rescue $!); end; raise o, \"hi\"");
        assertEquals("-e:1: hi (IOError)\n", err());
        err.reset();
        // A non-exception return value turns into a TypeError.
        classic("o = []; def o.exception; 3; end; raise o");
        assertEquals("-e:1: exception object expected (TypeError)\n", err());
        err.reset();
        // A string third argument becomes the backtrace, so its location replaces "-e:1".
        classic("raise ArgumentError, \"m\", \"z.rb:3\"");
        assertEquals("z.rb:3: m (ArgumentError)\n", err());
    }

    @Test
    public void errorInfoIsRestoredAfterRescueAndSeenAtExitAndByAbort() {
        // $! returns to nil once the rescue finishes, and the at_exit block still sees the
        // uncaught RuntimeError.
        assertEquals("nil\n#<RuntimeError: boom>\n",
            classic("begin; begin; raise \"inner\"; rescue; raise; end; rescue; end; p $!\nat_exit { p $! }; raise \"boom\""));
        assertEquals("-e:2: boom (RuntimeError)\n", err());
        err.reset();
        // abort with no message inside a rescue prints the current exception and exits 1.
        classic("begin; raise \"x\"; rescue; abort; end");
        assertEquals(1, status);
        assertEquals("-e:1: x (RuntimeError)\n", err());
    }

    @Test
    public void cloneKeepsSuperOfSingletonMethods() {
        // The clone keeps the singleton method, and its super reaches the ordinary frozen?, which
        // gives false.
        assertEquals("[:mine, false]\n", classic("o = self; def o.frozen?; [:mine, super]; end; p clone.frozen?"));
    }

    @Test
    public void loadWithWrapKeepsTheFilesConstantsAndMethodsOut() throws Exception {
        File file = File.createTempFile("wrap", ".rb");
        file.deleteOnExit();
        Files.write(file.toPath(), "K5WRAP = 1\ndef wrapped; K5WRAP; end\np wrapped\n".getBytes(StandardCharsets.UTF_8));
        // With wrap true, the file prints 1 itself, but neither its constant nor its method is
        // defined afterwards.
        assertEquals("1\nnil\nnil\n", classic("load \"" + file.getPath() + "\", true; p defined?(K5WRAP), defined?(wrapped)"));
    }
}
