package org.jruby.truffle.nodes.call;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.coerce.ToAryNodeFactory;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;

/**
 * <code>*x</code> where a list of values is made (arguments, array literals, when clauses): the
 * elements of the Array ToAryNode takes the value as (an Array its elements, nil none, an object
 * with <code>to_ary</code> the elements of what that gives, any other value itself).
 */
public class SplatNode extends RubyNode {

    @Child private RubyNode child;

    public SplatNode(RubyContext context, SourceSection sourceSection, RubyNode child) {
        super(context, sourceSection);
        this.child = ToAryNodeFactory.create(context, sourceSection, child);
    }

    public Object[] executeSplat(VirtualFrame frame) {
        return ((RubyArray) child.execute(frame)).slowToArray();
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return RubyArray.fromObjects(getContext().getCoreLibrary().getArrayClass(), executeSplat(frame));
    }

}
