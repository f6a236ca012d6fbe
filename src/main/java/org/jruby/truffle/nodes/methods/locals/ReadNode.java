package org.jruby.truffle.nodes.methods.locals;

import org.jruby.truffle.nodes.RubyNode;

/**
 * A node that reads a variable and can make the node that writes it (for <code>op=</code>).
 */
public interface ReadNode {

    RubyNode makeWriteNode(RubyNode rhs);

}
