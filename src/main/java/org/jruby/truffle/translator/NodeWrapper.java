/*
 * Maps one RubyNode to another through a single wrap method; IDENTITY returns the given node
 * unchanged.
 */
package org.jruby.truffle.translator;

import org.jruby.truffle.nodes.RubyNode;

public interface NodeWrapper {

    public static final NodeWrapper IDENTITY = new NodeWrapper() {

        @Override
        public RubyNode wrap(RubyNode node) {
            return node;
        }

    };

    RubyNode wrap(RubyNode node);

}
