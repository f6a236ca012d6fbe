/*
 * Implements Truffle::Debug's singleton methods, each marked TruffleBoundary so none of it is
 * compiled into the caller. The tree dumps share callerRoot, which finds the root node of the code
 * that made the call and passes it to Truffle's NodeUtil printers. parse_tree instead reparses
 * that root's source with JRuby's parser and walks the resulting AST reflectively through
 * printParseTree and read. The remaining methods report Java classes or the bytes of a string,
 * print the backtrace, or flush or stop the process.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeUtil;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.parser.Parser;
import org.jruby.truffle.runtime.RubyCallStack;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Looks into the engine: the call stack, the node tree of the method that calls, the shared
 * parser's tree of its source, the Java side of values.
 */
@CoreClass(name = "Truffle::Debug")
public abstract class TruffleDebugNodes {

    /**
     * Prints the Ruby call stack, one <code>FILE:LINE</code> a line, on standard error.
     */
    @CoreMethod(names = "dump_call_stack", onSingleton = true, needsSelf = false)
    public abstract static class DumpCallStackNode extends CoreMethodNode {

        public DumpCallStackNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DumpCallStackNode(DumpCallStackNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyNilClass dumpCallStack() {
            for (String line : RubyCallStack.getBacktrace(this)) {
                System.err.println(line);
            }
            return nil();
        }

    }

    @CoreMethod(names = "flush_stdout", onSingleton = true, needsSelf = false)
    public abstract static class FlushStdoutNode extends CoreMethodNode {

        public FlushStdoutNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FlushStdoutNode(FlushStdoutNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyNilClass flush() {
            // Only the JVM's System.out is flushed; the method then returns nil.
            System.out.flush();
            return nil();
        }

    }

    /**
     * The caller's node tree with every node's fields.
     */
    @CoreMethod(names = "full_tree", onSingleton = true, needsSelf = false)
    public abstract static class FullTreeNode extends CoreMethodNode {

        public FullTreeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FullTreeNode(FullTreeNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString fullTree() {
            // printTreeToString includes every node's fields, the verbose counterpart of tree.
            return getContext().makeString(NodeUtil.printTreeToString(callerRoot()));
        }

    }

    /**
     * The simple name of the Java class that holds the value.
     */
    @CoreMethod(names = "java_class_of", onSingleton = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class JavaClassOfNode extends CoreMethodNode {

        public JavaClassOfNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public JavaClassOfNode(JavaClassOfNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString javaClassOf(Object value) {
            // Reports the runtime class of the argument as it arrives, so a small integer held as
            // a Java Integer gives "Integer" and a Ruby String gives "RubyString".
            return getContext().makeString(value.getClass().getSimpleName());
        }

    }

    /**
     * The string's bytes, each as <code>\xNN</code>.
     */
    @CoreMethod(names = "dump_string", onSingleton = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class DumpStringNode extends CoreMethodNode {

        public DumpStringNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DumpStringNode(DumpStringNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString dumpString(RubyString string) {
            final StringBuilder builder = new StringBuilder();
            for (byte b : string.getBytes()) {
                // The & 0xff widens the signed byte to 0..255 so %02X prints exactly two hex
                // digits: byte -1 gives \xFF rather than \xFFFFFFFF, and byte 10 gives \x0A.
                builder.append(String.format("\\x%02X", b & 0xff));
            }
            return getContext().makeString(builder.toString());
        }

    }

    /**
     * The caller's node tree, each node with the source it stands for; nil when the caller is
     * not Ruby code.
     */
    @CoreMethod(names = "source_attribution_tree", onSingleton = true, needsSelf = false)
    public abstract static class SourceAttributionTreeNode extends CoreMethodNode {

        public SourceAttributionTreeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public SourceAttributionTreeNode(SourceAttributionTreeNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString sourceAttributionTree() {
            final Node root = callerRoot();
            // When the root has no section, or the section no source, nil is thrown through
            // ClassNodes.resultOfOtherType in place of the declared String result.
            if (root.getSourceSection() == null || root.getSourceSection().getSource() == null) {
                throw ClassNodes.resultOfOtherType(nil());
            }
            return getContext().makeString(NodeUtil.printSourceAttributionTree(root));
        }

    }

    /**
     * The Java class of an Array's store (<code>int[]</code>, <code>Object[]</code>... or
     * <code>null</code> when empty) or of a Hash's map.
     */
    @CoreMethod(names = "storage_class", onSingleton = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class StorageClassNode extends CoreMethodNode {

        public StorageClassNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public StorageClassNode(StorageClassNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString storageClass(RubyArray array) {
            final Object store = array.getStore();
            // A null store is printed as the text null rather than dereferenced.
            return getContext().makeString(store == null ? "null" : store.getClass().getSimpleName());
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString storageClass(RubyHash hash) {
            // Reports the class of whatever getEntries holds for this hash.
            return getContext().makeString(hash.getEntries().getClass().getSimpleName());
        }

    }

    /**
     * Prints the Ruby call stack and the Java stack on standard error and ends the process with
     * status 1 at once.
     */
    @CoreMethod(names = "panic", onSingleton = true, needsSelf = false)
    public abstract static class PanicNode extends CoreMethodNode {

        public PanicNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PanicNode(PanicNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyNilClass doPanic() {
            // The Ruby backtrace is printed first, then the Java stack of this point through a new
            // exception that is never thrown.
            for (String line : RubyCallStack.getBacktrace(this)) {
                System.err.println(line);
            }
            new Exception("panic").printStackTrace();
            // System.exit does not return normally, so the nil below is never produced; it is
            // there for the declared return type.
            System.exit(1);
            return nil();
        }

    }

    /**
     * The shared parser's tree of the caller's source, one node a line (nil when the caller has
     * no source).
     */
    @CoreMethod(names = "parse_tree", onSingleton = true, needsSelf = false)
    public abstract static class ParseTreeNode extends CoreMethodNode {

        public ParseTreeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ParseTreeNode(ParseTreeNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public Object parseTree() {
            // The caller root's whole source is reparsed, not only the caller's section, so the
            // tree covers the entire source text.
            final SourceSection section = callerRoot().getSourceSection();
            if (section == null || section.getSource() == null) {
                return nil();
            }
            final StringBuilder builder = new StringBuilder();
            // Parser.parse receives the source's name and full text; printing starts at indent 0.
            printParseTree(builder, Parser.parse(section.getSource().getName(), section.getSource().getCode()), 0);
            return getContext().makeString(builder.toString());
        }

    }

    /**
     * The caller's node tree, compact.
     */
    @CoreMethod(names = "tree", onSingleton = true, needsSelf = false)
    public abstract static class TreeNode extends CoreMethodNode {

        public TreeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public TreeNode(TreeNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString tree() {
            // printCompactTreeToString leaves out node fields, unlike full_tree.
            return getContext().makeString(NodeUtil.printCompactTreeToString(callerRoot()));
        }

    }

    /**
     * The root node of the method or block that called the core method running now.
     */
    private static Node callerRoot() {
        // Reads the call node of the caller frame, so the result depends on where the core method
        // is called from.
        final FrameInstance caller = Truffle.getRuntime().getCallerFrame();
        return caller.getCallNode().getRootNode();
    }

    /**
     * One line a parse node: its class, line and plain fields, then its child nodes indented.
     */
    private static void printParseTree(StringBuilder builder, Object value, int indent) {
        // Anything that is not a JRuby AST node, such as null, a string or a number, prints
        // nothing; this is also where the recursion stops.
        if (!(value instanceof org.jruby.ast.Node)) {
            return;
        }
        final org.jruby.ast.Node node = (org.jruby.ast.Node) value;
        // Two spaces per level, so a grandchild at indent 2 starts with four spaces.
        for (int n = 0; n < indent; n++) {
            builder.append("  ");
        }
        builder.append(node.getClass().getSimpleName()).append(" line ").append(node.getLine());
        // getFields lists public fields only, inherited ones included; the same array drives both
        // passes below.
        final Field[] fields = node.getClass().getFields();
        for (Field field : fields) {
            final Object fieldValue = read(field, node);
            // First pass: static fields, child nodes, lists and nulls are left out of the header
            // line, which keeps every other value printed through its toString.
            if (!Modifier.isStatic(field.getModifiers()) && !(fieldValue instanceof org.jruby.ast.Node) && !(fieldValue instanceof List) && fieldValue != null) {
                builder.append(' ').append(field.getName()).append('=').append(fieldValue);
            }
        }
        builder.append('\n');
        // Second pass recurses into each field: List fields element by element, other fields
        // directly, with values that are not nodes dropped by the check at the top.
        for (Field field : fields) {
            final Object fieldValue = read(field, node);
            if (fieldValue instanceof List) {
                for (Object element : (List<?>) fieldValue) {
                    printParseTree(builder, element, indent + 1);
                }
            } else {
                printParseTree(builder, fieldValue, indent + 1);
            }
        }
    }

    private static Object read(Field field, Object object) {
        try {
            // Inaccessible fields read as null, so both passes skip them.
            return field.get(object);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

}
