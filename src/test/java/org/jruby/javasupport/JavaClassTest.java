/*
 * Exercises the Java::JavaClass reflection API from Ruby scripts, and also the reverse direction,
 * where a Ruby object extended with a Java interface's proxy module is handed to Java and called
 * there. Most tests go through run, which prefixes require 'java' and compares the run's result, 0
 * on success, followed by the printed output. Three tests build their own Ruby runtime instead.
 * They need the Ruby object back in Java, a class from a separate class loader, or a runtime that
 * can be dropped and collected.
 */
package org.jruby.javasupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.RubyRun;
import org.junit.Test;

/**
 * require 'java': Java::JavaClass through the start, and a Ruby object implementing a Java
 * interface as Java sees it.
 */
public class JavaClassTest extends RubyRun {

    private String run(String code) {
        return main("", true, "-e", "require 'java'\n" + code) + out();
    }

    @Test
    public void namesKindsAndHierarchy() {
        // assignable_from? of the class itself is true, and new_array(2) yields a Java array whose
        // two slots start as null.
        assertEquals("0\"java.util.ArrayList\"\n#<Java::JavaClass: java.util.AbstractList>\nfalse\nfalse\n"
            + "#<Java::JavaMethod: public int java.util.ArrayList.size()>\ntrue\n#<Java::JavaObject: [null, null]>\n",
            run("c = Java::JavaClass.for_name('java.util.ArrayList'); p c.name, c.superclass, c.interface?, c.final?, c.java_method('size'), "
                + "c.assignable_from?(Java::JavaClass.for_name('java.util.ArrayList')), c.new_array(2)"));
    }

    @Test
    public void membersByName() {
        // constructor and field look members up by parameter type names and by field name.
        // declared_method_smart reaches the private grow(int).
        assertEquals("0#<Java::JavaConstructor: public java.util.ArrayList(int)>\n"
            + "#<Java::JavaMethod: private java.lang.Object[] java.util.ArrayList.grow(int)>\n"
            + "#<Java::JavaField: public static final int java.lang.Integer.MAX_VALUE>\n"
            + "[#<Java::JavaMethod: public abstract void java.lang.Runnable.run()>]\n",
            run("c = Java::JavaClass.for_name('java.util.ArrayList'); p c.constructor('int'), c.declared_method_smart('grow', 'int'), "
                + "Java::JavaClass.for_name('java.lang.Integer').field('MAX_VALUE'), Java::JavaClass.for_name('java.lang.Runnable').java_instance_methods"));
    }

    @Test
    public void arraysEnumsAndAnnotations() {
        // array_class followed by component_type returns the same ArrayList class, and the enum
        // constants come back in the order RetentionPolicy declares them.
        assertEquals("0#<Java::JavaClass: java.util.ArrayList>\ntrue\n[#<Java::JavaObject: SOURCE>, #<Java::JavaObject: CLASS>, #<Java::JavaObject: RUNTIME>]\ntrue\n",
            run("c = Java::JavaClass.for_name('java.util.ArrayList'); p c.array_class.component_type, c.array_class.array?\n"
                + "p Java::JavaClass.for_name('java.lang.annotation.RetentionPolicy').enum_constants\n"
                + "p Java::JavaClass.for_name('java.lang.Runnable').annotation_present?('java.lang.FunctionalInterface')"));
    }

    @Test
    public void rubyClassAndExtendProxy() {
        // extend_proxy of java.lang.Class onto r's singleton class is what lets r answer
        // getSimpleName afterward.
        assertEquals("0Java::JavaUtil::Map::Entry\n\"Runnable\"\n",
            run("r = Java::JavaClass.for_name('java.lang.Runnable'); p Java::JavaClass.for_name('java.util.Map$Entry').ruby_class\n"
                + "Java::JavaClass.for_name('java.lang.Class').extend_proxy(r.singleton_class); p r.getSimpleName"));
    }

    @Test
    public void extendedObjectRunsAsRunnableFromJava() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // stdout and stderr both go to one buffer, so anything the Ruby run method prints can be
        // checked below; stdin is empty.
        Ruby runtime = Ruby.newInstance(new ByteArrayInputStream(new byte[0]), new PrintStream(output, true), new PrintStream(output, true));
        // The script's last expression, self, is the main object after it is extended with
        // Runnable's proxy module, so its own run method backs Runnable.run.
        IRubyObject main = runtime.runScript("-e", "require 'java'\ndef run; p :ran; end\nextend Java::JavaClass.for_name('java.lang.Runnable').ruby_class\nself");
        Runnable runnable = (Runnable) JavaObject.rubyToJava(main, Runnable.class);
        runnable.run();
        assertEquals(":ran\n", new String(output.toByteArray(), StandardCharsets.UTF_8));
        // toString on the Java side gives the name of the Ruby main object.
        assertEquals("main", runnable.toString());
    }

    /** An interface that a class loader of its own loads, out of the core class loader's sight. */
    public interface Greeter {
        String greet();
    }

    @Test
    public void extendedObjectImplementsAnInterfaceOfAnotherClassLoader() throws Exception {
        URL classes = JavaClassTest.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent this loader loads Greeter again from the test classes' location. The
        // resulting Class differs from Greeter.class, so a cast to Greeter would fail, and the
        // method is called by reflection instead.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, null)) {
            Class<?> greeter = loader.loadClass(Greeter.class.getName());
            Ruby runtime = Ruby.newInstance();
            runtime.runScript("-e", "require 'java'");
            // The class is bound to the constant G by making its JavaClass directly, rather than
            // by looking it up by name.
            runtime.getObject().setConstant("G", JavaClass.get(runtime, greeter));
            IRubyObject main = runtime.runScript("-e", "def greet; 'hi'; end\nextend G.ruby_class\nself");
            assertEquals("hi", greeter.getMethod("greet").invoke(JavaObject.rubyToJava(main, greeter)));
        }
    }

    @Test
    public void integersFitTheParametersTheyConvertTo() {
        // BigInteger.ONE is fetched through a Field that has a Field proxy, and BigInteger's proxy
        // is then added to it. Adding 10 to the 20th, a Bignum, gives 100000000000000000001, while
        // the Fixnum 5 finds no matching add.
        assertEquals("0#<Java::JavaObject: 100000000000000000001>\n"
            + "#<NameError: no method 'add' with arguments matching [Fixnum] on object java.math.BigInteger>\n",
            run("c = Java::JavaClass.for_name('java.math.BigInteger'); f = c.field('ONE')\n"
                + "Java::JavaClass.for_name('java.lang.reflect.Field').extend_proxy(f.singleton_class); one = f.get(nil); c.extend_proxy(one.singleton_class)\n"
                + "p one.add(100000000000000000000)\nbegin; one.add(5); rescue NameError => e; p e; end"));
    }

    @Test
    public void implementedClassCallsRubyMethodThroughJava() {
        // implement makes main a Comparator. Invoking compare with a fresh two-slot Object array
        // passes two nulls, which the Ruby method prints before returning 0.
        assertEquals("0[:compare, nil, nil]\n0\n",
            run("c = Java::JavaClass.for_name('java.util.Comparator'); c.ruby_class.implement(singleton_class)\n"
                + "def compare(a, b); p [:compare, a, b]; 0; end\n"
                + "m = c.java_method('compare', 'java.lang.Object', 'java.lang.Object')\n"
                + "Java::JavaClass.for_name('java.lang.reflect.Method').extend_proxy(m.singleton_class)\n"
                + "p m.invoke(self, Java::JavaClass.for_name('java.lang.Object').new_array(2))"));
    }

    @Test
    public void rubyExceptionRaisedThroughJavaKeepsItsClass() {
        // The ArgumentError raised in the Ruby run method crosses Method.invoke and is still
        // rescued as ArgumentError.
        assertEquals("0#<ArgumentError: boom>\n",
            run("r = Java::JavaClass.for_name('java.lang.Runnable'); def run; raise ArgumentError, 'boom'; end; extend r.ruby_class\n"
                + "m = r.java_method('run'); Java::JavaClass.for_name('java.lang.reflect.Method').extend_proxy(m.singleton_class)\n"
                + "begin; m.invoke(self, nil); rescue ArgumentError => e; p e; end"));
    }

    @Test
    public void missingClassAndMethodRaiseNameError() {
        assertEquals("0#<NameError: cannot load Java class no.Such>\n#<NameError: undefined method 'nope' for class 'java.lang.Object'>\n",
            run("begin; Java::JavaClass.for_name('no.Such'); rescue NameError => e; p e; end\n"
                + "begin; Java::JavaClass.for_name('java.lang.Object').java_method('nope'); rescue NameError => e; p e; end"));
    }

    @Test
    public void impossibleArrayRaisesArgumentError() {
        assertEquals("0#<ArgumentError: can't make a Java array of java.lang.String with dimensions [-1]>\n"
            + "#<ArgumentError: can't make a Java array of void with dimensions [1]>\n",
            run("begin; Java::JavaClass.for_name('java.lang.String').new_array(-1); rescue ArgumentError => e; p e; end\n"
                + "begin; Java::JavaClass.for_name('void').new_array(1); rescue ArgumentError => e; p e; end"));
    }

    @Test
    public void aDiscardedRuntimeIsCollectedAfterItLooksUpAJavaClass() throws InterruptedException {
        final List<WeakReference<Ruby>> runtimes = new ArrayList<WeakReference<Ruby>>();
        // The runtime is created and used on another thread so that no local in this method holds
        // it; only the weak reference comes back, through the list.
        Thread thread = new Thread(() -> {
            Ruby runtime = Ruby.newInstance();
            runtime.evalScriptlet("require 'java'; Java::JavaClass.for_name('java.util.ArrayList')");
            runtimes.add(new WeakReference<Ruby>(runtime));
        });
        thread.start();
        thread.join();
        // Up to 100 collections, 10 ms apart, give the runtime time to be cleared, and the loop
        // stops as soon as it is.
        for (int n = 0; n < 100 && runtimes.get(0).get() != null; n++) {
            System.gc();
            Thread.sleep(10);
        }
        // Null here means the JavaClass lookup left nothing that keeps the runtime strongly
        // reachable.
        assertNull(runtimes.get(0).get());
    }
}
