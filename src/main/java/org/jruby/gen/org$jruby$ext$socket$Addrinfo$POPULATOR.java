/*
 * Registers the Ruby-visible methods of the socket Addrinfo class by wrapping each Java method of
 * org.jruby.ext.socket.Addrinfo in a JavaMethod invoker and adding it to a Ruby class. The single
 * populate method does all the work in a fixed order. First five class-level methods go on the
 * singleton class, followed by their Java-to-Ruby name records. Then the instance methods go on
 * the class itself, followed by their name records. Each invoker is built, described with
 * populateMethod, and only then added under its Ruby name, which ends in ? wherever the Java name
 * ends in _p.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;

/**
 * Extends TypePopulator and keeps no fields, so each call to populate works only from its
 * arguments and the runtime reachable through cls.
 */
public class org$jruby$ext$socket$Addrinfo$POPULATOR extends TypePopulator {
    /**
     * Fills cls with its methods. Class-level methods are read from cls.getSingletonClass() and
     * instance methods are added to cls directly. Calling it on a different RubyModule would
     * install the same Addrinfo invokers there, because every invoker class and every nativeTarget
     * below is fixed to Addrinfo.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Methods added to the singleton class are called on the class object itself, as in
        // Addrinfo.tcp(...), not on instances. All five invokers with isStatic set to true below
        // use this object as their owning class.
        RubyClass singletonClass = cls.getSingletonClass();
        // The runtime is used only by the addBoundMethod calls, which record a mapping from each
        // Java method name to its Ruby name under the fully qualified Addrinfo class name.
        Ruby runtime = cls.getRuntime();
        // One local is reused for every invoker. Each value is passed to populateMethod and then
        // added to a class before the next assignment, and nothing else keeps a reference here, so
        // the class's method table is what holds each invoker.
        org.jruby.internal.runtime.methods.JavaMethod method;
        // The invoker is given the singleton class as its implementation class and PUBLIC
        // visibility, so getaddrinfo can be called on Addrinfo from any Ruby code.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$s$0$0$getaddrinfo(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // Arity -1 pairs with a trailing IRubyObject[] in the parameter types, so any number of
        // Ruby arguments is packed into that array. The true after the name marks a static Java
        // method, and its parameter list is ThreadContext, then the receiver, then the array. The
        // remaining arguments give the Java target class, the Java method name, and its
        // IRubyObject return type.
        populateMethod(
            method,
            -1,
            "getaddrinfo",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "getaddrinfo",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // The Ruby name is the same as the Java name here, so Addrinfo.getaddrinfo reaches this
        // invoker directly.
        singletonClass.addMethodAtBootTimeOnly("getaddrinfo", method);
        // ip is the first class-level method with a fixed arity. Its invoker is built the same way
        // as getaddrinfo's, on the singleton class with PUBLIC visibility.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$s$1$0$ip(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // Arity 1 against three parameter types: ThreadContext, then the receiver slot every
        // static entry carries, then exactly one Ruby argument (3 types minus context and receiver
        // leaves 1). A call like Addrinfo.ip with no argument or with two arguments does not match
        // this count.
        populateMethod(
            method,
            1,
            "ip",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ip",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Adding this under "ip" on the singleton class does not touch the instance method "ip?"
        // registered later on cls. The two live in different method tables.
        singletonClass.addMethodAtBootTimeOnly("ip", method);
        // udp takes exactly two Ruby arguments, and tcp below has the same shape.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$s$2$0$udp(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // Four parameter types minus ThreadContext and the receiver leaves two IRubyObject
        // arguments, which matches the arity of 2 given here.
        populateMethod(
            method,
            2,
            "udp",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "udp",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Registered on the singleton class, so it is reached as Addrinfo.udp.
        singletonClass.addMethodAtBootTimeOnly("udp", method);
        // Same arity, parameter list and visibility as udp. Only the invoker class and the Java
        // method name differ.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$s$2$0$tcp(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            2,
            "tcp",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "tcp",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "tcp" on the singleton class.
        singletonClass.addMethodAtBootTimeOnly("tcp", method);
        // unix goes back to the variable-argument form: arity -1 with an IRubyObject[] after
        // ThreadContext and the receiver.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$s$0$0$unix(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // Unlike getaddrinfo, the sixth argument here is true while the rest of the call has the
        // same shape. That flag is passed through to populateMethod unchanged.
        populateMethod(
            method,
            -1,
            "unix",
            true,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "unix",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Last class-level method. Everything after the bound records below is added to cls
        // instead of the singleton class.
        singletonClass.addMethodAtBootTimeOnly("unix", method);
        // Records the Java-name to Ruby-name pairs for the five class-level methods. For these
        // methods the two names are identical, unlike the predicate methods recorded later.
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "getaddrinfo", "getaddrinfo");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ip", "ip");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "udp", "udp");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "tcp", "tcp");
        // These five records cover exactly the five methods added to singletonClass above, in the
        // same order.
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "unix", "unix");
        // initialize is added to cls with PRIVATE visibility, matching Ruby's rule that initialize
        // is reached through new rather than called directly on an instance.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$initialize(cls, org.jruby.runtime.Visibility.PRIVATE);
        // The false after the name marks an instance Java method. Its parameter list has no
        // receiver slot because the Addrinfo object itself is the receiver, and it starts straight
        // with ThreadContext.
        populateMethod(
            method,
            -1,
            "initialize",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "initialize",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added to cls, not the singleton class, so it runs on each new Addrinfo instance.
        cls.addMethodAtBootTimeOnly("initialize", method);
        // The first of many zero-argument predicates. The Java name ends in _p because Java
        // identifiers cannot contain ?.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_mc_orglocal_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Arity 0 with a parameter list of just ThreadContext. Instance methods need no receiver
        // slot, so a lone context entry means no Ruby arguments at all.
        populateMethod(
            method,
            0,
            "ipv6_mc_orglocal_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_mc_orglocal_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // The Ruby name swaps the _p suffix for ?, so Ruby code calls ipv6_mc_orglocal?. The
        // record at 610 keeps the same pairing.
        cls.addMethodAtBootTimeOnly("ipv6_mc_orglocal?", method);
        // getnameinfo is the instance-side variable-argument method.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$getnameinfo(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Arity -1 pairs with IRubyObject[] directly after ThreadContext. Compare getaddrinfo,
        // whose static signature puts a receiver IRubyObject between the two.
        populateMethod(
            method,
            -1,
            "getnameinfo",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "getnameinfo",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Registered under its Java name on cls.
        cls.addMethodAtBootTimeOnly("getnameinfo", method);
        // inspect is added as a zero-argument public method under the same name, so it takes the
        // place of any inspect Addrinfo would otherwise find further up its ancestry.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$inspect(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "inspect",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "inspect",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Ruby name and Java name match here, so there is no ? rewriting.
        cls.addMethodAtBootTimeOnly("inspect", method);
        // ip_address is a zero-argument accessor, not a predicate, so its name keeps no suffix.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ip_address(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ip_address",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "ip_address",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "ip_address" on cls.
        cls.addMethodAtBootTimeOnly("ip_address", method);
        // ipv6_p is another zero-argument predicate exposed with a ? name.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6?, while ipv4? below follows the same _p-to-? rule.
        cls.addMethodAtBootTimeOnly("ipv6?", method);
        // to_str takes no arguments and keeps its Java name as its Ruby name.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$to_str(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "to_str",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "to_str",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "to_str" on cls. This is a different entry from the to_s alias added after
        // to_sockaddr.
        cls.addMethodAtBootTimeOnly("to_str", method);
        // ipv4_p is the IPv4 counterpart of ipv6_p and has the same signature.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv4_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv4_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv4_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Registered as ipv4?.
        cls.addMethodAtBootTimeOnly("ipv4?", method);
        // ipv6_unspecified_p has the same zero-argument shape as the other predicates. Only its
        // sixth argument below is true.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_unspecified_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_unspecified_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_unspecified_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Ruby name ipv6_unspecified?.
        cls.addMethodAtBootTimeOnly("ipv6_unspecified?", method);
        // ip_port is a plain zero-argument accessor.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ip_port(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ip_port",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "ip_port",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "ip_port".
        cls.addMethodAtBootTimeOnly("ip_port", method);
        // ipv6_v4mapped_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_v4mapped_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_v4mapped_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_v4mapped_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_v4mapped?.
        cls.addMethodAtBootTimeOnly("ipv6_v4mapped?", method);
        // marshal_dump takes no arguments. marshal_load at 384 is its one-argument counterpart,
        // and both are registered on cls under their Java names.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$marshal_dump(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "marshal_dump",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "marshal_dump",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "marshal_dump".
        cls.addMethodAtBootTimeOnly("marshal_dump", method);
        // pfamily is a zero-argument accessor.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$pfamily(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "pfamily",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "pfamily",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "pfamily".
        cls.addMethodAtBootTimeOnly("pfamily", method);
        // ipv6_loopback_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_loopback_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_loopback_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_loopback_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_loopback?.
        cls.addMethodAtBootTimeOnly("ipv6_loopback?", method);
        // protocol is a zero-argument accessor.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$protocol(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "protocol",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "protocol",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "protocol".
        cls.addMethodAtBootTimeOnly("protocol", method);
        // socktype is a zero-argument accessor.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$socktype(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "socktype",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "socktype",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "socktype".
        cls.addMethodAtBootTimeOnly("socktype", method);
        // ipv4_loopback_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv4_loopback_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv4_loopback_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv4_loopback_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv4_loopback?.
        cls.addMethodAtBootTimeOnly("ipv4_loopback?", method);
        // unix_p is a zero-argument predicate on instances. Its Ruby name unix? is separate from
        // the class-level Addrinfo.unix added to the singleton class.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$unix_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "unix_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "unix_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Registered as unix?.
        cls.addMethodAtBootTimeOnly("unix?", method);
        // inspect_sockaddr takes no arguments and keeps its Java name.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$inspect_sockaddr(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "inspect_sockaddr",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "inspect_sockaddr",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "inspect_sockaddr".
        cls.addMethodAtBootTimeOnly("inspect_sockaddr", method);
        // ipv6_sitelocal_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_sitelocal_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_sitelocal_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_sitelocal_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_sitelocal?.
        cls.addMethodAtBootTimeOnly("ipv6_sitelocal?", method);
        // ipv6_mc_nodelocal_p is one of the ipv6_mc_ predicates. All of them take no arguments
        // here.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_mc_nodelocal_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_mc_nodelocal_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_mc_nodelocal_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_mc_nodelocal?.
        cls.addMethodAtBootTimeOnly("ipv6_mc_nodelocal?", method);
        // marshal_load is the only fixed-arity instance method with an argument.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$1$0$marshal_load(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Arity 1 matches the single IRubyObject after ThreadContext. Because this is an instance
        // method there is no receiver slot to subtract, unlike the static ip entry, where three
        // types also meant one argument.
        populateMethod(
            method,
            1,
            "marshal_load",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "marshal_load",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "marshal_load".
        cls.addMethodAtBootTimeOnly("marshal_load", method);
        // canonname is a zero-argument accessor.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$canonname(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "canonname",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "canonname",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "canonname".
        cls.addMethodAtBootTimeOnly("canonname", method);
        // afamily is a zero-argument accessor.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$afamily(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "afamily",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "afamily",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "afamily".
        cls.addMethodAtBootTimeOnly("afamily", method);
        // ipv6_to_ipv4 takes no arguments and is not a predicate, so it keeps its name.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_to_ipv4(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_to_ipv4",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_to_ipv4",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "ipv6_to_ipv4".
        cls.addMethodAtBootTimeOnly("ipv6_to_ipv4", method);
        // ipv4_private_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv4_private_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv4_private_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv4_private_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv4_private?.
        cls.addMethodAtBootTimeOnly("ipv4_private?", method);
        // to_sockaddr's invoker is registered twice below.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$to_sockaddr(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "to_sockaddr",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "to_sockaddr",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // First registration under the Java name.
        cls.addMethodAtBootTimeOnly("to_sockaddr", method);
        // The same invoker object is added again as to_s, so to_s and to_sockaddr run identical
        // code with identical arity and visibility. The bound records at 609 onward list only
        // to_sockaddr, so to_s has no entry of its own there.
        cls.addMethodAtBootTimeOnly("to_s", method);
        // ipv6_linklocal_p is a zero-argument predicate. This assignment also ends the local's use
        // for to_sockaddr, which the two registrations above already hold.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_linklocal_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_linklocal_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_linklocal_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_linklocal?.
        cls.addMethodAtBootTimeOnly("ipv6_linklocal?", method);
        // ipv4_multicast_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv4_multicast_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv4_multicast_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv4_multicast_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv4_multicast?.
        cls.addMethodAtBootTimeOnly("ipv4_multicast?", method);
        // ipv6_mc_linklocal_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_mc_linklocal_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_mc_linklocal_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_mc_linklocal_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_mc_linklocal?.
        cls.addMethodAtBootTimeOnly("ipv6_mc_linklocal?", method);
        // unix_path is a zero-argument accessor.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$unix_path(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "unix_path",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "unix_path",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "unix_path".
        cls.addMethodAtBootTimeOnly("unix_path", method);
        // ipv6_mc_global_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_mc_global_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_mc_global_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_mc_global_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_mc_global?.
        cls.addMethodAtBootTimeOnly("ipv6_mc_global?", method);
        // ip_unpack takes no arguments and keeps its Java name.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ip_unpack(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ip_unpack",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ip_unpack",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Added under "ip_unpack".
        cls.addMethodAtBootTimeOnly("ip_unpack", method);
        // ipv6_multicast_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_multicast_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_multicast_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_multicast_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_multicast?.
        cls.addMethodAtBootTimeOnly("ipv6_multicast?", method);
        // ip_p is a zero-argument predicate on instances.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ip_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ip_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            true,
            org.jruby.ext.socket.Addrinfo.class,
            "ip_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ip?, which is distinct from the class-level Addrinfo.ip added to the
        // singleton class earlier.
        cls.addMethodAtBootTimeOnly("ip?", method);
        // ipv6_mc_sitelocal_p is a zero-argument predicate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_mc_sitelocal_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_mc_sitelocal_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_mc_sitelocal_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_mc_sitelocal?.
        cls.addMethodAtBootTimeOnly("ipv6_mc_sitelocal?", method);
        // ipv6_v4compat_p is the last invoker built in populate.
        method = new org.jruby.ext.socket.Addrinfo$INVOKER$i$0$0$ipv6_v4compat_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(
            method,
            0,
            "ipv6_v4compat_p",
            false,
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone,
            false,
            org.jruby.ext.socket.Addrinfo.class,
            "ipv6_v4compat_p",
            org.jruby.runtime.builtin.IRubyObject.class,
            new Class[] {org.jruby.runtime.ThreadContext.class},
            org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone);
        // Exposed as ipv6_v4compat?. This is the last method added to cls.
        cls.addMethodAtBootTimeOnly("ipv6_v4compat?", method);
        // Records one Java-to-Ruby name pair for each of the 37 instance invokers above, in the
        // order they were added. The to_s alias gets no record.
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "initialize", "initialize");
        // For _p methods the pair spells out the rewrite, for example ipv6_mc_orglocal_p becomes
        // ipv6_mc_orglocal?, matching the name used with addMethodAtBootTimeOnly at 117.
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_mc_orglocal_p", "ipv6_mc_orglocal?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "getnameinfo", "getnameinfo");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "inspect", "inspect");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ip_address", "ip_address");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_p", "ipv6?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "to_str", "to_str");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv4_p", "ipv4?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_unspecified_p", "ipv6_unspecified?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ip_port", "ip_port");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_v4mapped_p", "ipv6_v4mapped?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "marshal_dump", "marshal_dump");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "pfamily", "pfamily");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_loopback_p", "ipv6_loopback?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "protocol", "protocol");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "socktype", "socktype");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv4_loopback_p", "ipv4_loopback?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "unix_p", "unix?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "inspect_sockaddr", "inspect_sockaddr");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_sitelocal_p", "ipv6_sitelocal?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_mc_nodelocal_p", "ipv6_mc_nodelocal?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "marshal_load", "marshal_load");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "canonname", "canonname");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "afamily", "afamily");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_to_ipv4", "ipv6_to_ipv4");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv4_private_p", "ipv4_private?");
        // Only the to_sockaddr name is recorded, even though the same invoker is also reachable as
        // to_s.
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "to_sockaddr", "to_sockaddr");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_linklocal_p", "ipv6_linklocal?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv4_multicast_p", "ipv4_multicast?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_mc_linklocal_p", "ipv6_mc_linklocal?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "unix_path", "unix_path");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_mc_global_p", "ipv6_mc_global?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ip_unpack", "ip_unpack");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_multicast_p", "ipv6_multicast?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ip_p", "ip?");
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_mc_sitelocal_p", "ipv6_mc_sitelocal?");
        // Last record. It pairs ipv6_v4compat_p with ipv6_v4compat?, the name used at 608.
        runtime.addBoundMethod("org.jruby.ext.socket.Addrinfo", "ipv6_v4compat_p", "ipv6_v4compat?");
    }
}
