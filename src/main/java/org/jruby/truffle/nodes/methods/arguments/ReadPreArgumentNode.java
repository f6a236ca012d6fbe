/*
 * Binds a parameter to the user argument at a fixed position from the front. When the call
 * supplied too few arguments, the MissingArgumentBehaviour chosen at construction decides the
 * result: it raises an ArgumentError, gives UndefinedPlaceholder, or gives nil.
 */
package org.jruby.truffle.nodes.methods.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;

/**
 * Reads the user argument at index (counted from the front).
 */
public class ReadPreArgumentNode extends RubyNode {

    private final boolean spread;
    private final int index;
    /**
     * Consulted only when index is at or past the number of user arguments; a present argument is
     * always returned as is.
     */
    private final MissingArgumentBehaviour missingArgumentBehaviour;

    public ReadPreArgumentNode(RubyContext context, SourceSection sourceSection, int index, MissingArgumentBehaviour missingArgumentBehaviour) {
        // Without spread, as for method parameters, a single Array argument stays one argument.
        this(context, sourceSection, index, missingArgumentBehaviour, false);
    }

    /**
     * @param spread whether a single Array argument stands for its elements (block parameters)
     */
    public ReadPreArgumentNode(RubyContext context, SourceSection sourceSection, int index, MissingArgumentBehaviour missingArgumentBehaviour, boolean spread) {
        super(context, sourceSection);
        this.spread = spread;
        this.index = index;
        this.missingArgumentBehaviour = missingArgumentBehaviour;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object[] arguments = RubyArguments.getUserArguments(frame.getArguments(), spread);
        // Example: with two user arguments and index 2 there is no argument to read, so the switch
        // decides.
        if (index >= arguments.length) {
            switch (missingArgumentBehaviour) {
                case RUNTIME_ERROR:
                    // The error reports the number of arguments received and index + 1 as the
                    // count needed; for index 2 with 2 arguments that is 2 received, 3 needed.
                    throw new RaiseException(getContext().getCoreLibrary().argumentError(arguments.length, index + 1, -1, this));
                case UNDEFINED:
                    // The placeholder differs from nil, so a later node can tell an omitted
                    // argument from a passed nil.
                    return UndefinedPlaceholder.INSTANCE;
                default:
                    // Any other behaviour gives nil.
                    return nil();
            }
        }
        return arguments[index];
    }

}
