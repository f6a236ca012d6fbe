/*
 * Declares a typed visitor over the syntax tree, with one visit method per node class, each
 * returning a T chosen by the implementation. Each node's accept calls back the method for its own
 * class, so a caller writes node.accept(visitor) and gets the result without casts or instanceof
 * chains. ASTInterpreter implements it with IRubyObject and evaluates each node to a Ruby value.
 */
package org.jruby.ast;

/**
 * One method a node class; each node's accept calls the one for its class.
 */
public interface NodeVisitor<T> {

    /**
     * Adding a node class means adding a method here and implementing it in every implementer,
     * ASTInterpreter included, since each must define every method.
     */
    T visitRootNode(RootNode node);

    T visitBlockNode(BlockNode node);

    T visitNilNode(NilNode node);

    T visitTrueNode(TrueNode node);

    T visitFalseNode(FalseNode node);

    T visitSelfNode(SelfNode node);

    T visitFixnumNode(FixnumNode node);

    T visitBignumNode(BignumNode node);

    T visitFloatNode(FloatNode node);

    T visitStrNode(StrNode node);

    T visitDStrNode(DStrNode node);

    T visitXStrNode(XStrNode node);

    T visitSymbolNode(SymbolNode node);

    T visitDSymbolNode(DSymbolNode node);

    T visitRegexpNode(RegexpNode node);

    T visitArrayNode(ArrayNode node);

    T visitHashNode(HashNode node);

    T visitDotNode(DotNode node);

    T visitLocalVarNode(LocalVarNode node);

    T visitLocalAsgnNode(LocalAsgnNode node);

    T visitInstVarNode(InstVarNode node);

    T visitInstAsgnNode(InstAsgnNode node);

    T visitClassVarNode(ClassVarNode node);

    T visitClassVarAsgnNode(ClassVarAsgnNode node);

    T visitGlobalVarNode(GlobalVarNode node);

    T visitGlobalAsgnNode(GlobalAsgnNode node);

    T visitNthRefNode(NthRefNode node);

    T visitConstNode(ConstNode node);

    T visitColon2Node(Colon2Node node);

    T visitColon3Node(Colon3Node node);

    T visitConstDeclNode(ConstDeclNode node);

    T visitAttrAssignNode(AttrAssignNode node);

    T visitOpAsgnNode(OpAsgnNode node);

    T visitOpAsgnOrNode(OpAsgnOrNode node);

    T visitOpAsgnAndNode(OpAsgnAndNode node);

    T visitMultipleAsgnNode(MultipleAsgnNode node);

    T visitStarNode(StarNode node);

    T visitSplatNode(SplatNode node);

    T visitCallNode(CallNode node);

    T visitVCallNode(VCallNode node);

    T visitBlockPassNode(BlockPassNode node);

    T visitIterNode(IterNode node);

    T visitLambdaNode(LambdaNode node);

    /**
     * Parameter lists are visited as nodes too, but the interpreter binds parameters through
     * bindArguments and returns nil here.
     */
    T visitArgsNode(ArgsNode node);

    T visitArgumentNode(ArgumentNode node);

    T visitYieldNode(YieldNode node);

    T visitSuperNode(SuperNode node);

    T visitZSuperNode(ZSuperNode node);

    T visitDefnNode(DefnNode node);

    T visitDefsNode(DefsNode node);

    T visitClassNode(ClassNode node);

    T visitModuleNode(ModuleNode node);

    T visitSClassNode(SClassNode node);

    T visitAliasNode(AliasNode node);

    T visitAndNode(AndNode node);

    T visitOrNode(OrNode node);

    T visitNotNode(NotNode node);

    T visitDefinedNode(DefinedNode node);

    T visitIfNode(IfNode node);

    T visitWhileNode(WhileNode node);

    T visitCaseNode(CaseNode node);

    /**
     * When clauses are matched inside the enclosing CaseNode's visit; the interpreter's version of
     * this method only evaluates the body.
     */
    T visitWhenNode(WhenNode node);

    T visitRescueNode(RescueNode node);

    /**
     * Rescue clauses are chosen and run by the enclosing RescueNode's visit; the interpreter's
     * version of this method only evaluates the body.
     */
    T visitRescueBodyNode(RescueBodyNode node);

    T visitEnsureNode(EnsureNode node);

    T visitRetryNode(RetryNode node);

    T visitReturnNode(ReturnNode node);

    T visitBreakNode(BreakNode node);

    T visitNextNode(NextNode node);

}
