/*
 * Builds a new Hash on each run. For each index n it evaluates keys[n] and then values[n], storing
 * the pair through the hash's entries, in source order.
 */
package org.jruby.truffle.nodes.literal;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyString;

/**
 * A hash literal. A String key is copied, as Ruby freezes a copy of it.
 */
public class HashLiteralNode extends RubyNode {

    @Children private final RubyNode[] keys;
    @Children private final RubyNode[] values;

    public HashLiteralNode(RubyContext context, SourceSection sourceSection, RubyNode[] keys, RubyNode[] values) {
        super(context, sourceSection);
        this.keys = keys;
        this.values = values;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        final RubyHash hash = new RubyHash(getContext().getCoreLibrary().getHashClass());
        // keys and values are parallel arrays; keys.length drives the loop, so values must be at
        // least as long.
        for (int n = 0; n < keys.length; n++) {
            Object key = keys[n].execute(frame);
            if (key instanceof RubyString) {
                // The copy is made from the key's toString text, so the stored key does not share
                // state with the String the program still holds.
                key = getContext().makeString(key.toString());
            }
            hash.getEntries().put(key, values[n].execute(frame));
        }
        return hash;
    }

}
