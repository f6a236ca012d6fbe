package org.jruby.truffle.runtime.core;

import java.util.regex.Pattern;

/**
 * A Regexp: its source and options, compiled to a java.util.regex Pattern.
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

    public RubyRegexp(RubyClass regexpClass, String source, int options) {
        this(regexpClass);
        initialize(source, options);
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
        return "/" + source + "/" + ((options & MULTILINE) != 0 ? "m" : "") + ((options & IGNORECASE) != 0 ? "i" : "") + ((options & EXTENDED) != 0 ? "x" : "");
    }

}
