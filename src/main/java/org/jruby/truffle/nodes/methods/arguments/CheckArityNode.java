/*
 * Runs at method entry and compares the number of user arguments with the declared bounds,
 * yielding nil when the count fits.
 */
package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;

/**
 * Raises ArgumentError when the number of user arguments is outside minimum..maximum (maximum -1:
 * any number).
 */
public class CheckArityNode extends RubyNode {

    private final int minimum;
    private final int maximum;

    public CheckArityNode(RubyContext context, SourceSection sourceSection, int minimum, int maximum) {
        super(context, sourceSection);
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int given = RubyArguments.getUserArgumentsCount(frame.getArguments());
        // With minimum 1 and maximum 2, 0 or 3 arguments raise while 1 or 2 pass; with maximum -1,
        // only the lower bound is checked.
        if (given < minimum || (maximum != -1 && given > maximum)) {
            // argumentError receives the given count and both bounds as they are, including a
            // maximum of -1.
            throw new RaiseException(getContext().getCoreLibrary().argumentError(given, minimum, maximum, this));
        }
        return nil();
    }

}
