package org.jruby.truffle;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.BreakException;
import org.jruby.truffle.runtime.control.NextException;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.control.RetryException;
import org.jruby.truffle.runtime.control.ReturnException;
import org.jruby.truffle.runtime.control.ThreadExitException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyString;

import java.io.PrintStream;
import java.util.List;

/**
 * The start of a program on the Truffle engine (<code>-X+T</code>): runs it in a new RubyContext
 * and prints the value of its last expression as inspect shows it, the engine's only output. An
 * uncaught exception prints <code>FILE:LINE: message (ClassName)</code> and gives exit status 1,
 * as a Java exception that escapes the engine does with <code>FILE: internal error: ...</code>.
 * The finalizers still pending run at the end.
 */
public class TruffleMain {

    public static int run(String file, String code, String[] argv, PrintStream out, PrintStream err) {
        final RubyContext context = new RubyContext();
        final Object[] arguments = new Object[argv.length];
        for (int n = 0; n < argv.length; n++) {
            arguments[n] = RubyString.fromJavaString(context.getCoreLibrary().getStringClass(), argv[n]);
        }
        context.getCoreLibrary().getObjectClass().setConstant("ARGV", RubyArray.fromObjects(context.getCoreLibrary().getArrayClass(), arguments));
        context.getGlobalVariables().put("$0", context.makeString(file));
        try {
            final Object value = context.execute(file, code);
            out.println(context.inspect(value));
            return 0;
        } catch (RaiseException e) {
            final RubyException exception = e.getRubyException();
            final List<String> backtrace = exception.getBacktrace();
            final String location = backtrace.isEmpty() ? file : backtrace.get(0);
            err.println(location + ": " + exception + " (" + exception.getLogicalClass().getName() + ")");
            return 1;
        } catch (ThreadExitException e) {
            return 0;
        } catch (BreakException | NextException | RetryException | ReturnException e) {
            // A jump that no block, loop, method or rescue clause is left to take.
            final String jump = e instanceof BreakException ? "break from proc-closure" : e instanceof RetryException ? "retry outside of rescue clause"
                    : "unexpected " + (e instanceof NextException ? "next" : "return");
            err.println(file + ": " + jump + " (" + context.getCoreLibrary().getLocalJumpErrorClass().getName() + ")");
            return 1;
        } catch (StackOverflowError e) {
            err.println(file + ": stack level too deep (" + context.getCoreLibrary().getSystemStackErrorClass().getName() + ")");
            return 1;
        } catch (RuntimeException e) {
            err.println(file + ": internal error: " + e);
            return 1;
        } finally {
            context.getObjectSpaceManager().runPendingFinalizers();
        }
    }

}
