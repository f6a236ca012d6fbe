/*
 * Runs a body and then its ensure part in a Java `finally` block, so the ensure part runs whether
 * the body returns, raises or leaves through a control exception.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.runtime.RubyContext;

/**
 * <code>begin body ensure ensureBody end</code>: ensureBody runs however body ends.
 */
public class EnsureNode extends RubyNode {

    @Child private RubyNode body;
    @Child private RubyNode ensureBody;

    public EnsureNode(RubyContext context, SourceSection sourceSection, RubyNode body, RubyNode ensureBody) {
        super(context, sourceSection);
        this.body = body;
        this.ensureBody = ensureBody;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return body.execute(frame);
        } finally {
            // The ensure part's value is dropped, and the body's value or exception leaves the
            // node, unless the ensure part itself throws.
            ensureBody.executeVoid(frame);
        }
    }

}
