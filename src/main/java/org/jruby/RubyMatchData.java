package org.jruby;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import org.jruby.runtime.builtin.IRubyObject;

/**
 * The result of a successful regexp match (<code>$~</code>).
 */
public class RubyMatchData extends RubyObject {
    private final String str;
    private final MatchResult result;
    private final RubyRegexp regexp;

    public RubyMatchData(Ruby runtime, String str, MatchResult result, RubyRegexp regexp) {
        super(runtime, runtime.getMatchData());
        this.str = str;
        this.result = result;
        this.regexp = regexp;
    }

    public MatchResult getResult() {
        return result;
    }

    public RubyRegexp getRegexp() {
        return regexp;
    }

    public String getTarget() {
        return str;
    }

    /** Group n as a String, or nil when it did not take part (or does not exist). */
    public IRubyObject group(int n) {
        if (n < 0 || n > result.groupCount() || result.group(n) == null) return runtime.getNil();
        return runtime.newString(result.group(n));
    }

    /**
     * The group named name, or nil when it did not take part; IndexError when the regexp has no
     * such group. The kept result has no names, so the match is found again from where it began.
     */
    public IRubyObject group(String name) {
        Matcher matcher = regexp.getPattern().matcher(str);
        matcher.find(result.start());
        try {
            String value = matcher.group(name);
            return value == null ? runtime.getNil() : runtime.newString(value);
        } catch (IllegalArgumentException e) {
            throw runtime.newIndexError("undefined group name reference: " + name);
        }
    }

    public int groupCount() {
        return result.groupCount();
    }

    @Override
    public IRubyObject inspect() {
        StringBuilder buf = new StringBuilder("#<MatchData ").append(RubyString.inspect(result.group()));
        for (int i = 1; i <= result.groupCount(); i++) {
            buf.append(' ').append(i).append(':').append(result.group(i) == null ? "nil" : RubyString.inspect(result.group(i)));
        }
        return runtime.newString(buf.append('>').toString());
    }

    @Override
    public IRubyObject to_s() {
        return runtime.newString(result.group());
    }
}
