package org.jruby.truffle.runtime.core;

/**
 * The result of a successful match: the whole match and the groups (nil for a group that did not
 * take part).
 */
public class RubyMatchData extends RubyObject {

    private final Object[] values;

    public RubyMatchData(RubyClass matchDataClass, Object[] values) {
        super(matchDataClass);
        this.values = values;
    }

    public Object[] getValues() {
        return values;
    }

}
