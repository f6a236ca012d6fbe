package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;

/**
 * The call <code>Rubinius.invoke_primitive(:name, args...)</code>: runs the primitive's node over
 * the argument nodes. A primitive that takes no such arguments raises TypeError, one given the
 * wrong number of them ArgumentError, and an unknown name NameError.
 */
public class InvokeRubiniusPrimitiveNode extends RubyNode {

    private final String name;
    @Child private RubyNode primitive;
    private final int expected;
    private final int given;

    /**
     * @param primitive null for an unknown name (expected -1) or the wrong number of arguments
     */
    public InvokeRubiniusPrimitiveNode(RubyContext context, SourceSection sourceSection, String name, RubyNode primitive, int expected, int given) {
        super(context, sourceSection);
        this.name = name;
        this.primitive = primitive;
        this.expected = expected;
        this.given = given;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (primitive == null) {
            throw new RaiseException(expected < 0 ? getContext().getCoreLibrary().nameError("unknown primitive " + name, this)
                    : getContext().getCoreLibrary().argumentError(given, expected, expected, this));
        }
        try {
            return primitive.execute(frame);
        } catch (UnsupportedSpecializationException e) {
            throw new RaiseException(getContext().getCoreLibrary().typeError("primitive " + name + " does not take these arguments", this));
        }
    }

}
