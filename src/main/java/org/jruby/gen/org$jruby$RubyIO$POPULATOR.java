/*
 * Makes the Ruby IO class's methods callable by installing prebuilt invoker objects into two
 * method tables: its singleton class for class-level calls and the class itself for instance
 * calls. The static initializer runs first, once, at class load, and marks print, gets and
 * readline as frame aware. populate then handles each Java method in three steps: construct an
 * invoker, describe it through the inherited populateMethod, and add it under its Ruby name. After
 * each of the two groups, addBoundMethod records every Java-name to Ruby-name pair with the
 * runtime. One local variable carries each invoker, so the construct, describe and add steps of an
 * entry must stay adjacent and in that order.
 */
package org.jruby.gen;

import org.jruby.internal.runtime.methods.JavaMethod;

/**
 * Subclass of TypePopulator that overrides only populate. The inherited populateMethod receives
 * the descriptive data for every entry below.
 */
public class org$jruby$RubyIO$POPULATOR extends org.jruby.anno.TypePopulator {
    static {
            // Runs once when this class is loaded, so it comes before any populate call. The three
            // names listed are exactly the three entries below whose last populateMethod argument
            // is FrameFullScopeNone rather than FrameNoneScopeNone. Changing one of the two lists
            // without the other leaves them disagreeing.
            org.jruby.runtime.MethodIndex.addFrameAwareMethods("print", "gets", "readline");
    }
    @Override
    public void populate(org.jruby.RubyModule cls, Class clazz) {
        // Reassigned for every entry. Each addMethodAtBootTimeOnly call installs whatever invoker
        // the constructor just before it produced, after populateMethod has described that
        // invoker.
        JavaMethod method;
        org.jruby.RubyClass metaClass = cls.getSingletonClass();
        // Used only for the addBoundMethod records that follow each group of registrations.
        org.jruby.Ruby runtime = cls.getRuntime();
        // Every class-level invoker is built with metaClass as its owner and with PUBLIC
        // visibility. This one exposes the Java method newInstance under the Ruby name new, so
        // IO.new reaches it.
        method = new org.jruby.RubyIO$INVOKER$s$0$0$newInstance(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        // Arity -1 because the Java signature gathers the Ruby arguments into an IRubyObject[].
        // The fourth argument is true for all fifteen class-level entries and false for every
        // instance entry. The parameter list starts with ThreadContext and an IRubyObject that
        // sits ahead of the argument array. It ends with a Block, so a block given to IO.new can
        // be passed through.
        populateMethod(
            method,
            -1,
            "newInstance",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "newInstance",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("new", method);
        // Class-level select. The Java and Ruby names are the same, and no Block appears in its
        // parameter list.
        method = new org.jruby.RubyIO$INVOKER$s$0$3$select(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        // Arity -1 follows from the IRubyObject[] parameter. Both call-configuration arguments are
        // FrameNoneScopeNone, as they are for every class-level entry.
        populateMethod(
            method,
            -1,
            "select",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "select",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("select", method);
        method = new org.jruby.RubyIO$INVOKER$s$0$3$read19(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "read19",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "read19",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        // Installed as read, so the suffix on the Java name never appears to Ruby callers.
        metaClass.addMethodAtBootTimeOnly("read", method);
        // Class-level popen. It takes a variable argument array and a Block, so a caller's block
        // reaches the Java method.
        method = new org.jruby.RubyIO$INVOKER$s$0$2$popen(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "popen",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "popen",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("popen", method);
        // Class-level for_fd. The Java and Ruby names match, and its signature carries an argument
        // array and a Block like popen's.
        method = new org.jruby.RubyIO$INVOKER$s$0$0$for_fd(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "for_fd",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "for_fd",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("for_fd", method);
        // Class-level copy_stream. The parameter list has no Block, so this entry does not pass a
        // block through to the Java method.
        method = new org.jruby.RubyIO$INVOKER$s$0$2$copy_stream(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "copy_stream",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "copy_stream",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("copy_stream", method);
        // Class-level open, with a variable argument array and a Block.
        method = new org.jruby.RubyIO$INVOKER$s$0$0$open(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "open",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "open",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("open", method);
        // Class-level foreach. Like open, its parameter list ends with a Block after the
        // IRubyObject[] of Ruby arguments.
        method = new org.jruby.RubyIO$INVOKER$s$0$3$foreach(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "foreach",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "foreach",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("foreach", method);
        // Class-level binread. It takes a variable argument array but no Block.
        method = new org.jruby.RubyIO$INVOKER$s$0$2$binread(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "binread",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "binread",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("binread", method);
        // The Java method sysopen19 is exposed as Ruby sysopen on the singleton. Its signature
        // includes a Block.
        method = new org.jruby.RubyIO$INVOKER$s$0$2$sysopen19(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "sysopen19",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "sysopen19",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        // The Ruby-visible name drops the suffix carried by the Java name.
        metaClass.addMethodAtBootTimeOnly("sysopen", method);
        // Class-level binwrite. It takes a variable argument array and no Block, the same shape as
        // binread.
        method = new org.jruby.RubyIO$INVOKER$s$0$2$binwrite(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "binwrite",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "binwrite",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("binwrite", method);
        // The Java method pipe19 is exposed as Ruby pipe. The argument array and Block are passed
        // through.
        method = new org.jruby.RubyIO$INVOKER$s$0$3$pipe19(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "pipe19",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "pipe19",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("pipe", method);
        // The only class-level entry with a fixed arity. The parameter list holds ThreadContext
        // and two IRubyObject values, yet the arity is 1, so the first IRubyObject is the
        // receiving class and only the second is a Ruby argument. The same receiver slot explains
        // the leading IRubyObject in the other class-level signatures.
        method = new org.jruby.RubyIO$INVOKER$s$1$0$tryConvert(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        // Arity 1 means a Ruby call must supply exactly one argument to try_convert.
        populateMethod(
            method,
            1,
            "tryConvert",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "tryConvert",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        // The Java method tryConvert becomes the snake_case Ruby name try_convert.
        metaClass.addMethodAtBootTimeOnly("try_convert", method);
        method = new org.jruby.RubyIO$INVOKER$s$0$2$write(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "write",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "write",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        metaClass.addMethodAtBootTimeOnly("write", method);
        method = new org.jruby.RubyIO$INVOKER$s$0$3$readlines19(metaClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "readlines19",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "readlines19",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        // Installed as readlines; the suffix stays internal.
        metaClass.addMethodAtBootTimeOnly("readlines", method);
        // Fifteen records, one for each class-level entry above, in the same order. Each pairs a
        // Java method name with the Ruby name it was installed under, for example read19 with read
        // and tryConvert with try_convert. If an entry above is renamed, its record here keeps
        // naming the old pair until it is edited too.
        runtime.addBoundMethod("org.jruby.RubyIO", "newInstance", "new");
        runtime.addBoundMethod("org.jruby.RubyIO", "select", "select");
        runtime.addBoundMethod("org.jruby.RubyIO", "read19", "read");
        runtime.addBoundMethod("org.jruby.RubyIO", "popen", "popen");
        runtime.addBoundMethod("org.jruby.RubyIO", "for_fd", "for_fd");
        runtime.addBoundMethod("org.jruby.RubyIO", "copy_stream", "copy_stream");
        runtime.addBoundMethod("org.jruby.RubyIO", "open", "open");
        runtime.addBoundMethod("org.jruby.RubyIO", "foreach", "foreach");
        runtime.addBoundMethod("org.jruby.RubyIO", "binread", "binread");
        runtime.addBoundMethod("org.jruby.RubyIO", "sysopen19", "sysopen");
        runtime.addBoundMethod("org.jruby.RubyIO", "binwrite", "binwrite");
        runtime.addBoundMethod("org.jruby.RubyIO", "pipe19", "pipe");
        runtime.addBoundMethod("org.jruby.RubyIO", "tryConvert", "try_convert");
        runtime.addBoundMethod("org.jruby.RubyIO", "write", "write");
        runtime.addBoundMethod("org.jruby.RubyIO", "readlines19", "readlines");
        // Instance-level entries start here. Each invoker is built against cls instead of
        // metaClass, and the fourth populateMethod argument becomes false. This one backs the Ruby
        // operator << with the Java method op_append.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$op_append(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Arity 1, from the single IRubyObject after ThreadContext; for instance methods no
        // receiver slot appears in the parameter list.
        populateMethod(
            method,
            1,
            "op_append",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "op_append",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("<<", method);
        method = new org.jruby.RubyIO$INVOKER$i$1$0$initialize_copy(cls, org.jruby.runtime.Visibility.PRIVATE);
        // Arity 1 even though no ThreadContext is listed. The arity counts the Ruby arguments, not
        // the Java parameters.
        populateMethod(
            method,
            1,
            "initialize_copy",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "initialize_copy",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("initialize_copy", method);
        // rewind takes no Ruby arguments. It is declared to return RubyFixnum rather than
        // IRubyObject, and the return type is passed as the ninth populateMethod argument.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$rewind(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "rewind",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "rewind",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("rewind", method);
        // ungetc takes exactly one Ruby argument alongside the ThreadContext.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$ungetc(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "ungetc",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "ungetc",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("ungetc", method);
        // fsync, with arity 0 and a RubyFixnum return type, described the same way as rewind.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$fsync(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "fsync",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "fsync",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("fsync", method);
        method = new org.jruby.RubyIO$INVOKER$i$0$0$sync(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "sync",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "sync",
            org.jruby.RubyBoolean.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("sync", method);
        // each_line has arity -1 because of its IRubyObject[] parameter. It also takes a Block,
        // which does not count toward the arity.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$each_line(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "each_line",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "each_line",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("each_line", method);
        // sync_set lists only the IRubyObject value, with no ThreadContext. Its arity is still 1.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$sync_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "sync_set",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "sync_set",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        // Installed as sync=, the Ruby setter form, so assigning io.sync reaches sync_set.
        cls.addMethodAtBootTimeOnly("sync=", method);
        // sysread takes a variable argument array and no Block.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$sysread(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "sysread",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "sysread",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("sysread", method);
        // Arity 0 even though the signature has a Block. Arity counts only the IRubyObject
        // arguments, so each_byte accepts a block but no positional arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$each_byte(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "each_byte",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "each_byte",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("each_byte", method);
        method = new org.jruby.RubyIO$INVOKER$i$1$0$write(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "write",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "write",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("write", method);
        // lineno_set takes one argument, returns RubyFixnum, and is exposed as Ruby lineno=.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$lineno_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "lineno_set",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "lineno_set",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("lineno=", method);
        // The invoker's class name has no digit pair. The arity is -1 while the recorded parameter
        // list holds only ThreadContext. Ruby callers may therefore pass varying argument counts,
        // but only the ThreadContext-only Java form is described here.
        method = new org.jruby.RubyIO$INVOKER$i$read(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "read",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "read",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("read", method);
        // external_encoding takes no arguments and returns a general IRubyObject.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$external_encoding(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "external_encoding",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "external_encoding",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("external_encoding", method);
        // ungetbyte takes exactly one Ruby argument.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$ungetbyte(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "ungetbyte",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "ungetbyte",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("ungetbyte", method);
        // Same pattern as read: the invoker's class name has no digit pair and the arity is -1.
        // The recorded signature holds ThreadContext plus one IRubyObject, and the return type is
        // RubyFixnum.
        method = new org.jruby.RubyIO$INVOKER$i$seek(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "seek",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "seek",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("seek", method);
        // stat takes no arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$stat(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "stat",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "stat",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("stat", method);
        // fileno returns RubyFixnum and takes no arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$fileno(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "fileno",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "fileno",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("fileno", method);
        // Runs after fileno has been added to cls, so the name the alias copies from already
        // exists. The alias is made with defineAlias rather than a second addMethodAtBootTimeOnly,
        // and the bound-method list further down gets no to_i record.
        cls.defineAlias("to_i", "fileno");
        // reopen has a variable argument array and no Block.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$reopen(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "reopen",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "reopen",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("reopen", method);
        method = new org.jruby.RubyIO$INVOKER$i$0$0$internal_encoding(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "internal_encoding",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "internal_encoding",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("internal_encoding", method);
        // autoclose_set takes one argument and is exposed as Ruby autoclose=.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$autoclose_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "autoclose_set",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "autoclose_set",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("autoclose=", method);
        // The Java method autoclose backs the Ruby predicate autoclose?, not a method named
        // autoclose.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$autoclose(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "autoclose",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "autoclose",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("autoclose?", method);
        method = new org.jruby.RubyIO$INVOKER$i$0$0$binmode(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "binmode",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "binmode",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("binmode", method);
        // each_codepoint accepts a Block but no positional arguments, so its arity is 0.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$each_codepoint(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "each_codepoint",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "each_codepoint",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("each_codepoint", method);
        // fcntl has arity -1 with a fixed parameter list of ThreadContext and one IRubyObject, the
        // same pattern as seek.
        method = new org.jruby.RubyIO$INVOKER$i$fcntl(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "fcntl",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "fcntl",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("fcntl", method);
        // close also has an empty Java parameter list and arity 0.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$close(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "close",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "close",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("close", method);
        // each takes an IRubyObject[] and a Block, the same shape as each_line.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$each(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "each",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "each",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("each", method);
        // syswrite takes exactly one Ruby argument.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$syswrite(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "syswrite",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "syswrite",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("syswrite", method);
        // ioctl takes a variable argument array.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$ioctl(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "ioctl",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "ioctl",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("ioctl", method);
        // tty_p returns RubyBoolean and takes no arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$tty_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "tty_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "tty_p",
            org.jruby.RubyBoolean.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("tty?", method);
        cls.addMethodAtBootTimeOnly("isatty", method);
        // pid takes no arguments and returns a general IRubyObject.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$pid(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "pid",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "pid",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("pid", method);
        // pos returns RubyFixnum. The next two lines install this one invoker as both pos and
        // tell.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$pos(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "pos",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "pos",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("pos", method);
        cls.addMethodAtBootTimeOnly("tell", method);
        // putc takes exactly one Ruby argument.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$putc(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "putc",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "putc",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("putc", method);
        // getbyte takes no arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$getbyte(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "getbyte",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "getbyte",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("getbyte", method);
        // close_write takes a ThreadContext, unlike close, whose parameter list is empty.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$close_write(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "close_write",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "close_write",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("close_write", method);
        // readpartial takes a variable argument array.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$readpartial(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "readpartial",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "readpartial",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("readpartial", method);
        // lines takes a Block and no positional arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$lines(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "lines",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "lines",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("lines", method);
        // pos_set takes one argument, returns RubyFixnum and is exposed as Ruby pos=.
        method = new org.jruby.RubyIO$INVOKER$i$1$0$pos_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "pos_set",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "pos_set",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("pos=", method);
        method = new org.jruby.RubyIO$INVOKER$i$0$0$op_binmode(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "op_binmode",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "op_binmode",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("binmode?", method);
        // sysseek has arity -1 from its IRubyObject[] parameter and returns RubyFixnum.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$sysseek(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "sysseek",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "sysseek",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("sysseek", method);
        method = new org.jruby.RubyIO$INVOKER$i$0$0$flush(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "flush",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "flush",
            org.jruby.RubyIO.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("flush", method);
        // readline has arity -1 with a ThreadContext-only parameter list. Its last populateMethod
        // argument is FrameFullScopeNone while the fifth stays FrameNoneScopeNone. It is one of
        // the three names given to addFrameAwareMethods in the static block.
        method = new org.jruby.RubyIO$INVOKER$i$readline(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "readline",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "readline",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameFullScopeNone
            );
        // Installed after being described with the FrameFullScopeNone final argument, so the
        // invoker in cls carries that setting.
        cls.addMethodAtBootTimeOnly("readline", method);
        // close_read takes no arguments, the read-side counterpart of close_write.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$close_read(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "close_read",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "close_read",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("close_read", method);
        // codepoints takes a Block and no positional arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$codepoints(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "codepoints",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "codepoints",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("codepoints", method);
        // read_nonblock takes a variable argument array and no Block.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$read_nonblock(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "read_nonblock",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "read_nonblock",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("read_nonblock", method);
        // each_char accepts a Block and has arity 0.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$each_char(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "each_char",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "each_char",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("each_char", method);
        // eof_p returns RubyBoolean. The next two lines install it as both eof? and eof.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$eof_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "eof_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "eof_p",
            org.jruby.RubyBoolean.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("eof?", method);
        cls.addMethodAtBootTimeOnly("eof", method);
        // gets has arity -1 with a ThreadContext-only parameter list and a final
        // FrameFullScopeNone argument. It is the second of the three frame-aware names from the
        // static block.
        method = new org.jruby.RubyIO$INVOKER$i$gets(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "gets",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "gets",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameFullScopeNone
            );
        cls.addMethodAtBootTimeOnly("gets", method);
        // print has arity -1 from its IRubyObject[] parameter and the final FrameFullScopeNone
        // argument. It is the third frame-aware name, matching the static block.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$print(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "print",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "print",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameFullScopeNone
            );
        cls.addMethodAtBootTimeOnly("print", method);
        // write_nonblock takes a variable argument array and no Block.
        method = new org.jruby.RubyIO$INVOKER$i$0$1$write_nonblock(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "write_nonblock",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "write_nonblock",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("write_nonblock", method);
        // puts has arity -1 with a ThreadContext-only parameter list, but unlike gets and print
        // its last argument stays FrameNoneScopeNone.
        method = new org.jruby.RubyIO$INVOKER$i$puts(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "puts",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "puts",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("puts", method);
        // readchar takes no arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$readchar(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "readchar",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "readchar",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("readchar", method);
        method = new org.jruby.RubyIO$INVOKER$i$1$0$close_on_exec_set(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            1,
            "close_on_exec_set",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.RubyIO.class,
            "close_on_exec_set",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("close_on_exec=", method);
        method = new org.jruby.RubyIO$INVOKER$i$0$0$lineno(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "lineno",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "lineno",
            org.jruby.RubyFixnum.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("lineno", method);
        // The Java method close_on_exec_p is exposed as close_on_exec?. It shares the true sixth
        // argument with close_on_exec_set.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$close_on_exec_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "close_on_exec_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.RubyIO.class,
            "close_on_exec_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("close_on_exec?", method);
        // closed_p returns RubyBoolean and is exposed as closed?.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$closed_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "closed_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "closed_p",
            org.jruby.RubyBoolean.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("closed?", method);
        // bytes takes a Block and no positional arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$bytes(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "bytes",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "bytes",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("bytes", method);
        // advise takes a variable argument array.
        method = new org.jruby.RubyIO$INVOKER$i$0$2$advise(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "advise",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "advise",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("advise", method);
        // set_encoding has arity -1 over a recorded signature of ThreadContext plus one
        // IRubyObject, the same pattern as seek and fcntl.
        method = new org.jruby.RubyIO$INVOKER$i$set_encoding(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "set_encoding",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "set_encoding",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("set_encoding", method);
        // printf has arity -1 because its Java signature gathers the Ruby arguments into an
        // IRubyObject[].
        method = new org.jruby.RubyIO$INVOKER$i$0$0$printf(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "printf",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "printf",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("printf", method);
        // readbyte takes no arguments.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$readbyte(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "readbyte",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "readbyte",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("readbyte", method);
        // initialize is PRIVATE like initialize_copy. Arity -1 lets Ruby pass varying arguments
        // while the recorded signature is ThreadContext, one IRubyObject and a Block.
        method = new org.jruby.RubyIO$INVOKER$i$initialize(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(
            method,
            -1,
            "initialize",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "initialize",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("initialize", method);
        // to_io has an empty Java parameter list and returns RubyIO.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$to_io(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "to_io",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "to_io",
            org.jruby.RubyIO.class,
            new Class[] {},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("to_io", method);
        // The Java method getc19 is exposed as Ruby getc.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$getc19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "getc19",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "getc19",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("getc", method);
        // Instance readlines returns RubyArray, the only entry with that return type. It is a
        // different Java method from readlines19, which backs the class-level readlines.
        method = new org.jruby.RubyIO$INVOKER$i$0$2$readlines(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            -1,
            "readlines",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "readlines",
            org.jruby.RubyArray.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("readlines", method);
        // chars is the last instance entry; it takes a Block and has arity 0.
        method = new org.jruby.RubyIO$INVOKER$i$0$0$chars(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "chars",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.RubyIO.class,
            "chars",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone
            );
        cls.addMethodAtBootTimeOnly("chars", method);
        // Records Java to Ruby name pairs for the instance entries, in install order. Only the
        // first Ruby name of each shared invoker is recorded, so isatty, tell and eof get no
        // records here, nor does the to_i alias.
        runtime.addBoundMethod("org.jruby.RubyIO", "op_append", "<<");
        runtime.addBoundMethod("org.jruby.RubyIO", "initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.RubyIO", "rewind", "rewind");
        runtime.addBoundMethod("org.jruby.RubyIO", "ungetc", "ungetc");
        runtime.addBoundMethod("org.jruby.RubyIO", "fsync", "fsync");
        runtime.addBoundMethod("org.jruby.RubyIO", "sync", "sync");
        runtime.addBoundMethod("org.jruby.RubyIO", "each_line", "each_line");
        runtime.addBoundMethod("org.jruby.RubyIO", "sync_set", "sync=");
        runtime.addBoundMethod("org.jruby.RubyIO", "sysread", "sysread");
        runtime.addBoundMethod("org.jruby.RubyIO", "each_byte", "each_byte");
        runtime.addBoundMethod("org.jruby.RubyIO", "write", "write");
        runtime.addBoundMethod("org.jruby.RubyIO", "lineno_set", "lineno=");
        runtime.addBoundMethod("org.jruby.RubyIO", "read", "read");
        runtime.addBoundMethod("org.jruby.RubyIO", "external_encoding", "external_encoding");
        runtime.addBoundMethod("org.jruby.RubyIO", "ungetbyte", "ungetbyte");
        runtime.addBoundMethod("org.jruby.RubyIO", "seek", "seek");
        runtime.addBoundMethod("org.jruby.RubyIO", "stat", "stat");
        runtime.addBoundMethod("org.jruby.RubyIO", "fileno", "fileno");
        runtime.addBoundMethod("org.jruby.RubyIO", "reopen", "reopen");
        runtime.addBoundMethod("org.jruby.RubyIO", "internal_encoding", "internal_encoding");
        runtime.addBoundMethod("org.jruby.RubyIO", "autoclose_set", "autoclose=");
        runtime.addBoundMethod("org.jruby.RubyIO", "autoclose", "autoclose?");
        runtime.addBoundMethod("org.jruby.RubyIO", "binmode", "binmode");
        runtime.addBoundMethod("org.jruby.RubyIO", "each_codepoint", "each_codepoint");
        runtime.addBoundMethod("org.jruby.RubyIO", "fcntl", "fcntl");
        runtime.addBoundMethod("org.jruby.RubyIO", "close", "close");
        runtime.addBoundMethod("org.jruby.RubyIO", "each", "each");
        runtime.addBoundMethod("org.jruby.RubyIO", "syswrite", "syswrite");
        runtime.addBoundMethod("org.jruby.RubyIO", "ioctl", "ioctl");
        // Records tty? only; isatty shares the invoker but has no record.
        runtime.addBoundMethod("org.jruby.RubyIO", "tty_p", "tty?");
        runtime.addBoundMethod("org.jruby.RubyIO", "pid", "pid");
        runtime.addBoundMethod("org.jruby.RubyIO", "pos", "pos");
        runtime.addBoundMethod("org.jruby.RubyIO", "putc", "putc");
        runtime.addBoundMethod("org.jruby.RubyIO", "getbyte", "getbyte");
        runtime.addBoundMethod("org.jruby.RubyIO", "close_write", "close_write");
        runtime.addBoundMethod("org.jruby.RubyIO", "readpartial", "readpartial");
        runtime.addBoundMethod("org.jruby.RubyIO", "lines", "lines");
        runtime.addBoundMethod("org.jruby.RubyIO", "pos_set", "pos=");
        runtime.addBoundMethod("org.jruby.RubyIO", "op_binmode", "binmode?");
        runtime.addBoundMethod("org.jruby.RubyIO", "sysseek", "sysseek");
        runtime.addBoundMethod("org.jruby.RubyIO", "flush", "flush");
        runtime.addBoundMethod("org.jruby.RubyIO", "readline", "readline");
        runtime.addBoundMethod("org.jruby.RubyIO", "close_read", "close_read");
        runtime.addBoundMethod("org.jruby.RubyIO", "codepoints", "codepoints");
        runtime.addBoundMethod("org.jruby.RubyIO", "read_nonblock", "read_nonblock");
        runtime.addBoundMethod("org.jruby.RubyIO", "each_char", "each_char");
        runtime.addBoundMethod("org.jruby.RubyIO", "eof_p", "eof?");
        runtime.addBoundMethod("org.jruby.RubyIO", "gets", "gets");
        runtime.addBoundMethod("org.jruby.RubyIO", "print", "print");
        runtime.addBoundMethod("org.jruby.RubyIO", "write_nonblock", "write_nonblock");
        runtime.addBoundMethod("org.jruby.RubyIO", "puts", "puts");
        runtime.addBoundMethod("org.jruby.RubyIO", "readchar", "readchar");
        runtime.addBoundMethod("org.jruby.RubyIO", "close_on_exec_set", "close_on_exec=");
        runtime.addBoundMethod("org.jruby.RubyIO", "lineno", "lineno");
        runtime.addBoundMethod("org.jruby.RubyIO", "close_on_exec_p", "close_on_exec?");
        runtime.addBoundMethod("org.jruby.RubyIO", "closed_p", "closed?");
        runtime.addBoundMethod("org.jruby.RubyIO", "bytes", "bytes");
        runtime.addBoundMethod("org.jruby.RubyIO", "advise", "advise");
        runtime.addBoundMethod("org.jruby.RubyIO", "set_encoding", "set_encoding");
        runtime.addBoundMethod("org.jruby.RubyIO", "printf", "printf");
        runtime.addBoundMethod("org.jruby.RubyIO", "readbyte", "readbyte");
        runtime.addBoundMethod("org.jruby.RubyIO", "initialize", "initialize");
        runtime.addBoundMethod("org.jruby.RubyIO", "to_io", "to_io");
        runtime.addBoundMethod("org.jruby.RubyIO", "getc19", "getc");
        runtime.addBoundMethod("org.jruby.RubyIO", "readlines", "readlines");
        runtime.addBoundMethod("org.jruby.RubyIO", "chars", "chars");
    }
}
