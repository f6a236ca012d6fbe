/*
 * Installs four CGI::Escape functions, each in the same five steps. Build a private invoker
 * against cls, describe its Java signature, add it to cls, derive a module method from it with
 * populateModuleMethod, and add that to the singleton class under the same Ruby name. All four
 * Java names start with cgiesc_, and they are bound to the Ruby names only at the end.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.ext.cgi.escape.CGIEscape;
import org.jruby.ext.cgi.escape.CGIEscape$INVOKER$s$0$1$cgiesc_unescape;
import org.jruby.ext.cgi.escape.CGIEscape$INVOKER$s$1$0$cgiesc_escape;
import org.jruby.ext.cgi.escape.CGIEscape$INVOKER$s$1$0$cgiesc_escape_html;
import org.jruby.ext.cgi.escape.CGIEscape$INVOKER$s$1$0$cgiesc_unescape_html;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Installs CGI::Escape's module functions: each is a private instance method of the module and a
 * public copy on its singleton class, so both <code>extend CGI::Escape; escape(s)</code> and
 * <code>CGI::Escape.escape(s)</code> reach it.
 */
public class org$jruby$ext$cgi$escape$CGIEscape$POPULATOR extends TypePopulator {

    @Override
    public void populate(RubyModule cls, Class clazz) {
        // The singleton class receives the derived module methods, never the private invokers
        // themselves.
        RubyClass singletonClass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        JavaMethod javaMethod;
        // Holds each result of populateModuleMethod, which is stored as a DynamicMethod rather
        // than a JavaMethod.
        DynamicMethod moduleMethod;

        javaMethod = new CGIEscape$INVOKER$s$1$0$cgiesc_escape_html(cls, Visibility.PRIVATE, "escapeHTML");
        // populateMethod runs before either install and before populateModuleMethod, so the
        // derived module method starts from an invoker that has already been described.
        populateMethod(javaMethod, 1, "cgiesc_escape_html", true, CallConfiguration.FrameNoneScopeNone, false, CGIEscape.class, "cgiesc_escape_html", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        // Added to cls under escapeHTML, the same name the invoker was constructed with.
        cls.addMethodAtBootTimeOnly("escapeHTML", javaMethod);
        moduleMethod = populateModuleMethod(cls, javaMethod);
        singletonClass.addMethodAtBootTimeOnly("escapeHTML", moduleMethod);

        // unescapeHTML repeats the escapeHTML steps with its own invoker and Java method.
        javaMethod = new CGIEscape$INVOKER$s$1$0$cgiesc_unescape_html(cls, Visibility.PRIVATE, "unescapeHTML");
        populateMethod(javaMethod, 1, "cgiesc_unescape_html", true, CallConfiguration.FrameNoneScopeNone, false, CGIEscape.class, "cgiesc_unescape_html", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("unescapeHTML", javaMethod);
        moduleMethod = populateModuleMethod(cls, javaMethod);
        singletonClass.addMethodAtBootTimeOnly("unescapeHTML", moduleMethod);

        javaMethod = new CGIEscape$INVOKER$s$1$0$cgiesc_escape(cls, Visibility.PRIVATE, "escape");
        populateMethod(javaMethod, 1, "cgiesc_escape", true, CallConfiguration.FrameNoneScopeNone, false, CGIEscape.class, "cgiesc_escape", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("escape", javaMethod);
        moduleMethod = populateModuleMethod(cls, javaMethod);
        singletonClass.addMethodAtBootTimeOnly("escape", moduleMethod);

        // unescape takes the string and an optional encoding, as one IRubyObject[].
        javaMethod = new CGIEscape$INVOKER$s$0$1$cgiesc_unescape(cls, Visibility.PRIVATE, "unescape");
        // Arity -1 with an IRubyObject[] last parameter, unlike the fixed arity 1 of the other
        // three functions.
        populateMethod(javaMethod, -1, "cgiesc_unescape", true, CallConfiguration.FrameNoneScopeNone, false, CGIEscape.class, "cgiesc_unescape", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject[].class}, CallConfiguration.FrameNoneScopeNone);
        cls.addMethodAtBootTimeOnly("unescape", javaMethod);
        moduleMethod = populateModuleMethod(cls, javaMethod);
        singletonClass.addMethodAtBootTimeOnly("unescape", moduleMethod);

        // Each binding pairs a Java name with the Ruby name it was added under: escape and
        // unescape drop the cgiesc_ prefix, and the HTML pair also changes case.
        runtime.addBoundMethod("org.jruby.ext.cgi.escape.CGIEscape", "cgiesc_escape_html", "escapeHTML");
        runtime.addBoundMethod("org.jruby.ext.cgi.escape.CGIEscape", "cgiesc_unescape_html", "unescapeHTML");
        runtime.addBoundMethod("org.jruby.ext.cgi.escape.CGIEscape", "cgiesc_escape", "escape");
        runtime.addBoundMethod("org.jruby.ext.cgi.escape.CGIEscape", "cgiesc_unescape", "unescape");
    }
}
