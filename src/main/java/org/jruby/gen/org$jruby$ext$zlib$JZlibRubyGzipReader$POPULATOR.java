/*
 * Installs the Ruby-visible methods of the gzip reader class on a Ruby class and on that class's
 * singleton class. populate builds one invoker per Java method and passes it to populateMethod
 * with its arity, Java name, return type and parameter types. It then adds the invoker to a method
 * table under a Ruby name, which can differ from the Java name. Class-level methods (new, open) go
 * on the singleton class and all others on the class itself, and addBoundMethod afterwards records
 * each Java-name to Ruby-name pair with the runtime. A static initializer runs once when the class
 * loads and lists three Ruby names as frame-aware.
 */
package org.jruby.gen;

import org.jruby.ext.zlib.JZlibRubyGzipReader;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.MethodIndex;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Populator for one extension class; it declares no fields, so all state it touches lives in the
 * module and runtime reached through populate's arguments.
 */
public class org$jruby$ext$zlib$JZlibRubyGzipReader$POPULATOR extends org.jruby.anno.TypePopulator {
    static {
        // These three names are exactly the ones whose registrations below pass
        // CallConfiguration.FrameFullScopeNone (readline and gets as the last argument,
        // respond_to? as the fifth), so adding or removing a frame-full method below should be
        // mirrored in this list.
        MethodIndex.addFrameAwareMethods("respond_to?", "gets", "readline");
    }

    /**
     * Expects cls to be the Ruby class for the gzip reader; clazz is not read. Each registration
     * takes three steps: construct the invoker bound to its target module and visibility, describe
     * it with populateMethod, then add it. The arity passed to populateMethod counts only
     * IRubyObject arguments: ThreadContext and Block parameters are not counted, and an
     * IRubyObject[] parameter gives -1.
     */
    @Override
    public void populate(org.jruby.RubyModule cls, Class clazz) {
        // Class-level methods are added here rather than on cls so that they are called on the
        // class itself, as with new and open.
        org.jruby.RubyClass singletonClass = cls.getSingletonClass();
        org.jruby.Ruby runtime = cls.getRuntime();
        
        // One variable is reused for every invoker; each invoker is added before the next
        // assignment, so reusing the variable drops no registration.
        JavaMethod method;
        
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$s$0$0$newInstance(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // The true flag marks the two singleton registrations; every instance-method registration
        // below passes false. Arity is -1 because the Java method takes an IRubyObject[] of
        // arguments (plus a receiver and a Block, which are not counted).
        populateMethod(method, -1, "newInstance", true, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "newInstance", JZlibRubyGzipReader.class, new Class[] {IRubyObject.class,IRubyObject[].class,Block.class}, CallConfiguration.FrameNoneScopeNone);
        // The Java name newInstance is exposed to Ruby as new.
        singletonClass.addMethodAtBootTimeOnly("new", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$s$0$1$open19(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "open19", true, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "open19", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, CallConfiguration.FrameNoneScopeNone);
        // open19 is exposed as open; its parameter list starts with ThreadContext, which does not
        // count toward its arity of -1.
        singletonClass.addMethodAtBootTimeOnly("open", method);
        // These two bindings cover only the singleton methods; the instance-method bindings come
        // after all instance methods are added.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "newInstance", "new");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "open19", "open");
        
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$rewind(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "rewind", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "rewind", IRubyObject.class, new Class[] {ThreadContext.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("rewind", method);
        // ungetc takes a single IRubyObject, so its arity is 1; respond_to? below also has arity 1
        // because its leading ThreadContext parameter is not counted.
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$1$0$ungetc(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "ungetc", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "ungetc", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("ungetc", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$1$each(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "each", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "each", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class,Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("each", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$1$each_line(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "each_line", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "each_line", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class,Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("each_line", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$getc(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "getc", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "getc", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        // Java getc is installed under the Ruby name getbyte; the Ruby name getc is taken further
        // down by getc_19, so keep the two apart when renaming.
        cls.addMethodAtBootTimeOnly("getbyte", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$comment(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "comment", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "comment", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("comment", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$pos(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "pos", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "pos", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("pos", method);
        // The same invoker object is added a second time under tell, so pos and tell share one
        // implementation; only pos is recorded with addBoundMethod.
        cls.addMethodAtBootTimeOnly("tell", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$os_code(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "os_code", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "os_code", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("os_code", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$path(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "path", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "path", IRubyObject.class, new Class[] {ThreadContext.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("path", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$each_byte(cls, org.jruby.runtime.Visibility.PUBLIC);
        // each_byte has arity 0 even though its Java parameters are ThreadContext and Block, since
        // neither counts as a Ruby argument.
        populateMethod(method, 0, "each_byte", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "each_byte", IRubyObject.class, new Class[] {ThreadContext.class,Block.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("each_byte", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$1$readpartial(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "readpartial", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "readpartial", IRubyObject.class, new Class[] {IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("readpartial", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$close(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "close", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "close", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("close", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$unused(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "unused", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "unused", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("unused", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$readline(cls, org.jruby.runtime.Visibility.PUBLIC);
        // The final call configuration here is FrameFullScopeNone rather than FrameNoneScopeNone,
        // matching readline's entry in the static frame-aware list.
        populateMethod(method, 0, "readline", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "readline", IRubyObject.class, new Class[] {ThreadContext.class}, CallConfiguration.FrameFullScopeNone);
        cls.addMethodAtBootTimeOnly("readline", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$orig_name(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "orig_name", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "orig_name", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("orig_name", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$1$read(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "read", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "read", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("read", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$1$0$set_lineno(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "set_lineno", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "set_lineno", IRubyObject.class, new Class[] {IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        // set_lineno is exposed under the setter name lineno=, so assignment syntax on lineno in
        // Ruby reaches it.
        cls.addMethodAtBootTimeOnly("lineno=", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$crc(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "crc", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "crc", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("crc", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$eof_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "eof_p", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "eof_p", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        // The Java name eof_p becomes the predicate eof?; a separate eof method is registered near
        // the end, so both Ruby names exist.
        cls.addMethodAtBootTimeOnly("eof?", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$2$gets(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Like readline, gets uses FrameFullScopeNone as its final call configuration and is
        // listed in the static frame-aware block.
        populateMethod(method, -1, "gets", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "gets", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, CallConfiguration.FrameFullScopeNone);
        cls.addMethodAtBootTimeOnly("gets", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$1$0$respond_to(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Unlike gets and readline, the frame-full configuration sits in the fifth argument here
        // while the last is FrameNoneScopeNone; respond_to? is still in the static list.
        populateMethod(method, 1, "respond_to", false, CallConfiguration.FrameFullScopeNone, false, JZlibRubyGzipReader.class, "respond_to", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("respond_to?", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$lineno(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "lineno", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "lineno", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("lineno", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$1$readlines(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "readlines", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "readlines", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("readlines", method);
        // initialize19 is the only invoker created with PRIVATE visibility; it is installed as
        // initialize, and private visibility keeps it from being called with an explicit receiver.
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$1$initialize19(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(method, -1, "initialize19", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "initialize19", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("initialize", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$readchar(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "readchar", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "readchar", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("readchar", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$getc_19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "getc_19", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "getc_19", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        // getc_19 takes the Ruby name getc, while Java getc was installed above as getbyte.
        cls.addMethodAtBootTimeOnly("getc", method);
        method = new org.jruby.ext.zlib.JZlibRubyGzipReader$INVOKER$i$0$0$eof(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "eof", false, CallConfiguration.FrameNoneScopeNone, false, JZlibRubyGzipReader.class, "eof", IRubyObject.class, new Class[] {}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("eof", method);
        // Each pair below maps a Java method name on the reader class to the Ruby name it was
        // added under, e.g. set_lineno to lineno= and eof_p to eof?; changing a Ruby name above
        // needs the matching entry here changed too.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "rewind", "rewind");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "ungetc", "ungetc");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "each", "each");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "each_line", "each_line");
        // The binding for Java getc points at getbyte, consistent with its registration; getc_19
        // is bound to getc further down.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "getc", "getbyte");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "comment", "comment");
        // Only pos is bound here, although the same invoker was also added under tell.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "pos", "pos");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "os_code", "os_code");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "path", "path");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "each_byte", "each_byte");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "readpartial", "readpartial");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "close", "close");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "unused", "unused");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "readline", "readline");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "orig_name", "orig_name");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "read", "read");
        // Matches the lineno= registration above, so the runtime records set_lineno under the
        // setter name.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "set_lineno", "lineno=");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "crc", "crc");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "eof_p", "eof?");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "gets", "gets");
        // Java respond_to maps to the predicate respond_to?, the same Ruby name listed in the
        // static frame-aware block.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "respond_to", "respond_to?");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "lineno", "lineno");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "readlines", "readlines");
        // initialize19 is bound to initialize, matching its private registration above.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "initialize19", "initialize");
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "readchar", "readchar");
        // getc_19 is bound to the Ruby name getc, the counterpart of the getbyte binding for Java
        // getc.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "getc_19", "getc");
        // The last binding covers eof, which exists alongside eof? bound from eof_p.
        runtime.addBoundMethod("org.jruby.ext.zlib.JZlibRubyGzipReader", "eof", "eof");
    }
}
