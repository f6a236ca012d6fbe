package org.jruby.truffle.runtime.control;

import com.oracle.truffle.api.nodes.ControlFlowException;

/**
 * <code>throw</code> to the <code>catch</code> of the same tag, with a value.
 */
public final class ThrowException extends ControlFlowException {

    private static final long serialVersionUID = 1L;

    private final Object tag;
    private final Object value;

    public ThrowException(Object tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    public Object getTag() {
        return tag;
    }

    public Object getValue() {
        return value;
    }

}
