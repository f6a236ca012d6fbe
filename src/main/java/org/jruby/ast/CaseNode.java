package org.jruby.ast;

import java.util.List;

/**
 * <code>case subject when ... else ... end</code>; subject may be null (each when value is then a condition).
 */
public class CaseNode extends Node {

    public final Node subject;
    public final List<WhenNode> whens;
    public final Node elseBody;

    public CaseNode(int line, Node subject, List<WhenNode> whens, Node elseBody) {
        super(line);
        this.subject = subject;
        this.whens = whens;
        this.elseBody = elseBody;
    }

    @Override
    public <T> T accept(NodeVisitor<T> visitor) {
        return visitor.visitCaseNode(this);
    }

}
