/*
 * Formats a Ruby format string against an argument array in one left-to-right pass. sprintf copies
 * literal characters and parses each directive's flags, width, precision and argument source. It
 * coerces the argument with toInteger or toFloat, renders it through integer, floating or a string
 * conversion, then applies the field width with pad. Sequential arguments come from a single
 * cursor that is shared by star widths, star precisions and values, while n$ positions and named
 * hash references read without moving it.
 */
package org.jruby.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

import org.jruby.Ruby;
import org.jruby.RubyBignum;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyHash;
import org.jruby.RubyNumeric;
import org.jruby.RubyString;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The format language of Kernel#sprintf, IO#printf and String#%: <code>%[flags][width][.precision]type</code>
 * with flags <code>-+ 0#</code>, <code>*</code> widths, <code>n$</code> positions, <code>%&lt;name&gt;</code>
 * and <code>%{name}</code> hash references, and the types <code>d i u f e E g G x X o b B s p c %</code>.
 */
public class Sprintf {

    private Sprintf() {
    }

    /** The string format makes of args. */
    public static RubyString sprintf(ThreadContext context, IRubyObject format, IRubyObject[] args) {
        Ruby runtime = context.runtime;
        String fmt = format.asString().asJavaString();
        StringBuilder out = new StringBuilder();
        // Index of the next sequential argument; each star width, star precision and unpositioned
        // value advances it by one.
        int next = 0;
        int i = 0;
        while (i < fmt.length()) {
            char c = fmt.charAt(i++);
            if (c != '%') {
                out.append(c);
                continue;
            }
            if (i >= fmt.length()) throw runtime.newArgumentError("incomplete format specifier; use %% (double %) instead");
            boolean minus = false, plus = false, space = false, zero = false, alt = false;
            int width = -1, precision = -1;
            IRubyObject arg = null;
            boolean braces = false;
            // Each pass looks at the character at i and leaves i just past what it consumed, so
            // the first character that is not a flag, width, precision or reference becomes the
            // type. For "%-5d", '-' sets minus, '5' sets width, and 'd' breaks out.
            for (;;) {
                // A directive cut off by the end of the string, as in "%5", is reported here,
                // before the type is read.
                if (i >= fmt.length()) throw runtime.newArgumentError("malformed format string - %" + fmt.substring(fmt.lastIndexOf('%') + 1));
                c = fmt.charAt(i);
                if (c == '-') minus = true;
                else if (c == '+') plus = true;
                else if (c == ' ') space = true;
                else if (c == '0') zero = true;
                else if (c == '#') alt = true;
                else if (c == '<' || c == '{') {
                    int end = fmt.indexOf(c == '<' ? '>' : '}', i);
                    if (end < 0) throw runtime.newArgumentError("malformed name - unmatched parenthesis");
                    arg = hashValue(context, args, fmt.substring(i + 1, end));
                    braces = c == '{';
                    // i is left on the closing bracket, so the shared i++ below steps past it.
                    i = end;
                } else if (c == '*') {
                    int[] pos = number(fmt, i + 1);
                    IRubyObject value;
                    // The star is positional ("*2$") only when digits are directly followed by
                    // '$'; i then rests on the '$'.
                    if (pos[0] >= 0 && pos[1] < fmt.length() && fmt.charAt(pos[1]) == '$') {
                        value = positional(runtime, args, pos[0]);
                        i = pos[1];
                    } else {
                        value = nextArg(runtime, args, next++);
                    }
                    width = RubyNumeric.num2int(value);
                    // A negative star width means left-justify, so "%*d" with -4 behaves like
                    // "%-4d".
                    if (width < 0) {
                        minus = true;
                        width = -width;
                    }
                } else if (c >= '1' && c <= '9') {
                    int[] num = number(fmt, i);
                    if (num[1] < fmt.length() && fmt.charAt(num[1]) == '$') {
                        arg = positional(runtime, args, num[0]);
                        i = num[1];
                    } else {
                        width = num[0];
                        // Backs i up to the last digit so the shared increment lands on the
                        // character after the number.
                        i = num[1] - 1;
                    }
                } else if (c == '.') {
                    if (i + 1 < fmt.length() && fmt.charAt(i + 1) == '*') {
                        precision = RubyNumeric.num2int(nextArg(runtime, args, next++));
                        i++;
                    } else {
                        int[] num = number(fmt, i + 1);
                        // A bare point with no digits yields -1 from number, clamped to 0, so
                        // "%.f" formats with precision 0.
                        precision = Math.max(num[0], 0);
                        i = num[1] - 1;
                    }
                } else {
                    break;
                }
                i++;
                // A %{name} reference ends the directive at its closing brace, so any following
                // characters are copied literally.
                if (braces) break;
            }
            if (braces) {
                // Named brace references are converted with to_s and padded to the width;
                // precision and the sign flags have no effect on them.
                out.append(pad(Helpers.asString(context, arg).asJavaString(), width, minus));
                continue;
            }
            char type = fmt.charAt(i++);
            // A doubled percent emits one '%' and consumes no argument.
            if (type == '%') {
                out.append('%');
                continue;
            }
            if (arg == null) arg = nextArg(runtime, args, next++);
            String text;
            switch (type) {
                case 'd': case 'i': case 'u':
                    // Zero filling is dropped when left-justified or when a precision is given,
                    // because precision already sets the minimum digit count.
                    text = integer(runtime, toInteger(runtime, arg), 10, false, plus, space, zero && !minus && precision < 0, alt, width, precision);
                    break;
                case 'x': case 'X': case 'o': case 'b': case 'B': {
                    int radix = type == 'o' ? 8 : type == 'b' || type == 'B' ? 2 : 16;
                    text = integer(runtime, toInteger(runtime, arg), radix, Character.isUpperCase(type), plus, space, zero && !minus && precision < 0, alt, width, precision);
                    // For 'X', the "0x" prefix and any ".." or 'f' fill that integer produces in
                    // lower case are upper-cased here, giving "0X" and 'F'.
                    if (type == 'X') text = text.toUpperCase(Locale.ROOT);
                    break;
                }
                case 'f': case 'e': case 'E': case 'g': case 'G': case 'a': case 'A':
                    text = floating(RubyNumeric.num2dbl(toFloat(runtime, arg)), type, plus, space, zero && !minus, alt, width, precision);
                    break;
                case 's': {
                    String s = Helpers.asString(context, arg).asJavaString();
                    // Precision truncates the string; "%.2s" of "hello" gives "he".
                    text = precision >= 0 && precision < s.length() ? s.substring(0, precision) : s;
                    break;
                }
                case 'p': {
                    String s = Helpers.inspect(context, arg).asJavaString();
                    text = precision >= 0 && precision < s.length() ? s.substring(0, precision) : s;
                    break;
                }
                case 'c':
                    if (arg instanceof RubyString) {
                        String s = arg.asJavaString();
                        // Only the first code point of a string is used, and an empty string gives
                        // an empty result.
                        text = s.isEmpty() ? "" : s.substring(0, s.offsetByCodePoints(0, 1));
                    } else {
                        // Any other argument is taken as a code point; values outside Unicode's
                        // range raise a RangeError.
                        int code = RubyNumeric.num2int(arg);
                        if (!Character.isValidCodePoint(code)) throw runtime.newRangeError("invalid character");
                        text = new String(Character.toChars(code));
                    }
                    break;
                default:
                    throw runtime.newArgumentError("malformed format string - %" + type);
            }
            // Zero filling inside integer or floating has already reached the width, so here pad
            // only adds spaces.
            out.append(pad(text, width, minus));
        }
        return runtime.newString(out.toString());
    }

    /** The decimal number at fmt[start..] and the index after it; -1 if there is none. */
    private static int[] number(String fmt, int start) {
        int end = start;
        int value = 0;
        while (end < fmt.length() && Character.isDigit(fmt.charAt(end))) {
            value = value * 10 + (fmt.charAt(end) - '0');
            end++;
        }
        return new int[] {end == start ? -1 : value, end};
    }

    /**
     * Reads args[index] for sequential access and raises "too few arguments" once they run out.
     */
    private static IRubyObject nextArg(Ruby runtime, IRubyObject[] args, int index) {
        if (index >= args.length) throw runtime.newArgumentError("too few arguments");
        return args[index];
    }

    /**
     * Positions are one-based, so "1$" is args[0]; 0 and positions past the end raise an
     * ArgumentError.
     */
    private static IRubyObject positional(Ruby runtime, IRubyObject[] args, int position) {
        if (position < 1 || position > args.length) throw runtime.newArgumentError("invalid index - " + position + "$");
        return args[position - 1];
    }

    /**
     * Named references require exactly one argument that is a hash, and they look the name up as a
     * symbol key; a missing key raises KeyError.
     */
    private static IRubyObject hashValue(ThreadContext context, IRubyObject[] args, String name) {
        Ruby runtime = context.runtime;
        if (args.length != 1 || !(args[0] instanceof RubyHash)) throw runtime.newArgumentError("one hash required");
        RubyHash hash = (RubyHash) args[0];
        IRubyObject key = runtime.newSymbol(name);
        IRubyObject value = hash.getMap().get(key);
        if (value == null) throw runtime.newKeyError("key<" + name + "> not found");
        return value;
    }

    private static BigInteger toInteger(Ruby runtime, IRubyObject arg) {
        if (arg instanceof RubyFixnum) return BigInteger.valueOf(((RubyFixnum) arg).getLongValue());
        if (arg instanceof RubyBignum) return ((RubyBignum) arg).getBigIntegerValue();
        if (arg instanceof RubyFloat) {
            double value = ((RubyFloat) arg).getValue();
            if (Double.isNaN(value) || Double.isInfinite(value)) throw runtime.newFloatDomainError(RubyFloat.formatFloat(value));
            // BigDecimal.toBigInteger truncates toward zero, so 3.7 gives 3 and -3.7 gives -3.
            return new BigDecimal(value).toBigInteger();
        }
        if (arg instanceof RubyString) {
            String s = arg.asJavaString().trim().replace("_", "");
            try {
                boolean neg = s.startsWith("-");
                if (neg || s.startsWith("+")) s = s.substring(1);
                int radix = 10;
                // Prefixes pick the radix: "0x" hex, "0b" binary, "0o" octal, "0d" decimal, and a
                // leading 0 before any other character means octal with only the 0 removed, so
                // "017" parses to 15. A lone "0" stays decimal.
                if (s.length() > 1 && s.charAt(0) == '0') {
                    char p = Character.toLowerCase(s.charAt(1));
                    if (p == 'x') radix = 16;
                    else if (p == 'b') radix = 2;
                    else if (p == 'o') radix = 8;
                    else if (p != 'd') radix = 8;
                    s = p == 'x' || p == 'b' || p == 'o' || p == 'd' ? s.substring(2) : s.substring(1);
                }
                // BigInteger would accept a sign after the prefix, as in "0x-1"; rejecting it here
                // sends that input to the ArgumentError below.
                if (s.startsWith("-") || s.startsWith("+")) throw new NumberFormatException(s);
                BigInteger v = new BigInteger(s, radix);
                return neg ? v.negate() : v;
            } catch (NumberFormatException e) {
                throw runtime.newArgumentError("invalid value for Integer(): " + RubyString.inspect(arg.asJavaString()));
            }
        }
        if (arg.isNil()) throw runtime.newTypeError("can't convert nil into Integer");
        return BigInteger.valueOf(RubyNumeric.num2long(arg));
    }

    private static IRubyObject toFloat(Ruby runtime, IRubyObject arg) {
        if (arg instanceof RubyString) {
            try {
                return runtime.newFloat(Double.parseDouble(arg.asJavaString().trim().replace("_", "")));
            } catch (NumberFormatException e) {
                throw runtime.newArgumentError("invalid value for Float(): " + RubyString.inspect(arg.asJavaString()));
            }
        }
        if (arg.isNil()) throw runtime.newTypeError("can't convert nil into Float");
        // Non-string numerics are returned unchanged for the caller's num2dbl to convert.
        return arg;
    }

    /** An integer in radix; negative numbers without a sign flag show as "..f01" in radixes other than 10. */
    private static String integer(Ruby runtime, BigInteger value, int radix, boolean upper, boolean plus, boolean space,
                                  boolean zero, boolean alt, int width, int precision) {
        String sign = "";
        String digits;
        boolean negative = value.signum() < 0;
        // Negative numbers in radix 2, 8 or 16 without '+' or ' ' are shown in two's complement.
        // bits is a multiple of the digit size with at least one extra digit of sign, and 2^bits +
        // value gives the digits. For -5 in hex, bitLength 3 gives bits 8, 256 - 5 = 251 = "fb",
        // shown as "..fb".
        if (negative && radix != 10 && !plus && !space) {
            int step = radix == 16 ? 4 : radix == 8 ? 3 : 1;
            int bits = ((value.bitLength() + 1 + step - 1) / step + 1) * step;
            digits = BigInteger.ONE.shiftLeft(bits).add(value).toString(radix);
            char top = Character.forDigit(radix - 1, radix);
            int cut = 0;
            while (cut + 1 < digits.length() && digits.charAt(cut) == top && digits.charAt(cut + 1) == top) cut++;
            digits = digits.substring(cut);
            // Precision or the zero flag fills with the top digit instead of adding "..", so
            // "%08x" of -5 gives "fffffffb".
            if (precision > digits.length()) digits = repeat(top, precision - digits.length()) + digits;
            else if (!zero) digits = ".." + digits;
        } else {
            digits = value.abs().toString(radix);
            if (negative) sign = "-";
            else if (plus) sign = "+";
            else if (space) sign = " ";
            if (precision > digits.length()) digits = repeat('0', precision - digits.length()) + digits;
        }
        String prefix = "";
        // Zero gets no prefix. Octal skips its "0" when precision padding already made the digits
        // start with 0.
        if (alt && value.signum() != 0) {
            if (radix == 16) prefix = "0x";
            else if (radix == 2) prefix = upper ? "0B" : "0b";
            else if (radix == 8 && !digits.startsWith("0")) prefix = "0";
        }
        if (zero && width > 0) {
            // The fill goes between the prefix and the digits and counts both sign and prefix, so
            // "%#08x" of 255 gives "0x0000ff".
            int fill = width - sign.length() - prefix.length() - digits.length();
            if (fill > 0) {
                char padChar = negative && radix != 10 && sign.isEmpty() ? Character.forDigit(radix - 1, radix) : '0';
                digits = repeat(padChar, fill) + digits;
            }
        }
        return sign + prefix + digits;
    }

    /** f, e, E, g, G (C's rules) and a/A; Inf and NaN as Ruby writes them. */
    private static String floating(double value, char type, boolean plus, boolean space, boolean zero, boolean alt, int width, int precision) {
        // 1 / value is negative only for -0.0, so negative zero keeps its minus sign.
        String sign = value < 0 || (value == 0 && 1 / value < 0) ? "-" : plus ? "+" : space ? " " : "";
        double abs = Math.abs(value);
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            if (Double.isNaN(value)) sign = plus ? "+" : space ? " " : "";
            // Infinity keeps its sign, as in "-Inf"; these results get no zero fill, only pad's
            // spaces later.
            return sign + (Double.isNaN(value) ? "NaN" : "Inf");
        }
        String body;
        int prec = precision < 0 ? 6 : precision;
        switch (type) {
            case 'f':
                // new BigDecimal(abs) holds the exact binary value, so rounding acts on it: "%.2f"
                // of 0.125 gives "0.12" and "%.0f" of 2.5 gives "2".
                body = new BigDecimal(abs).setScale(prec, RoundingMode.HALF_EVEN).toPlainString();
                if (alt && prec == 0) body += ".";
                break;
            case 'e': case 'E':
                body = exponent(abs, prec, alt);
                if (type == 'E') body = body.toUpperCase(Locale.ROOT);
                break;
            case 'g': case 'G': {
                int p = prec == 0 ? 1 : prec;
                String e = exponent(abs, p - 1, false);
                // x is the decimal exponent after rounding to p significant digits. Zero counts as
                // exponent 0.
                int x = abs == 0 ? 0 : Integer.parseInt(e.substring(e.indexOf('e') + 1));
                // Fixed notation is used when -4 <= x < p, with scale p-1-x keeping p significant
                // digits. With p 6, 123456.0 gives "123456", 1234567.0 gives "1.23457e+06", and
                // 0.0001 gives "0.000100000", stripped to "0.0001".
                if (p > x && x >= -4) {
                    body = new BigDecimal(abs).setScale(p - 1 - x, RoundingMode.HALF_EVEN).toPlainString();
                    if (!alt) body = stripZeros(body);
                } else {
                    body = exponent(abs, p - 1, alt);
                    if (!alt) {
                        int at = body.indexOf('e');
                        body = stripZeros(body.substring(0, at)) + body.substring(at);
                    }
                }
                if (type == 'G') body = body.toUpperCase(Locale.ROOT);
                break;
            }
            default: {
                // Double.toHexString gives forms like "0x1.8p1" for 3.0. The exponent gets an
                // explicit '+' ("0x1.8p+1") and 1.0 becomes "0x1p+0". Precision is not applied.
                body = Double.toHexString(abs).replace("0x1.0p", "0x1p");
                int p = body.indexOf('p');
                String exp = body.substring(p + 1);
                body = body.substring(0, p + 1) + (exp.startsWith("-") ? exp : "+" + exp);
                if (type == 'A') body = body.toUpperCase(Locale.ROOT);
            }
        }
        // Zeros go between the sign and the digits, so "%08.2f" of -1.5 gives "-0001.50".
        if (zero && width > sign.length() + body.length()) body = repeat('0', width - sign.length() - body.length()) + body;
        return sign + body;
    }

    /** d.ddde+xx of a non-negative value with prec digits after the point, rounded half to even as C does. */
    private static String exponent(double abs, int prec, boolean alt) {
        String digits;
        int exp = 0;
        if (abs == 0) {
            digits = repeat('0', prec + 1);
        } else {
            // Rounding to prec+1 significant digits can carry into a new digit, as 9.99 with prec
            // 1 gives 10 with scale 0, so the exponent is recomputed from the result.
            BigDecimal rounded = new BigDecimal(abs).round(new MathContext(prec + 1, RoundingMode.HALF_EVEN));
            String unscaled = rounded.unscaledValue().toString();
            // Exponent = digits - 1 - scale. For 12345.678 with prec 2 the rounded value is 123
            // with scale -2, so exp is 4 and the result is "1.23e+04".
            exp = unscaled.length() - 1 - rounded.scale();
            // Rounding never adds digits, so short results are right-filled. For 0.5 with prec 3
            // the unscaled "5" becomes "5000", giving "5.000e-01".
            digits = (unscaled + repeat('0', prec + 1)).substring(0, prec + 1);
        }
        String mantissa = digits.substring(0, 1) + (prec > 0 ? "." + digits.substring(1) : alt ? "." : "");
        // The exponent always has at least two digits, as in "e+05".
        return mantissa + "e" + (exp < 0 ? "-" : "+") + (Math.abs(exp) < 10 ? "0" : "") + Math.abs(exp);
    }

    private static String stripZeros(String s) {
        // Only fractional zeros are removed, so "100" is left alone while "1.500" becomes "1.5"
        // and "2.000" becomes "2".
        if (s.indexOf('.') < 0) return s;
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    private static String pad(String text, int width, boolean left) {
        // A width of -1 (none given) or a width no larger than the text leaves it unchanged.
        if (width <= text.length()) return text;
        String fill = repeat(' ', width - text.length());
        return left ? text + fill : fill + text;
    }

    /**
     * A count of zero or less gives an empty string.
     */
    private static String repeat(char c, int count) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < count; i++) buf.append(c);
        return buf.toString();
    }
}
