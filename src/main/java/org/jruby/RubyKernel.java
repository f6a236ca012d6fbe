/*
 * Implements the Kernel methods as static Java methods that take the receiver as an explicit self,
 * many of them also taking the ThreadContext that supplies the runtime, nil and the current frame
 * and scope. Output reaches $stdout or $stderr through write and writeTo, which call write on a
 * non-nil global and otherwise use the runtime's Java streams. gets, readline and readlines read
 * through readLine, which walks the files named in ARGV and keeps the open one per runtime in
 * ARGV_FILES. catch and throw share the thread-local CATCH_TAGS stack and the ThrowJump exception,
 * and the process methods build their commands with processBuilder.
 */
package org.jruby;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jruby.evaluator.ASTInterpreter;
import org.jruby.exceptions.HardExit;
import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.RaiseException;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.Sprintf;
import org.jruby.util.io.Descriptor;

/**
 * The methods of Kernel: output, input, conversions, control flow, code and blocks, the generic
 * object methods, the program's state and processes. Each is static and takes the receiver as
 * self; the populator binds them.
 */
public class RubyKernel {
    /** The tags of the catch blocks running on this thread, the innermost last. */
    private static final ThreadLocal<List<IRubyObject>> CATCH_TAGS = new ThreadLocal<List<IRubyObject>>() {
        // Each thread starts with its own empty list, so a throw on one thread never matches a
        // catch that is running on another.
        @Override
        protected List<IRubyObject> initialValue() {
            return new ArrayList<IRubyObject>();
        }
    };

    /** What throw unwinds to the catch of its tag. */
    public static class ThrowJump extends JumpException {
        /**
         * The tag and the value go to JumpException; rbCatch19 reads them back as jump.tag and
         * jump.value to decide whether unwinding stops at its catch.
         */
        public ThrowJump(IRubyObject tag, IRubyObject value) {
            super(tag, value);
        }
    }

    // output

    /** Writes text to $stdout: its write method where IO defines $stdout, else the runtime's output stream. */
    static void write(ThreadContext context, String text) {
        // $stdout is looked up again on every call, so assigning a new object to it in Ruby
        // redirects all later output at once.
        writeTo(context, context.runtime.getGlobalVariables().get("$stdout"), context.runtime.getOut(), context.runtime.newString(text));
    }

    /** Writes bytes to $stdout as write does text (a string of them, binary where they are not UTF-8). */
    static void write(ThreadContext context, byte[] bytes) {
        // puts, print, putc and runCommand come through here, so raw bytes reach $stdout without
        // first being turned into a Java String.
        writeTo(context, context.runtime.getGlobalVariables().get("$stdout"), context.runtime.getOut(), RubyString.newString(context.runtime, bytes));
    }

    /** Writes text to $stderr, as write does for $stdout. */
    static void writeError(ThreadContext context, String text) {
        writeTo(context, context.runtime.getGlobalVariables().get("$stderr"), context.runtime.getErr(), context.runtime.newString(text));
    }

    /**
     * A non-nil io gets the text through its Ruby write method, so any object defining write can
     * serve as $stdout or $stderr; only a nil global falls back to the Java stream.
     */
    private static void writeTo(ThreadContext context, IRubyObject io, PrintStream fallback, RubyString text) {
        if (!io.isNil()) {
            io.callMethod(context, "write", text);
            return;
        }
        byte[] bytes = text.getBytes();
        fallback.write(bytes, 0, bytes.length);
        // The fallback stream is flushed on each write, so output shows up before the program
        // writes again or ends.
        fallback.flush();
    }

    public static IRubyObject puts(ThreadContext context, IRubyObject self) {
        // Uses the array path with an empty array, which writes exactly one newline.
        return puts(context, self, IRubyObject.NULL_ARRAY);
    }

    public static IRubyObject puts(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        // Every line is collected in one buffer and reaches $stdout in a single write, so the
        // output of one puts call is never split across several write calls.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (args.length == 0) buf.write('\n');
        for (IRubyObject arg : args) putsLines(context, arg, buf);
        write(context, buf.toByteArray());
        return context.nil;
    }

    /**
     * The bytes of one line for each value (a binary string's own bytes), Arrays flattened (an
     * empty one a bare newline); a line gets a newline unless it ends with one.
     */
    static void putsLines(ThreadContext context, IRubyObject value, ByteArrayOutputStream buf) {
        if (value instanceof RubyArray) {
            // An empty Array still gives one newline, as puts with no arguments does.
            if (((RubyArray) value).isEmpty()) buf.write('\n');
            // When startInspect refuses the Array, because it is already being printed further up
            // (an Array containing itself), [...] is written instead of recursing; endInspect in
            // the finally clears the mark even if an element's conversion raises.
            if (!context.runtime.startInspect(value)) {
                buf.writeBytes("[...]\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                for (IRubyObject element : ((RubyArray) value).getList()) putsLines(context, element, buf);
            } finally {
                context.runtime.endInspect(value);
            }
            return;
        }
        // nil prints as an empty line; any other value is converted to a String and its bytes are
        // copied unchanged.
        byte[] line = value.isNil() ? new byte[0] : Helpers.asString(context, value).getBytes();
        buf.writeBytes(line);
        // A newline is added only when the line does not already end with one, so puts "a\n"
        // writes one line, not two.
        if (line.length == 0 || line[line.length - 1] != '\n') buf.write('\n');
    }

    /** print: the arguments (or $_) with $, between them and $\ after them. */
    public static IRubyObject print(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        // With no arguments, print writes $_, the last line read, as a one-element argument list.
        if (args.length == 0) args = new IRubyObject[] {context.getLastLine()};
        IRubyObject separator = context.runtime.getGlobalVariables().get("$,");
        IRubyObject terminator = context.runtime.getGlobalVariables().get("$\\");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int i = 0; i < args.length; i++) {
            // $, goes only between arguments, never before the first one; a nil argument writes
            // nothing but still gets separators around it.
            if (i > 0 && !separator.isNil()) buf.writeBytes(Helpers.asString(context, separator).getBytes());
            if (!args[i].isNil()) buf.writeBytes(Helpers.asString(context, args[i]).getBytes());
        }
        // $\ is written once after all arguments; print "a", "b" with $, = "-" and $\ = "\n"
        // writes "a-b\n".
        if (!terminator.isNil()) buf.writeBytes(Helpers.asString(context, terminator).getBytes());
        write(context, buf.toByteArray());
        return context.nil;
    }

    /** p: each argument's inspect on a line; returns nil, the argument, or all of them. */
    public static IRubyObject p(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        // The inspected texts are joined first and written once; nothing is written when there are
        // no arguments.
        StringBuilder buf = new StringBuilder();
        for (IRubyObject arg : args) buf.append(Helpers.inspect(context, arg).asJavaString()).append('\n');
        if (args.length > 0) write(context, buf.toString());
        if (args.length == 0) return context.nil;
        return args.length == 1 ? args[0] : context.runtime.newArray(args);
    }

    /** putc: the first character of a String, or an Integer's low byte. */
    public static IRubyObject putc(ThreadContext context, IRubyObject self, IRubyObject ch) {
        // For a String, offsetByCodePoints takes the first whole code point, so a character
        // outside the Basic Multilingual Plane is not cut in half; an empty String writes an empty
        // string.
        if (ch instanceof RubyString) {
            String value = ch.asJavaString();
            write(context, value.isEmpty() ? "" : value.substring(0, value.offsetByCodePoints(0, 1)));
        } else {
            // Anything else goes through num2long, and the byte cast keeps only its low eight
            // bits, so putc 321 writes the byte 65.
            write(context, new byte[] {(byte) RubyNumeric.num2long(ch)});
        }
        return ch;
    }

    /** printf(format, args...) to $stdout, or printf(io, format, args...) to io. */
    public static IRubyObject printf(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        // No arguments print nothing.
        if (args.length == 0) return context.nil;
        // A first argument that is not a String is taken as the destination: the remaining
        // arguments are formatted and sent to its write method.
        if (!(args[0] instanceof RubyString)) {
            IRubyObject io = args[0];
            io.callMethod(context, "write", sprintf(context, self, Arrays.copyOfRange(args, 1, args.length)));
            return context.nil;
        }
        // Otherwise the whole list is the format and its values, and the result goes to $stdout.
        write(context, sprintf(context, self, args).asJavaString());
        return context.nil;
    }

    public static IRubyObject sprintf(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        // The first argument is the format and the rest are its values, so sprintf("%d-%s", 1,
        // "a") passes a format and two values to Sprintf.
        if (args.length == 0) throw context.runtime.newArgumentError("too few arguments");
        return Sprintf.sprintf(context, args[0], Arrays.copyOfRange(args, 1, args.length));
    }

    /** display: self's to_s written to port ($stdout by default). */
    public static IRubyObject display(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        // At most one port is allowed; without one the text goes to $stdout, with one it goes to
        // the port's write method as a new String.
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        String text = Helpers.asString(context, self).asJavaString();
        if (args.length == 0) write(context, text);
        else args[0].callMethod(context, "write", context.runtime.newString(text));
        return context.nil;
    }

    /** warn: the message and a newline on $stderr, unless $VERBOSE is nil. */
    public static IRubyObject warn(ThreadContext context, IRubyObject self, IRubyObject message) {
        // Output is suppressed only when $VERBOSE is defined and nil; with false or true the
        // message is still printed.
        if (context.runtime.getGlobalVariables().isDefined("$VERBOSE") && context.runtime.getGlobalVariables().get("$VERBOSE").isNil()) return context.nil;
        String text = Helpers.asString(context, message).asJavaString();
        // A message that already ends in a newline gets no second one.
        writeError(context, text.endsWith("\n") ? text : text + "\n");
        return context.nil;
    }

    // input

    /** The standard input: $stdin where IO defines it, else null for the runtime's input stream. */
    private static IRubyObject stdin(ThreadContext context) {
        // A null result tells callers to read the runtime's Java input stream directly instead of
        // calling gets or getc on a Ruby object.
        IRubyObject stdin = context.runtime.getGlobalVariables().get("$stdin");
        return stdin.isNil() ? null : stdin;
    }

    /** The ARGV file gets is reading, for each runtime; an empty stream once the files of ARGV are read. */
    private static final Map<Ruby, InputStream> ARGV_FILES = Collections.synchronizedMap(new WeakHashMap<Ruby, InputStream>());

    /**
     * The next line (to "\n", or to the separator given) of the files named in ARGV, each taken out
     * of ARGV as it is opened, or of standard input when ARGV was empty; nil at the end.
     */
    private static IRubyObject readLine(ThreadContext context, IRubyObject[] args) {
        // Loops until a line is found or input ends: an exhausted file is closed and replaced by
        // an empty stream, and the next name is taken from ARGV.
        Ruby runtime = context.runtime;
        IRubyObject argv = runtime.getObject().getConstantAt("ARGV");
        // Each pass reads the current stream from ARGV_FILES again because the body replaces it;
        // the map is keyed by runtime, so several runtimes in one JVM keep separate positions.
        for (InputStream file = ARGV_FILES.get(runtime); ; file = ARGV_FILES.get(runtime)) {
            if (file != null) {
                IRubyObject line = readLine(context, file, args);
                // A nil line means the current file is used up, so it is closed and swapped for an
                // empty stream that stays in the map.
                if (!line.isNil()) return line;
                try {
                    file.close();
                } catch (IOException e) {
                    // read to its end already
                }
                // Keeping an empty stream in the map, rather than removing the entry, records that
                // ARGV files were read, so later calls return nil instead of falling back to
                // standard input.
                ARGV_FILES.put(runtime, InputStream.nullInputStream());
            }
            // Once ARGV is empty, nil ends input if a file had been read; if no file was ever
            // opened, the loop exits to standard input instead.
            if (!(argv instanceof RubyArray) || ((RubyArray) argv).isEmpty()) {
                if (file != null) return context.nil;
                break;
            }
            // The name leaves ARGV before the file is opened, so ARGV shrinks as files are used
            // up; a file that cannot be opened raises ENOENT with its name, after it has already
            // left ARGV.
            String name = ((RubyArray) argv).getList().remove(0).asString().asJavaString();
            try {
                ARGV_FILES.put(runtime, new BufferedInputStream(new FileInputStream(name)));
            } catch (IOException e) {
                throw runtime.newErrnoENOENTError(name);
            }
        }
        IRubyObject stdin = stdin(context);
        // A Ruby $stdin receives the original arguments through its own gets.
        if (stdin != null) return stdin.callMethod(context, "gets", args);
        return readLine(context, runtime.getIn(), args);
    }

    /**
     * Reads one byte at a time, so nothing past the separator is taken from the shared stream.
     */
    private static IRubyObject readLine(ThreadContext context, InputStream in, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        // No argument means "\n"; nil means no separator, so the read goes to the end of the
        // stream, and an empty String never matches either, with the same result.
        String separator = args.length == 0 ? "\n" : args[0].isNil() ? null : args[0].asString().asJavaString();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            int c;
            while ((c = in.read()) >= 0) {
                line.write(c);
                // Each byte is written before the check, so the separator stays at the end of the
                // line returned.
                if (separator != null && !separator.isEmpty() && Descriptor.endsWith(line, separator.getBytes(StandardCharsets.UTF_8))) break;
            }
        } catch (IOException e) {
            throw context.runtime.newIOError(e.getMessage());
        }
        // An empty read means the end of input and gives nil rather than an empty String.
        if (line.size() == 0) return context.nil;
        return RubyString.newString(context.runtime, line.toByteArray());
    }

    /** gets: the next line of the ARGV files or standard input, also left in $_; nil at the end. */
    public static IRubyObject gets(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        IRubyObject line = readLine(context, args);
        // The line, nil included, is stored as $_, so print and gsub without arguments see it.
        context.setLastLine(line);
        return line;
    }

    /** readline: as gets, but EOFError at the end of input. */
    public static IRubyObject readline(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        IRubyObject line = gets(context, self, args);
        // Because it goes through gets, $_ has already been set to nil by the time EOFError is
        // raised.
        if (line.isNil()) throw context.runtime.newEOFError();
        return line;
    }

    /** readlines: the remaining lines that gets would read. */
    public static IRubyObject readlines(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        RubyArray lines = context.runtime.newArray();
        // Calls readLine directly, so unlike gets it leaves $_ untouched; the loop stops at the
        // first nil.
        for (IRubyObject line = readLine(context, args); !line.isNil(); line = readLine(context, args)) lines.append(line);
        return lines;
    }

    /** getc: the next character of standard input, or nil at its end. */
    public static IRubyObject getc(ThreadContext context, IRubyObject self) {
        // A Ruby $stdin answers through its own getc; otherwise one UTF-8 character is put
        // together from the Java stream.
        IRubyObject stdin = stdin(context);
        if (stdin != null) return stdin.callMethod(context, "getc");
        InputStream in = context.runtime.getIn();
        try {
            int c = in.read();
            if (c < 0) return context.nil;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bytes.write(c);
            // The lead byte tells how many continuation bytes follow: three from 0xf0 up, two from
            // 0xe0, one from 0xc0, none below that; a lead byte of 0xe2 reads two more.
            int more = c >= 0xf0 ? 3 : c >= 0xe0 ? 2 : c >= 0xc0 ? 1 : 0;
            // Stops early at the end of the stream and returns whatever bytes were read.
            for (int i = 0; i < more && (c = in.read()) >= 0; i++) bytes.write(c);
            return RubyString.newString(context.runtime, bytes.toByteArray());
        } catch (IOException e) {
            throw context.runtime.newIOError(e.getMessage());
        }
    }

    // conversions

    private static final Pattern INTEGER = Pattern.compile("([+-]?)(0[xX]|0[bB]|0[oO]|0(?=[0-9a-zA-Z_]))?([0-9a-zA-Z]+(?:_[0-9a-zA-Z]+)*)");
    /**
     * Accepts decimal digits with single underscores between them, an optional fraction that needs
     * digits after the point, or a leading point, and an optional exponent; "1_000.5e3" and ".5"
     * match, while "1." and "1__0" do not.
     */
    private static final Pattern FLOAT = Pattern.compile("[+-]?(?:\\d+(?:_\\d+)*(?:\\.\\d+(?:_\\d+)*)?|\\.\\d+(?:_\\d+)*)(?:[eE][+-]?\\d+)?");

    /**
     * Checks run in order: an Integer as it is, a Float truncated through BigDecimal, a String
     * parsed with its prefix choosing the base, another Numeric through getLongValue, nil
     * rejected, and finally a to_int or to_i override.
     */
    public static IRubyObject new_integer19(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby runtime = context.runtime;
        if (arg instanceof RubyInteger) return arg;
        if (arg instanceof RubyFloat) {
            double d = ((RubyFloat) arg).getValue();
            // NaN and the infinities have no Integer value, so FloatDomainError names the value.
            if (Double.isNaN(d) || Double.isInfinite(d)) throw runtime.newFloatDomainError(RubyFloat.formatFloat(d));
            // new BigDecimal(d) is exact and toBigInteger drops the fraction, so 2.9 gives 2 and
            // -2.9 gives -2, and a large Float does not overflow a long.
            return runtime.newInteger(new java.math.BigDecimal(d).toBigInteger());
        }
        if (arg instanceof RubyString) return parseInteger(runtime, arg.asJavaString(), 0);
        if (arg instanceof RubyNumeric) return runtime.newFixnum(((RubyNumeric) arg).getLongValue());
        if (arg.isNil()) throw runtime.newTypeError("can't convert nil into Integer");
        // to_int is tried before to_i, and the first override found is called and its result
        // returned.
        for (String conversion : new String[] {"to_int", "to_i"}) {
            DynamicMethod method = Helpers.findOverride(arg, conversion);
            if (method != null) return method.call(context, arg, arg.getMetaClass(), conversion);
        }
        throw runtime.newTypeError("can't convert " + arg.getType().getName() + " into Integer");
    }

    public static IRubyObject new_integer19(ThreadContext context, IRubyObject self, IRubyObject arg, IRubyObject base) {
        // A base only applies to text, so any other first argument raises ArgumentError before the
        // base is read.
        if (!(arg instanceof RubyString)) throw context.runtime.newArgumentError("base specified for non string value");
        return parseInteger(context.runtime, arg.asJavaString(), RubyNumeric.num2int(base));
    }

    /** The Integer a String spells in base (0: by its prefix); ArgumentError for anything else. */
    private static IRubyObject parseInteger(Ruby runtime, String text, int base) {
        // Whitespace around the text is trimmed; the pattern then splits it into a sign, an
        // optional prefix (0x, 0b, 0o, or a bare 0 followed by more characters) and digit groups
        // joined by single underscores.
        Matcher m = INTEGER.matcher(text.trim());
        if (m.matches()) {
            String prefix = m.group(2) == null ? "" : m.group(2).toLowerCase();
            String digits = m.group(3);
            // The prefix sets the radix: 16 for 0x, 2 for 0b, 8 for 0o or a bare leading 0, 10 for
            // none; "0o17" reads as 8 + 7 = 15.
            int radix = prefix.equals("0x") ? 16 : prefix.equals("0b") ? 2 : prefix.equals("0o") || prefix.equals("0") ? 8 : 10;
            // a prefix of another base is read as digits of the base given ("0b11" in base 16)
            if (base > 0 && radix != base) digits = prefix + digits;
            // A base given explicitly wins over the prefix; "0x1f" with base 16 keeps its prefix
            // out of the digits, because both agree on 16, and gives 31.
            if (base > 0) radix = base;
            // A radix outside 2 to 36 falls through to ArgumentError, as do digits invalid in the
            // radix, such as "019", read in base 8.
            if (radix >= 2 && radix <= 36) {
                try {
                    BigInteger value = new BigInteger(digits.replace("_", ""), radix);
                    // The sign is applied after parsing, so "-0x10" gives -16.
                    return runtime.newInteger(m.group(1).equals("-") ? value.negate() : value);
                } catch (NumberFormatException e) {
                    // falls through to the ArgumentError below
                }
            }
        }
        throw runtime.newArgumentError("invalid value for Integer(): " + RubyString.inspect(text));
    }

    /**
     * No context is passed in, so the runtime comes from the receiver and the context needed for
     * to_f from the runtime.
     */
    public static RubyFloat new_float19(IRubyObject self, IRubyObject arg) {
        Ruby runtime = self.getRuntime();
        if (arg instanceof RubyFloat) return (RubyFloat) arg;
        if (arg instanceof RubyNumeric) return runtime.newFloat(((RubyNumeric) arg).getDoubleValue());
        if (arg instanceof RubyString) {
            String text = arg.asJavaString().trim();
            // Decimal text has its underscores removed and is parsed by Double.parseDouble, so
            // "1_000.5" gives 1000.5.
            if (FLOAT.matcher(text).matches()) return runtime.newFloat(Double.parseDouble(text.replace("_", "")));
            // Text that fails the decimal form may still be hexadecimal: "0x1A" is parsed as an
            // Integer in base 16 and widened to 26.0; other prefixes such as 0b raise
            // ArgumentError.
            Matcher hex = INTEGER.matcher(text);
            if (hex.matches() && "0x".equalsIgnoreCase(hex.group(2))) {
                return runtime.newFloat(((RubyNumeric) parseInteger(runtime, text, 16)).getDoubleValue());
            }
            throw runtime.newArgumentError("invalid value for Float(): " + RubyString.inspect(arg.asJavaString()));
        }
        if (arg.isNil()) throw runtime.newTypeError("can't convert nil into Float");
        DynamicMethod toF = Helpers.findOverride(arg, "to_f");
        if (toF != null) {
            IRubyObject value = toF.call(runtime.getCurrentContext(), arg, arg.getMetaClass(), "to_f");
            // A to_f result that is not a Float leads to the TypeError below.
            if (value instanceof RubyFloat) return (RubyFloat) value;
        }
        throw runtime.newTypeError("can't convert " + arg.getType().getName() + " into Float");
    }

    public static IRubyObject new_string19(ThreadContext context, IRubyObject self, IRubyObject arg) {
        // A to_str override is preferred and its result returned as it is; otherwise
        // Helpers.asString converts the value.
        DynamicMethod toStr = Helpers.findOverride(arg, "to_str");
        if (toStr != null) return toStr.call(context, arg, arg.getMetaClass(), "to_str");
        return Helpers.asString(context, arg);
    }

    /** Array(): [] for nil, the Array itself, a Hash's pairs, to_ary or to_a where defined, else [arg]. */
    public static IRubyObject new_array(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby runtime = context.runtime;
        if (arg.isNil()) return runtime.newArray();
        if (arg instanceof RubyArray) return arg;
        if (arg instanceof RubyHash) {
            RubyArray pairs = runtime.newArray();
            // A Hash becomes an Array of [key, value] pairs in the map's iteration order, so {a:
            // 1} gives [[:a, 1]].
            for (Map.Entry<IRubyObject, IRubyObject> entry : ((RubyHash) arg).getMap().entrySet()) {
                pairs.append(runtime.newArray(entry.getKey(), entry.getValue()));
            }
            return pairs;
        }
        // to_ary is tried before to_a; a nil result moves on to the next conversion, any other
        // non-Array raises TypeError, and when neither gives an Array the value is wrapped as
        // [arg].
        for (String conversion : new String[] {"to_ary", "to_a"}) {
            DynamicMethod method = Helpers.findOverride(arg, conversion);
            if (method != null) {
                IRubyObject value = method.call(context, arg, arg.getMetaClass(), conversion);
                if (value instanceof RubyArray) return value;
                if (!value.isNil()) throw runtime.newTypeError("can't convert " + arg.getType().getName() + " to Array");
            }
        }
        return runtime.newArray(arg);
    }

    /** Hash(): {} for nil or [], the Hash itself, to_hash where defined; TypeError otherwise. */
    public static IRubyObject new_hash(ThreadContext context, IRubyObject self, IRubyObject arg) {
        Ruby runtime = context.runtime;
        // nil and an empty Array both give a new empty Hash; a non-empty Array gets no special
        // case and needs to_hash.
        if (arg.isNil() || (arg instanceof RubyArray && ((RubyArray) arg).isEmpty())) return runtime.newHash();
        if (arg instanceof RubyHash) return arg;
        DynamicMethod toHash = Helpers.findOverride(arg, "to_hash");
        if (toHash != null) return toHash.call(context, arg, arg.getMetaClass(), "to_hash");
        throw runtime.newTypeError("can't convert " + arg.getType().getName() + " into Hash");
    }

    public static IRubyObject new_rational(ThreadContext context, IRubyObject self, IRubyObject arg) {
        return RubyRational.convert(context.runtime, arg);
    }

    public static IRubyObject new_rational(ThreadContext context, IRubyObject self, IRubyObject num, IRubyObject den) {
        Ruby runtime = context.runtime;
        // Both parts go through RubyRational.convert before RubyRational.divide combines them into
        // numerator over denominator.
        return RubyRational.divide(runtime, RubyRational.convert(runtime, num), RubyRational.convert(runtime, den));
    }

    public static IRubyObject new_complex(ThreadContext context, IRubyObject self, IRubyObject arg) {
        return RubyComplex.convert(context.runtime, arg);
    }

    public static IRubyObject new_complex(ThreadContext context, IRubyObject self, IRubyObject real, IRubyObject image) {
        // The parts reach RubyComplex.newComplex unconverted, unlike the one-argument form, which
        // uses RubyComplex.convert.
        return RubyComplex.newComplex(context.runtime, real, image);
    }

    // control

    /** loop: yields until the block breaks; a StopIteration ends it with the exception's result. */
    public static IRubyObject loop(ThreadContext context, IRubyObject self, Block block) {
        // Without a block, an Enumerator over loop is returned and nothing runs.
        if (!block.isGiven()) return new RubyEnumerator(context.runtime, self, "loop", IRubyObject.NULL_ARRAY);
        RubyClass stopIteration = context.runtime.getClass("StopIteration");
        try {
            while (true) block.yieldSpecific(context);
        } catch (RaiseException e) {
            // Only StopIteration ends the loop quietly; any other Ruby exception, and any
            // throwable that is not a RaiseException, passes on to the caller.
            if (!stopIteration.isInstance(e.getException())) throw e;
            // The loop's value is the exception's @result instance variable, or nil when it was
            // never set.
            IRubyObject result = e.getException().getInstanceVariable("@result");
            return result == null ? context.nil : result;
        }
    }

    public static IRubyObject rbCatch19(ThreadContext context, IRubyObject self, Block block) {
        // A new plain Object instance serves as the tag; it is yielded to the block, which must
        // pass it to throw to reach this catch.
        return rbCatch19(context, self, new RubyObject(context.runtime, context.runtime.getObject()), block);
    }

    /** catch(tag): runs the block with tag; a throw of tag ends it with the thrown value. */
    public static IRubyObject rbCatch19(ThreadContext context, IRubyObject self, IRubyObject tag, Block block) {
        // The tag is pushed before the block runs and popped in the finally, so the stack stays
        // balanced when the block raises or when a throw passes through to an outer catch.
        List<IRubyObject> tags = CATCH_TAGS.get();
        tags.add(tag);
        try {
            return block.yield(context, tag);
        } catch (ThrowJump jump) {
            // Identity decides: rbThrow19 puts the very tag object this catch pushed into the
            // jump, so == finds the catch it chose, and a jump for another tag is rethrown to the
            // catches outside.
            if (jump.tag == tag) return jump.value;
            throw jump;
        } finally {
            tags.remove(tags.size() - 1);
        }
    }

    public static IRubyObject rbThrow19(ThreadContext context, IRubyObject self, IRubyObject tag, Block block) {
        // throw without a value delivers nil to the catch.
        return rbThrow19(context, self, tag, context.nil, block);
    }

    /** throw: unwinds to the innermost catch of tag; UncaughtThrowError when none is running. */
    public static IRubyObject rbThrow19(ThreadContext context, IRubyObject self, IRubyObject tag, IRubyObject value, Block block) {
        // Searches from the innermost catch outward, so among nested catches of the same tag the
        // nearest one wins.
        List<IRubyObject> tags = CATCH_TAGS.get();
        for (int i = tags.size() - 1; i >= 0; i--) {
            IRubyObject candidate = tags.get(i);
            // Other tags match only by identity, but numbers, symbols, nil, true and false also
            // match an equal value, so throw 1 reaches catch(1); the catch's own tag object goes
            // into the jump so the catch can compare by identity.
            if (candidate == tag || (isImmediate(tag) && candidate.equals(tag))) throw new ThrowJump(candidate, value);
        }
        // With no catch of the tag running on this thread, an UncaughtThrowError carrying the tag
        // and the value as @tag and @value is raised.
        RubyException error = RubyException.newException(context.runtime, context.runtime.getClass("UncaughtThrowError"),
                "uncaught throw " + Helpers.inspect(context, tag).asJavaString());
        error.setInstanceVariable("@tag", tag);
        error.setInstanceVariable("@value", value);
        throw new RaiseException(error);
    }

    /** raise: re-raises $! (or RuntimeError) with no arguments, else the exception makeException makes. */
    public static IRubyObject raise(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        RubyException exception;
        if (args.length == 0) {
            // With no arguments, a current $! that is an exception is raised again as it is,
            // skipping the cause step below; otherwise a RuntimeError with the message "unhandled
            // exception" is raised.
            IRubyObject current = context.getErrorInfo();
            if (current instanceof RubyException) throw new RaiseException((RubyException) current);
            exception = RubyException.newException(runtime, runtime.getClass("RuntimeError"), "unhandled exception");
        } else {
            exception = makeException(context, args);
        }
        // The cause comes from $! only when none is set yet and the exception is not $! itself,
        // which would make it its own cause.
        if (exception.getCause().isNil() && context.getErrorInfo() != exception) exception.setCause(context.getErrorInfo());
        throw new RaiseException(exception);
    }

    /**
     * The exception raise with args (at least one) raises: a RuntimeError for a String, else what
     * the first argument's Ruby-defined exception(message) returns, or an exception of the class
     * (or like the exception) given, with the message and backtrace (String or Array) given.
     */
    public static RubyException makeException(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        Arity.checkArgumentCount(runtime, args, 0, 3);
        RubyException exception;
        // A lone String becomes a RuntimeError's message; a String followed by more arguments goes
        // on to the checks below.
        if (args[0] instanceof RubyString && args.length == 1) {
            exception = RubyException.newException(runtime, runtime.getClass("RuntimeError"), args[0].asJavaString());
        } else if (Helpers.findOverride(args[0], "exception") != null) {
            IRubyObject made = Helpers.invoke(context, args[0], "exception", args.length > 1 ? new IRubyObject[] {args[1]} : IRubyObject.NULL_ARRAY);
            if (!(made instanceof RubyException)) throw runtime.newTypeError("exception object expected");
            exception = (RubyException) made;
        } else if (args[0] instanceof RubyClass && ((RubyClass) args[0]).isKindOfClass(runtime.getException())) {
            // An Exception subclass is made through newException, so its initialize receives the
            // message.
            exception = newException(context, (RubyClass) args[0], args.length > 1 ? args[1] : null);
        } else if (args[0] instanceof RubyException) {
            exception = (RubyException) args[0];
            // An exception object given together with a message is replaced by a new one of its
            // real class carrying that message; without a message the same object is raised.
            if (args.length > 1) {
                exception = newException(context, exception.getMetaClass().getRealClass(), args[1]);
            }
        } else {
            throw runtime.newTypeError("exception class/object expected");
        }
        // A String backtrace is wrapped in a one-element Array; anything else is stored as given.
        if (args.length > 2) exception.setBacktrace(args[2] instanceof RubyString ? runtime.newArray(args[2]) : args[2]);
        return exception;
    }

    /** A new exception of klass: its Ruby-defined initialize runs where it has one. */
    private static RubyException newException(ThreadContext context, RubyClass klass, IRubyObject message) {
        // allocate alone runs no initialize, so a Ruby-defined initialize is called with the
        // message (or with no arguments), and without one the message is set directly; a class
        // whose allocate does not give an exception raises TypeError.
        IRubyObject obj = klass.allocate();
        if (!(obj instanceof RubyException)) throw context.runtime.newTypeError("exception class/object expected");
        RubyException exception = (RubyException) obj;
        DynamicMethod initialize = Helpers.findOverride(exception, "initialize");
        if (initialize != null) {
            initialize.callWith(context, exception, klass, "initialize", message == null ? IRubyObject.NULL_ARRAY : new IRubyObject[] {message}, Block.NULL_BLOCK);
        } else if (message != null) {
            exception.setMessage(message);
        }
        return exception;
    }

    /**
     * true maps to 0 and false to 1, and other values go through num2int, so exit(3) gives 3; with
     * no argument the status is byDefault.
     */
    private static int exitStatus(Ruby runtime, IRubyObject[] args, int byDefault) {
        Arity.checkArgumentCount(runtime, args, 0, 1);
        if (args.length == 0) return byDefault;
        IRubyObject status = args[0];
        if (status == status.getRuntime().getTrue()) return 0;
        if (status == status.getRuntime().getFalse()) return 1;
        return RubyNumeric.num2int(status);
    }

    /** exit: raises SystemExit with the status (0, or 1 for false); at_exit blocks still run. */
    public static IRubyObject exit(IRubyObject self, IRubyObject[] args) {
        // Unlike exit_bang, this throws the runtime's SystemExit rather than HardExit, with status
        // 0 by default.
        throw self.getRuntime().newSystemExit(exitStatus(self.getRuntime(), args, 0));
    }

    /** exit!: ends the program now with the status (1 by default), skipping rescue and at_exit. */
    public static IRubyObject exit_bang(IRubyObject self, IRubyObject[] args) {
        // HardExit is thrown instead of a Ruby exception, and the default status is 1 rather than
        // 0.
        throw new HardExit(exitStatus(self.getRuntime(), args, 1));
    }

    /** abort: prints the message on $stderr (without one, the uncaught-error line of $!) and exits with status 1. */
    public static IRubyObject abort(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        // The SystemExit is made first so the message can be stored on it before it is thrown.
        RaiseException exit = context.runtime.newSystemExit(1);
        if (args.length == 1) {
            // The message is printed with a newline and also becomes the SystemExit's message.
            String message = args[0].asString().asJavaString();
            writeError(context, message + "\n");
            exit.getException().setMessage(args[0]);
        } else if (context.getErrorInfo() instanceof RubyException) {
            // Without a message, a pending $! is reported through Main.printError; otherwise
            // nothing is printed.
            Main.printError(context.runtime, (RubyException) context.getErrorInfo());
        }
        throw exit;
    }

    /** at_exit: registers the block to run when the program ends, the last registered first. */
    public static IRubyObject at_exit(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) throw context.runtime.newArgumentError("called without a block");
        // The block becomes a Proc of type PROC, which is pushed onto the runtime's exit blocks
        // and also returned to the caller.
        RubyProc proc = RubyProc.newProc(context.runtime, block, Block.Type.PROC);
        context.runtime.pushExitBlock(proc);
        return proc;
    }

    /** sleep: for the seconds given (forever without); returns the whole seconds slept. */
    public static IRubyObject sleep(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        long start = System.nanoTime();
        try {
            if (args.length == 0) {
                // Without an argument the thread sleeps Long.MAX_VALUE milliseconds, in effect
                // until it is interrupted.
                Thread.sleep(Long.MAX_VALUE);
            } else {
                double seconds = RubyNumeric.num2dbl(args[0]);
                if (seconds < 0) throw context.runtime.newArgumentError("time interval must not be negative");
                // The whole milliseconds go in the first argument and the rest in nanoseconds;
                // sleep 0.0015 gives 1 ms and 500000 ns, and the modulo keeps the rest below one
                // millisecond, as Thread.sleep requires.
                long millis = (long) (seconds * 1000);
                Thread.sleep(millis, (int) ((seconds * 1e9) % 1000000));
            }
        } catch (InterruptedException e) {
            // woken up early (Thread#wakeup, #raise, #kill): take what was asked, else report the time slept
            context.pollThreadEvents();
        }
        // The result is the elapsed wall time rounded, not the interval asked for, so a sleep 10
        // interrupted after 2.4 seconds returns 2.
        return context.runtime.newFixnum(Math.round((System.nanoTime() - start) / 1e9));
    }

    // blocks and code

    /** proc: a Proc of the block, or of the block of the method it is called in. */
    public static IRubyObject proc_1_9(ThreadContext context, IRubyObject self, Block block) {
        // Without a block of its own, proc takes the block of the enclosing method's frame, so a
        // method can turn the block it was given into a Proc with a bare proc call.
        if (!block.isGiven()) block = context.getFrameBlock();
        if (!block.isGiven()) throw context.runtime.newArgumentError("tried to create Proc object without a block");
        return RubyProc.newProc(context.runtime, block, Block.Type.PROC);
    }

    /** lambda: a lambda of a literal block; a block that already is a Proc comes back unchanged. */
    public static RubyProc lambda(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) throw context.runtime.newArgumentError("tried to create Proc object without a block");
        if (block.getProcObject() != null) return block.getProcObject();
        // Only a block that has no Proc object yet is wrapped, with the LAMBDA type.
        return RubyProc.newProc(context.runtime, block, Block.Type.LAMBDA);
    }

    /** block_given?: whether the method running was given a block. */
    public static RubyBoolean block_given_p(ThreadContext context, IRubyObject self) {
        return context.runtime.newBoolean(context.getCurrentFrame().getBlock().isGiven());
    }

    public static RubyBinding binding19(ThreadContext context, IRubyObject self, Block block) {
        // Captures self, the current dynamic scope and the current frame; eval19 later takes
        // exactly these three from the binding.
        return new RubyBinding(context.runtime, self, context.getCurrentScope(), context.getCurrentFrame());
    }

    /** eval(source, binding = here, file = "(eval)", line = 1). */
    public static IRubyObject eval19(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        Arity.checkArgumentCount(runtime, args, 1, 4);
        // Only a real String is accepted; no to_str conversion is tried.
        if (!(args[0] instanceof RubyString)) throw runtime.newTypeError("no implicit conversion of " + RubyNumeric.typeName(args[0]) + " into String");
        String source = args[0].asJavaString();
        IRubyObject evalSelf = self;
        // Without a binding, the code runs in a new DynamicScope over the current static scope,
        // with the current scope as its parent.
        DynamicScope scope = new DynamicScope(context.getCurrentScope().getStaticScope(), context.getCurrentScope());
        Frame frame = context.getCurrentFrame();
        // A nil binding counts as none; anything else that is not a Binding raises TypeError, and
        // a binding replaces self, the scope and the frame together.
        if (args.length > 1 && !args[1].isNil()) {
            if (!(args[1] instanceof RubyBinding)) {
                throw runtime.newTypeError("wrong argument type " + args[1].getType().getName() + " (expected binding)");
            }
            RubyBinding binding = (RubyBinding) args[1];
            evalSelf = binding.getSelf();
            scope = binding.getScope();
            frame = binding.getFrame();
        }
        String file = args.length > 2 ? args[2].asString().asJavaString() : "(eval)";
        int line = args.length > 3 ? RubyNumeric.num2int(args[3]) : 1;
        return ASTInterpreter.evalWithBinding(context, evalSelf, scope, frame, source, file, line);
    }

    public static IRubyObject require19(ThreadContext context, IRubyObject self, IRubyObject name, Block block) {
        return context.runtime.newBoolean(context.runtime.getLoadService().require(name.asString().asJavaString()));
    }

    public static IRubyObject load19(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(context.runtime, args, 1, 2);
        // The truthiness of the second argument is passed as the load service's flag; load returns
        // true whenever the service returns normally.
        context.runtime.getLoadService().load(args[0].asString().asJavaString(), args.length == 2 && args[1].isTrue());
        return context.runtime.getTrue();
    }

    /** autoload(name, path): the constant name of the module running requires path when first read. */
    public static IRubyObject autoload(IRubyObject self, IRubyObject name, IRubyObject path) {
        Ruby runtime = self.getRuntime();
        String file = path.asString().asJavaString();
        // An empty path is rejected before the name is checked.
        if (file.isEmpty()) throw runtime.newArgumentError("empty file name");
        String constant = name.asJavaString();
        // The name must start with an upper-case letter to count as a constant, so autoload(:foo,
        // "x") raises NameError.
        if (constant.isEmpty() || !Character.isUpperCase(constant.charAt(0))) throw runtime.newNameError("autoload must be constant name: " + constant, constant);
        // The constant is registered on the module of the current scope, or on Object when there
        // is no scope.
        autoloadModule(runtime.getCurrentContext()).defineAutoload(name.asJavaString(), file);
        return runtime.getNil();
    }

    /** autoload?(name): the path registered for name, or nil. */
    public static IRubyObject autoload_p(ThreadContext context, IRubyObject self, IRubyObject name) {
        String path = autoloadModule(context).getAutoloadPath(name.asJavaString());
        return path == null ? context.nil : context.runtime.newString(path);
    }

    private static RubyModule autoloadModule(ThreadContext context) {
        DynamicScope scope = context.getCurrentScope();
        // A missing scope counts as top level, where Object owns the constants.
        return scope == null ? context.runtime.getObject() : scope.getStaticScope().getModule();
    }

    // objects

    public static IRubyObject inspect(IRubyObject self) {
        return self.inspect();
    }

    public static IRubyObject to_s(IRubyObject self) {
        return self.to_s();
    }

    public static RubyClass type(IRubyObject self) {
        return self.getType();
    }

    public static RubyFixnum hash(IRubyObject self) {
        return self.getRuntime().newFixnum(self.hashCode());
    }

    public static IRubyObject nil_p(ThreadContext context, IRubyObject self) {
        return context.runtime.newBoolean(self.isNil());
    }

    /** eql?: the same object, or for built-in values an equal value of the same class. */
    public static IRubyObject eql_p(IRubyObject self, IRubyObject other) {
        // Beyond identity, the result follows the equals method of each Java class.
        return self.getRuntime().newBoolean(self == other || self.equals(other));
    }

    /** ===: a module's instance, a regexp's match, a value a range covers, else ==. */
    public static IRubyObject op_eqq(ThreadContext context, IRubyObject self, IRubyObject other) {
        // Tested in order: membership of a module, coverage by a range, a regexp search; anything
        // else uses identity or a true ==, so Integer === 3 is true.
        if (self instanceof RubyModule) return context.runtime.newBoolean(((RubyModule) self).isInstance(other));
        if (self instanceof RubyRange) return context.runtime.newBoolean(((RubyRange) self).covers(context, other));
        if (self instanceof RubyRegexp) {
            // Only a String can match a Regexp here: a search from offset 0 giving a non-negative
            // index is a match, and any other value is simply false.
            return context.runtime.newBoolean(other instanceof RubyString && ((RubyRegexp) self).search(context, (RubyString) other, 0) >= 0);
        }
        return context.runtime.newBoolean(self == other || self.op_equal(context, other).isTrue());
    }

    /** =~: a String against a Regexp (either way round) gives the match index and sets $~; else nil. */
    public static IRubyObject op_match19(ThreadContext context, IRubyObject self, IRubyObject other) {
        // Whichever side is a Regexp is the pattern and the other side is the text, so "ab" =~ /b/
        // and /b/ =~ "ab" both give 1.
        RubyRegexp regexp = self instanceof RubyRegexp ? (RubyRegexp) self : other instanceof RubyRegexp ? (RubyRegexp) other : null;
        IRubyObject str = self instanceof RubyRegexp ? other : self;
        if (regexp == null || !(str instanceof RubyString)) {
            // A nil text against a Regexp clears $~; any other non-String, or no Regexp on either
            // side, returns nil and leaves $~ alone.
            if (regexp != null && str.isNil()) context.setBackRef(context.nil);
            return context.nil;
        }
        int index = regexp.search(context, (RubyString) str, 0);
        // A negative index means no match and becomes nil.
        return index < 0 ? context.nil : context.runtime.newFixnum(index);
    }

    public static IRubyObject op_not_match(ThreadContext context, IRubyObject self, IRubyObject other) {
        // =~ is dispatched dynamically, so a class that overrides =~ gets the matching negation; a
        // nil or false result from =~ gives true.
        return context.runtime.newBoolean(!self.callMethod(context, "=~", other).isTrue());
    }

    /** &lt;=&gt;: 0 for the same or an equal object, else what the values' comparison says, or nil. */
    public static IRubyObject op_cmp(ThreadContext context, IRubyObject self, IRubyObject other) {
        // Equality is tested first, so two equal objects give 0 whatever the receiver's op_cmp
        // would say.
        if (self == other || self.op_equal(context, other).isTrue()) return context.runtime.newFixnum(0);
        return self.op_cmp(context, other);
    }

    private static RubyModule moduleArg(Ruby runtime, IRubyObject type) {
        // Shared by instance_of? and kind_of?: anything that is not a class or module raises
        // TypeError.
        if (!(type instanceof RubyModule)) throw runtime.newTypeError("class or module required");
        return (RubyModule) type;
    }

    public static IRubyObject instance_of_p(ThreadContext context, IRubyObject self, IRubyObject type) {
        // The class is compared by identity, unlike kind_of?, which asks the module's isInstance.
        return context.runtime.newBoolean(self.getType() == moduleArg(context.runtime, type));
    }

    public static RubyBoolean kind_of_p(ThreadContext context, IRubyObject self, IRubyObject type) {
        return context.runtime.newBoolean(moduleArg(context.runtime, type).isInstance(self));
    }

    public static IRubyObject respond_to_p19(IRubyObject self, IRubyObject name) {
        return respond_to_p19(self, name, self.getRuntime().getFalse());
    }

    /** respond_to?: an implemented public method (or any, with include_all) of that name, else respond_to_missing?. */
    public static IRubyObject respond_to_p19(IRubyObject self, IRubyObject name, IRubyObject includeAll) {
        Ruby runtime = self.getRuntime();
        DynamicMethod method = self.getMetaClass().searchMethod(name.asJavaString());
        // A method that is found but marked as not implemented counts as missing; private and
        // protected methods count only when include_all is true.
        if (method != null && !method.isNotImplemented() && (includeAll.isTrue() || method.getVisibility() == Visibility.PUBLIC)) return runtime.getTrue();
        // Otherwise respond_to_missing? is called with the name as a Symbol and the same
        // include_all flag, and only the truthiness of its answer is kept.
        IRubyObject missing = self.callMethod(runtime.getCurrentContext(), "respond_to_missing?", runtime.newSymbol(name.asJavaString()), includeAll);
        return runtime.newBoolean(missing.isTrue());
    }

    /**
     * The default knows no dynamic methods, so both arities answer false whatever the name.
     */
    public static IRubyObject respond_to_missing_p(ThreadContext context, IRubyObject self, IRubyObject name) {
        return context.runtime.getFalse();
    }

    public static IRubyObject respond_to_missing_p(ThreadContext context, IRubyObject self, IRubyObject name, IRubyObject includeAll) {
        return context.runtime.getFalse();
    }

    public static IRubyObject send19(ThreadContext context, IRubyObject self, IRubyObject name, Block block) {
        // The name alone: no arguments are passed, only the caller's block.
        return Helpers.invoke(context, self, name.asJavaString(), IRubyObject.NULL_ARRAY, block);
    }

    /** send: calls the method named by the first argument, private ones too. */
    public static IRubyObject send19(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        if (args.length == 0) throw context.runtime.newArgumentError("no method name given");
        // The remaining arguments are copied into a new array for the call.
        return Helpers.invoke(context, self, args[0].asJavaString(), Arrays.copyOfRange(args, 1, args.length), block);
    }

    /** public_send: as send, but NoMethodError for a private or protected method. */
    public static IRubyObject public_send(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        if (args.length == 0) throw context.runtime.newArgumentError("no method name given");
        String name = args[0].asJavaString();
        // Visibility is checked before the call: a method that is found but not public raises
        // NoMethodError naming it private or protected, while an unknown name is passed on to
        // Helpers.invoke unchanged.
        DynamicMethod method = self.getMetaClass().searchMethod(name);
        if (method != null && method.getVisibility() != Visibility.PUBLIC) {
            String kind = method.getVisibility() == Visibility.PRIVATE ? "private" : "protected";
            throw context.runtime.newNoMethodError(kind + " method '" + name + "' called for " + Helpers.describe(self), name);
        }
        return Helpers.invoke(context, self, name, Arrays.copyOfRange(args, 1, args.length), block);
    }

    public static IRubyObject method19(IRubyObject self, IRubyObject name) {
        return newMethod(self, name, false);
    }

    public static IRubyObject public_method(ThreadContext context, IRubyObject self, IRubyObject name) {
        return newMethod(self, name, true);
    }

    private static IRubyObject newMethod(IRubyObject self, IRubyObject name, boolean publicOnly) {
        Ruby runtime = self.getRuntime();
        String methodName = name.asJavaString();
        DynamicMethod method = self.getMetaClass().searchMethod(methodName);
        // When no method exists, respond_to_missing? is asked, with include_all true for method
        // and false for public_method; a truthy answer gives a MissingMethod that forwards to
        // method_missing.
        if (method == null && self.callMethod(runtime.getCurrentContext(), "respond_to_missing?", runtime.newSymbol(methodName), runtime.newBoolean(!publicOnly)).isTrue()) {
            method = new MissingMethod(self.getMetaClass(), methodName);
        }
        // A missing name, or for public_method a method that is not public, raises NameError
        // naming the receiver's class or module.
        if (method == null || (publicOnly && method.getVisibility() != Visibility.PUBLIC)) {
            String what = self.getType().isClass() ? "class" : "module";
            throw runtime.newNameError("undefined method '" + methodName + "' for " + what + " '" + self.getType().getName() + "'", methodName);
        }
        return new RubyMethod(runtime, self, methodName, method);
    }

    /** The method of a name respond_to_missing? answers for: a call goes to method_missing with that name. */
    private static final class MissingMethod extends DynamicMethod {
        MissingMethod(RubyModule implementationClass, String name) {
            // It is always public, so public_method accepts it too.
            super(implementationClass, Visibility.PUBLIC, org.jruby.internal.runtime.methods.CallConfiguration.FrameFullScopeNone, name);
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
            // The name stored at creation is forwarded, not the name the call arrived under.
            return Helpers.callMethodMissing(context, self, this.name, args, block, false);
        }

        @Override
        public Arity getArity() {
            // OPTIONAL, because any number of arguments is passed on to method_missing.
            return Arity.OPTIONAL;
        }
    }

    /** The names of the methods self responds to whose visibility is one of those given. */
    private static RubyArray methodNames(IRubyObject self, List<RubyModule> modules, Visibility... visibilities) {
        // Modules are scanned in the order given, and the first one defining a name decides that
        // name's visibility; a later definition of the same name is skipped even if it would
        // match, so a private foo in a class hides a public foo in its superclass from
        // public_methods.
        Ruby runtime = self.getRuntime();
        Set<String> seen = new LinkedHashSet<String>();
        List<String> names = new ArrayList<String>();
        List<Visibility> wanted = Arrays.asList(visibilities);
        for (RubyModule module : modules) {
            for (Map.Entry<String, DynamicMethod> entry : module.getMethods().entrySet()) {
                if (!seen.add(entry.getKey())) continue;
                if (wanted.contains(entry.getValue().getVisibility())) names.add(entry.getKey());
            }
        }
        RubyArray result = runtime.newArray();
        for (String name : names) result.append(runtime.newSymbol(name));
        return result;
    }

    public static IRubyObject methods19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        // methods(false) returns only singleton methods, and passing the same argument on makes
        // singleton_methods19 leave out the extended modules as well.
        if (args.length == 1 && !args[0].isTrue()) return singleton_methods19(context, self, args);
        // Otherwise the public and protected names of the whole ancestor chain are listed.
        return methodNames(self, self.getMetaClass().getAncestorList(), Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public static IRubyObject public_methods19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        return methodNames(self, self.getMetaClass().getAncestorList(), Visibility.PUBLIC);
    }

    public static IRubyObject private_methods19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        return methodNames(self, self.getMetaClass().getAncestorList(), Visibility.PRIVATE);
    }

    public static IRubyObject protected_methods19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        return methodNames(self, self.getMetaClass().getAncestorList(), Visibility.PROTECTED);
    }

    /** singleton_methods: those of self's singleton class, and with all (the default) of the modules it extends. */
    public static RubyArray singleton_methods19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 1);
        RubyClass klass = self.getMetaClass();
        List<RubyModule> modules = new ArrayList<RubyModule>();
        // Without a singleton class the list is empty; otherwise its own methods come first and,
        // when the flag is true or absent, those of the modules after it in the chain, such as the
        // ones extend includes.
        if (klass.isSingleton()) {
            modules.add(klass);
            if (args.length == 0 || args[0].isTrue()) {
                for (RubyModule module : klass.getAncestorList()) {
                    if (module == klass) continue;
                    // Stops at the first class, so methods of the object's ordinary class are not
                    // listed.
                    if (module.isClass()) break;
                    modules.add(module);
                }
            }
        }
        return methodNames(self, modules, Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public static IRubyObject singleton_class(IRubyObject self) {
        return self.getSingletonClass();
    }

    /** define_singleton_method(name, method or proc) or with a block: a method on self alone. */
    public static IRubyObject define_singleton_method(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby runtime = context.runtime;
        Arity.checkArgumentCount(runtime, args, 1, 2);
        String name = args[0].asJavaString();
        RubyClass singleton = self.getSingletonClass();
        DynamicMethod method;
        // A second argument wins over the block: a Method is duplicated with dup, a Proc is
        // wrapped in a ProcMethod, and anything else raises TypeError; the block is used only when
        // there is no second argument.
        if (args.length == 2 && args[1] instanceof RubyMethod) {
            method = ((RubyMethod) args[1]).getMethod().dup();
        } else if (args.length == 2 && args[1] instanceof RubyProc) {
            method = new ProcMethod(singleton, name, ((RubyProc) args[1]).getBlock());
        } else if (args.length == 2) {
            throw runtime.newTypeError("wrong argument type " + args[1].getType().getName() + " (expected Proc/Method)");
        } else if (block.isGiven()) {
            method = new ProcMethod(singleton, name, block);
        } else {
            throw runtime.newArgumentError("tried to create Proc object without a block");
        }
        // The method goes onto self's singleton class, so other instances of the class do not see
        // it; the name comes back as a Symbol.
        singleton.addMethod(name, method);
        return runtime.newSymbol(name);
    }

    /** A method whose body is a block, run as a lambda with the receiver as self. */
    private static final class ProcMethod extends DynamicMethod {
        /**
         * The captured block supplies the body, the scope and the frame; self is replaced on each
         * call.
         */
        private final Block block;

        ProcMethod(RubyModule implementationClass, String name, Block block) {
            super(implementationClass, Visibility.PUBLIC, org.jruby.internal.runtime.methods.CallConfiguration.FrameFullScopeNone, name);
            this.block = block;
        }

        @Override
        public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block blockArg) {
            // A new Block is built on every call with the receiver as self but with the captured
            // scope and frame, so the body sees the locals where it was defined while self is the
            // object called.
            Block body = new Block(block.getBody(), self, block.getScope(), block.getFrame());
            // Set to LAMBDA on each call, whatever type the captured block had.
            body.setType(Block.Type.LAMBDA);
            return body.call(context, args, blockArg);
        }

        @Override
        public Arity getArity() {
            // Reports the block's own arity.
            return block.arity();
        }

        @Override
        public boolean isNative() {
            // Reported as not native, since its body is a Ruby block.
            return false;
        }
    }

    /** extend: adds the modules' methods to self alone, calling each module's extended hook. */
    public static IRubyObject extend(IRubyObject self, IRubyObject[] args) {
        Ruby runtime = self.getRuntime();
        // Every argument is checked before any module is included, so one bad argument leaves self
        // unchanged.
        if (args.length == 0) throw runtime.newArgumentError(0, 1);
        for (IRubyObject arg : args) {
            if (!(arg instanceof RubyModule) || ((RubyModule) arg).isClass()) {
                throw runtime.newTypeError("wrong argument type " + arg.getType().getName() + " (expected Module)");
            }
        }
        ThreadContext context = runtime.getCurrentContext();
        // Modules are included from last to first, so that, as Ruby orders them, the first
        // argument takes precedence.
        for (int i = args.length - 1; i >= 0; i--) {
            RubyModule module = (RubyModule) args[i];
            self.getSingletonClass().includeModule(module);
            // extended is called, with self as its argument, only when the module's metaclass has
            // such a method, after that module's include.
            if (module.getMetaClass().searchMethod("extended") != null) module.callMethod(context, "extended", self);
        }
        return self;
    }

    public static IRubyObject tap(ThreadContext context, IRubyObject self, Block block) {
        // The block's result is thrown away and self is returned, so tap can sit inside a chain of
        // calls.
        block.yield(context, self);
        return self;
    }

    /** to_enum/enum_for(method = :each, args...): an Enumerator over that method. */
    public static IRubyObject obj_to_enum(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        // Without arguments the Enumerator goes over each; otherwise the first argument names the
        // method and the rest become its arguments.
        String method = args.length == 0 ? "each" : args[0].asJavaString();
        IRubyObject[] methodArgs = args.length == 0 ? IRubyObject.NULL_ARRAY : Arrays.copyOfRange(args, 1, args.length);
        return new RubyEnumerator(context.runtime, self, method, methodArgs);
    }

    /** Numbers, symbols, nil, true and false are always frozen. */
    private static boolean isImmediate(IRubyObject self) {
        return self instanceof RubyNumeric || self instanceof RubySymbol || self.isNil() || self instanceof RubyBoolean;
    }

    public static IRubyObject freeze(ThreadContext context, IRubyObject self) {
        self.setFrozen(true);
        return self;
    }

    public static RubyBoolean frozen_p(ThreadContext context, IRubyObject self) {
        // Immediate values report frozen even when setFrozen was never called on them.
        return context.runtime.newBoolean(self.isFrozen() || isImmediate(self));
    }

    public static IRubyObject taint(ThreadContext context, IRubyObject self) {
        // Immediate values and objects already tainted come back unchanged; a frozen object raises
        // FrozenError only when its state would actually change.
        if (!isImmediate(self) && !self.isTaint()) {
            if (self.isFrozen()) throw context.runtime.newFrozenError(self.getType().getName());
            self.setTaint(true);
        }
        return self;
    }

    public static IRubyObject tainted_p(ThreadContext context, IRubyObject self) {
        return context.runtime.newBoolean(self.isTaint());
    }

    public static IRubyObject untaint(ThreadContext context, IRubyObject self) {
        // The frozen check applies only to an actual change, so untainting a frozen object that is
        // not tainted succeeds.
        if (self.isTaint()) {
            if (self.isFrozen()) throw context.runtime.newFrozenError(self.getType().getName());
            self.setTaint(false);
        }
        return self;
    }

    /** A shallow copy of self of the same class with its instance variables and taint. */
    private static IRubyObject copy(IRubyObject self) {
        Ruby runtime = self.getRuntime();
        // Immediate values cannot be copied, so dup reaches this TypeError for them.
        if (isImmediate(self)) throw runtime.newTypeError("can't dup " + self.getType().getName());
        IRubyObject copy;
        if (self instanceof RubyString) {
            copy = ((RubyString) self).strDup();
        } else if (self instanceof RubyArray) {
            // The new Array is built from the original's element list.
            copy = runtime.newArray(((RubyArray) self).getList());
        } else if (self instanceof RubyHash) {
            // The Hash copy takes all entries plus the default value and the default proc, so a
            // missing key reads the same from the copy as from the original.
            RubyHash hash = runtime.newHash();
            hash.getMap().putAll(((RubyHash) self).getMap());
            hash.setIfNone(((RubyHash) self).getIfNone());
            hash.setDefaultProc(((RubyHash) self).getDefaultProc());
            copy = hash;
        } else if (self instanceof RubyModule || self instanceof RubyProc || self instanceof RubyBinding || self instanceof RubyMethod) {
            throw runtime.newTypeError("can't copy " + self.getType().getName());
        } else {
            // Any other object gets a fresh allocation of its class, and an exception also takes
            // over the message and the backtrace.
            copy = self.getType().allocate();
            if (self instanceof RubyException) {
                ((RubyException) copy).setMessage(((RubyException) self).getMessage());
                ((RubyException) copy).setBacktrace(((RubyException) self).getBacktrace());
            }
        }
        // When the copy came out as another class, such as a plain Array for an instance of an
        // Array subclass, its class is set back to self's.
        if (copy instanceof RubyBasicObject && copy.getType() != self.getType()) ((RubyBasicObject) copy).setMetaClass(self.getType());
        // Instance variables are copied one level deep, the values shared, and taint follows the
        // original.
        for (String name : self.getInstanceVariableNames()) copy.setInstanceVariable(name, self.getInstanceVariable(name));
        copy.setTaint(self.isTaint());
        return copy;
    }

    /** dup: a copy without singleton methods or frozen state; initialize_dup runs on it. */
    public static IRubyObject dup(IRubyObject self) {
        // copy sets neither a singleton class nor the frozen state, so the duplicate has neither;
        // initialize_dup then lets Ruby code adjust it.
        IRubyObject copy = copy(self);
        copy.callMethod(self.getRuntime().getCurrentContext(), "initialize_dup", self);
        return copy;
    }

    /** clone: a copy with self's singleton methods and frozen state; initialize_clone runs on it. */
    public static IRubyObject rbClone(IRubyObject self) {
        // The same immediate-value check as in copy, but with a message that names clone.
        if (isImmediate(self)) throw self.getRuntime().newTypeError("can't clone " + self.getType().getName());
        IRubyObject copy = copy(self);
        RubyClass klass = self.getMetaClass();
        if (klass.isSingleton()) {
            RubyClass singleton = copy.getSingletonClass();
            // Each singleton method is duplicated and added to the copy's singleton class.
            for (Map.Entry<String, DynamicMethod> entry : klass.getMethods().entrySet()) {
                DynamicMethod method = entry.getValue().dup();
                method.setImplementationClass(singleton); // so super goes on from the copy's class
                singleton.addMethod(entry.getKey(), method);
            }
            // The includes are taken into a new list and walked from last to first, reversing the
            // order in which they are listed.
            List<RubyModule> includes = new ArrayList<RubyModule>(klass.getIncludes());
            for (int i = includes.size() - 1; i >= 0; i--) singleton.includeModule(includes.get(i));
        }
        // initialize_clone runs before the frozen state is copied, so it can still change the
        // copy.
        copy.callMethod(self.getRuntime().getCurrentContext(), "initialize_clone", self);
        copy.setFrozen(self.isFrozen());
        return copy;
    }

    /** initialize_copy: checks the original is of self's class. */
    public static IRubyObject initialize_copy(IRubyObject self, IRubyObject original) {
        // Copying an object onto itself does nothing; otherwise a frozen target raises, and the
        // two classes must be identical, not merely related.
        if (self == original) return self;
        if (self instanceof RubyBasicObject) ((RubyBasicObject) self).checkFrozen();
        if (original.getType() != self.getType()) throw self.getRuntime().newTypeError("initialize_copy should take same class object");
        return self;
    }

    public static IRubyObject initialize_dup(ThreadContext context, IRubyObject self, IRubyObject original) {
        // Both hooks reach initialize_copy by dynamic dispatch, so overriding initialize_copy
        // affects dup and clone alike.
        self.callMethod(context, "initialize_copy", original);
        return self;
    }

    public static IRubyObject initialize_clone(ThreadContext context, IRubyObject self, IRubyObject original) {
        self.callMethod(context, "initialize_copy", original);
        return self;
    }

    public static RubyArray instance_variables19(ThreadContext context, IRubyObject self) {
        RubyArray names = context.runtime.newArray();
        for (String name : self.getInstanceVariableNames()) names.append(context.runtime.newSymbol(name));
        return names;
    }

    /** The instance variable name of a Symbol or String; NameError unless it is @name. */
    private static String ivarName(Ruby runtime, IRubyObject name) {
        // Symbols and Strings are both read through asJavaString; the name must be @ followed by a
        // letter or underscore and then word characters, so "@a1" passes while "a", "@1" and "@@a"
        // raise NameError.
        String text = name.asJavaString();
        if (!text.matches("@[A-Za-z_][A-Za-z_0-9]*")) throw runtime.newNameError("'" + text + "' is not allowed as an instance variable name", text);
        return text;
    }

    public static IRubyObject instance_variable_get(ThreadContext context, IRubyObject self, IRubyObject name) {
        IRubyObject value = self.getInstanceVariable(ivarName(context.runtime, name));
        // A variable that is not set reads as nil instead of raising.
        return value == null ? context.nil : value;
    }

    public static IRubyObject instance_variable_set(IRubyObject self, IRubyObject name, IRubyObject value) {
        Ruby runtime = self.getRuntime();
        // Checked before the name, so a frozen receiver raises FrozenError even for an invalid
        // name.
        if (self.isFrozen() || isImmediate(self)) throw runtime.newFrozenError(self.getType().getName());
        return self.setInstanceVariable(ivarName(runtime, name), value);
    }

    public static IRubyObject instance_variable_defined_p(ThreadContext context, IRubyObject self, IRubyObject name) {
        return context.runtime.newBoolean(self.getInstanceVariable(ivarName(context.runtime, name)) != null);
    }

    public static IRubyObject remove_instance_variable(ThreadContext context, IRubyObject self, IRubyObject name, Block block) {
        String ivar = ivarName(context.runtime, name);
        // Here the name is checked first and the frozen state second; an unset variable raises
        // NameError once the removal returns null.
        if (self.isFrozen()) throw context.runtime.newFrozenError(self.getType().getName());
        IRubyObject value = self.removeInstanceVariable(ivar);
        if (value == null) throw context.runtime.newNameError("instance variable " + ivar + " not defined", ivar);
        return value;
    }

    // the program's state

    public static RubyArray global_variables19(ThreadContext context, IRubyObject self) {
        RubyArray names = context.runtime.newArray();
        for (String name : context.runtime.getGlobalVariables().getNames()) names.append(context.runtime.newSymbol(name));
        return names;
    }

    public static RubyArray local_variables19(ThreadContext context, IRubyObject self) {
        RubyArray names = context.runtime.newArray();
        DynamicScope scope = context.getCurrentScope();
        // Without a current scope the list is empty.
        if (scope != null) {
            for (String name : scope.getAllNames()) names.append(context.runtime.newSymbol(name));
        }
        return names;
    }

    /** The frames from start (1: the caller of the method running) on, at most length of them. */
    private static List<String> backtrace(ThreadContext context, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 0, 2);
        int start = 1;
        int length = -1;
        // Takes either a Range or a start with an optional length; a range's end becomes a length,
        // so 1..3 gives start 1 and length 3, and 1...3 gives length 2.
        if (args.length > 0 && args[0] instanceof RubyRange) {
            RubyRange range = (RubyRange) args[0];
            start = RubyNumeric.num2int(range.getBegin());
            // An endless range leaves length at -1, which means the rest of the trace.
            if (!range.getEnd().isNil()) length = RubyNumeric.num2int(range.getEnd()) - start + (range.isExclusive() ? 0 : 1);
        } else {
            if (args.length > 0) start = RubyNumeric.num2int(args[0]);
            if (args.length > 1) length = RubyNumeric.num2int(args[1]);
        }
        if (start < 0) throw context.runtime.newArgumentError("negative level (" + start + ")");
        // A negative second argument raises ArgumentError.
        if (args.length > 1 && length < 0) throw context.runtime.newArgumentError("negative size (" + length + ")");
        List<String> trace = context.createBacktrace(0);
        // start indexes into the trace that createBacktrace(0) returns; a start past its end gives
        // null, which callers turn into nil, while a start equal to its size gives an empty list.
        if (start > trace.size()) return null;
        trace = trace.subList(start, trace.size());
        // A length reaching past the end returns whatever remains instead of failing.
        return length < 0 || length >= trace.size() ? trace : trace.subList(0, length);
    }

    public static IRubyObject caller20(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        List<String> trace = backtrace(context, args);
        // null from backtrace means the start lay beyond the trace and becomes nil; otherwise each
        // frame line becomes a String.
        if (trace == null) return context.nil;
        RubyArray result = context.runtime.newArray();
        for (String line : trace) result.append(context.runtime.newString(line));
        return result;
    }

    public static IRubyObject caller_locations(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        List<String> trace = backtrace(context, args);
        // As for caller, but each frame line is wrapped in a RubyBacktraceLocation.
        if (trace == null) return context.nil;
        RubyArray result = context.runtime.newArray();
        for (String line : trace) result.append(new RubyBacktraceLocation(context.runtime, line));
        return result;
    }

    /** __method__: the name of the method running (a block's too), or nil at top level. */
    public static IRubyObject __method__(ThreadContext context, IRubyObject self) {
        DynamicScope scope = context.getCurrentScope();
        DynamicMethod method = scope == null ? null : scope.getMethod();
        // A missing scope, method or method name each give nil.
        if (method == null || method.getName() == null) return context.nil;
        return context.runtime.newSymbol(method.getName());
    }

    /** __dir__: the absolute directory of the file running, nil for -e and eval code. */
    public static IRubyObject __dir__(ThreadContext context, IRubyObject self) {
        String file = context.getCurrentFrame().getFile();
        // The names -e and - and any name starting with "(", such as "(eval)", give nil.
        if (file == null || file.equals("-e") || file.equals("-") || file.startsWith("(")) return context.nil;
        // getAbsoluteFile resolves a relative name against the working directory before the parent
        // is taken; a file with no parent gives nil.
        File parent = new File(file).getAbsoluteFile().getParentFile();
        return parent == null ? context.nil : context.runtime.newString(parent.getPath());
    }

    /** trace_var(:$name, command or block): the command runs with the new value on each assignment. */
    public static IRubyObject trace_var(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(context.runtime, args, 1, 2);
        // A name without $ gets one, so :foo and :$foo trace the same global.
        String name = globalName(context.runtime, args[0]);
        IRubyObject command;
        if (args.length == 2) command = args[1];
        else if (block.isGiven()) command = RubyProc.newProc(context.runtime, block, Block.Type.PROC);
        else throw context.runtime.newArgumentError("tried to create Proc object without a block");
        // A nil command means untrace: every trace of the variable is removed, and the list of
        // those removed is returned instead of nil.
        if (command.isNil()) return untrace_var(context, self, new IRubyObject[] {args[0]}, block);
        context.runtime.getGlobalVariables().addTrace(name, command);
        return context.nil;
    }

    /** untrace_var(:$name[, command]): removes that command, or all; returns those removed. */
    public static IRubyObject untrace_var(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(context.runtime, args, 1, 2);
        String name = globalName(context.runtime, args[0]);
        // An undefined global raises NameError; with a command only that one is removed, and
        // without one null asks removeTraces to remove them all.
        if (!context.runtime.getGlobalVariables().isDefined(name)) {
            throw context.runtime.newNameError("undefined global variable " + name, name);
        }
        List<IRubyObject> removed = context.runtime.getGlobalVariables().removeTraces(name, args.length == 2 ? args[1] : null);
        return context.runtime.newArray(removed);
    }

    private static String globalName(Ruby runtime, IRubyObject name) {
        String text = name.asJavaString();
        return text.startsWith("$") ? text : "$" + text;
    }

    /**
     * set_trace_func(proc): the proc runs for each event (a new line, call and return of Ruby
     * methods, c-call and c-return of Java ones, class and end of bodies, raise); nil stops it.
     */
    public static IRubyObject set_trace_func(ThreadContext context, IRubyObject self, IRubyObject traceFunc, Block block) {
        // nil clears the function by storing null, which callTraceFunction checks first; the
        // argument itself is returned.
        if (traceFunc.isNil()) {
            context.runtime.setTraceFunction(null);
        } else if (traceFunc instanceof RubyProc) {
            context.runtime.setTraceFunction((RubyProc) traceFunc);
        } else {
            throw context.runtime.newTypeError("trace_func needs to be Proc");
        }
        return traceFunc;
    }

    /**
     * Calls the trace function with event, file, line, method name, binding and class, as
     * set_trace_func asks; the method is the one the current scope runs.
     */
    public static void callTraceFunction(ThreadContext context, String event, String file, int line) {
        // Returns at once when no trace function is set, before the scope's method is looked up.
        if (context.runtime.getTraceFunction() == null) return;
        DynamicMethod method = context.getCurrentScope() == null ? null : context.getCurrentScope().getMethod();
        callTraceFunction(context, event, file, line, method == null ? null : method.getName(), method == null ? null : method.getImplementationClass());
    }

    /** As above for the method methodName of klass (a Java one for c-call and c-return); null for none. */
    public static void callTraceFunction(ThreadContext context, String event, String file, int line, String methodName, RubyModule owner) {
        Ruby runtime = context.runtime;
        RubyProc traceFunc = runtime.getTraceFunction();
        if (traceFunc == null) return;
        // The function is unset while it runs, so events caused by the trace proc itself do not
        // call it again; the finally puts it back even when the proc raises.
        runtime.setTraceFunction(null);
        try {
            Frame frame = context.getCurrentFrame();
            IRubyObject name = methodName == null ? context.nil : runtime.newSymbol(methodName);
            IRubyObject klass = owner == null ? context.nil : owner;
            // The binding holds the current frame's self, the current scope and the frame, as
            // binding19 does.
            RubyBinding binding = new RubyBinding(runtime, frame.getSelf(), context.getCurrentScope(), frame);
            // The arguments are, in order: the event, the file, the line, the method name as a
            // Symbol or nil, the binding, and the class or nil.
            traceFunc.call(context, new IRubyObject[] {runtime.newString(event), runtime.newString(file), runtime.newFixnum(line), name, binding, klass});
        } finally {
            runtime.setTraceFunction(traceFunc);
        }
    }

    /** rand: a Float in [0, 1), an Integer below max, or a number in a Range. */
    public static IRubyObject rand19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        Arity.checkArgumentCount(runtime, args, 0, 1);
        java.util.Random random = runtime.getDefaultRand().getRandom();
        IRubyObject max = args.length == 0 ? context.nil : args[0];
        if (max instanceof RubyRange) {
            RubyRange range = (RubyRange) max;
            IRubyObject begin = range.getBegin();
            IRubyObject end = range.getEnd();
            // An Integer range gives an Integer: 1..6 has span 6, so low plus the truncated u * 6
            // falls in 1 to 6, while 1...6 has span 5.
            if (begin instanceof RubyInteger && end instanceof RubyInteger) {
                long low = RubyNumeric.num2long(begin);
                long span = RubyNumeric.num2long(end) - low + (range.isExclusive() ? 0 : 1);
                // An empty or reversed Integer range gives nil.
                if (span <= 0) return context.nil;
                return runtime.newFixnum(low + (long) (random.nextDouble() * span));
            }
            // Any other range is treated as Floats from begin toward end; since nextDouble stays
            // below 1, end itself is never reached.
            double low = RubyNumeric.num2dbl(begin);
            return runtime.newFloat(low + random.nextDouble() * (RubyNumeric.num2dbl(end) - low));
        }
        if (max.isNil()) return runtime.newFloat(random.nextDouble());
        // For a Bignum limit, random numbers of the limit's bit length are drawn until one falls
        // below it, so every value under the limit is equally likely.
        if (max instanceof RubyBignum) {
            BigInteger limit = ((RubyBignum) max).getValue().abs();
            BigInteger value;
            do {
                value = new BigInteger(limit.bitLength(), random);
            } while (value.compareTo(limit) >= 0);
            return runtime.newInteger(value);
        }
        // A negative limit counts as its absolute value, so rand(-5) acts like rand(5), and 0
        // returns a Float as if no argument were given.
        long limit = Math.abs(RubyNumeric.num2long(max));
        if (limit == 0) return runtime.newFloat(random.nextDouble());
        // Truncating u * limit gives a value from 0 to limit - 1.
        return runtime.newFixnum((long) (random.nextDouble() * limit));
    }

    public static IRubyObject srand(ThreadContext context, IRubyObject self) {
        // A fresh seed from RubyRandom.newSeed goes through the one-argument form.
        return srand(context, self, context.runtime.newInteger(RubyRandom.newSeed()));
    }

    /** srand(seed): restarts rand from seed and returns the previous seed. */
    public static IRubyObject srand(ThreadContext context, IRubyObject self, IRubyObject seed) {
        RubyRandom random = context.runtime.getDefaultRand();
        // The old seed is read before the new one is set, so it can be returned.
        BigInteger previous = random.getSeed();
        // The seed goes through the Integer() conversion, so a String seed such as "42" is
        // accepted and a Float is truncated.
        IRubyObject integer = new_integer19(context, self, seed);
        random.setSeed(((RubyInteger) integer).getBigIntegerValue());
        return context.runtime.newInteger(previous);
    }

    /** test(cmd, file1[, file2]): a file test named by one character, as the shell's test does. */
    public static IRubyObject test(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        Arity.checkArgumentCount(runtime, args, 2, 3);
        // The command may be a String, whose first character is used, or an Integer code, so
        // test("e", path) checks that path exists.
        char cmd = args[0] instanceof RubyString ? args[0].asJavaString().charAt(0) : (char) RubyNumeric.num2int(args[0]);
        File file = new File(args[1].asString().asJavaString());
        // =, <, > and - compare two files and need a third argument.
        if ("=<>-".indexOf(cmd) >= 0) {
            if (args.length < 3) throw runtime.newArgumentError(2, 3);
            File other = new File(args[2].asString().asJavaString());
            // For - a missing file simply means false; the other comparisons raise ENOENT naming
            // the first file that is missing.
            if (!file.exists() || !other.exists()) {
                if (cmd == '-') return runtime.getFalse();
                throw runtime.newErrnoENOENTError(file.exists() ? other.getPath() : file.getPath());
            }
            long a = file.lastModified();
            long b = other.lastModified();
            switch (cmd) {
                case '=': return runtime.newBoolean(a == b);
                case '<': return runtime.newBoolean(a < b);
                case '>': return runtime.newBoolean(a > b);
                // - asks Files.isSameFile whether both names lead to the same file.
                default: return runtime.newBoolean(sameFile(file, other));
            }
        }
        switch (cmd) {
            case 'e': return runtime.newBoolean(file.exists());
            case 'f': return runtime.newBoolean(file.isFile());
            case 'd': return runtime.newBoolean(file.isDirectory());
            case 'r': case 'R': return runtime.newBoolean(file.canRead());
            case 'w': case 'W': return runtime.newBoolean(file.canWrite());
            case 'x': case 'X': return runtime.newBoolean(file.canExecute());
            case 'l': return runtime.newBoolean(java.nio.file.Files.isSymbolicLink(file.toPath()));
            // z means a regular file of size zero; a missing file gives false.
            case 'z': return runtime.newBoolean(file.isFile() && file.length() == 0);
            // s returns the size of a non-empty file, and nil for an empty or missing one.
            case 's': return file.exists() && file.length() > 0 ? runtime.newFixnum(file.length()) : context.nil;
            case 'M':
                if (!file.exists()) throw runtime.newErrnoENOENTError(file.getPath());
                // M gives the modification time as seconds since the epoch in a Float, to the
                // millisecond that lastModified reports.
                return runtime.newFloat(file.lastModified() / 1000.0);
            default: throw runtime.newArgumentError("unknown command '" + cmd + "'");
        }
    }

    private static boolean sameFile(File a, File b) {
        try {
            return java.nio.file.Files.isSameFile(a.toPath(), b.toPath());
        } catch (IOException e) {
            // An I/O error, such as a path that cannot be read, counts as different files.
            return false;
        }
    }

    /** select(reads, writes, errors, timeout): IO.select; with no streams, a sleep of timeout. */
    public static IRubyObject select(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        Arity.checkArgumentCount(context.runtime, args, 1, 4);
        boolean noStreams = true;
        // Only the first three arguments are checked for streams; if all are nil or absent, select
        // only sleeps.
        for (int i = 0; i < Math.min(3, args.length); i++) noStreams &= args[i].isNil();
        if (noStreams) {
            // A timeout sleeps that long, while nil or no timeout sleeps until interrupted; nil is
            // returned either way.
            if (args.length == 4 && !args[3].isNil()) sleep(context, self, new IRubyObject[] {args[3]});
            else sleep(context, self, IRubyObject.NULL_ARRAY);
            return context.nil;
        }
        // With any stream given, all arguments go unchanged to IO.select.
        return io(context, "IO").callMethod(context, "select", args);
    }

    private static IRubyObject io(ThreadContext context, String className) {
        RubyClass klass = context.runtime.getClass(className);
        // A runtime without the class raises NotImplementedError instead of calling a method on
        // null.
        if (klass == null) throw context.runtime.newNotImplementedError(className + " is not defined");
        return klass;
    }

    /** open(path, mode, perm): File.open; "|command" opens a pipe with IO.popen; an object with to_open gives what that returns. */
    public static IRubyObject open19(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Arity.checkArgumentCount(context.runtime, args, 1, 4);
        // An object with to_open takes priority: it receives the remaining arguments, and its
        // result goes to the block when one is given.
        if (args[0].respondsTo("to_open")) {
            IRubyObject opened = args[0].callMethod(context, "to_open", Arrays.copyOfRange(args, 1, args.length));
            return block.isGiven() ? block.yield(context, opened) : opened;
        }
        String path = args[0].asString().asJavaString();
        // A path starting with | runs a command through IO.popen: "|ls" becomes popen("ls", ...)
        // with the other arguments kept.
        if (path.startsWith("|")) {
            IRubyObject[] popenArgs = args.clone();
            popenArgs[0] = context.runtime.newString(path.substring(1));
            return io(context, "IO").callMethod(context, "popen", popenArgs, block);
        }
        return io(context, "File").callMethod(context, "open", args, block);
    }

    /** gsub on $_: $_ becomes the String with each match replaced; $~ is left at the last match. */
    public static IRubyObject gsub(ThreadContext context, IRubyObject self, IRubyObject pattern, Block block) {
        // With only a pattern and no block there is nothing to replace with, so an Enumerator is
        // returned and $_ is left alone.
        if (!block.isGiven()) return new RubyEnumerator(context.runtime, self, "gsub", new IRubyObject[] {pattern});
        return gsubLastLine(context, pattern, null, block);
    }

    public static IRubyObject gsub(ThreadContext context, IRubyObject self, IRubyObject pattern, IRubyObject replacement, Block block) {
        // The block is passed along, but in gsubLastLine a replacement takes precedence over it.
        return gsubLastLine(context, pattern, replacement, block);
    }

    private static IRubyObject gsubLastLine(ThreadContext context, IRubyObject pattern, IRubyObject replacement, Block block) {
        Ruby runtime = context.runtime;
        IRubyObject line = context.getLastLine();
        // $_ must be a String, otherwise TypeError names its type.
        if (!(line instanceof RubyString)) throw runtime.newTypeError("$_ value need to be String (" + RubyNumeric.typeName(line) + " given)");
        // A pattern that is not a Regexp is converted to a String and quoted, so its characters
        // match literally: "." replaces dots only.
        RubyRegexp regexp = pattern instanceof RubyRegexp ? (RubyRegexp) pattern
            : RubyRegexp.newRegexp(runtime, Pattern.quote(pattern.asString().asJavaString()), 0);
        String text = line.asJavaString();
        // Transparent bounds let lookarounds see text outside the region set after an empty match,
        // and without anchoring bounds ^ and \A do not match at the start of that region.
        Matcher matcher = regexp.getPattern().matcher(text).useAnchoringBounds(false).useTransparentBounds(true);
        StringBuilder result = new StringBuilder();
        int last = 0;
        IRubyObject match = context.nil;
        while (matcher.find()) {
            // A MatchData is built for each match and set as $~ before the replacement is worked
            // out, so a block or a group reference sees the current match.
            RubyMatchData data = new RubyMatchData(runtime, text, matcher.toMatchResult(), regexp);
            match = data;
            context.setBackRef(data);
            // The text between the previous match and this one is copied unchanged.
            result.append(text, last, matcher.start());
            // A Hash replacement is looked up by the matched text, and a missing key inserts an
            // empty string.
            if (replacement instanceof RubyHash) {
                IRubyObject value = ((RubyHash) replacement).getMap().get(runtime.newString(matcher.group()));
                result.append(value == null ? "" : Helpers.asString(context, value).asJavaString());
            } else if (replacement != null) {
                result.append(expandReplacement(replacement.asString().asJavaString(), data));
            } else {
                // With neither, the block receives the matched text, and its result, converted to
                // a String, is inserted.
                result.append(Helpers.asString(context, block.yield(context, runtime.newString(matcher.group()))).asJavaString());
            }
            last = matcher.end();
            // An empty match would be found at the same place forever, so one character is copied
            // and the search resumes after it; gsub(//, "-") on "ab" gives "-a-b-".
            if (matcher.end() == matcher.start()) {
                if (last < text.length()) result.append(text.charAt(last));
                last++;
                if (last > text.length() || !matcher.find(last)) break;
                matcher.region(last, text.length());
            }
        }
        // Whatever follows the last match is appended; after an empty match at the end, last can
        // exceed the length, hence the check.
        if (last < text.length()) result.append(text.substring(last));
        // $~ ends as the last match, or nil when nothing matched; the new String replaces $_ and
        // is returned, and the old String object is not changed.
        context.setBackRef(match);
        RubyString newLine = runtime.newString(result.toString());
        context.setLastLine(newLine);
        return newLine;
    }

    /** A replacement String with \0-\9, \&amp;, \` , \' and \\ expanded from the match. */
    private static String expandReplacement(String replacement, RubyMatchData match) {
        // Backslash sequences are expanded left to right, and a digit names a group, so with
        // /(a)(b)/ the replacement "\2\1" gives "ba"; a group that does not exist or did not take
        // part inserts nothing.
        StringBuilder buf = new StringBuilder();
        java.util.regex.MatchResult result = match.getResult();
        for (int i = 0; i < replacement.length(); i++) {
            char c = replacement.charAt(i);
            // A lone backslash at the end is copied as it is.
            if (c != '\\' || i + 1 >= replacement.length()) {
                buf.append(c);
                continue;
            }
            char next = replacement.charAt(++i);
            if (Character.isDigit(next)) {
                int group = next - '0';
                if (group <= result.groupCount() && result.group(group) != null) buf.append(result.group(group));
            } else if (next == '&') {
                buf.append(result.group());
            } else if (next == '`') {
                // \` inserts the text before the match, and \' the text after it.
                buf.append(match.getTarget(), 0, result.start());
            } else if (next == '\'') {
                buf.append(match.getTarget().substring(result.end()));
            } else if (next == '\\') {
                buf.append('\\');
            } else {
                // Any other escaped character keeps its backslash, so a backslash followed by n
                // stays as those two characters.
                buf.append('\\').append(next);
            }
        }
        return buf.toString();
    }

    // processes

    /** The command line of system/spawn/exec arguments: one String runs in the shell, several run directly. */
    private static ProcessBuilder processBuilder(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        int start = 0;
        RubyHash env = null;
        // A leading Hash is the environment: a nil value removes the variable, and any other value
        // sets it.
        if (args.length > 0 && args[0] instanceof RubyHash) {
            env = (RubyHash) args[0];
            start = 1;
        }
        int end = args.length;
        // A trailing Hash is the options and is taken off before the command words are counted; if
        // nothing is left, the call is rejected.
        RubyHash options = end > start && args[end - 1] instanceof RubyHash ? (RubyHash) args[--end] : null;
        if (end <= start) throw runtime.newArgumentError("wrong number of arguments (given 0, expected 1+)");
        List<String> command = new ArrayList<String>();
        // A single command word runs through /bin/sh -c, so shell syntax works and system("ls |
        // wc") runs a pipeline; several words are passed as separate arguments with no shell.
        if (end - start == 1) {
            IRubyObject arg = args[start];
            // An Array word contributes only its first element.
            String line = arg instanceof RubyArray ? ((RubyArray) arg).eltInternal(0).asString().asJavaString() : arg.asString().asJavaString();
            command.add("/bin/sh");
            command.add("-c");
            command.add(line);
        } else {
            for (int i = start; i < end; i++) {
                IRubyObject arg = args[i];
                command.add(arg instanceof RubyArray ? ((RubyArray) arg).eltInternal(0).asString().asJavaString() : arg.asString().asJavaString());
            }
        }
        ProcessBuilder builder = new ProcessBuilder(command);
        if (env != null) {
            for (Map.Entry<IRubyObject, IRubyObject> entry : env.getMap().entrySet()) {
                String key = entry.getKey().asString().asJavaString();
                if (entry.getValue().isNil()) builder.environment().remove(key);
                else builder.environment().put(key, entry.getValue().asString().asJavaString());
            }
        }
        if (options != null) {
            for (Map.Entry<IRubyObject, IRubyObject> entry : options.getMap().entrySet()) {
                // Only String option values are used: chdir sets the working directory, out and
                // err redirect to files, and any other key is ignored.
                if (!(entry.getValue() instanceof RubyString)) continue;
                String key = entry.getKey().asJavaString();
                File file = new File(entry.getValue().asJavaString());
                if (key.equals("chdir")) builder.directory(file);
                else if (key.equals("out")) builder.redirectOutput(file);
                else if (key.equals("err")) builder.redirectError(file);
            }
        }
        // Standard input is always inherited from this JVM, so the child reads the same input as
        // the program.
        builder.redirectInput(ProcessBuilder.Redirect.INHERIT);
        return builder;
    }

    private static Process start(ThreadContext context, ProcessBuilder builder) {
        try {
            return builder.start();
        } catch (IOException e) {
            // An IOException is mapped by its message: one mentioning Permission denied becomes
            // EACCES and any other ENOENT, both naming the first command word, which is /bin/sh
            // for a shell command.
            if (String.valueOf(e.getMessage()).contains("Permission denied")) throw context.runtime.newErrnoEACCESError(builder.command().get(0));
            throw context.runtime.newErrnoENOENTError(builder.command().get(0));
        }
    }

    /** Copies a stream to out on a thread of its own. */
    private static Thread copier(final InputStream in, final OutputStream out) {
        // Copies in chunks of 8192 bytes and flushes after each so output shows up promptly; it
        // stops at the end of the stream or on an I/O error.
        Thread thread = new Thread() {
            @Override
            public void run() {
                byte[] chunk = new byte[8192];
                int n;
                try {
                    while ((n = in.read(chunk)) > 0) {
                        out.write(chunk, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // the process is gone
                }
            }
        };
        // As a daemon thread it does not keep the JVM alive if the program ends while the process
        // is still writing.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** Runs a command to its end, its output written through $stdout and its errors to the runtime's error stream. */
    private static int runCommand(ThreadContext context, IRubyObject[] args) throws InterruptedException {
        Process process = start(context, processBuilder(context, args));
        // Standard error is pumped on its own thread while this thread reads standard output, so
        // neither pipe fills up and blocks the child.
        Thread errors = copier(process.getErrorStream(), context.runtime.getErr());
        InputStream out = process.getInputStream();
        byte[] chunk = new byte[8192];
        int n;
        try {
            while ((n = out.read(chunk)) > 0) write(context, Arrays.copyOf(chunk, n));
        } catch (IOException e) {
            // the process is gone
        }
        // waitFor gives the exit code, and joining the error copier afterwards means all of
        // standard error has been written before returning.
        int status = process.waitFor();
        errors.join();
        return status;
    }

    /** system: runs the command; true when it exits 0, false otherwise, nil when it cannot run. */
    public static IRubyObject system19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        // A failure to start comes out of start as a SystemCallError and becomes nil; other Ruby
        // exceptions pass on to the caller.
        try {
            int status = runCommand(context, args);
            return context.runtime.newBoolean(status == 0);
        } catch (RaiseException e) {
            if (context.runtime.getClass("SystemCallError").isInstance(e.getException())) return context.nil;
            throw e;
        } catch (InterruptedException e) {
            // An interrupt while waiting counts as failure and gives false.
            return context.runtime.getFalse();
        }
    }

    /** spawn: starts the command, sharing the standard streams (those out: and err: do not name), and returns its process id. */
    public static RubyFixnum spawn(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        ProcessBuilder builder = processBuilder(context, args);
        Process process;
        // When the runtime writes to the JVM's own System.out and System.err, the child's streams
        // that are not redirected are inherited directly; otherwise two copier threads pump them
        // into the runtime's streams.
        if (context.runtime.getOut() == System.out && context.runtime.getErr() == System.err) {
            // PIPE is the ProcessBuilder default, so only streams that the out and err options
            // left alone are switched to INHERIT.
            if (builder.redirectOutput() == ProcessBuilder.Redirect.PIPE) builder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
            if (builder.redirectError() == ProcessBuilder.Redirect.PIPE) builder.redirectError(ProcessBuilder.Redirect.INHERIT);
            process = start(context, builder);
        } else {
            process = start(context, builder);
            copier(process.getInputStream(), context.runtime.getOut());
            copier(process.getErrorStream(), context.runtime.getErr());
        }
        // Returns at once with the process id; the child is not waited for.
        return context.runtime.newFixnum(process.pid());
    }

    /** `command`: runs it in the shell and returns its standard output. */
    public static IRubyObject backquote(ThreadContext context, IRubyObject self, IRubyObject command) {
        // The command goes to processBuilder as one String, so it always runs in the shell.
        Process process = start(context, processBuilder(context, new IRubyObject[] {command.asString()}));
        Thread errors = copier(process.getErrorStream(), context.runtime.getErr());
        try {
            // readAllBytes reads standard output to its end before waitFor, so a large output
            // cannot leave the child blocked on a full pipe.
            byte[] output = process.getInputStream().readAllBytes();
            process.waitFor();
            errors.join();
            return RubyString.newString(context.runtime, output);
        } catch (IOException | InterruptedException e) {
            throw context.runtime.newIOError(e.getMessage());
        }
    }

    /**
     * exec: a JVM cannot replace itself with another program, so the command runs to its end
     * and the program then exits with its status, as if the command had taken its place.
     */
    public static IRubyObject _exec_internal(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        try {
            // The runtime's output stream is flushed before HardExit, so output the program has
            // written is not lost.
            int status = runCommand(context, args);
            context.runtime.getOut().flush();
            throw new HardExit(status);
        } catch (InterruptedException e) {
            // An interrupt ends the program with status 1.
            throw new HardExit(1);
        }
    }

    public static IRubyObject fork19(ThreadContext context, IRubyObject self, Block block) {
        // Raises NotImplementedError every time; the block never runs.
        throw context.runtime.newNotImplementedError("fork is not available on the JVM: a running JVM cannot be copied into a child process");
    }

    public static IRubyObject callcc(ThreadContext context, IRubyObject self, Block block) {
        throw context.runtime.newNotImplementedError("callcc is not available on the JVM: it has no first-class continuations");
    }

    public static IRubyObject syscall(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        throw context.runtime.newNotImplementedError("syscall is not available on the JVM: it cannot make raw system calls");
    }
}
