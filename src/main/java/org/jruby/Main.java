/*
 * Starts a Ruby program from command-line arguments. main runs run on a separate thread with a
 * large stack. run reads the options and loads the source from -e, a file or standard input, then
 * hands it to TruffleMain or to runClassic on a new Ruby runtime. runClassic sets ARGV and $0,
 * runs the script and the at_exit blocks, and turns whatever escaped into an exit status, printing
 * uncaught errors through printError.
 */
package org.jruby;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jruby.exceptions.HardExit;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The program's start: <code>[-X+T] [-e CODE | FILE] [ARGS...]</code>. Runs the program on the
 * classic runtime; an uncaught exception prints <code>FILE:LINE: message (ClassName)</code> to
 * standard error and exits 1, <code>exit n</code> exits n.
 */
public class Main {

    /** Deep Ruby recursion needs a deeper Java stack than the main thread's. */
    private static final long STACK_SIZE = 64L << 20;

    public static void main(final String[] args) throws InterruptedException {
        // A one-element array lets the anonymous Runnable hand the status back, since it can only
        // capture effectively final locals.
        final int[] status = new int[1];
        // The script runs on a new thread named main whose requested stack size is STACK_SIZE, 64
        // << 20 = 67108864 bytes.
        Thread thread = new Thread(null, new Runnable() {
            @Override
            public void run() {
                status[0] = Main.run(args, System.in, System.out, System.err);
            }
        }, "main", STACK_SIZE);
        thread.start();
        // join waits for the script to finish so status[0] holds its result; both streams are
        // flushed before System.exit, which does not return.
        thread.join();
        System.out.flush();
        System.err.flush();
        System.exit(status[0]);
    }

    /** Runs the program the arguments name with the given streams; returns the exit status. */
    public static int run(String[] args, InputStream in, PrintStream out, PrintStream err) {
        boolean truffle = false;
        String code = null;
        int i = 0;
        // Options are read until the first argument that does not start with - or is exactly -, so
        // later dashes go to ARGV: for x.rb -e, x.rb is the file and ARGV is ["-e"].
        while (i < args.length && args[i].startsWith("-") && args[i].length() > 1) {
            if (args[i].equals("-X+T")) {
                truffle = true;
                i++;
            } else if (args[i].equals("-e")) {
                // A trailing -e with no code after it is reported and gives status 1.
                if (i + 1 >= args.length) {
                    err.println("ruby: no code specified for -e (RuntimeError)");
                    return 1;
                }
                // A later -e replaces the code of an earlier one.
                code = args[i + 1];
                i += 2;
            } else {
                err.println("ruby: invalid option " + args[i] + " (RuntimeError)");
                return 1;
            }
        }
        // With -e the script is named -e; otherwise the first non-option argument is the file, or
        // - (standard input) when none is left.
        String file = "-e";
        String source = code;
        if (code == null) {
            file = i < args.length ? args[i++] : "-";
            try {
                source = file.equals("-") ? readAll(in) : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            } catch (NoSuchFileException e) {
                err.println("ruby: No such file or directory -- " + file + " (LoadError)");
                return 1;
            } catch (IOException e) {
                err.println("ruby: " + e.getMessage() + " -- " + file + " (LoadError)");
                return 1;
            }
        }
        // Whatever follows the options and the file name becomes ARGV, in order.
        List<String> argv = new ArrayList<String>();
        while (i < args.length) argv.add(args[i++]);
        if (truffle) {
            return org.jruby.truffle.TruffleMain.run(file, source, argv.toArray(new String[argv.size()]), out, err);
        }
        return runClassic(Ruby.newInstance(in, out, err), file, source, argv);
    }

    /** Runs source as the main script on runtime with ARGV and $0 set; returns the exit status. */
    public static int runClassic(Ruby runtime, String file, String source, List<String> argv) {
        // ARGV, $0 and $PROGRAM_NAME are set before the script runs, so top-level code sees them.
        List<IRubyObject> argvValues = new ArrayList<IRubyObject>();
        for (String arg : argv) argvValues.add(runtime.newString(arg));
        runtime.getObject().setConstant("ARGV", runtime.newArray(argvValues));
        runtime.getGlobalVariables().set("$0", runtime.newString(file));
        runtime.getGlobalVariables().set("$PROGRAM_NAME", runtime.newString(file));
        int status = 0;
        RubyException uncaught = null;
        try {
            runtime.runScript(file, source);
        } catch (RaiseException e) {
            uncaught = e.getException();
        } catch (StackOverflowError e) {
            uncaught = runtime.newRaiseException(runtime.getClass("SystemStackError"), "stack level too deep").getException();
        } catch (HardExit e) {
            runtime.getOut().flush();
            return e.getStatus();
        } catch (RuntimeException e) {
            runtime.getErr().println(file + ": internal error: " + e);
            return 1;
        }
        // $! is set before tearDown so at_exit blocks can see the exception that ended the script.
        if (uncaught != null) runtime.getCurrentContext().setErrorInfo(uncaught);
        try {
            runtime.tearDown();
        } catch (RaiseException e) {
            // An error from an at_exit block takes over only when nothing escaped the script or
            // what escaped was a SystemExit; otherwise the script's own exception is kept.
            if (uncaught == null || uncaught instanceof RubySystemExit) uncaught = e.getException();
        } catch (HardExit e) {
            runtime.getOut().flush();
            return e.getStatus();
        }
        // A SystemExit gives its own status without printing; any other uncaught exception is
        // printed and gives 1; none gives 0.
        if (uncaught instanceof RubySystemExit) {
            status = ((RubySystemExit) uncaught).getStatus();
        } else if (uncaught != null) {
            printError(runtime, uncaught);
            status = 1;
        }
        runtime.getOut().flush();
        return status;
    }

    /** FILE:LINE: message (ClassName), from the first line of the exception's backtrace. */
    static void printError(Ruby runtime, RubyException exception) {
        String where = null;
        IRubyObject backtrace = exception.getBacktrace();
        if (backtrace instanceof RubyArray && !((RubyArray) backtrace).isEmpty()) {
            // The location is the first backtrace entry cut before ":in ": t.rb:3:in `foo' gives
            // t.rb:3, and the line printed is t.rb:3: boom (RuntimeError). An entry without ":in "
            // is used whole.
            String first = ((RubyArray) backtrace).eltInternal(0).asJavaString();
            int in = first.indexOf(":in ");
            where = in < 0 ? first : first.substring(0, in);
        }
        String message = exception.getMessageAsJavaString();
        // With no backtrace array, or an empty one, only the message and class name are printed.
        runtime.getErr().println((where == null ? "" : where + ": ") + message + " (" + exception.getType().getName() + ")");
        runtime.getErr().flush();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
