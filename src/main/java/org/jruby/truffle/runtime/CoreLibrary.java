/*
 * Builds one context's Ruby core class tree in a single constructor and then hands out its
 * classes, modules and the nil, true, false and main objects through getters. The constructor
 * first makes BasicObject, Object, Module and Class by hand, because each needs Class as its
 * class, and only then uses defineClass and defineModule, which read the classClass and
 * objectClass fields. All later classes are built in superclass order, and the nil, true, false
 * and main objects are built last, once their classes exist. getLogicalClass and getMetaClass map
 * any value, boxed or a plain Java number or Boolean, to its class. Every error factory ends in
 * newException, which packs a message and a backtrace into a RubyException of the chosen class.
 */
package org.jruby.truffle.runtime;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.nodes.Node;

import org.jruby.truffle.runtime.core.*;
import org.jruby.truffle.runtime.rubinius.RubiniusByteArray;
import org.jruby.truffle.runtime.rubinius.RubiniusChannel;

import java.math.BigInteger;

/**
 * The engine's class tree: every core class and module, the nil object, and the factories of the
 * exceptions the engine raises. Each error factory takes the node raising it, for the backtrace.
 */
public class CoreLibrary {

    /**
     * Passed to every RubyClass and RubyModule built here and handed back by getContext.
     */
    private final RubyContext context;

    private final RubyClass basicObjectClass;
    private final RubyClass objectClass;
    private final RubyClass moduleClass;
    private final RubyClass classClass;
    private final RubyModule kernelModule;
    private final RubyModule comparableModule;
    private final RubyModule enumerableModule;
    private final RubyClass numericClass;
    private final RubyClass integerClass;
    private final RubyClass fixnumClass;
    private final RubyClass bignumClass;
    private final RubyClass floatClass;
    private final RubyClass stringClass;
    private final RubyClass symbolClass;
    private final RubyClass arrayClass;
    private final RubyClass hashClass;
    private final RubyClass rangeClass;
    private final RubyClass procClass;
    private final RubyClass methodClass;
    private final RubyClass unboundMethodClass;
    private final RubyClass bindingClass;
    private final RubyClass nilClass;
    private final RubyClass trueClass;
    private final RubyClass falseClass;
    private final RubyClass regexpClass;
    private final RubyClass matchDataClass;
    private final RubyClass encodingClass;
    private final RubyClass threadClass;
    private final RubyClass mutexClass;
    private final RubyClass fiberClass;
    private final RubyClass continuationClass;
    private final RubyClass timeClass;
    private final RubyClass dirClass;
    private final RubyClass ioClass;
    private final RubyClass fileClass;
    private final RubyModule objectSpaceModule;
    private final RubyModule mathModule;
    private final RubyModule processModule;
    private final RubyModule truffleModule;
    private final RubyModule truffleDebugModule;
    private final RubyModule trufflePrimitiveModule;
    private final RubyModule rubiniusModule;
    private final RubyClass rubiniusChannelClass;
    private final RubyModule rubiniusTypeModule;
    private final RubyClass byteArrayClass;

    private final RubyClass exceptionClass;
    private final RubyClass scriptErrorClass;
    private final RubyClass loadErrorClass;
    private final RubyClass notImplementedErrorClass;
    private final RubyClass syntaxErrorClass;
    private final RubyClass standardErrorClass;
    private final RubyClass argumentErrorClass;
    private final RubyClass encodingErrorClass;
    private final RubyClass fiberErrorClass;
    private final RubyClass indexErrorClass;
    private final RubyClass keyErrorClass;
    private final RubyClass stopIterationClass;
    private final RubyClass ioErrorClass;
    private final RubyClass localJumpErrorClass;
    private final RubyClass nameErrorClass;
    private final RubyClass noMethodErrorClass;
    private final RubyClass rangeErrorClass;
    private final RubyClass floatDomainErrorClass;
    private final RubyClass regexpErrorClass;
    private final RubyClass runtimeErrorClass;
    private final RubyClass systemCallErrorClass;
    /**
     * Parent of the ENOENT and EACCES classes, which have no fields of their own; errnoError finds
     * them by name among this module's constants.
     */
    private final RubyModule errnoModule;
    private final RubyClass threadErrorClass;
    private final RubyClass typeErrorClass;
    private final RubyClass zeroDivisionErrorClass;
    private final RubyClass securityErrorClass;
    private final RubyClass systemExitClass;
    private final RubyClass interruptClass;
    private final RubyClass systemStackErrorClass;

    /**
     * One nil per CoreLibrary; describe tests it by identity, so no second RubyNilClass should
     * stand in for it.
     */
    private final RubyNilClass nilObject;
    private final RubyTrueClass trueObject;
    private final RubyFalseClass falseObject;
    /**
     * A plain Object instance that describe recognises by identity and prints as main.
     */
    private final RubyBasicObject mainObject;

    /**
     * Order matters: defineClass and defineModule read classClass, objectClass and moduleClass, so
     * until those fields are set the helpers would pass null in their place. Every class is also
     * built after its superclass, so each field holds a finished parent when a child names it.
     */
    public CoreLibrary(RubyContext context) {
        this.context = context;

        // Class is the class of every class, so the first four are made before Class exists and
        // then given it.
        basicObjectClass = new RubyClass(context, null, null, null, "BasicObject");
        // As defineClass shows, the second argument is the class's class, the third the module it
        // is nested under and the fourth its superclass. BasicObject and Object get no enclosing
        // module, which is why their constants are set by hand just below.
        objectClass = new RubyClass(context, null, null, basicObjectClass, "Object");
        moduleClass = new RubyClass(context, null, objectClass, objectClass, "Module");
        classClass = new RubyClass(context, null, objectClass, moduleClass, "Class");
        // Replaces the null class each of the four got at construction; Class becomes its own
        // class, which closes the loop.
        for (RubyClass rubyClass : new RubyClass[]{basicObjectClass, objectClass, moduleClass, classClass}) {
            rubyClass.unsafeSetMetaClass(classClass);
        }
        objectClass.setConstant("BasicObject", basicObjectClass);
        objectClass.setConstant("Object", objectClass);
        // An allocator is given the class being instantiated and returns a new, blank instance of
        // it.
        basicObjectClass.setAllocator(RubyObject::new);
        objectClass.setAllocator(RubyObject::new);
        moduleClass.setAllocator(rubyClass -> new RubyModule(context, rubyClass, null, null));
        // Class.new with no arguments yields a nameless class whose superclass is Object and whose
        // class is the one passed in.
        classClass.setAllocator(rubyClass -> new RubyClass(context, rubyClass, null, objectClass, null));

        kernelModule = defineModule("Kernel");
        // Kernel's methods become reachable from Object and so from every class below it.
        objectClass.include(kernelModule);
        comparableModule = defineModule("Comparable");
        enumerableModule = defineModule("Enumerable");

        // Comparable included here reaches Integer, Fixnum, Bignum and Float through the
        // superclass chain.
        numericClass = defineClass("Numeric");
        numericClass.include(comparableModule);
        integerClass = defineClass(numericClass, "Integer");
        fixnumClass = defineClass(integerClass, "Fixnum");
        bignumClass = defineClass(integerClass, "Bignum");
        floatClass = defineClass(numericClass, "Float");
        stringClass = defineClass("String");
        stringClass.include(comparableModule);
        // A new String starts out empty.
        stringClass.setAllocator(rubyClass -> new RubyString(rubyClass, ""));
        symbolClass = defineClass("Symbol");
        arrayClass = defineClass("Array");
        arrayClass.include(enumerableModule);
        arrayClass.setAllocator(RubyArray::new);
        hashClass = defineClass("Hash");
        hashClass.include(enumerableModule);
        hashClass.setAllocator(RubyHash::new);
        rangeClass = defineClass("Range");
        rangeClass.include(enumerableModule);
        procClass = defineClass("Proc");
        // Procs allocated through Proc.new get the PROC type.
        procClass.setAllocator(rubyClass -> new RubyProc(rubyClass, RubyProc.Type.PROC));
        methodClass = defineClass("Method");
        unboundMethodClass = defineClass("UnboundMethod");
        bindingClass = defineClass("Binding");
        // The lambda calls getNilObject only when it runs, not now; nilObject is assigned only at
        // the end of this constructor, so a Binding allocated after construction gets the real
        // nil.
        bindingClass.setAllocator(rubyClass -> new RubyBinding(rubyClass, getNilObject(), null));
        nilClass = defineClass("NilClass");
        trueClass = defineClass("TrueClass");
        falseClass = defineClass("FalseClass");
        regexpClass = defineClass("Regexp");
        regexpClass.setAllocator(RubyRegexp::new);
        matchDataClass = defineClass("MatchData");
        encodingClass = defineClass("Encoding");
        threadClass = defineClass("Thread");
        threadClass.setAllocator(RubyThread::new);
        mutexClass = defineClass("Mutex");
        mutexClass.setAllocator(RubyMutex::new);
        fiberClass = defineClass("Fiber");
        fiberClass.setAllocator(RubyFiber::new);
        continuationClass = defineClass("Continuation");
        timeClass = defineClass("Time");
        timeClass.include(comparableModule);
        timeClass.setAllocator(rubyClass -> new RubyTime(rubyClass, 0, 0));
        dirClass = defineClass("Dir");
        ioClass = defineClass("IO");
        ioClass.include(enumerableModule);
        fileClass = defineClass(ioClass, "File");
        fileClass.setAllocator(RubyFile::new);
        objectSpaceModule = defineModule("ObjectSpace");
        mathModule = defineModule("Math");
        processModule = defineModule("Process");
        truffleModule = defineModule("Truffle");
        // Built directly rather than through defineModule, which always nests under Object; these
        // two sit inside Truffle, as Truffle::Debug and Truffle::Primitive.
        truffleDebugModule = new RubyModule(context, moduleClass, truffleModule, "Debug");
        trufflePrimitiveModule = new RubyModule(context, moduleClass, truffleModule, "Primitive");
        rubiniusModule = defineModule("Rubinius");
        // Built directly for the same reason: defineClass always nests under Object, while Channel
        // and ByteArray belong inside Rubinius.
        rubiniusChannelClass = new RubyClass(context, classClass, rubiniusModule, objectClass, "Channel");
        rubiniusChannelClass.setAllocator(RubiniusChannel::new);
        rubiniusTypeModule = new RubyModule(context, moduleClass, rubiniusModule, "Type");
        byteArrayClass = new RubyClass(context, classClass, rubiniusModule, objectClass, "ByteArray");
        // A new ByteArray holds zero bytes.
        byteArrayClass.setAllocator(rubyClass -> new RubiniusByteArray(rubyClass, new byte[0]));

        // Exception classes follow their superclasses: KeyError and StopIteration need IndexError,
        // NoMethodError needs NameError, and FloatDomainError needs RangeError.
        exceptionClass = defineClass("Exception");
        exceptionClass.setAllocator(RubyException::new);
        scriptErrorClass = defineClass(exceptionClass, "ScriptError");
        loadErrorClass = defineClass(scriptErrorClass, "LoadError");
        notImplementedErrorClass = defineClass(scriptErrorClass, "NotImplementedError");
        syntaxErrorClass = defineClass(scriptErrorClass, "SyntaxError");
        securityErrorClass = defineClass(exceptionClass, "SecurityError");
        systemExitClass = defineClass(exceptionClass, "SystemExit");
        interruptClass = defineClass(exceptionClass, "Interrupt");
        systemStackErrorClass = defineClass(exceptionClass, "SystemStackError");
        standardErrorClass = defineClass(exceptionClass, "StandardError");
        argumentErrorClass = defineClass(standardErrorClass, "ArgumentError");
        encodingErrorClass = defineClass(standardErrorClass, "EncodingError");
        fiberErrorClass = defineClass(standardErrorClass, "FiberError");
        indexErrorClass = defineClass(standardErrorClass, "IndexError");
        keyErrorClass = defineClass(indexErrorClass, "KeyError");
        stopIterationClass = defineClass(indexErrorClass, "StopIteration");
        ioErrorClass = defineClass(standardErrorClass, "IOError");
        localJumpErrorClass = defineClass(standardErrorClass, "LocalJumpError");
        nameErrorClass = defineClass(standardErrorClass, "NameError");
        noMethodErrorClass = defineClass(nameErrorClass, "NoMethodError");
        rangeErrorClass = defineClass(standardErrorClass, "RangeError");
        floatDomainErrorClass = defineClass(rangeErrorClass, "FloatDomainError");
        regexpErrorClass = defineClass(standardErrorClass, "RegexpError");
        runtimeErrorClass = defineClass(standardErrorClass, "RuntimeError");
        systemCallErrorClass = defineClass(standardErrorClass, "SystemCallError");
        errnoModule = defineModule("Errno");
        // Nothing keeps this object, so it stays reachable only through errnoModule, where
        // errnoError looks it up by the name given here.
        new RubyClass(context, classClass, errnoModule, systemCallErrorClass, "ENOENT");
        new RubyClass(context, classClass, errnoModule, systemCallErrorClass, "EACCES");
        threadErrorClass = defineClass(standardErrorClass, "ThreadError");
        typeErrorClass = defineClass(standardErrorClass, "TypeError");
        zeroDivisionErrorClass = defineClass(standardErrorClass, "ZeroDivisionError");

        // Made last, because each needs its class to exist; each is the single instance for this
        // library.
        nilObject = new RubyNilClass(nilClass);
        trueObject = new RubyTrueClass(trueClass);
        falseObject = new RubyFalseClass(falseClass);
        mainObject = new RubyObject(objectClass);
    }

    /**
     * Shorthand for a top-level class whose superclass is Object.
     */
    private RubyClass defineClass(String name) {
        return defineClass(objectClass, name);
    }

    /**
     * Every class made here has Class as its class and Object as its enclosing module; only the
     * superclass and name vary.
     */
    private RubyClass defineClass(RubyClass superclass, String name) {
        return new RubyClass(context, classClass, objectClass, superclass, name);
    }

    /**
     * Every module made here has Module as its class and is nested under Object.
     */
    private RubyModule defineModule(String name) {
        return new RubyModule(context, moduleClass, objectClass, name);
    }

    /**
     * The class of any value, skipping singleton classes.
     */
    public RubyClass getLogicalClass(Object object) {
        // Boxed values answer for themselves; unboxed Java values have no singleton class, so they
        // fall through to the same map getMetaClass uses.
        if (object instanceof RubyBasicObject) {
            return ((RubyBasicObject) object).getLogicalClass();
        }
        return getUnboxedClass(object);
    }

    /**
     * The class methods of the value are looked up in: its singleton class if it has one.
     */
    public RubyClass getMetaClass(Object object) {
        // For a boxed value this can differ from getLogicalClass once it has a singleton class;
        // for an unboxed value both methods return the same class.
        if (object instanceof RubyBasicObject) {
            return ((RubyBasicObject) object).getMetaClass();
        }
        return getUnboxedClass(object);
    }

    private RubyClass getUnboxedClass(Object object) {
        // Both Java int and long mean Fixnum, so 5 and 5L give the same class; a BigInteger gives
        // Bignum and a Double gives Float.
        if (object instanceof Integer || object instanceof Long) {
            return fixnumClass;
        } else if (object instanceof Double) {
            return floatClass;
        } else if (object instanceof BigInteger) {
            return bignumClass;
        } else if (object instanceof Boolean) {
            // Boolean.TRUE gives TrueClass and Boolean.FALSE gives FalseClass; any other Java
            // object not handled above, such as a bare java.lang.String, is reported as Object.
            return (boolean) object ? trueClass : falseClass;
        } else {
            return objectClass;
        }
    }

    // Exceptions: each builds the exception with its backtrace from currentNode.

    @CompilerDirectives.TruffleBoundary
    public RubyException newException(RubyClass exceptionClass, String message, Node currentNode) {
        // The message is wrapped as a Ruby String, and the backtrace is taken from currentNode at
        // the moment of the call. The boundary keeps this string building and stack walking out of
        // compiled code.
        return new RubyException(exceptionClass, RubyString.fromJavaString(stringClass, message), RubyCallStack.getBacktrace(currentNode));
    }

    public RubyException internalError(String message, Node currentNode) {
        // Same class as runtimeError, told apart only by the message prefix.
        return newException(runtimeErrorClass, "internal implementation error - " + message, currentNode);
    }

    public RubyException runtimeError(String message, Node currentNode) {
        return newException(runtimeErrorClass, message, currentNode);
    }

    public RubyException typeError(String message, Node currentNode) {
        return newException(typeErrorClass, message, currentNode);
    }

    @CompilerDirectives.TruffleBoundary
    public RubyException typeErrorCantConvertInto(Object from, RubyClass to, Node currentNode) {
        // Names the logical class of the value, so the Java int 5 into String gives "can't convert
        // Fixnum into String".
        return typeError(String.format("can't convert %s into %s", getLogicalClass(from).getName(), to.getName()), currentNode);
    }

    public RubyException argumentError(String message, Node currentNode) {
        return newException(argumentErrorClass, message, currentNode);
    }

    /**
     * Wrong number of arguments: given, and the range allowed (maximum -1: no upper bound).
     */
    @CompilerDirectives.TruffleBoundary
    public RubyException argumentError(int given, int minimum, int maximum, Node currentNode) {
        // Tracing minimum and maximum: 1 and 1 give "1", 1 and -1 give "1+", and 1 and 2 give
        // "1..2"; so given 3 with 1 and 2 reads "wrong number of arguments (given 3, expected
        // 1..2)".
        final String expected = minimum == maximum ? "" + minimum : maximum < 0 ? minimum + "+" : minimum + ".." + maximum;
        return argumentError("wrong number of arguments (given " + given + ", expected " + expected + ")", currentNode);
    }

    public RubyException indexError(String message, Node currentNode) {
        return newException(indexErrorClass, message, currentNode);
    }

    public RubyException rangeError(String message, Node currentNode) {
        return newException(rangeErrorClass, message, currentNode);
    }

    public RubyException regexpError(String message, Node currentNode) {
        return newException(regexpErrorClass, message, currentNode);
    }

    public RubyException localJumpError(String message, Node currentNode) {
        return newException(localJumpErrorClass, message, currentNode);
    }

    public RubyException nameError(String message, Node currentNode) {
        return newException(nameErrorClass, message, currentNode);
    }

    @CompilerDirectives.TruffleBoundary
    public RubyException nameErrorUninitializedConstant(RubyModule module, String name, Node currentNode) {
        // A null module or Object gives the bare name, so Foo stays "Foo"; any other module
        // prefixes its own name, so Foo under Bar becomes "Bar::Foo".
        final String qualified = module == null || module == objectClass ? name : module.getName() + "::" + name;
        return nameError("uninitialized constant " + qualified, currentNode);
    }

    @CompilerDirectives.TruffleBoundary
    public RubyException nameErrorUndefinedLocalVariableOrMethod(String name, Object receiver, Node currentNode) {
        // With name foo and receiver nil this reads "undefined local variable or method 'foo' for
        // nil:NilClass".
        return nameError(String.format("undefined local variable or method '%s' for %s", name, describe(receiver)), currentNode);
    }

    public RubyException noMethodError(String message, Node currentNode) {
        return newException(noMethodErrorClass, message, currentNode);
    }

    @CompilerDirectives.TruffleBoundary
    public RubyException noMethodError(String name, Object receiver, Node currentNode) {
        // Builds the message and then defers to the message-only overload, so both end as
        // NoMethodError.
        return noMethodError(String.format("undefined method '%s' for %s", name, describe(receiver)), currentNode);
    }

    @CompilerDirectives.TruffleBoundary
    public RubyException privateMethodError(String name, Object receiver, Node currentNode) {
        // Also a NoMethodError; only the wording marks the method as private, for example "private
        // method 'puts' called for main:Object".
        return noMethodError(String.format("private method '%s' called for %s", name, describe(receiver)), currentNode);
    }

    public RubyException zeroDivisionError(Node currentNode) {
        // The message is fixed; callers pass only the node.
        return newException(zeroDivisionErrorClass, "divided by 0", currentNode);
    }

    public RubyException notImplementedError(String message, Node currentNode) {
        return newException(notImplementedErrorClass, message, currentNode);
    }

    public RubyException loadError(String message, Node currentNode) {
        return newException(loadErrorClass, message, currentNode);
    }

    public RubyException syntaxError(String message, Node currentNode) {
        return newException(syntaxErrorClass, message, currentNode);
    }

    public RubyException ioError(String message, Node currentNode) {
        return newException(ioErrorClass, message, currentNode);
    }

    public RubyException threadError(String message, Node currentNode) {
        return newException(threadErrorClass, message, currentNode);
    }

    public RubyException fiberError(String message, Node currentNode) {
        return newException(fiberErrorClass, message, currentNode);
    }

    public RubyException floatDomainError(String message, Node currentNode) {
        return newException(floatDomainErrorClass, message, currentNode);
    }

    public RubyException keyError(String message, Node currentNode) {
        return newException(keyErrorClass, message, currentNode);
    }

    public RubyException securityError(String message, Node currentNode) {
        return newException(securityErrorClass, message, currentNode);
    }

    @CompilerDirectives.TruffleBoundary
    public RubyException errnoError(String errno, String message, Node currentNode) {
        // errno is a constant name inside Errno, such as "ENOENT", and is looked up when raised
        // rather than through a field.
        return newException((RubyClass) errnoModule.getConstants().get(errno), message, currentNode);
    }

    /**
     * How an error message names an object: nil, true, false and main by name, else
     * <code>an instance of Class</code> (a Class or Module by its own name).
     */
    private String describe(Object receiver) {
        // The checks run in order. nil is matched by identity, giving "nil:NilClass". An unboxed
        // Boolean gives "true:TrueClass" or "false:FalseClass", and main gives "main:Object". A
        // module or class is named by its own name and then its class's name. Anything else, such
        // as the Java int 5, gives "an instance of Fixnum".
        if (receiver == nilObject) {
            return "nil:NilClass";
        } else if (receiver instanceof Boolean) {
            return receiver + ":" + getLogicalClass(receiver).getName();
        } else if (receiver == mainObject) {
            return "main:Object";
        } else if (receiver instanceof RubyModule) {
            return ((RubyModule) receiver).getName() + ":" + getLogicalClass(receiver).getName();
        } else {
            return "an instance of " + getLogicalClass(receiver).getName();
        }
    }

    public RubyContext getContext() {
        return context;
    }

    public RubyNilClass getNilObject() {
        return nilObject;
    }

    /** The one boxed true, for a slot that holds only objects. */
    public RubyTrueClass getTrueObject() {
        // Unlike an unboxed Boolean, which getUnboxedClass maps straight to TrueClass, this is an
        // object made with trueClass in the constructor.
        return trueObject;
    }

    /** The one boxed false, for a slot that holds only objects. */
    public RubyFalseClass getFalseObject() {
        // Made with falseClass in the constructor, as trueObject is made with trueClass.
        return falseObject;
    }

    public RubyBasicObject getMainObject() {
        // Same instance that describe prints as main.
        return mainObject;
    }

    /**
     * Plain accessors for the fields the constructor fills; each is final, so a getter returns the
     * same instance for the life of this CoreLibrary.
     */
    public RubyClass getBasicObjectClass() { return basicObjectClass; }
    public RubyClass getObjectClass() { return objectClass; }
    public RubyClass getModuleClass() { return moduleClass; }
    public RubyClass getClassClass() { return classClass; }
    public RubyModule getKernelModule() { return kernelModule; }
    public RubyModule getComparableModule() { return comparableModule; }
    public RubyModule getEnumerableModule() { return enumerableModule; }
    public RubyClass getNumericClass() { return numericClass; }
    public RubyClass getIntegerClass() { return integerClass; }
    public RubyClass getFixnumClass() { return fixnumClass; }
    public RubyClass getBignumClass() { return bignumClass; }
    public RubyClass getFloatClass() { return floatClass; }
    public RubyClass getStringClass() { return stringClass; }
    public RubyClass getSymbolClass() { return symbolClass; }
    public RubyClass getArrayClass() { return arrayClass; }
    public RubyClass getHashClass() { return hashClass; }
    public RubyClass getRangeClass() { return rangeClass; }
    public RubyClass getProcClass() { return procClass; }
    public RubyClass getMethodClass() { return methodClass; }
    public RubyClass getUnboundMethodClass() { return unboundMethodClass; }
    public RubyClass getBindingClass() { return bindingClass; }
    public RubyClass getNilClass() { return nilClass; }
    public RubyClass getTrueClass() { return trueClass; }
    public RubyClass getFalseClass() { return falseClass; }
    public RubyClass getRegexpClass() { return regexpClass; }
    public RubyClass getMatchDataClass() { return matchDataClass; }
    public RubyClass getEncodingClass() { return encodingClass; }
    public RubyClass getThreadClass() { return threadClass; }
    public RubyClass getMutexClass() { return mutexClass; }
    public RubyClass getFiberClass() { return fiberClass; }
    public RubyClass getContinuationClass() { return continuationClass; }
    public RubyClass getTimeClass() { return timeClass; }
    public RubyClass getDirClass() { return dirClass; }
    public RubyClass getIOClass() { return ioClass; }
    public RubyClass getFileClass() { return fileClass; }
    public RubyModule getObjectSpaceModule() { return objectSpaceModule; }
    public RubyModule getMathModule() { return mathModule; }
    public RubyModule getProcessModule() { return processModule; }
    public RubyModule getTruffleModule() { return truffleModule; }
    public RubyModule getTruffleDebugModule() { return truffleDebugModule; }
    public RubyModule getTrufflePrimitiveModule() { return trufflePrimitiveModule; }
    public RubyModule getRubiniusModule() { return rubiniusModule; }
    public RubyClass getRubiniusChannelClass() { return rubiniusChannelClass; }
    public RubyModule getRubiniusTypeModule() { return rubiniusTypeModule; }
    public RubyClass getByteArrayClass() { return byteArrayClass; }
    /**
     * Only some exception classes have getters; the rest, such as KeyError or IOError, are reached
     * from outside only through the error factories above.
     */
    public RubyClass getExceptionClass() { return exceptionClass; }
    public RubyClass getStandardErrorClass() { return standardErrorClass; }
    public RubyClass getArgumentErrorClass() { return argumentErrorClass; }
    public RubyClass getNameErrorClass() { return nameErrorClass; }
    public RubyClass getNoMethodErrorClass() { return noMethodErrorClass; }
    public RubyClass getRuntimeErrorClass() { return runtimeErrorClass; }
    public RubyClass getTypeErrorClass() { return typeErrorClass; }
    public RubyClass getZeroDivisionErrorClass() { return zeroDivisionErrorClass; }
    public RubyClass getLocalJumpErrorClass() { return localJumpErrorClass; }
    public RubyClass getSystemExitClass() { return systemExitClass; }
    public RubyClass getStopIterationClass() { return stopIterationClass; }
    public RubyClass getSyntaxErrorClass() { return syntaxErrorClass; }
    public RubyClass getSystemStackErrorClass() { return systemStackErrorClass; }
    public RubyModule getErrnoModule() { return errnoModule; }

}
