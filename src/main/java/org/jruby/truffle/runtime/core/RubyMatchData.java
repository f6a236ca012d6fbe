package org.jruby.truffle.runtime.core;

/**
 * The result of a successful match: the whole match and the groups (nil for a group that did not
 * take part), and where in the string the match begins.
 */
public class RubyMatchData extends RubyObject {

    private final Object[] values;
    private final int begin;

    public RubyMatchData(RubyClass matchDataClass, Object[] values, int begin) {
        super(matchDataClass);
        this.values = values;
        this.begin = begin;
    }

    public Object[] getValues() {
        return values;
    }

    /**
     * The character index of the start of the whole match.
     */
    public int getBegin() {
        return begin;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("#<MatchData");
        for (int n = 0; n < values.length; n++) {
            builder.append(n == 0 ? " " : " " + n + ":").append(getContext().inspect(values[n]));
        }
        return builder.append(">").toString();
    }

}
