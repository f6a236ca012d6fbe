package org.jruby.truffle.runtime;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.ExecutionContext;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.utilities.CyclicAssumption;

import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.core.CoreMethodNodeManager;
import org.jruby.truffle.nodes.rubinius.RubiniusPrimitiveManager;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyHash;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyRange;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.RubyMethod;
import org.jruby.truffle.translator.TranslatorDriver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One running Ruby program on the Truffle engine: owns the CoreLibrary (the class tree), the
 * symbol table, the thread manager, the global variables and the translator that turns source
 * into nodes.
 */
public class RubyContext extends ExecutionContext {

    private final CoreLibrary coreLibrary;
    private final SymbolTable symbolTable;
    private final ThreadManager threadManager;
    private final RubiniusPrimitiveManager rubiniusPrimitiveManager;
    private final TranslatorDriver translator;
    private final ObjectSpaceManager objectSpaceManager;
    private final ConcurrentHashMap<String, Object> globalVariables = new ConcurrentHashMap<>();
    private final CoverageTracker coverageTracker = new CoverageTracker(this);
    private volatile String currentDirectory = System.getProperty("user.dir");
    private final CyclicAssumption methodsUnmodifiedAssumption = new CyclicAssumption("methods unmodified");

    public RubyContext() {
        symbolTable = new SymbolTable(this);
        coreLibrary = new CoreLibrary(this);
        threadManager = new ThreadManager(this);
        rubiniusPrimitiveManager = RubiniusPrimitiveManager.create();
        translator = new TranslatorDriver(this);
        objectSpaceManager = new ObjectSpaceManager(this);
        CoreMethodNodeManager.addCoreMethodNodes(this);
    }

    public CoreLibrary getCoreLibrary() {
        return coreLibrary;
    }

    public SymbolTable getSymbolTable() {
        return symbolTable;
    }

    public ThreadManager getThreadManager() {
        return threadManager;
    }

    /**
     * Runs a program and gives the value of its last expression.
     */
    public Object execute(String file, String code) {
        return eval(file, code, 1, null, coreLibrary.getMainObject());
    }

    /**
     * Runs code with the given self; with a frame, in its scope (seeing its local variables).
     */
    public Object eval(String file, String code, int line, MaterializedFrame frame, Object self) {
        final RubyRootNode rootNode = translator.parse(file, code, line, frame, coverageTracker);
        return Truffle.getRuntime().createCallTarget(rootNode).call(RubyArguments.pack(null, frame, self, null, new Object[]{}));
    }

    public TranslatorDriver getTranslator() {
        return translator;
    }

    /**
     * Wraps every statement translated, to count its line once coverage has started.
     */
    public CoverageTracker getCoverageTracker() {
        return coverageTracker;
    }

    /**
     * The directory relative paths are read from; Dir.chdir changes it (the JVM's own cannot be).
     */
    public String getCurrentDirectory() {
        return currentDirectory;
    }

    public void setCurrentDirectory(String currentDirectory) {
        this.currentDirectory = currentDirectory;
    }

    /**
     * A path as given, resolved against the current directory.
     */
    public java.io.File resolveFile(String path) {
        final java.io.File file = new java.io.File(path);
        return file.isAbsolute() ? file : new java.io.File(currentDirectory, path);
    }

    public ObjectSpaceManager getObjectSpaceManager() {
        return objectSpaceManager;
    }

    public RubiniusPrimitiveManager getRubiniusPrimitiveManager() {
        return rubiniusPrimitiveManager;
    }

    public RubySymbol getSymbol(String name) {
        return symbolTable.getSymbol(name);
    }

    public RubyString makeString(String string) {
        return RubyString.fromJavaString(coreLibrary.getStringClass(), string);
    }

    /**
     * Global variables, by name with the <code>$</code>; an unset one reads as nil.
     */
    public ConcurrentHashMap<String, Object> getGlobalVariables() {
        return globalVariables;
    }

    /**
     * Any change to any module's methods invalidates this; the dispatch caches rest on it.
     */
    public CyclicAssumption getMethodsUnmodifiedAssumption() {
        return methodsUnmodifiedAssumption;
    }

    @CompilerDirectives.TruffleBoundary
    public void invalidateAllModules() {
        methodsUnmodifiedAssumption.invalidate();
    }

    /**
     * The value as <code>inspect</code> shows it: by the value's own <code>inspect</code> or
     * <code>to_s</code> where its class has one, else by the engine's description of it.
     */
    @CompilerDirectives.TruffleBoundary
    public String inspect(Object value) {
        for (String name : new String[]{"inspect", "to_s"}) {
            final RubyMethod method = coreLibrary.getMetaClass(value).lookupMethod(name);
            if (method != null) {
                return method.getCallTarget().call(RubyArguments.pack(method, method.getDeclarationFrame(), value, null, new Object[]{})).toString();
            }
        }
        return toJavaDescription(value, true);
    }

    /**
     * The engine's own description of a value, as inspect (or, inspect false, as to_s) would give
     * it for the built-in classes; elements of an Array, Hash or Range are shown by inspect.
     */
    @CompilerDirectives.TruffleBoundary
    public String toJavaDescription(Object value, boolean inspect) {
        if (value == coreLibrary.getNilObject()) {
            return inspect ? "nil" : "";
        } else if (value instanceof Double) {
            return formatFloat((double) value);
        } else if (value instanceof RubyString) {
            return inspect ? ((RubyString) value).inspect() : value.toString();
        } else if (value instanceof RubySymbol) {
            return inspect ? ((RubySymbol) value).inspect() : value.toString();
        } else if (value instanceof RubyArray) {
            final StringBuilder builder = new StringBuilder("[");
            for (Object element : ((RubyArray) value).slowToArray()) {
                builder.append(builder.length() > 1 ? ", " : "").append(inspect(element));
            }
            return builder.append("]").toString();
        } else if (value instanceof RubyHash) {
            final StringBuilder builder = new StringBuilder("{");
            for (Map.Entry<Object, Object> entry : ((RubyHash) value).getEntries().entrySet()) {
                builder.append(builder.length() > 1 ? ", " : "").append(inspect(entry.getKey())).append("=>").append(inspect(entry.getValue()));
            }
            return builder.append("}").toString();
        } else if (value instanceof RubyRange) {
            final RubyRange range = (RubyRange) value;
            return inspect(range.getBegin()) + (range.doesExcludeEnd() ? "..." : "..") + inspect(range.getEnd());
        } else if (value instanceof RubyException && inspect) {
            final String className = ((RubyException) value).getLogicalClass().getName();
            return value.toString().isEmpty() ? className : "#<" + className + ": " + value + ">";
        } else if (value instanceof RubyProc) {
            return "#<Proc:0x" + Long.toHexString(((RubyProc) value).getObjectID()) + (((RubyProc) value).getType() == RubyProc.Type.LAMBDA ? " (lambda)>" : ">");
        } else if (value == coreLibrary.getMainObject()) {
            return "main";
        }
        return value.toString();
    }

    /**
     * A Float as Ruby writes it: <code>2.5</code>, <code>100.0</code>, <code>1.0e+20</code>.
     */
    public static String formatFloat(double value) {
        return org.jruby.RubyFloat.formatFloat(value);
    }

    @Override
    public String getLanguageShortName() {
        return "ruby";
    }

}
