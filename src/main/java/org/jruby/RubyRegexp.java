package org.jruby;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Regexp, matched with java.util.regex: ^ and $ match at line ends as in Ruby, /m lets . match
 * a newline, and \h is a hex digit.
 */
public class RubyRegexp extends RubyObject {
    public static final int RE_OPTION_IGNORECASE = 1;
    public static final int RE_OPTION_EXTENDED = 2;
    public static final int RE_OPTION_MULTILINE = 4;

    private final String source;
    private final int options;
    private final Pattern pattern;

    public RubyRegexp(Ruby runtime, String source, int options) {
        super(runtime, runtime.getRegexp());
        this.source = source;
        this.options = options;
        int flags = 0;
        if ((options & RE_OPTION_IGNORECASE) != 0) flags |= Pattern.CASE_INSENSITIVE;
        if ((options & RE_OPTION_EXTENDED) != 0) flags |= Pattern.COMMENTS;
        if ((options & RE_OPTION_MULTILINE) != 0) flags |= Pattern.DOTALL;
        try {
            this.pattern = Pattern.compile(source.replace("\\h", "[0-9a-fA-F]"), flags | Pattern.MULTILINE);
        } catch (java.util.regex.PatternSyntaxException e) {
            throw runtime.newRaiseException(runtime.getClass("RegexpError"), e.getDescription() + ": /" + source + "/");
        }
    }

    /** A regexp from a literal's source and its option letters (i, m, x). */
    public static RubyRegexp newRegexp(Ruby runtime, String source, String optionLetters) {
        int options = 0;
        if (optionLetters.indexOf('i') >= 0) options |= RE_OPTION_IGNORECASE;
        if (optionLetters.indexOf('x') >= 0) options |= RE_OPTION_EXTENDED;
        if (optionLetters.indexOf('m') >= 0) options |= RE_OPTION_MULTILINE;
        return new RubyRegexp(runtime, source, options);
    }

    public static RubyRegexp newRegexp(Ruby runtime, String source, int options) {
        return new RubyRegexp(runtime, source, options);
    }

    public String getSource() {
        return source;
    }

    public int getOptions() {
        return options;
    }

    public Pattern getPattern() {
        return pattern;
    }

    /**
     * Matches str from start; sets <code>$~</code> to the MatchData (or nil) and returns the
     * index of the match, or -1.
     */
    public int search(ThreadContext context, RubyString str, int start) {
        Matcher matcher = pattern.matcher(str.asJavaString());
        if (start <= str.length() && matcher.find(start)) {
            context.setBackRef(new RubyMatchData(runtime, str.asJavaString(), matcher.toMatchResult(), this));
            return matcher.start();
        }
        context.setBackRef(runtime.getNil());
        return -1;
    }

    /** Regexp.last_match: <code>$~</code> of the calling frame, a MatchData or nil. */
    public static IRubyObject last_match_s(ThreadContext context, IRubyObject recv) {
        return context.getBackRef();
    }

    /**
     * Regexp.last_match(n): group n of <code>$~</code> (negative n counts from the end), or the
     * group named by a Symbol or String n; nil when there is no match.
     */
    public static IRubyObject last_match_s(ThreadContext context, IRubyObject recv, IRubyObject nth) {
        IRubyObject match = context.getBackRef();
        if (match.isNil()) return match;
        RubyMatchData data = (RubyMatchData) match;
        if (nth instanceof RubySymbol || nth instanceof RubyString) return data.group(nth.asJavaString());
        int n = RubyNumeric.num2int(nth);
        if (n < 0) n += data.groupCount() + 1;
        return data.group(n);
    }

    private String optionString() {
        return ((options & RE_OPTION_MULTILINE) != 0 ? "m" : "") + ((options & RE_OPTION_IGNORECASE) != 0 ? "i" : "") + ((options & RE_OPTION_EXTENDED) != 0 ? "x" : "");
    }

    @Override
    public IRubyObject inspect() {
        return runtime.newString("/" + source.replace("/", "\\/") + "/" + optionString());
    }

    @Override
    public IRubyObject to_s() {
        String on = optionString();
        String off = ("mix").replaceAll("[" + (on.isEmpty() ? " " : on) + "]", "");
        return runtime.newString("(?" + on + (off.isEmpty() ? "" : "-" + off) + ":" + source + ")");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyRegexp && ((RubyRegexp) other).source.equals(source) && ((RubyRegexp) other).options == options;
    }

    @Override
    public int hashCode() {
        return source.hashCode() + options;
    }
}
