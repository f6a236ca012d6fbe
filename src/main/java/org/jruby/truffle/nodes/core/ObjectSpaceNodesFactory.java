/*
 * Builds the Truffle AST nodes behind five ObjectSpace core methods, and lets three of them
 * rewrite themselves toward the argument types they actually receive. Callers get the factories
 * from getFactories and build nodes through a factory's static create or its createNode. ID2Ref,
 * EachObject and DefineFinalizer sites start as an uninitialized node that, on first execution,
 * asks specialize for a typed node and swaps itself out through DSLShare. When a typed node later
 * meets a value it cannot take, rewrite installs another form or turns the site polymorphic, and
 * typed nodes pass values they reject along the next link through executeChained. GarbageCollect
 * and UndefineFinalizer nodes have one fixed form, and the real work is done by methods inherited
 * from ObjectSpaceNodes.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.dsl.internal.DSLMetadata;
import com.oracle.truffle.api.dsl.internal.DSLNode;
import com.oracle.truffle.api.dsl.internal.DSLShare;
import com.oracle.truffle.api.dsl.internal.NodeFactoryBase;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.source.SourceSection;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.core.RubyClass;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyProc;

/**
 * Holds the five factory classes; each keeps its own cached instance and its own family of node
 * forms.
 */
@GeneratedBy(ObjectSpaceNodes.class)
public final class ObjectSpaceNodesFactory {

    /**
     * The list order is fixed: id2Ref, each_object, define_finalizer, garbage_collect,
     * undefine_finalizer. Arrays.asList builds a new list on each call, but the factories in it
     * are the cached singletons, so repeated calls yield the same factory objects.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(ID2RefNodeFactory.getInstance(), EachObjectNodeFactory.getInstance(), DefineFinalizerNodeFactory.getInstance(), GarbageCollectNodeFactory.getInstance(), UndefineFinalizerNodeFactory.getInstance());
    }

    /**
     * Factory for the id2Ref node, which has one child producing the id and specializes on whether
     * that id converts to int or to long.
     */
    @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
    public static final class ID2RefNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.ID2RefNode> {

        /**
         * Cached singleton; stays null until the first getInstance call creates it.
         */
        private static ID2RefNodeFactory id2RefNodeFactoryInstance;

        private ID2RefNodeFactory() {
            // Passes the node class, one RubyNode child type for the id, and the single creation
            // signature (RubyContext, SourceSection, RubyNode[]) that createNode checks against.
            super(ObjectSpaceNodes.ID2RefNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] { new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public ObjectSpaceNodes.ID2RefNode createNode(Object... arguments) {
            // Accepts exactly three values matching create's parameters, each of which may be
            // null; a two-element array, or a String in the second position, ends in
            // IllegalArgumentException instead of a ClassCastException from the casts below.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Every site returned here starts uninitialized, so the first id it executes decides which
         * typed form replaces it.
         */
        public static ObjectSpaceNodes.ID2RefNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return ID2RefUninitializedNode.create(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on the first call and returns that same object on later calls.
         */
        public static NodeFactory<ObjectSpaceNodes.ID2RefNode> getInstance() {
            if (id2RefNodeFactoryInstance == null) {
                id2RefNodeFactoryInstance = new ID2RefNodeFactory();
            }
            return id2RefNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for every id2Ref form: the argument child array and the
         * next link through which a polymorphic chain hands ids from node to node.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        private abstract static class ID2RefBaseNode extends ObjectSpaceNodes.ID2RefNode implements DSLNode {

            /**
             * Slot 0 holds the child whose value is the id.
             */
            @Children protected final RubyNode[] arguments;
            /**
             * Following node in a polymorphic chain; a typed node that rejects an id passes it
             * here through executeChained.
             */
            @Child protected ID2RefBaseNode next;

            ID2RefBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * The copy gets its own array of the same length rather than sharing the source's; its
             * slots stay null until adoptChildren0 copies children in from another node.
             */
            ID2RefBaseNode(ID2RefBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this form on an id that has already been evaluated, so nodes further along a
             * chain never execute the child a second time; a form that cannot take the id passes
             * it to next.
             */
            protected abstract Object executeChained(VirtualFrame frame, Object id);


            /**
             * Returns the id as an int. When the recorded implicit type is int the child is asked
             * for an int directly; otherwise it is executed generically and converted through
             * expectIntegerFixnum. A value of another type surfaces as UnexpectedResultException
             * holding the actual value, which ID2RefIntNode.execute catches.
             */
            protected final int executeArgumentsInt(VirtualFrame frame, Class<?> idImplicitType) throws UnexpectedResultException {
                int id;
                if (idImplicitType == int.class) {
                    id = arguments[0].executeIntegerFixnum(frame);
                } else {
                    id = RubyTypesGen.RUBYTYPES.unboxIntegerFixnum(RubyTypesGen.RUBYTYPES.expectIntegerFixnum(arguments[0].execute(frame)));
                }
                return id;
            }

            /**
             * Long counterpart of executeArgumentsInt, used by ID2RefLongNode; a mismatch likewise
             * surfaces as UnexpectedResultException holding the value actually produced.
             */
            protected final long executeArgumentsLong(VirtualFrame frame, Class<?> idImplicitType) throws UnexpectedResultException {
                long id;
                if (idImplicitType == long.class) {
                    id = arguments[0].executeLongFixnum(frame);
                } else {
                    id = RubyTypesGen.RUBYTYPES.unboxLongFixnum(RubyTypesGen.RUBYTYPES.expectLongFixnum(arguments[0].execute(frame)));
                }
                return id;
            }

            /**
             * Handles a typed node receiving an id of another type. The replacement comes from
             * specialize or, when nothing fits, is an uninitialized node already marked
             * containsFallback. DSLShare.rewrite returns the installed node or null; on null,
             * rewriteToPolymorphic gets a fresh uninitialized node, a polymorphic node, a copy of
             * this node and the replacement, and reshapes the site. The id is then run on
             * whichever node came back.
             */
            protected final Object rewrite(VirtualFrame frame, Object id, String reason) {
                // Rewriting changes the tree, so this path must stay out of compiled code.
                CompilerAsserts.neverPartOfCompilation();
                ID2RefBaseNode newNode = specialize(id);
                if (newNode == null) {
                    newNode = new ID2RefUninitializedNode(this);
                    ((ID2RefUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo(reason, id);
                ID2RefBaseNode returnNode = (ID2RefBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (ID2RefBaseNode) DSLShare.rewriteToPolymorphic(this, new ID2RefUninitializedNode(this), new ID2RefPolymorphicNode(this), (ID2RefBaseNode) copy(), newNode, message);
                }
                // Hands over the id already computed, so the child is not executed again for this
                // call.
                return returnNode.executeChained(frame, id);
            }

            /**
             * Picks the typed form for a runtime id; the boundary keeps these type tests out of
             * compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            protected final ID2RefBaseNode specialize(Object id) {
                // Integer is tested before long, so an id that passes isImplicitInteger gets the
                // int form even if it would also pass isImplicitLong. The implicit class found
                // here is stored in the new node so later executions use the same conversion.
                if (RubyTypesGen.RUBYTYPES.isImplicitInteger(id)) {
                    Class<?> idImplicitType = RubyTypesGen.RUBYTYPES.getImplicitIntegerClass(id);
                    return (ID2RefBaseNode) ID2RefIntNode.create(this, idImplicitType);
                }
                if (RubyTypesGen.RUBYTYPES.isImplicitLong(id)) {
                    Class<?> idImplicitType = RubyTypesGen.RUBYTYPES.getImplicitLongClass(id);
                    return (ID2RefBaseNode) ID2RefLongNode.create(this, idImplicitType);
                }
                // Null means the id is neither an implicit int nor an implicit long; rewrite turns
                // this into a fallback node, executeUninitialized into
                // UnsupportedSpecializationException.
                return null;
            }

            /**
             * Fills this node's child slot and next link from another node; a null other clears
             * the slot and a null newNext ends the chain here. Only slot 0 is copied because
             * id2Ref has a single argument.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((ID2RefBaseNode) other).arguments[0];
                }
                if (newNext == null) {
                    this.next = null;
                } else {
                    this.next = (ID2RefBaseNode) newNext;
                }
            }

            /**
             * The base reports no metadata; each concrete form overrides this with its own
             * METADATA.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            /**
             * Most forms record no types; only the polymorphic form overrides this to keep the
             * types it is given.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes the next link so the chain can be walked from outside.
             */
            @Override
            public final Node getNext0() {
                return next;
            }

            /**
             * Builds the rewrite reason text. With DetailedRewriteReasons on, the id and its
             * simple class name are appended: the reason "Expected arguments0Value instanceof int"
             * with a Long 7 gives "Expected arguments0Value instanceof int (arguments0Value = 7
             * (Long))", and a null id gives "... (arguments0Value = null)". With the option off
             * the reason is returned unchanged.
             */
            protected static String createInfo(String message, Object id) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(id);
                    if (id != null) {
                        builder.append(" (").append(id.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

        }


        /**
         * Starting form of every id2Ref site, and also the node rewrite installs when no typed
         * form fits; executing it specializes and replaces itself, or throws when the id fits no
         * form.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class ID2RefUninitializedNode extends ID2RefBaseNode {

            /**
             * Describes this form as taking the id as a plain Object, since no type has been
             * chosen yet.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                ID2RefUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0
            );

            /**
             * Set once an id with no matching form has been seen, either by rewrite or by
             * executeUninitialized. While it is true, entering this node no longer invalidates
             * compiled code and getCost reports MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            ID2RefUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            ID2RefUninitializedNode(ID2RefBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * With a fallback recorded the node reports MONOMORPHIC; otherwise it reports the
             * inherited cost, which the NodeInfo annotation above sets to UNINITIALIZED.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Unless a fallback is recorded, compiled code is invalidated first because this path
             * rewrites the tree; the child is executed generically because no type has been
             * chosen.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object id = arguments[0].execute(frame);
                return executeUninitialized(frame, id);
            }

            /**
             * Same entry as execute, but for an id that an earlier node in a chain already
             * evaluated.
             */
            @Override
            protected Object executeChained(VirtualFrame frame, Object id) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frame, id);
            }

            /**
             * With no matching form, the fallback flag is set only while interpreting because the
             * field is CompilationFinal; then the error is raised against the root of the chain
             * and its id child, so it names the whole call site rather than this inner node.
             */
            protected Object executeUninitialized(VirtualFrame frame, Object id) {
                ID2RefBaseNode newNode = specialize(id);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    ID2RefBaseNode rootNode = (ID2RefBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0]}, id);
                }

                // Compiled code that assumed this node is discarded before rewriteUninitialized
                // installs the typed form, which then handles the current id through
                // executeChained.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((ID2RefBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained(frame, id);
            }

            static ObjectSpaceNodes.ID2RefNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new ID2RefUninitializedNode(context, sourceSection, arguments);
            }
        }



        /**
         * Form for ids that convert to int, using the implicit source type recorded when the form
         * was chosen.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ID2RefIntNode extends ID2RefBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(
                ID2RefIntNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {int.class}, 0, 0
            );

            /**
             * Source class the id had when this form was chosen; it selects the child execute
             * method in executeArgumentsInt and is the test applied to ids arriving through a
             * chain.
             */
            private final Class<?> idImplicitType;

            ID2RefIntNode(ID2RefBaseNode copy, Class<?> idImplicitType) {
                super(copy);
                this.idImplicitType = idImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Fast path asks for an int; on a mismatch the value the child actually produced goes
             * to rewrite, so it is not computed twice.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                int id;
                try {
                    id = executeArgumentsInt(frame, idImplicitType);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frame, ex.getResult(), "Expected arguments0Value instanceof int");
                }
                return super.id2Ref(id);
            }

            /**
             * Takes the id only if isImplicitInteger accepts it for the recorded type; e.g. with
             * int.class recorded, an id of another class goes on to next.
             */
            @Override
            protected Object executeChained(VirtualFrame frame, Object id) {
                if (RubyTypesGen.RUBYTYPES.isImplicitInteger(id, idImplicitType)) {
                    int idCast = RubyTypesGen.RUBYTYPES.asImplicitInteger(id, idImplicitType);
                    return super.id2Ref(idCast);
                } else {
                    return next.executeChained(frame, id);
                }
            }

            /**
             * The current node is the copy source, so the new form keeps the same context and
             * source section.
             */
            static ObjectSpaceNodes.ID2RefNode create(ObjectSpaceNodes.ID2RefNode current, Class<?> idImplicitType) {
                return new ID2RefIntNode((ID2RefBaseNode) current, idImplicitType);
            }
        }



        /**
         * Form for ids that convert to long; it mirrors ID2RefIntNode with long conversions.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class ID2RefLongNode extends ID2RefBaseNode {

            private static final DSLMetadata METADATA = new DSLMetadata(
                ID2RefLongNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {long.class}, 0, 0
            );

            /**
             * Source class recorded at specialization; picks the child execute method and the
             * chain test for ids.
             */
            private final Class<?> idImplicitType;

            ID2RefLongNode(ID2RefBaseNode copy, Class<?> idImplicitType) {
                super(copy);
                this.idImplicitType = idImplicitType;
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Asks for a long; a mismatch hands the value actually produced to rewrite.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                long id;
                try {
                    id = executeArgumentsLong(frame, idImplicitType);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frame, ex.getResult(), "Expected arguments0Value instanceof long");
                }
                return super.id2Ref(id);
            }

            /**
             * Takes the id only if isImplicitLong accepts it for the recorded type, otherwise
             * passes it on to next.
             */
            @Override
            protected Object executeChained(VirtualFrame frame, Object id) {
                if (RubyTypesGen.RUBYTYPES.isImplicitLong(id, idImplicitType)) {
                    long idCast = RubyTypesGen.RUBYTYPES.asImplicitLong(id, idImplicitType);
                    return super.id2Ref(idCast);
                } else {
                    return next.executeChained(frame, id);
                }
            }

            /**
             * Uses the current node as copy source, as ID2RefIntNode.create does.
             */
            static ObjectSpaceNodes.ID2RefNode create(ObjectSpaceNodes.ID2RefNode current, Class<?> idImplicitType) {
                return new ID2RefLongNode((ID2RefBaseNode) current, idImplicitType);
            }
        }



        /**
         * Head of a site after more than one type has been seen; it does no id2Ref work itself,
         * only evaluates the id and sends it down the next chain.
         */
        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class ID2RefPolymorphicNode extends ID2RefBaseNode {

            /**
             * Type of the id as given by updateTypes0; it selects the child execute method. After
             * the first typed miss it becomes Object, so later calls use generic execute and never
             * miss again.
             */
            @CompilerDirectives.CompilationFinal private Class<?> idPolymorphicType;

            ID2RefPolymorphicNode(ID2RefBaseNode copy) {
                super(copy);
            }

            /**
             * The typed call lets the child avoid boxing when the expected type holds; the result
             * goes to next, which does the real dispatch.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                Object id;
                try {
                    if (idPolymorphicType == int.class) {
                        id = arguments[0].executeIntegerFixnum(frame);
                    } else if (idPolymorphicType == long.class) {
                        id = arguments[0].executeLongFixnum(frame);
                    } else {
                        id = arguments[0].execute(frame);
                    }
                } catch (UnexpectedResultException ex) {
                    // The field is CompilationFinal, so compiled code built on the old type must
                    // be invalidated before the field changes.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    idPolymorphicType = Object.class;
                    // The value carried by the exception is the one the child produced, so it is
                    // forwarded rather than executing the child again.
                    return next.executeChained(frame, ex.getResult());
                }
                return next.executeChained(frame, id);
            }

            /**
             * types[0] is the id's type; it is not checked against int or long here, and any other
             * class leads execute to the generic branch.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                idPolymorphicType = types[0];
            }

            /**
             * A value arriving through a chain is passed straight on; this form never handles an
             * id itself.
             */
            @Override
            protected Object executeChained(VirtualFrame frame, Object id) {
                return next.executeChained(frame, id);
            }
        }

    }

    /**
     * Factory for each_object nodes, which have two children, the object argument and the proc,
     * and produce an int result.
     */
    @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
    public static final class EachObjectNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.EachObjectNode> {

        /**
         * Cached singleton, created on the first getInstance call.
         */
        private static EachObjectNodeFactory eachObjectNodeFactoryInstance;

        private EachObjectNodeFactory() {
            // Two RubyNode child types are registered here, one for the object argument and one
            // for the proc.
            super(ObjectSpaceNodes.EachObjectNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] { new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public ObjectSpaceNodes.EachObjectNode createNode(Object... arguments) {
            // Same three-argument check as the other factories; anything else ends in
            // IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * New each_object sites always begin uninitialized.
         */
        public static ObjectSpaceNodes.EachObjectNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return EachObjectUninitializedNode.create(context, sourceSection, arguments);
        }

        /**
         * Creates the factory on first use and returns the same instance afterwards.
         */
        public static NodeFactory<ObjectSpaceNodes.EachObjectNode> getInstance() {
            if (eachObjectNodeFactoryInstance == null) {
                eachObjectNodeFactoryInstance = new EachObjectNodeFactory();
            }
            return eachObjectNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for every each_object form; slot 0 is the object
         * argument, slot 1 the proc.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        private abstract static class EachObjectBaseNode extends ObjectSpaceNodes.EachObjectNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            /**
             * Following node in a polymorphic chain; forms that reject an (object, proc) pair pass
             * it here.
             */
            @Child protected EachObjectBaseNode next;

            EachObjectBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Gives the copy its own empty two-slot array; adoptChildren0 fills it later.
             */
            EachObjectBaseNode(EachObjectBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Runs this form on values already evaluated and returns eachObject's int result, or
             * forwards the pair to next.
             */
            protected abstract int executeChained(VirtualFrame frame, Object object, Object proc);


            /**
             * Same steps as ID2RefBaseNode.rewrite, for an (object, proc) pair. The caller has
             * already evaluated both children, so neither runs again when the pair is
             * re-dispatched.
             */
            protected final int rewrite(VirtualFrame frame, Object object, Object proc, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                EachObjectBaseNode newNode = specialize(object, proc);
                if (newNode == null) {
                    newNode = new EachObjectUninitializedNode(this);
                    ((EachObjectUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo(reason, object, proc);
                EachObjectBaseNode returnNode = (EachObjectBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (EachObjectBaseNode) DSLShare.rewriteToPolymorphic(this, new EachObjectUninitializedNode(this), new EachObjectPolymorphicNode(this), (EachObjectBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained(frame, object, proc);
            }

            /**
             * A form is chosen only when proc is a RubyProc; then an UndefinedPlaceholder object
             * selects the placeholder form and a RubyClass object the class form. Any other pair,
             * including one whose proc is not a RubyProc, returns null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final EachObjectBaseNode specialize(Object object, Object proc) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(proc)) {
                    if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(object)) {
                        return (EachObjectBaseNode) EachObjectUndefinedPlaceholderNode.create(this);
                    }
                    if (RubyTypesGen.RUBYTYPES.isRubyClass(object)) {
                        return (EachObjectBaseNode) EachObjectRubyClassNode.create(this);
                    }
                }
                return null;
            }

            /**
             * Copies both child slots, or clears both when other is null, and sets or ends the
             * next link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    EachObjectBaseNode otherCast = (EachObjectBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next = null;
                } else {
                    this.next = (EachObjectBaseNode) newNext;
                }
            }

            /**
             * The base has no metadata; each concrete form supplies its own.
             */
            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Exposes the next link so the chain can be walked from outside.
             */
            @Override
            public final Node getNext0() {
                return next;
            }

            /**
             * As for id2Ref, but both values are appended, separated by a comma: the reason is
             * followed by " (arguments0Value = ..., arguments1Value = ...)", each value followed
             * by its simple class name when it is not null. With the option off the reason is
             * returned as is.
             */
            protected static String createInfo(String message, Object object, Object proc) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(object);
                    if (object != null) {
                        builder.append(" (").append(object.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value").append(" = ").append(proc);
                    if (proc != null) {
                        builder.append(" (").append(proc.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

        }


        /**
         * Starting form of each each_object site; specializes on the first pair of values it sees,
         * or throws when the pair fits no form.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class EachObjectUninitializedNode extends EachObjectBaseNode {

            /**
             * Both parameters are plain Objects until a form is chosen.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                EachObjectUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0
            );

            /**
             * Same role as in the id2Ref uninitialized form: set once a pair with no matching form
             * is seen, which stops invalidation on entry and makes getCost report MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            EachObjectUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            EachObjectUninitializedNode(EachObjectBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Reports MONOMORPHIC once a fallback is recorded, the inherited cost otherwise.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Generic entry delegates to the int path; if that path throws
             * UnexpectedResultException, its carried result is returned boxed instead.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                int value;
                try {
                    value = executeIntegerFixnum(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * The object argument is evaluated before the proc, and both generically, because no
             * types are known yet.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frame) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object object = arguments[0].execute(frame);
                Object proc = arguments[1].execute(frame);
                return executeUninitialized(frame, object, proc);
            }

            /**
             * Entry for a pair already evaluated by an earlier node in a chain.
             */
            @Override
            protected int executeChained(VirtualFrame frame, Object object, Object proc) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frame, object, proc);
            }

            /**
             * Same flow as the id2Ref executeUninitialized: with no matching form the fallback is
             * marked while interpreting and UnsupportedSpecializationException names the chain
             * root and both of its children; otherwise compiled code is invalidated, the new form
             * is installed and runs on this pair.
             */
            protected int executeUninitialized(VirtualFrame frame, Object object, Object proc) {
                EachObjectBaseNode newNode = specialize(object, proc);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    EachObjectBaseNode rootNode = (EachObjectBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, object, proc);
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((EachObjectBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained(frame, object, proc);
            }

            /**
             * Entry used by EachObjectNodeFactory.create.
             */
            static ObjectSpaceNodes.EachObjectNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new EachObjectUninitializedNode(context, sourceSection, arguments);
            }
        }



        /**
         * Form for a call with the object argument left out, seen as an UndefinedPlaceholder, and
         * a RubyProc.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EachObjectUndefinedPlaceholderNode extends EachObjectBaseNode {

            /**
             * Declares the parameter types of this form, UndefinedPlaceholder and RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                EachObjectUndefinedPlaceholderNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {UndefinedPlaceholder.class, RubyProc.class}, 0, 0
            );

            EachObjectUndefinedPlaceholderNode(EachObjectBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Generic entry that boxes the int result, or returns the carried value when the typed
             * path throws.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                int value;
                try {
                    value = executeIntegerFixnum(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Children are evaluated in order: object, then proc. If the object is not a
             * placeholder, the proc is still evaluated generically before rewrite, so both
             * children run once and in the same order on every path.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frame) throws UnexpectedResultException {
                UndefinedPlaceholder object;
                try {
                    object = arguments[0].executeUndefinedPlaceholder(frame);
                } catch (UnexpectedResultException ex) {
                    Object proc = arguments[1].execute(frame);
                    return rewrite(frame, ex.getResult(), proc, "Expected arguments0Value instanceof UndefinedPlaceholder");
                }
                RubyProc proc;
                try {
                    proc = arguments[1].executeRubyProc(frame);
                } catch (UnexpectedResultException ex) {
                    // Here the object is already known; only the proc failed its type test, and
                    // the value it actually produced goes to rewrite.
                    return rewrite(frame, object, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.eachObject(frame, object, proc);
            }

            /**
             * Takes the pair only when both type tests pass; otherwise it goes on to next.
             */
            @Override
            protected int executeChained(VirtualFrame frame, Object object, Object proc) {
                if (RubyTypesGen.RUBYTYPES.isUndefinedPlaceholder(object) && RubyTypesGen.RUBYTYPES.isRubyProc(proc)) {
                    UndefinedPlaceholder objectCast = RubyTypesGen.RUBYTYPES.asUndefinedPlaceholder(object);
                    RubyProc procCast = RubyTypesGen.RUBYTYPES.asRubyProc(proc);
                    return super.eachObject(frame, objectCast, procCast);
                } else {
                    return next.executeChained(frame, object, proc);
                }
            }

            /**
             * Builds the form with the current node as copy source.
             */
            static ObjectSpaceNodes.EachObjectNode create(ObjectSpaceNodes.EachObjectNode current) {
                return new EachObjectUndefinedPlaceholderNode((EachObjectBaseNode) current);
            }
        }



        /**
         * Form for a RubyClass object argument and a RubyProc.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class EachObjectRubyClassNode extends EachObjectBaseNode {

            /**
             * Declares the parameter types of this form, RubyClass and RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                EachObjectRubyClassNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {RubyClass.class, RubyProc.class}, 0, 0
            );

            EachObjectRubyClassNode(EachObjectBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                int value;
                try {
                    value = executeIntegerFixnum(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Same evaluation order and miss handling as the placeholder form, with a RubyClass
             * test on the object.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frame) throws UnexpectedResultException {
                RubyClass object;
                try {
                    object = arguments[0].executeRubyClass(frame);
                } catch (UnexpectedResultException ex) {
                    Object proc = arguments[1].execute(frame);
                    return rewrite(frame, ex.getResult(), proc, "Expected arguments0Value instanceof RubyClass");
                }
                RubyProc proc;
                try {
                    proc = arguments[1].executeRubyProc(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frame, object, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.eachObject(frame, object, proc);
            }

            /**
             * Takes the pair only when the object is a RubyClass and the proc a RubyProc;
             * otherwise it forwards to next.
             */
            @Override
            protected int executeChained(VirtualFrame frame, Object object, Object proc) {
                if (RubyTypesGen.RUBYTYPES.isRubyClass(object) && RubyTypesGen.RUBYTYPES.isRubyProc(proc)) {
                    RubyClass objectCast = RubyTypesGen.RUBYTYPES.asRubyClass(object);
                    RubyProc procCast = RubyTypesGen.RUBYTYPES.asRubyProc(proc);
                    return super.eachObject(frame, objectCast, procCast);
                } else {
                    return next.executeChained(frame, object, proc);
                }
            }

            static ObjectSpaceNodes.EachObjectNode create(ObjectSpaceNodes.EachObjectNode current) {
                return new EachObjectRubyClassNode((EachObjectBaseNode) current);
            }
        }



        /**
         * Head of an each_object site once several form types are in play; it only evaluates the
         * children and passes the pair down the chain.
         */
        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class EachObjectPolymorphicNode extends EachObjectBaseNode {

            /**
             * Object type given by updateTypes0; it selects which typed execute is used for the
             * object child.
             */
            @CompilerDirectives.CompilationFinal private Class<?> objectPolymorphicType;
            /**
             * Proc type given by updateTypes0; the proc child below is executed generically.
             */
            @CompilerDirectives.CompilationFinal private Class<?> procPolymorphicType;

            EachObjectPolymorphicNode(EachObjectBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                int value;
                try {
                    value = executeIntegerFixnum(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * On an object miss, the proc is still evaluated so both children run, then compiled
             * code is invalidated and the object type widens to Object before the real value goes
             * down the chain.
             */
            @Override
            public int executeIntegerFixnum(VirtualFrame frame) throws UnexpectedResultException {
                Object object;
                try {
                    if (objectPolymorphicType == UndefinedPlaceholder.class) {
                        object = arguments[0].executeUndefinedPlaceholder(frame);
                    } else if (objectPolymorphicType == RubyClass.class) {
                        object = arguments[0].executeRubyClass(frame);
                    } else {
                        object = arguments[0].execute(frame);
                    }
                } catch (UnexpectedResultException ex) {
                    Object proc = arguments[1].execute(frame);
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    objectPolymorphicType = Object.class;
                    return next.executeChained(frame, ex.getResult(), proc);
                }
                Object proc;
                {
                    proc = arguments[1].execute(frame);
                }
                return next.executeChained(frame, object, proc);
            }

            /**
             * types[0] is the object type and types[1] the proc type.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                objectPolymorphicType = types[0];
                procPolymorphicType = types[1];
            }

            /**
             * Forwards values unchanged; this form never calls eachObject itself.
             */
            @Override
            protected int executeChained(VirtualFrame frame, Object object, Object proc) {
                return next.executeChained(frame, object, proc);
            }
        }

    }

    /**
     * Factory for define_finalizer nodes: two children, object and proc, with a RubyProc result.
     */
    @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
    public static final class DefineFinalizerNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.DefineFinalizerNode> {

        private static DefineFinalizerNodeFactory defineFinalizerNodeFactoryInstance;

        private DefineFinalizerNodeFactory() {
            // Two RubyNode child types are registered, one for the object and one for the proc.
            super(ObjectSpaceNodes.DefineFinalizerNode.class, new Class<?>[] {RubyNode.class, RubyNode.class}, new Class<?>[][] { new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public ObjectSpaceNodes.DefineFinalizerNode createNode(Object... arguments) {
            // Three-argument check as in the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Sites begin uninitialized and settle on a form after the first call.
         */
        public static ObjectSpaceNodes.DefineFinalizerNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return DefineFinalizerUninitializedNode.create(context, sourceSection, arguments);
        }

        /**
         * Lazily creates and then reuses the instance.
         */
        public static NodeFactory<ObjectSpaceNodes.DefineFinalizerNode> getInstance() {
            if (defineFinalizerNodeFactoryInstance == null) {
                defineFinalizerNodeFactoryInstance = new DefineFinalizerNodeFactory();
            }
            return defineFinalizerNodeFactoryInstance;
        }

        /**
         * Shared state and rewrite logic for define_finalizer forms; slot 0 is the object, slot 1
         * the proc.
         */
        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        private abstract static class DefineFinalizerBaseNode extends ObjectSpaceNodes.DefineFinalizerNode implements DSLNode {

            @Children protected final RubyNode[] arguments;
            @Child protected DefineFinalizerBaseNode next;

            DefineFinalizerBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            DefineFinalizerBaseNode(DefineFinalizerBaseNode copy) {
                super(copy);
                arguments = new RubyNode[copy.arguments.length];
            }

            /**
             * Returns defineFinalizer's RubyProc result, or forwards the pair to next.
             */
            protected abstract RubyProc executeChained(VirtualFrame frame, Object object, Object proc);


            /**
             * Same steps as ID2RefBaseNode.rewrite, applied to the (object, proc) pair.
             */
            protected final RubyProc rewrite(VirtualFrame frame, Object object, Object proc, String reason) {
                CompilerAsserts.neverPartOfCompilation();
                DefineFinalizerBaseNode newNode = specialize(object, proc);
                if (newNode == null) {
                    newNode = new DefineFinalizerUninitializedNode(this);
                    ((DefineFinalizerUninitializedNode) newNode).containsFallback = true;
                }
                String message = createInfo(reason, object, proc);
                DefineFinalizerBaseNode returnNode = (DefineFinalizerBaseNode) DSLShare.rewrite(this, newNode, message);
                if (returnNode == null) {
                    returnNode = (DefineFinalizerBaseNode) DSLShare.rewriteToPolymorphic(this, new DefineFinalizerUninitializedNode(this), new DefineFinalizerPolymorphicNode(this), (DefineFinalizerBaseNode) copy(), newNode, message);
                }
                return returnNode.executeChained(frame, object, proc);
            }

            /**
             * Only the proc is tested: any object is accepted, and a RubyProc proc selects the
             * single typed form; anything else gives null.
             */
            @CompilerDirectives.TruffleBoundary
            protected final DefineFinalizerBaseNode specialize(Object object, Object proc) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(proc)) {
                    return (DefineFinalizerBaseNode) DefineFinalizerObjectNode.create(this);
                }
                return null;
            }

            /**
             * Copies or clears both child slots, and sets or ends the next link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                    arguments[1] = null;
                } else {
                    DefineFinalizerBaseNode otherCast = (DefineFinalizerBaseNode) other;
                    arguments[0] = otherCast.arguments[0];
                    arguments[1] = otherCast.arguments[1];
                }
                if (newNext == null) {
                    this.next = null;
                } else {
                    this.next = (DefineFinalizerBaseNode) newNext;
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            @Override
            public final Node getNext0() {
                return next;
            }

            /**
             * Builds the two-value rewrite reason in the same shape as the each_object one.
             */
            protected static String createInfo(String message, Object object, Object proc) {
                if (TruffleOptions.DetailedRewriteReasons) {
                    StringBuilder builder = new StringBuilder(message);
                    builder.append(" (");
                    builder.append("arguments0Value").append(" = ").append(object);
                    if (object != null) {
                        builder.append(" (").append(object.getClass().getSimpleName()).append(")");
                    }
                    builder.append(", ");
                    builder.append("arguments1Value").append(" = ").append(proc);
                    if (proc != null) {
                        builder.append(" (").append(proc.getClass().getSimpleName()).append(")");
                    }
                    builder.append(")");
                    return builder.toString();
                }
                return message;
            }

        }


        /**
         * Starting form of each define_finalizer site.
         */
        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        @NodeInfo(cost = NodeCost.UNINITIALIZED)
        private static final class DefineFinalizerUninitializedNode extends DefineFinalizerBaseNode {

            /**
             * Both parameters are plain Objects until the form is chosen.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                DefineFinalizerUninitializedNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, Object.class}, 0, 0
            );

            /**
             * Marks that a pair with a non-proc second value has been seen; then entry stops
             * invalidating compiled code and getCost reports MONOMORPHIC.
             */
            @CompilerDirectives.CompilationFinal private boolean containsFallback;

            DefineFinalizerUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            DefineFinalizerUninitializedNode(DefineFinalizerBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * MONOMORPHIC once a fallback is recorded, the inherited cost otherwise.
             */
            @Override
            public NodeCost getCost() {
                if (containsFallback) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return super.getCost();
                }
            }

            /**
             * Generic entry delegates to executeRubyProc and returns the carried value if that
             * throws UnexpectedResultException.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                RubyProc value;
                try {
                    value = executeRubyProc(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Object first, then proc, both executed generically before specializing.
             */
            @Override
            public RubyProc executeRubyProc(VirtualFrame frame) throws UnexpectedResultException {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                Object object = arguments[0].execute(frame);
                Object proc = arguments[1].execute(frame);
                return executeUninitialized(frame, object, proc);
            }

            @Override
            protected RubyProc executeChained(VirtualFrame frame, Object object, Object proc) {
                if (!containsFallback) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                }
                return executeUninitialized(frame, object, proc);
            }

            /**
             * Same flow as the other executeUninitialized methods; with a non-proc second value it
             * marks the fallback and throws against the chain root and both children.
             */
            protected RubyProc executeUninitialized(VirtualFrame frame, Object object, Object proc) {
                DefineFinalizerBaseNode newNode = specialize(object, proc);
                if (newNode == null) {
                    if (CompilerDirectives.inInterpreter()) {
                        containsFallback = true;
                    }
                    CompilerDirectives.transferToInterpreter();
                    DefineFinalizerBaseNode rootNode = (DefineFinalizerBaseNode) DSLShare.findRoot(this);
                    throw new UnsupportedSpecializationException(rootNode, new Node[] {rootNode.arguments[0], rootNode.arguments[1]}, object, proc);
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return ((DefineFinalizerBaseNode) DSLShare.rewriteUninitialized(this, newNode)).executeChained(frame, object, proc);
            }

            static ObjectSpaceNodes.DefineFinalizerNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new DefineFinalizerUninitializedNode(context, sourceSection, arguments);
            }
        }



        /**
         * Typed form: any object, and a RubyProc proc.
         */
        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class DefineFinalizerObjectNode extends DefineFinalizerBaseNode {

            /**
             * Object stays a plain Object because specialize places no test on it; only the proc
             * is RubyProc.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                DefineFinalizerObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class, RubyProc.class}, 0, 0
            );

            DefineFinalizerObjectNode(DefineFinalizerBaseNode copy) {
                super(copy);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                RubyProc value;
                try {
                    value = executeRubyProc(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * The object is executed generically since any type is accepted; only the proc call
             * can miss, and then its actual value goes to rewrite.
             */
            @Override
            public RubyProc executeRubyProc(VirtualFrame frame) throws UnexpectedResultException {
                Object object = arguments[0].execute(frame);
                RubyProc proc;
                try {
                    proc = arguments[1].executeRubyProc(frame);
                } catch (UnexpectedResultException ex) {
                    return rewrite(frame, object, ex.getResult(), "Expected arguments1Value instanceof RubyProc");
                }
                return super.defineFinalizer(object, proc);
            }

            /**
             * Takes the pair whenever the proc is a RubyProc, whatever the object is.
             */
            @Override
            protected RubyProc executeChained(VirtualFrame frame, Object object, Object proc) {
                if (RubyTypesGen.RUBYTYPES.isRubyProc(proc)) {
                    RubyProc procCast = RubyTypesGen.RUBYTYPES.asRubyProc(proc);
                    return super.defineFinalizer(object, procCast);
                } else {
                    return next.executeChained(frame, object, proc);
                }
            }

            static ObjectSpaceNodes.DefineFinalizerNode create(ObjectSpaceNodes.DefineFinalizerNode current) {
                return new DefineFinalizerObjectNode((DefineFinalizerBaseNode) current);
            }
        }



        /**
         * Head of a define_finalizer site once it has turned polymorphic; it evaluates both
         * children and passes them down the chain.
         */
        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        @NodeInfo(cost = NodeCost.POLYMORPHIC)
        private static final class DefineFinalizerPolymorphicNode extends DefineFinalizerBaseNode {

            /**
             * Object type as given by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> objectPolymorphicType;
            /**
             * Proc type as given by updateTypes0.
             */
            @CompilerDirectives.CompilationFinal private Class<?> procPolymorphicType;

            DefineFinalizerPolymorphicNode(DefineFinalizerBaseNode copy) {
                super(copy);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                RubyProc value;
                try {
                    value = executeRubyProc(frame);
                } catch (UnexpectedResultException ex) {
                    return ex.getResult();
                }
                return value;
            }

            /**
             * Both children are executed generically, object first, so no miss can happen here;
             * the chain decides how the pair is handled.
             */
            @Override
            public RubyProc executeRubyProc(VirtualFrame frame) throws UnexpectedResultException {
                Object object;
                {
                    object = arguments[0].execute(frame);
                }
                Object proc;
                {
                    proc = arguments[1].execute(frame);
                }
                return next.executeChained(frame, object, proc);
            }

            /**
             * types[0] is the object type and types[1] the proc type.
             */
            @Override
            public void updateTypes0(Class<?>[] types) {
                objectPolymorphicType = types[0];
                procPolymorphicType = types[1];
            }

            @Override
            protected RubyProc executeChained(VirtualFrame frame, Object object, Object proc) {
                return next.executeChained(frame, object, proc);
            }
        }

    }

    /**
     * Factory for garbage_collect nodes, which take no evaluated children and have one fixed form.
     */
    @GeneratedBy(ObjectSpaceNodes.GarbageCollectNode.class)
    public static final class GarbageCollectNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.GarbageCollectNode> {

        private static GarbageCollectNodeFactory garbageCollectNodeFactoryInstance;

        private GarbageCollectNodeFactory() {
            // EMPTY_CLASS_ARRAY registers no child types, though the creation signature still
            // includes a RubyNode[].
            super(ObjectSpaceNodes.GarbageCollectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[][] { new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public ObjectSpaceNodes.GarbageCollectNode createNode(Object... arguments) {
            // Three-argument check as in the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the single fixed form directly, with no uninitialized stage.
         */
        public static ObjectSpaceNodes.GarbageCollectNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return GarbageCollectDefaultNode.create(context, sourceSection, arguments);
        }

        /**
         * Lazily creates and then reuses the instance.
         */
        public static NodeFactory<ObjectSpaceNodes.GarbageCollectNode> getInstance() {
            if (garbageCollectNodeFactoryInstance == null) {
                garbageCollectNodeFactoryInstance = new GarbageCollectNodeFactory();
            }
            return garbageCollectNodeFactoryInstance;
        }

        /**
         * Base for the single garbage_collect form; it keeps the argument array but has no next
         * link.
         */
        @GeneratedBy(ObjectSpaceNodes.GarbageCollectNode.class)
        private abstract static class GarbageCollectBaseNode extends ObjectSpaceNodes.GarbageCollectNode implements DSLNode {

            @Children protected final RubyNode[] arguments;

            GarbageCollectBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Nothing to copy: the form has no children it evaluates and no chain.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Null because this form never takes part in a chain.
             */
            @Override
            public final Node getNext0() {
                return null;
            }

        }


        /**
         * The only garbage_collect form; every entry calls garbageCollect without evaluating any
         * child.
         */
        @GeneratedBy(ObjectSpaceNodes.GarbageCollectNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class GarbageCollectDefaultNode extends GarbageCollectBaseNode {

            /**
             * All type arrays are empty because the form has no parameters.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                GarbageCollectDefaultNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, 0, 0
            );

            GarbageCollectDefaultNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * The frame is not used; the result of garbageCollect is returned as an Object.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                return executeGC();
            }

            @Override
            public RubyNilClass executeGC() {
                return super.garbageCollect();
            }

            /**
             * The typed entry does the same work and returns the RubyNilClass result directly.
             */
            @Override
            public RubyNilClass executeRubyNilClass(VirtualFrame frame) throws UnexpectedResultException {
                return super.garbageCollect();
            }

            /**
             * Entry used by GarbageCollectNodeFactory.create.
             */
            static ObjectSpaceNodes.GarbageCollectNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new GarbageCollectDefaultNode(context, sourceSection, arguments);
            }
        }



    }

    /**
     * Factory for undefine_finalizer nodes, with one object child and one fixed form that never
     * rewrites.
     */
    @GeneratedBy(ObjectSpaceNodes.UndefineFinalizerNode.class)
    public static final class UndefineFinalizerNodeFactory extends NodeFactoryBase<ObjectSpaceNodes.UndefineFinalizerNode> {

        private static UndefineFinalizerNodeFactory undefineFinalizerNodeFactoryInstance;

        private UndefineFinalizerNodeFactory() {
            // One RubyNode child type is registered, for the object.
            super(ObjectSpaceNodes.UndefineFinalizerNode.class, new Class<?>[] {RubyNode.class}, new Class<?>[][] { new Class<?>[] {RubyContext.class, SourceSection.class, RubyNode[].class} });
        }

        @Override
        public ObjectSpaceNodes.UndefineFinalizerNode createNode(Object... arguments) {
            // Three-argument check as in the other factories.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode[])) {
                return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode[]) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the fixed form directly, with no uninitialized stage.
         */
        public static ObjectSpaceNodes.UndefineFinalizerNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
            return UndefineFinalizerObjectNode.create(context, sourceSection, arguments);
        }

        /**
         * Lazily creates and then reuses the instance.
         */
        public static NodeFactory<ObjectSpaceNodes.UndefineFinalizerNode> getInstance() {
            if (undefineFinalizerNodeFactoryInstance == null) {
                undefineFinalizerNodeFactoryInstance = new UndefineFinalizerNodeFactory();
            }
            return undefineFinalizerNodeFactoryInstance;
        }

        /**
         * Base for the single undefine_finalizer form; holds the object child in slot 0 and has no
         * chain link.
         */
        @GeneratedBy(ObjectSpaceNodes.UndefineFinalizerNode.class)
        private abstract static class UndefineFinalizerBaseNode extends ObjectSpaceNodes.UndefineFinalizerNode implements DSLNode {

            @Children protected final RubyNode[] arguments;

            UndefineFinalizerBaseNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection);
                this.arguments = arguments;
            }

            /**
             * Copies or clears slot 0 only; newNext is ignored because this form has no next link.
             */
            @Override
            public final void adoptChildren0(Node other, Node newNext) {
                if (other == null) {
                    arguments[0] = null;
                } else {
                    arguments[0] = ((UndefineFinalizerBaseNode) other).arguments[0];
                }
            }

            @Override
            public DSLMetadata getMetadata0() {
                return DSLMetadata.NONE;
            }

            @Override
            public void updateTypes0(Class<?>[] types) {
            }

            /**
             * Null because this form is never part of a chain.
             */
            @Override
            public final Node getNext0() {
                return null;
            }

        }


        /**
         * The only undefine_finalizer form; it accepts an object of any type.
         */
        @GeneratedBy(ObjectSpaceNodes.UndefineFinalizerNode.class)
        @NodeInfo(cost = NodeCost.MONOMORPHIC)
        private static final class UndefineFinalizerObjectNode extends UndefineFinalizerBaseNode {

            /**
             * The single parameter is a plain Object, so no type test can fail.
             */
            private static final DSLMetadata METADATA = new DSLMetadata(
                UndefineFinalizerObjectNode.class, DSLMetadata.EMPTY_CLASS_ARRAY, DSLMetadata.EMPTY_CLASS_ARRAY, new Class<?>[] {Object.class}, 0, 0
            );

            UndefineFinalizerObjectNode(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                super(context, sourceSection, arguments);
            }

            @Override
            public DSLMetadata getMetadata0() {
                return METADATA;
            }

            /**
             * Evaluates the object generically and passes it to undefineFinalizer, returning that
             * result unchanged.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                Object object = arguments[0].execute(frame);
                return super.undefineFinalizer(object);
            }

            /**
             * Entry used by UndefineFinalizerNodeFactory.create.
             */
            static ObjectSpaceNodes.UndefineFinalizerNode create(RubyContext context, SourceSection sourceSection, RubyNode[] arguments) {
                return new UndefineFinalizerObjectNode(context, sourceSection, arguments);
            }
        }



    }

}
