/*
 * At boot, addCoreMethodNodes takes every factory in getFactoryLists and turns each node class
 * that has @CoreMethod into a Ruby method. The method's module comes from the enclosing class's
 * @CoreClass name, looked up through constants from Object, so those modules must already exist.
 * For each method it builds the argument-reading nodes in the order CoreMethod describes, creates
 * the node through createNode, and wraps it in an arity check and an UnsupportedArgumentsNode. It
 * then makes one call target and installs it under every name. UnsupportedArgumentsNode turns
 * argument types that no specialization takes into a Ruby TypeError.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.NullSourceSection;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.control.SequenceNode;
import org.jruby.truffle.nodes.methods.arguments.CheckArityNode;
import org.jruby.truffle.nodes.methods.arguments.MissingArgumentBehaviour;
import org.jruby.truffle.nodes.methods.arguments.ReadAllArgumentsNode;
import org.jruby.truffle.nodes.methods.arguments.ReadBlockNode;
import org.jruby.truffle.nodes.methods.arguments.ReadPreArgumentNode;
import org.jruby.truffle.nodes.objects.SelfNode;
import org.jruby.truffle.nodes.rubinius.TypeNodesFactory;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.UndefinedPlaceholder;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.methods.RubyMethod;
import org.jruby.truffle.runtime.methods.Visibility;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the core methods at boot: each factory's node class says by its annotations which
 * module gets the method, under which names and with which arguments.
 */
public abstract class CoreMethodNodeManager {

    /**
     * Every built core method factory list.
     */
    public static List<List<? extends NodeFactory<? extends RubyNode>>> getFactoryLists() {
        // Methods are registered in the order of this list. A new XxxNodes class is not installed
        // until its factory list is added here.
        final List<List<? extends NodeFactory<? extends RubyNode>>> lists = new ArrayList<>();
        lists.add(ThreadNodesFactory.getFactories());
        lists.add(MutexNodesFactory.getFactories());
        lists.add(FiberNodesFactory.getFactories());
        lists.add(org.jruby.truffle.nodes.rubinius.ChannelNodesFactory.getFactories());
        lists.add(TimeNodesFactory.getFactories());
        lists.add(DirNodesFactory.getFactories());
        lists.add(IONodesFactory.getFactories());
        lists.add(TruffleNodesFactory.getFactories());
        lists.add(TruffleDebugNodesFactory.getFactories());
        lists.add(TrufflePrimitiveNodesFactory.getFactories());
        lists.add(IntegerNodesFactory.getFactories());
        lists.add(RangeNodesFactory.getFactories());
        lists.add(ComparableNodesFactory.getFactories());
        lists.add(TrueClassNodesFactory.getFactories());
        lists.add(FalseClassNodesFactory.getFactories());
        lists.add(SymbolNodesFactory.getFactories());
        lists.add(BindingNodesFactory.getFactories());
        lists.add(ClassNodesFactory.getFactories());
        lists.add(EncodingNodesFactory.getFactories());
        lists.add(ExceptionNodesFactory.getFactories());
        lists.add(KernelNodesFactory.getFactories());
        lists.add(MatchDataNodesFactory.getFactories());
        lists.add(MethodNodesFactory.getFactories());
        lists.add(ModuleNodesFactory.getFactories());
        lists.add(ObjectSpaceNodesFactory.getFactories());
        lists.add(ProcNodesFactory.getFactories());
        lists.add(RegexpNodesFactory.getFactories());
        lists.add(UnboundMethodNodesFactory.getFactories());
        lists.add(TypeNodesFactory.getFactories());
        return lists;
    }

    public static void addCoreMethodNodes(RubyContext context) {
        for (List<? extends NodeFactory<? extends RubyNode>> factories : getFactoryLists()) {
            for (NodeFactory<? extends RubyNode> factory : factories) {
                addMethod(context, factory);
            }
        }
    }

    private static void addMethod(RubyContext context, NodeFactory<? extends RubyNode> factory) {
        final Class<?> nodeClass = factory.getNodeClass();
        final CoreMethod methodAnnotation = nodeClass.getAnnotation(CoreMethod.class);
        // Factories whose node class has no @CoreMethod are skipped without error.
        if (methodAnnotation == null) {
            return;
        }
        // The node class must be nested in a class that carries @CoreClass.
        final CoreClass classAnnotation = nodeClass.getEnclosingClass().getAnnotation(CoreClass.class);
        final RubyModule module = findModule(context, classAnnotation.name());
        final String name = methodAnnotation.names()[0];
        // Only the first name goes into the section, for example "Comparable#between?", and
        // aliases keep that section.
        final SourceSection sourceSection = new NullSourceSection("core", classAnnotation.name() + "#" + name);

        final List<RubyNode> arguments = new ArrayList<>();
        if (methodAnnotation.needsSelf()) {
            arguments.add(new SelfNode(context, sourceSection));
        }
        if (methodAnnotation.argumentsAsArray()) {
            arguments.add(new ReadAllArgumentsNode(context, sourceSection));
        } else {
            for (int n = 0; n < methodAnnotation.maxArgs(); n++) {
                // Readers below minArgs raise when their argument is missing; the others give
                // UndefinedPlaceholder. With minArgs = 1 and maxArgs = 2, argument 0 is required
                // and argument 1 is optional.
                final MissingArgumentBehaviour missing = n < methodAnnotation.minArgs() ? MissingArgumentBehaviour.RUNTIME_ERROR : MissingArgumentBehaviour.UNDEFINED;
                arguments.add(new ReadPreArgumentNode(context, sourceSection, n, missing));
            }
        }
        if (methodAnnotation.needsBlock()) {
            // When the caller gives no block, the node receives UndefinedPlaceholder.INSTANCE.
            arguments.add(new ReadBlockNode(context, sourceSection, UndefinedPlaceholder.INSTANCE));
        }

        final RubyNode methodNode = createNode(factory, context, sourceSection, arguments);
        // With argumentsAsArray the count is unbounded (-1), since one reader takes every
        // argument.
        final int maximum = methodAnnotation.argumentsAsArray() ? -1 : methodAnnotation.maxArgs();
        // The arity check runs before the node, so a specialization never sees fewer than minArgs
        // required arguments.
        final RubyNode body = new SequenceNode(context, sourceSection,
                new CheckArityNode(context, sourceSection, methodAnnotation.minArgs(), maximum),
                new UnsupportedArgumentsNode(context, sourceSection, classAnnotation.name() + "#" + name, methodNode));
        // The frame descriptor's default value is the nil object, so frame slots of the method
        // start as nil.
        final RubyRootNode rootNode = new RubyRootNode(context, sourceSection, new FrameDescriptor(context.getCoreLibrary().getNilObject()), name, body);
        // All names share this one call target; withName gives a method per name over it.
        final RubyMethod method = new RubyMethod(sourceSection, name, module, methodAnnotation.visibility(), false, Truffle.getRuntime().createCallTarget(rootNode), null);

        for (String alias : methodAnnotation.names()) {
            // A method's name is a Symbol of the table, as Symbol.all_symbols shows.
            context.getSymbol(alias);
            final RubyMethod aliased = method.withName(alias);
            // A module function is installed twice: private on the module's instances and public
            // on its singleton class.
            if (methodAnnotation.isModuleFunction()) {
                module.addMethod(aliased.withVisibility(Visibility.PRIVATE));
                module.getSingletonClass().addMethod(aliased.withVisibility(Visibility.PUBLIC));
            } else if (methodAnnotation.onSingleton()) {
                module.getSingletonClass().addMethod(aliased);
            } else {
                module.addMethod(aliased);
            }
        }
    }

    /**
     * Makes a node through whichever creation signature the factory has: the argument nodes as
     * one RubyNode[] or one node per child.
     */
    public static RubyNode createNode(NodeFactory<? extends RubyNode> factory, RubyContext context, SourceSection sourceSection, List<RubyNode> arguments) {
        // Only the first signature is examined. If it is (context, section, RubyNode[]), every
        // argument node goes in the one array.
        final List<Class<?>> signature = factory.getNodeSignatures().get(0);
        if (signature.size() == 3 && signature.get(2) == RubyNode[].class) {
            return factory.createNode(context, sourceSection, arguments.toArray(new RubyNode[arguments.size()]));
        }
        final Object[] createArguments = new Object[signature.size()];
        createArguments[0] = context;
        createArguments[1] = sourceSection;
        // Otherwise the argument nodes fill the parameters after context and section one by one.
        // Slots beyond the list get null, and nodes beyond the signature are dropped, so 3
        // argument nodes against (context, section, RubyNode, RubyNode) keep only the first two.
        for (int n = 2; n < signature.size(); n++) {
            createArguments[n] = n - 2 < arguments.size() ? arguments.get(n - 2) : null;
        }
        return factory.createNode(createArguments);
    }

    /**
     * The module a full name like <code>Rubinius::Type</code> names.
     */
    public static RubyModule findModule(RubyContext context, String fullName) {
        RubyModule module = context.getCoreLibrary().getObjectClass();
        // "Rubinius::Type" reads the constant Rubinius from Object and then Type from that module.
        for (String part : fullName.split("::")) {
            module = (RubyModule) module.getConstants().get(part);
        }
        return module;
    }

    /**
     * Runs a core method node; values none of its specializations takes are a TypeError.
     */
    private static class UnsupportedArgumentsNode extends RubyNode {

        /**
         * Name shown in the TypeError, of the form "Dir#glob".
         */
        private final String methodName;
        @Child private RubyNode methodNode;

        public UnsupportedArgumentsNode(RubyContext context, SourceSection sourceSection, String methodName, RubyNode methodNode) {
            super(context, sourceSection);
            this.methodName = methodName;
            this.methodNode = methodNode;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            try {
                return methodNode.execute(frame);
            } catch (UnsupportedSpecializationException e) {
                final List<String> classes = new ArrayList<>();
                for (Object value : e.getSuppliedValues()) {
                    classes.add(getContext().getCoreLibrary().getLogicalClass(value).getName());
                }
                throw new RaiseException(getContext().getCoreLibrary().typeError(methodName + " does not take (" + String.join(", ", classes) + ")", this));
            }
        }

    }

}
