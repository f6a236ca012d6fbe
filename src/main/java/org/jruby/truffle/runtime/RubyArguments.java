package org.jruby.truffle.runtime;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.MaterializedFrame;

import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.methods.RubyMethod;

import java.util.Arrays;

/**
 * The layout of the arguments array of every call: the method, the frame a block was declared in
 * (or null), self, the block (or null), then the user arguments.
 */
public final class RubyArguments {

    public static final int METHOD_INDEX = 0;
    public static final int DECLARATION_FRAME_INDEX = 1;
    public static final int SELF_INDEX = 2;
    public static final int BLOCK_INDEX = 3;
    public static final int RUNTIME_ARGUMENT_COUNT = 4;

    public static Object[] pack(RubyMethod method, MaterializedFrame declarationFrame, Object self, RubyProc block, Object[] arguments) {
        final Object[] packed = new Object[RUNTIME_ARGUMENT_COUNT + arguments.length];
        packed[METHOD_INDEX] = method;
        packed[DECLARATION_FRAME_INDEX] = declarationFrame;
        packed[SELF_INDEX] = self;
        packed[BLOCK_INDEX] = block;
        System.arraycopy(arguments, 0, packed, RUNTIME_ARGUMENT_COUNT, arguments.length);
        return packed;
    }

    public static RubyMethod getMethod(Object[] arguments) {
        return (RubyMethod) arguments[METHOD_INDEX];
    }

    public static MaterializedFrame getDeclarationFrame(Object[] arguments) {
        return (MaterializedFrame) arguments[DECLARATION_FRAME_INDEX];
    }

    public static Object getSelf(Object[] arguments) {
        return arguments[SELF_INDEX];
    }

    public static RubyProc getBlock(Object[] arguments) {
        return (RubyProc) arguments[BLOCK_INDEX];
    }

    public static int getUserArgumentsCount(Object[] arguments) {
        return arguments.length - RUNTIME_ARGUMENT_COUNT;
    }

    public static Object getUserArgument(Object[] arguments, int index) {
        return arguments[RUNTIME_ARGUMENT_COUNT + index];
    }

    public static Object[] extractUserArguments(Object[] arguments) {
        return Arrays.copyOfRange(arguments, RUNTIME_ARGUMENT_COUNT, arguments.length);
    }

    /**
     * The user arguments; with spread, a single Array argument gives its elements instead (the
     * rule for a block with several parameters).
     */
    public static Object[] getUserArguments(Object[] arguments, boolean spread) {
        if (spread && getUserArgumentsCount(arguments) == 1 && getUserArgument(arguments, 0) instanceof RubyArray) {
            return ((RubyArray) getUserArgument(arguments, 0)).slowToArray();
        }
        return extractUserArguments(arguments);
    }

    /**
     * The frame <code>level</code> declaration frames out from this one (0 is the frame itself).
     */
    public static Frame getDeclarationFrame(Frame frame, int level) {
        Frame current = frame;
        for (int n = 0; n < level; n++) {
            current = getDeclarationFrame(current.getArguments());
        }
        return current;
    }

}
