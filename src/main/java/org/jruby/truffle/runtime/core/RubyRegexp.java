package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CompilerDirectives;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Regexp: its source and options, compiled to a java.util.regex Pattern. An invalid source
 * throws java.util.regex.PatternSyntaxException from initialize, which the nodes raise as
 * RegexpError.
 */
public class RubyRegexp extends RubyObject {

    public static final int IGNORECASE = 1;
    public static final int EXTENDED = 2;
    public static final int MULTILINE = 4;

    private String source;
    private int options;
    private Pattern pattern;

    public RubyRegexp(RubyClass regexpClass) {
        super(regexpClass);
    }

    public void initialize(String source, int options) {
        this.source = source;
        this.options = options;
        int flags = 0;
        if ((options & IGNORECASE) != 0) {
            flags |= Pattern.CASE_INSENSITIVE;
        }
        if ((options & EXTENDED) != 0) {
            flags |= Pattern.COMMENTS;
        }
        if ((options & MULTILINE) != 0) {
            flags |= Pattern.DOTALL;
        }
        pattern = Pattern.compile(source, flags | Pattern.MULTILINE);
    }

    /**
     * Matches the string from its start, sets <code>$~</code> to the MatchData (nil when there is
     * no match) and returns that.
     */
    @CompilerDirectives.TruffleBoundary
    public Object matchCommon(RubyString string) {
        final Matcher matcher = pattern.matcher(string.toString());
        final RubyNilClass nil = getContext().getCoreLibrary().getNilObject();
        Object result = nil;
        if (matcher.find()) {
            final Object[] values = new Object[matcher.groupCount() + 1];
            for (int n = 0; n < values.length; n++) {
                final String group = matcher.group(n);
                values[n] = group == null ? nil : getContext().makeString(group);
            }
            result = new RubyMatchData(getContext().getCoreLibrary().getMatchDataClass(), values, matcher.start());
        }
        getContext().getGlobalVariables().put("$~", result);
        return result;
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

    @Override
    public String toString() {
        return "/" + source.replace("/", "\\/") + "/" + ((options & MULTILINE) != 0 ? "m" : "") + ((options & IGNORECASE) != 0 ? "i" : "") + ((options & EXTENDED) != 0 ? "x" : "");
    }

}
