/*
 * Holds the whole state of one Ruby runtime and builds its values and errors. newInstance
 * constructs it and then runs init, which boots BasicObject, Object, Module and Class by hand.
 * init then defines the core classes, the exception tree and the Errno classes, installs built-in
 * methods and globals, and registers libraries with the LoadService. Per-thread state lives in
 * ThreadLocals: each Java thread gets its own ThreadContext on first use, which backs $!, $~ and
 * $_, and its own set of objects being inspected. Error helpers build an exception object and
 * return a RaiseException for the caller to throw; tearDown runs the at_exit blocks once the
 * script ends.
 */
package org.jruby;

import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.jruby.ast.RootNode;
import org.jruby.evaluator.ASTInterpreter;
import org.jruby.exceptions.RaiseException;
import org.jruby.ext.bigdecimal.RubyBigDecimal;
import org.jruby.ext.cgi.escape.CGIEscape;
import org.jruby.ext.socket.Addrinfo;
import org.jruby.ext.timeout.Timeout;
import org.jruby.ext.zlib.JZlibRubyGzipReader;
import org.jruby.internal.runtime.GlobalVariables;
import org.jruby.javasupport.JavaClass;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.load.LoadService;
import org.jruby.util.io.Descriptor;

/**
 * One classic Ruby runtime: the class tree, the singletons nil/true/false and main, the symbol
 * table, global variables, standard streams, and a ThreadContext for each Java thread.
 */
public final class Ruby {
    private final InputStream in;
    private final PrintStream out;
    private final PrintStream err;

    private RubyClass basicObjectClass, objectClass, moduleClass, classClass;
    private RubyModule kernelModule, comparableModule, enumerableModule, errnoModule;
    private RubyClass nilClass, trueClass, falseClass, numericClass, integerClass, fixnumClass, bignumClass, floatClass;
    private RubyClass stringClass, symbolClass, arrayClass, hashClass, rangeClass, procClass, regexpClass, matchDataClass;
    private RubyClass exceptionClass, standardError;

    private RubyNil nilObject;
    private RubyBoolean trueObject, falseObject;
    private RubyObject topSelf;

    /**
     * Interns symbols by name; together with putIfAbsent in newSymbol, the concurrent map keeps
     * one RubySymbol per name across threads.
     */
    private final Map<String, RubySymbol> symbols = new ConcurrentHashMap<String, RubySymbol>();
    private final GlobalVariables globalVariables = new GlobalVariables(this);
    /**
     * Maps a class name to its Java method names and the Ruby names they are bound as; it is
     * reached through the synchronized addBoundMethod and getBoundMethods.
     */
    private final Map<String, Map<String, String>> boundMethods = new HashMap<String, Map<String, String>>();
    /**
     * Holds one ThreadContext per Java thread, created lazily by getCurrentContext.
     */
    private final ThreadLocal<ThreadContext> contexts = new ThreadLocal<ThreadContext>();
    /**
     * Copy-on-write, so the list can be iterated while threads are added or removed.
     */
    private final List<RubyThread> threads = new CopyOnWriteArrayList<RubyThread>();
    private volatile boolean globalAbortOnException;
    /**
     * A per-thread identity set of the objects currently being inspected, which startInspect and
     * endInspect use to detect cycles.
     */
    private final ThreadLocal<Set<Object>> inspecting = new ThreadLocal<Set<Object>>();
    /**
     * Holds the at_exit procs in registration order; tearDown empties it from the end.
     */
    private final List<RubyProc> exitBlocks = new ArrayList<RubyProc>();
    /**
     * Starts at 8, so the first id nextObjectId hands out is 9; because the counter is atomic,
     * concurrent callers never receive the same id.
     */
    private final AtomicLong objectIds = new AtomicLong(8);
    private final Map<Integer, Descriptor> descriptors = new HashMap<Integer, Descriptor>();
    private final Map<Class<?>, JavaClass> javaClasses = new HashMap<Class<?>, JavaClass>();
    /**
     * hierarchyChanged bumps this count; it is volatile so readers on other threads see the new
     * value.
     */
    private volatile int hierarchyGeneration;
    private RubyRandom defaultRand;
    private LoadService loadService;
    /**
     * Volatile, so a new trace proc is seen by every thread that reads it.
     */
    private volatile RubyProc traceFunction;

    /**
     * The constructor is private, so a runtime is only handed out through newInstance, after init
     * has run.
     */
    private Ruby(InputStream in, PrintStream out, PrintStream err) {
        this.in = in;
        this.out = out;
        this.err = err;
    }

    public static Ruby newInstance() {
        return newInstance(System.in, System.out, System.err);
    }

    public static Ruby newInstance(InputStream in, PrintStream out, PrintStream err) {
        Ruby runtime = new Ruby(in, out, err);
        // init runs after the constructor, so every field initializer, errnoMessages included, has
        // already run before booting starts.
        runtime.init();
        return runtime;
    }

    private void init() {
        // BasicObject, Object, Module and Class are made before Class exists as a Ruby object, so
        // all four metaclasses are set to Class only after the last one is created.
        basicObjectClass = RubyClass.createBootstrapClass(this, "BasicObject", null, RubyObject.OBJECT_ALLOCATOR);
        objectClass = RubyClass.createBootstrapClass(this, "Object", basicObjectClass, RubyObject.OBJECT_ALLOCATOR);
        moduleClass = RubyClass.createBootstrapClass(this, "Module", objectClass, (runtime, klass) -> RubyModule.newModule(runtime, null, null));
        classClass = RubyClass.createBootstrapClass(this, "Class", moduleClass, (runtime, klass) -> RubyClass.newClass(runtime, runtime.getObject(), null));
        for (RubyClass klass : new RubyClass[] {basicObjectClass, objectClass, moduleClass, classClass}) {
            klass.setMetaClass(classClass);
            klass.setBaseName(null);
        }
        // The four bootstrap classes are bound as constants by hand; later classes get their
        // constant through defineClass, which defines under Object.
        objectClass.setConstant("BasicObject", basicObjectClass);
        objectClass.setConstant("Object", objectClass);
        objectClass.setConstant("Module", moduleClass);
        objectClass.setConstant("Class", classClass);
        // Singleton classes are requested only after every bootstrap metaclass has been set to
        // Class.
        for (RubyClass klass : new RubyClass[] {basicObjectClass, objectClass, moduleClass, classClass}) {
            klass.getSingletonClass();
        }
        // Class#new is installed at boot through its invoker, before any other core method is
        // defined.
        classClass.addMethodAtBootTimeOnly("new", new RubyClass$INVOKER$i$newInstance(classClass, Visibility.PUBLIC));

        kernelModule = defineModule("Kernel");
        // Including Kernel into Object lets its methods reach every object whose class descends
        // from Object.
        objectClass.includeModule(kernelModule);
        comparableModule = defineModule("Comparable");
        enumerableModule = defineModule("Enumerable");

        nilClass = defineClass("NilClass", objectClass, null);
        trueClass = defineClass("TrueClass", objectClass, null);
        falseClass = defineClass("FalseClass", objectClass, null);
        // nil, true and false are created once, after their classes, and then shared; getNil,
        // getTrue, getFalse and newBoolean hand out these same objects.
        nilObject = new RubyNil(this);
        trueObject = new RubyBoolean(this, true);
        falseObject = new RubyBoolean(this, false);

        numericClass = defineClass("Numeric", objectClass, null);
        numericClass.includeModule(comparableModule);
        integerClass = defineClass("Integer", numericClass, null);
        fixnumClass = defineClass("Fixnum", integerClass, null);
        bignumClass = defineClass("Bignum", integerClass, null);
        floatClass = defineClass("Float", numericClass, null);
        stringClass = defineClass("String", objectClass, null);
        stringClass.includeModule(comparableModule);
        symbolClass = defineClass("Symbol", objectClass, null);
        arrayClass = defineClass("Array", objectClass, null);
        arrayClass.includeModule(enumerableModule);
        hashClass = defineClass("Hash", objectClass, null);
        hashClass.includeModule(enumerableModule);
        rangeClass = defineClass("Range", objectClass, null);
        rangeClass.includeModule(enumerableModule);
        procClass = defineClass("Proc", objectClass, null);
        regexpClass = defineClass("Regexp", objectClass, null);
        matchDataClass = defineClass("MatchData", objectClass, null);

        // From here on the error classes exist, so the raise helpers that look them up by name
        // with getClass can find them.
        initExceptions();
        enumerableModule.defineAnnotatedMethods(RubyEnumerable.class);
        rangeClass.defineAnnotatedMethods(RubyRange.class);
        RubyIO.createIOClass(this);
        fixnumClass.defineAnnotatedMethods(RubyFixnum.class);
        regexpClass.defineAnnotatedMethods(RubyRegexp.class);

        // main is a plain Object whose inspect and to_s both return "main".
        topSelf = new RubyObject(this, objectClass) {
            @Override
            public IRubyObject inspect() {
                return newString("main");
            }

            @Override
            public IRubyObject to_s() {
                return newString("main");
            }
        };

        // $!, $~ and $_ use accessors that read and write the calling thread's ThreadContext, so
        // each Java thread sees its own values.
        globalVariables.define("$!", new GlobalVariables.IAccessor() {
            public IRubyObject getValue() {
                return getCurrentContext().getErrorInfo();
            }

            public IRubyObject setValue(IRubyObject value) {
                return getCurrentContext().setErrorInfo(value);
            }
        });
        globalVariables.define("$~", new GlobalVariables.IAccessor() {
            public IRubyObject getValue() {
                return getCurrentContext().getBackRef();
            }

            public IRubyObject setValue(IRubyObject value) {
                return getCurrentContext().setBackRef(value);
            }
        });
        globalVariables.define("$_", new GlobalVariables.IAccessor() {
            public IRubyObject getValue() {
                return getCurrentContext().getLastLine();
            }

            public IRubyObject setValue(IRubyObject value) {
                return getCurrentContext().setLastLine(value);
            }
        });

        kernelModule.defineAnnotatedMethods(RubyKernel.class);
        RubyBinding.createBindingClass(this);
        RubyMethod.createMethodClass(this);
        RubyEnumerator.defineEnumerator(this);
        RubyRational.createRationalClass(this);
        RubyComplex.createComplexClass(this);
        // createRandomClass returns the instance kept as the shared default generator.
        defaultRand = RubyRandom.createRandomClass(this);
        // The LoadService must exist before the builtin libraries below are registered with it.
        loadService = new LoadService(this);
        RubyThread.createThreadClass(this);
        // Each library is registered by name with a method reference; none of the loaders is
        // called here.
        loadService.addBuiltinLibrary("timeout", Timeout::load);
        loadService.addBuiltinLibrary("bigdecimal", RubyBigDecimal::createBigDecimal);
        loadService.addBuiltinLibrary("cgi/escape", CGIEscape::load);
        loadService.addBuiltinLibrary("socket", Addrinfo::load);
        loadService.addBuiltinLibrary("zlib", JZlibRubyGzipReader::load);
        loadService.addBuiltinLibrary("java", JavaClass::load);
    }

    private void initExceptions() {
        // Only Exception, SystemExit and NameError are given allocators here; every other class
        // passes null.
        exceptionClass = defineClass("Exception", objectClass, RubyException.EXCEPTION_ALLOCATOR);
        defineClass("NoMemoryError", exceptionClass, null);
        RubyClass scriptError = defineClass("ScriptError", exceptionClass, null);
        defineClass("LoadError", scriptError, null);
        defineClass("NotImplementedError", scriptError, null);
        defineClass("SyntaxError", scriptError, null);
        defineClass("SecurityError", exceptionClass, null);
        RubyClass signalException = defineClass("SignalException", exceptionClass, null);
        defineClass("Interrupt", signalException, null);
        defineClass("SystemExit", exceptionClass, RubySystemExit.SYSTEM_EXIT_ALLOCATOR);
        defineClass("SystemStackError", exceptionClass, null);
        standardError = defineClass("StandardError", exceptionClass, null);
        RubyClass argumentError = defineClass("ArgumentError", standardError, null);
        defineClass("UncaughtThrowError", argumentError, null);
        defineClass("EncodingError", standardError, null);
        defineClass("FiberError", standardError, null);
        RubyClass ioError = defineClass("IOError", standardError, null);
        defineClass("EOFError", ioError, null);
        RubyClass indexError = defineClass("IndexError", standardError, null);
        defineClass("KeyError", indexError, null);
        defineClass("StopIteration", indexError, null);
        defineClass("LocalJumpError", standardError, null);
        RubyClass nameError = defineClass("NameError", standardError, RubyNameError.NAME_ERROR_ALLOCATOR);
        defineClass("NoMethodError", nameError, null);
        RubyClass rangeError = defineClass("RangeError", standardError, null);
        defineClass("FloatDomainError", rangeError, null);
        defineClass("RegexpError", standardError, null);
        RubyClass runtimeError = defineClass("RuntimeError", standardError, null);
        defineClass("FrozenError", runtimeError, null);
        defineClass("SystemCallError", standardError, null);
        defineClass("ThreadError", standardError, null);
        defineClass("TypeError", standardError, null);
        defineClass("ZeroDivisionError", standardError, null);
        errnoModule = defineModule("Errno");
        // Each row holds a name, a number and a message. The loop makes Errno::NAME as a subclass
        // of SystemCallError and gives it an Errno constant holding the number. It keeps the
        // message in errnoMessages for newErrnoError.
        String[][] errnos = {
            {"ENOENT", "2", "No such file or directory"}, {"EACCES", "13", "Permission denied"}, {"EEXIST", "17", "File exists"},
            {"EISDIR", "21", "Is a directory"}, {"ENOTDIR", "20", "Not a directory"}, {"EBADF", "9", "Bad file descriptor"},
            {"EINVAL", "22", "Invalid argument"}, {"EPIPE", "32", "Broken pipe"}, {"ENOTEMPTY", "39", "Directory not empty"},
            {"ECONNREFUSED", "111", "Connection refused"}, {"ECONNRESET", "104", "Connection reset by peer"},
            {"EAGAIN", "11", "Resource temporarily unavailable"}, {"ESPIPE", "29", "Illegal seek"}, {"ECHILD", "10", "No child processes"},
        };
        for (String[] errno : errnos) {
            RubyClass klass = errnoModule.defineClassUnder(errno[0], getClass("SystemCallError"));
            klass.setConstant("Errno", newFixnum(Integer.parseInt(errno[1])));
            errnoMessages.put(errno[0], errno[2]);
        }
    }

    /**
     * Although it is declared after initExceptions, it is a field initializer, so it is set during
     * construction, before newInstance calls init to fill it.
     */
    private final Map<String, String> errnoMessages = new HashMap<String, String>();

    // threads and contexts

    /** The Ruby threads of this runtime that have not ended, the main one first (RubyThread keeps it). */
    public List<RubyThread> getThreads() {
        // Returns the live list rather than a copy.
        return threads;
    }

    /** Thread.abort_on_exception: whether an exception ending any thread is raised in the main one. */
    public boolean isGlobalAbortOnExceptionEnabled() {
        return globalAbortOnException;
    }

    public void setGlobalAbortOnExceptionEnabled(boolean enabled) {
        globalAbortOnException = enabled;
    }

    /** The context of the calling Java thread, made on first use. */
    public ThreadContext getCurrentContext() {
        // The first call on a Java thread makes and stores that thread's context; later calls on
        // the same thread return the same object.
        ThreadContext context = contexts.get();
        if (context == null) {
            context = new ThreadContext(this);
            contexts.set(context);
        }
        return context;
    }

    // running code

    /** Parses and runs source as the main script file; returns the last expression's value. */
    public IRubyObject runScript(String file, String source) {
        return ASTInterpreter.runRoot(getCurrentContext(), parse(file, source, 1, Collections.<String>emptyList()));
    }

    /** Runs a snippet of Ruby at top level, as <code>-e</code> does. */
    public IRubyObject evalScriptlet(String source) {
        return runScript("-e", source);
    }

    /** Parses source with the shared parser; a syntax error raises SyntaxError. */
    public RootNode parse(String file, String source, int line, Collection<String> knownLocals) {
        return ASTInterpreter.parse(this, file, source, line, knownLocals);
    }

    /** Registers a block to run at exit (Kernel#at_exit). */
    public void pushExitBlock(RubyProc proc) {
        exitBlocks.add(proc);
    }

    /** Runs the at_exit blocks, the last registered first; each runs though an earlier one raised, the last raised is thrown. */
    public void tearDown() {
        ThreadContext context = getCurrentContext();
        RaiseException raised = null;
        // The loop runs until the list is empty, so an at_exit block registered during teardown is
        // also run.
        while (!exitBlocks.isEmpty()) {
            try {
                // Each block is removed before it is called, so a block that raises is not run
                // again. With A then B registered, B runs first and then A; if both raise, A's
                // error is the one thrown.
                exitBlocks.remove(exitBlocks.size() - 1).call(context, IRubyObject.NULL_ARRAY);
            } catch (RaiseException e) {
                raised = e;
            }
        }
        // Earlier errors are dropped; only the last one raised propagates, after every block has
        // run.
        if (raised != null) throw raised;
    }

    // the class tree

    public RubyClass defineClass(String name, RubyClass superClass, ObjectAllocator allocator) {
        // The name becomes a constant of Object, so the class is top-level; nesting under another
        // module goes through defineClassUnder.
        return objectClass.defineClassUnder(name, superClass, allocator);
    }

    public RubyClass defineClass(String name, RubyClass superClass) {
        return defineClass(name, superClass, null);
    }

    public RubyModule defineModule(String name) {
        return objectClass.defineModuleUnder(name);
    }

    public RubyClass defineClassUnder(String name, RubyClass superClass, ObjectAllocator allocator, RubyModule parent) {
        return parent.defineClassUnder(name, superClass, allocator);
    }

    public RubyModule defineModuleUnder(String name, RubyModule parent) {
        return parent.defineModuleUnder(name);
    }

    /** The top-level class name, or null. */
    public RubyClass getClass(String name) {
        IRubyObject value = objectClass.getConstantAt(name);
        // Returns null when the name is unbound at top level or is bound to something other than a
        // class.
        return value instanceof RubyClass ? (RubyClass) value : null;
    }

    /** The top-level module (or class) name, or null. */
    public RubyModule getModule(String name) {
        IRubyObject value = objectClass.getConstantAt(name);
        return value instanceof RubyModule ? (RubyModule) value : null;
    }

    public RubyClass getBasicObject() {
        return basicObjectClass;
    }

    public RubyClass getObject() {
        return objectClass;
    }

    public RubyClass getModule() {
        return moduleClass;
    }

    public RubyClass getClassClass() {
        return classClass;
    }

    public RubyModule getKernel() {
        return kernelModule;
    }

    public RubyModule getComparable() {
        return comparableModule;
    }

    public RubyModule getEnumerable() {
        return enumerableModule;
    }

    public RubyModule getErrno() {
        return errnoModule;
    }

    public RubyClass getNilClass() {
        return nilClass;
    }

    public RubyClass getTrueClass() {
        return trueClass;
    }

    public RubyClass getFalseClass() {
        return falseClass;
    }

    public RubyClass getNumeric() {
        return numericClass;
    }

    public RubyClass getInteger() {
        return integerClass;
    }

    public RubyClass getFixnum() {
        return fixnumClass;
    }

    public RubyClass getBignum() {
        return bignumClass;
    }

    public RubyClass getFloat() {
        return floatClass;
    }

    public RubyClass getString() {
        return stringClass;
    }

    public RubyClass getSymbol() {
        return symbolClass;
    }

    public RubyClass getArray() {
        return arrayClass;
    }

    public RubyClass getHash() {
        return hashClass;
    }

    public RubyClass getRange() {
        return rangeClass;
    }

    public RubyClass getProc() {
        return procClass;
    }

    public RubyClass getRegexp() {
        return regexpClass;
    }

    public RubyClass getMatchData() {
        return matchDataClass;
    }

    public RubyClass getException() {
        return exceptionClass;
    }

    public RubyClass getStandardError() {
        return standardError;
    }

    int getHierarchyGeneration() {
        return hierarchyGeneration;
    }

    synchronized void hierarchyChanged() {
        // synchronized, so concurrent increments of the volatile counter are not lost; a reader
        // that saved an earlier count can compare it to notice a later change.
        hierarchyGeneration++;
    }

    long nextObjectId() {
        return objectIds.incrementAndGet();
    }

    // values

    public RubyNil getNil() {
        return nilObject;
    }

    public RubyBoolean getTrue() {
        return trueObject;
    }

    public RubyBoolean getFalse() {
        return falseObject;
    }

    public RubyBoolean newBoolean(boolean value) {
        // Never allocates; it returns one of the two shared objects.
        return value ? trueObject : falseObject;
    }

    /** main, the self of the top level. */
    public IRubyObject getTopSelf() {
        return topSelf;
    }

    public RubyString newString(CharSequence value) {
        return RubyString.newString(this, value);
    }

    public RubyString newString() {
        return RubyString.newString(this, "");
    }

    public RubyFixnum newFixnum(long value) {
        // Allocates a new Fixnum on every call; Fixnums are not cached here.
        return new RubyFixnum(this, value);
    }

    public RubyFixnum newFixnum(int value) {
        return new RubyFixnum(this, value);
    }

    /** A Fixnum, or a Bignum when value does not fit in a long. */
    public RubyInteger newInteger(BigInteger value) {
        return RubyBignum.bignorm(this, value);
    }

    public RubyFloat newFloat(double value) {
        return new RubyFloat(this, value);
    }

    /** The one Symbol of name. */
    public RubySymbol newSymbol(String name) {
        // An existing symbol is returned without allocating. On a miss two threads may each build
        // one, but putIfAbsent keeps the first one stored and the other caller switches to it, so
        // each name maps to exactly one object.
        RubySymbol symbol = symbols.get(name);
        if (symbol == null) {
            symbol = new RubySymbol(this, name);
            RubySymbol previous = symbols.putIfAbsent(name, symbol);
            if (previous != null) symbol = previous;
        }
        return symbol;
    }

    public RubySymbol fastNewSymbol(String name) {
        // Behaves exactly like newSymbol.
        return newSymbol(name);
    }

    public RubyArray newArray() {
        return RubyArray.newArray(this);
    }

    public RubyArray newArray(IRubyObject... elements) {
        return RubyArray.newArray(this, elements);
    }

    public RubyArray newArray(Collection<? extends IRubyObject> elements) {
        return RubyArray.newArray(this, elements);
    }

    public RubyArray newArrayNoCopy(IRubyObject... elements) {
        // Goes through the same RubyArray.newArray call as newArray(IRubyObject...).
        return RubyArray.newArray(this, elements);
    }

    public RubyHash newHash() {
        return RubyHash.newHash(this);
    }

    public RubyRange newRange(IRubyObject begin, IRubyObject end, boolean exclusive) {
        return RubyRange.newRange(this, begin, end, exclusive);
    }

    public RubyProc newProc(Block.Type type, Block block) {
        // The argument order differs from RubyProc.newProc, which takes the block before the type.
        return RubyProc.newProc(this, block, type);
    }

    public RubyRegexp newRegexp(String source, int options) {
        return RubyRegexp.newRegexp(this, source, options);
    }

    // errors: each returns the RaiseException to throw

    /** A RaiseException carrying a new exception of klass with message. */
    public RaiseException newRaiseException(RubyClass klass, String message) {
        // Builds the Ruby exception object without throwing it; the caller throws the returned
        // RaiseException.
        return new RaiseException(RubyException.newException(this, klass, message));
    }

    private RaiseException raise(String className, String message) {
        // Looks the class up by its top-level name, so it relies on initExceptions having defined
        // that class.
        return newRaiseException(getClass(className), message);
    }

    public RaiseException newArgumentError(String message) {
        return raise("ArgumentError", message);
    }

    public RaiseException newArgumentError(int got, int expected) {
        // For got 2 and expected 1, the message reads wrong number of arguments (given 2, expected
        // 1).
        return newArgumentError("wrong number of arguments (given " + got + ", expected " + expected + ")");
    }

    public RaiseException newTypeError(String message) {
        return raise("TypeError", message);
    }

    public RaiseException newRuntimeError(String message) {
        return raise("RuntimeError", message);
    }

    public RaiseException newFrozenError(String what) {
        // what names the kind of receiver: newFrozenError("String") gives can't modify frozen
        // String.
        return raise("FrozenError", "can't modify frozen " + what);
    }

    public RaiseException newNameError(String message, String name) {
        // The cast relies on NameError being defined with NAME_ERROR_ALLOCATOR; the missing name
        // is stored on the error as a Symbol.
        RubyNameError error = (RubyNameError) RubyException.newException(this, getClass("NameError"), message);
        error.setName(newSymbol(name));
        return new RaiseException(error);
    }

    public RaiseException newNoMethodError(String message, String name) {
        // Like newNameError but with class NoMethodError, whose new objects are also cast to
        // RubyNameError.
        RubyNameError error = (RubyNameError) RubyException.newException(this, getClass("NoMethodError"), message);
        error.setName(newSymbol(name));
        return new RaiseException(error);
    }

    public RaiseException newIOError(String message) {
        return raise("IOError", message);
    }

    public RaiseException newEOFError() {
        return raise("EOFError", "end of file reached");
    }

    public RaiseException newEOFError(String message) {
        return raise("EOFError", message);
    }

    public RaiseException newIndexError(String message) {
        return raise("IndexError", message);
    }

    public RaiseException newKeyError(String message) {
        return raise("KeyError", message);
    }

    public RaiseException newRangeError(String message) {
        return raise("RangeError", message);
    }

    public RaiseException newFloatDomainError(String message) {
        return raise("FloatDomainError", message);
    }

    public RaiseException newZeroDivisionError() {
        return raise("ZeroDivisionError", "divided by 0");
    }

    public RaiseException newNotImplementedError(String message) {
        return raise("NotImplementedError", message);
    }

    public RaiseException newLocalJumpError(String message) {
        return raise("LocalJumpError", message);
    }

    public RaiseException newLoadError(String message) {
        return raise("LoadError", message);
    }

    public RaiseException newSyntaxError(String message) {
        return raise("SyntaxError", message);
    }

    public RaiseException newThreadError(String message) {
        return raise("ThreadError", message);
    }

    public RaiseException newSecurityError(String message) {
        return raise("SecurityError", message);
    }

    public RaiseException newStopIteration(String message) {
        return raise("StopIteration", message);
    }

    /** An Errno::NAME error; the message is the system's text, then " - " and detail if given. */
    public RaiseException newErrnoError(String name, String detail) {
        // The name must be one of the rows defined in initExceptions, since both the message and
        // the class are looked up by it. With detail a.txt, ENOENT gives No such file or directory
        // - a.txt; with a null detail only the system text is used.
        String text = errnoMessages.get(name);
        IRubyObject klass = errnoModule.getConstantAt(name);
        return newRaiseException((RubyClass) klass, detail == null ? text : text + " - " + detail);
    }

    public RaiseException newErrnoENOENTError(String detail) {
        return newErrnoError("ENOENT", detail);
    }

    public RaiseException newErrnoEACCESError(String detail) {
        return newErrnoError("EACCES", detail);
    }

    public RaiseException newErrnoEEXISTError(String detail) {
        return newErrnoError("EEXIST", detail);
    }

    public RaiseException newErrnoEISDIRError(String detail) {
        return newErrnoError("EISDIR", detail);
    }

    public RaiseException newErrnoEBADFError(String detail) {
        return newErrnoError("EBADF", detail);
    }

    public RaiseException newErrnoEINVALError(String detail) {
        return newErrnoError("EINVAL", detail);
    }

    public RaiseException newErrnoEPIPEError(String detail) {
        return newErrnoError("EPIPE", detail);
    }

    public RaiseException newErrnoECONNREFUSEDError(String detail) {
        return newErrnoError("ECONNREFUSED", detail);
    }

    /** A SystemExit with status; when nothing rescues it the program exits with status. */
    public RaiseException newSystemExit(int status) {
        // The cast relies on SystemExit having been defined with its allocator in initExceptions;
        // runClassic reads the status back as the process exit code.
        RubySystemExit exit = (RubySystemExit) RubyException.newException(this, getClass("SystemExit"), "exit");
        exit.setStatus(status);
        return new RaiseException(exit);
    }

    // the rest of the runtime's state

    public GlobalVariables getGlobalVariables() {
        return globalVariables;
    }

    /** require and load, and the load path. */
    public LoadService getLoadService() {
        return loadService;
    }

    /** The generator Kernel#rand and Kernel#srand share. */
    public RubyRandom getDefaultRand() {
        return defaultRand;
    }

    /** The proc Kernel#set_trace_func set, or null. */
    public RubyProc getTraceFunction() {
        return traceFunction;
    }

    public void setTraceFunction(RubyProc traceFunction) {
        this.traceFunction = traceFunction;
    }

    public InputStream getIn() {
        return in;
    }

    public PrintStream getOut() {
        return out;
    }

    public PrintStream getErr() {
        return err;
    }

    /** The open file descriptors by number (0, 1, 2: the standard streams); lock it to use it. */
    public Map<Integer, Descriptor> getDescriptors() {
        return descriptors;
    }

    /** The one JavaClass of each Java class looked up in this runtime; lock it to use it. */
    public Map<Class<?>, JavaClass> getJavaClasses() {
        return javaClasses;
    }

    /**
     * Records that the Java method javaName of className is bound as rubyName (the populators
     * call this).
     */
    public synchronized void addBoundMethod(String className, String javaName, String rubyName) {
        // The inner map for a class is created on its first binding; binding the same Java name
        // again replaces the earlier Ruby name.
        Map<String, String> names = boundMethods.get(className);
        if (names == null) {
            names = new HashMap<String, String>();
            boundMethods.put(className, names);
        }
        names.put(javaName, rubyName);
    }

    /** className's Java method names and the Ruby names they are bound as. */
    public synchronized Map<String, Map<String, String>> getBoundMethods() {
        // Returns the map itself rather than a copy, so later addBoundMethod calls show through
        // it.
        return boundMethods;
    }

    /** Starts inspecting obj; false if it is already being inspected (a cycle). */
    public boolean startInspect(Object obj) {
        // The set compares by identity, so two equal but distinct objects are tracked separately;
        // each thread gets its own set on first use. add returns false when obj is already
        // present, which signals a cycle.
        Set<Object> set = inspecting.get();
        if (set == null) {
            set = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            inspecting.set(set);
        }
        return set.add(obj);
    }

    public void endInspect(Object obj) {
        // This has to follow a startInspect on the same thread, which creates that thread's set;
        // removing obj lets it be inspected again later.
        inspecting.get().remove(obj);
    }
}
