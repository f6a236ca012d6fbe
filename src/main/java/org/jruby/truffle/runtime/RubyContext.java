package org.jruby.truffle.runtime;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.ExecutionContext;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.utilities.CyclicAssumption;

import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;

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
    private final ConcurrentHashMap<String, Object> globalVariables = new ConcurrentHashMap<>();
    private final CyclicAssumption methodsUnmodifiedAssumption = new CyclicAssumption("methods unmodified");

    public RubyContext() {
        symbolTable = new SymbolTable(this);
        coreLibrary = new CoreLibrary(this);
        threadManager = new ThreadManager(this);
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

    public RubySymbol getSymbol(String name) {
        return symbolTable.getSymbol(name);
    }

    public RubySymbol newSymbol(String name) {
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

    public String getRuntimeName() {
        return Truffle.getRuntime().getName();
    }

    @Override
    public String getLanguageShortName() {
        return "ruby";
    }

}
