/*
 * Checks multiple assignment and splat through Main, and runs four engine nodes directly as small
 * trees: normalized array read, write and slice, and integer conversion. Each direct test builds
 * the node over literal children with one RubyContext. It then executes the node under a
 * RubyRootNode whose call target receives the main object as self and no arguments. The results
 * are compared with the context's nil object, with a Java integer, with the array inspected in
 * place, or with the raised Ruby exception.
 */
package org.jruby.truffle;

import static org.junit.Assert.assertEquals;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameDescriptor;

import org.jruby.RubyRun;
import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.array.ArrayReadNormalizedNodeFactory;
import org.jruby.truffle.nodes.array.ArrayReadSliceNormalizedNodeFactory;
import org.jruby.truffle.nodes.array.ArrayWriteNormalizedNodeFactory;
import org.jruby.truffle.nodes.coerce.ToIntNodeFactory;
import org.jruby.truffle.nodes.literal.LiteralNode;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.junit.Test;

/**
 * Multiple assignment and splat (ToAryNode, ArrayIndexNode) through <code>Main -X+T</code>.
 * No bound method of the engine uses the normalized array nodes or ToIntNode, so their boundary and
 * error paths are run as the smallest trees a context executes: the node over literal children
 * under a root node.
 */
public class TruffleHelperNodesTest extends RubyRun {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own context.
     */
    private final RubyContext context = new RubyContext();

    private RubyNode literal(Object value) {
        // The null is passed where a source section goes, since these nodes come from no source
        // text.
        return new LiteralNode(context, null, value);
    }

    private Object execute(RubyNode node) {
        final RubyRootNode root = new RubyRootNode(context, null, new FrameDescriptor(), "test", node);
        // RubyArguments.pack puts the main object in the self position and an empty argument list.
        return Truffle.getRuntime().createCallTarget(root).call(RubyArguments.pack(null, null, context.getCoreLibrary().getMainObject(), null, new Object[]{}));
    }

    private RubyArray array(Object... values) {
        return RubyArray.fromObjects(context.getCoreLibrary().getArrayClass(), values);
    }

    @Test
    public void multipleAssignmentAndSplatTakeArraysThroughToAry() {
        assertEquals("[1, [2, 3], 1, nil, [], [1, 2], 7, nil]", value(
                "a, *b = [1, 2, 3]\nc, d = 1\ndef f(*x); x; end\n"
                + "def self.to_ary; [7]; end\ne, g = self\n"
                + "[a, b, c, d, f(*nil), f(*[1, 2]), e, g]"));
    }

    @Test
    public void toAryGivingNoArrayIsATypeError() {
        assertEquals(1, truffle("def self.to_ary; 1; end\na, b = self"));
        // to_ary giving a Fixnum instead of an Array is reported with both class names.
        assertEquals("-e:2: can't convert Object to Array (Object#to_ary gives Fixnum) (TypeError)",
                err().trim());
    }

    @Test
    public void readOutOfBoundsGivesNil() {
        // Index 2 is one past the end of a two-element array, so the read gives nil instead of
        // raising.
        assertEquals(context.getCoreLibrary().getNilObject(),
                execute(ArrayReadNormalizedNodeFactory.create(context, null, literal(array(1, 2)), literal(2))));
    }

    @Test
    public void writeBeyondTheEndExtendsWithNil() {
        final RubyArray array = array(1);
        // The write gives the written value, 5, and fills indexes 1 and 2 with nil, so the same
        // array object then inspects as [1, nil, nil, 5].
        assertEquals(5, execute(ArrayWriteNormalizedNodeFactory.create(context, null, literal(array), literal(3), literal(5))));
        assertEquals("[1, nil, nil, 5]", context.inspect(array));
    }

    @Test
    public void negativeSliceLengthGivesNil() {
        // A negative length gives nil, not an empty array.
        assertEquals(context.getCoreLibrary().getNilObject(),
                execute(ArrayReadSliceNormalizedNodeFactory.create(context, null, literal(array(1, 2)), literal(0), literal(-1))));
    }

    @Test(expected = RaiseException.class)
    public void toIntOfNilIsATypeError() {
        try {
            execute(ToIntNodeFactory.create(context, null, literal(context.getCoreLibrary().getNilObject())));
        } catch (RaiseException e) {
            assertEquals("TypeError: can't convert NilClass into Integer", e.getRubyException().getLogicalClass().getName() + ": " + e.getRubyException());
            throw e;
        }
    }

}
