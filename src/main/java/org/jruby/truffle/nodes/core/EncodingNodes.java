/*
 * Encoding's == and its singleton lookups. default_external and the names external, locale and
 * filesystem take the JVM default charset's name and look it up with RubyEncoding.find.
 * default_internal and the name internal use RubyEncoding.getDefault. find raises ArgumentError
 * when the lookup gives null.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyEncoding;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyString;

import java.nio.charset.Charset;

/**
 * Encoding: the encodings of the JDK's charsets under their Ruby names.
 */
@CoreClass(name = "Encoding")
public abstract class EncodingNodes {

    /**
     * Argument pairs that match neither specialization, such as an Encoding and a String, reach
     * UnsupportedArgumentsNode and raise TypeError.
     */
    @CoreMethod(names = "==", minArgs = 1, maxArgs = 1)
    public abstract static class EqualNode extends CoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        /**
         * A String is never equal to nil.
         */
        @Specialization
        public boolean equal(RubyString a, RubyNilClass b) {
            return false;
        }

        /**
         * There is one object per encoding, so equal encodings are the same object.
         */
        @Specialization
        public boolean equal(RubyEncoding a, RubyEncoding b) {
            return a == b;
        }

    }

    /**
     * The encoding of the JVM's default charset.
     */
    @CoreMethod(names = "default_external", onSingleton = true, needsSelf = false)
    public abstract static class DefaultExternalNode extends CoreMethodNode {

        public DefaultExternalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DefaultExternalNode(DefaultExternalNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyEncoding defaultExternal() {
            // The charset name, for example "UTF-8", goes to RubyEncoding.find as it is.
            return RubyEncoding.find(getContext(), Charset.defaultCharset().name());
        }

    }

    /**
     * The encoding strings are made in, UTF-8.
     */
    @CoreMethod(names = "default_internal", onSingleton = true, needsSelf = false)
    public abstract static class DefaultInternalNode extends CoreMethodNode {

        public DefaultInternalNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public DefaultInternalNode(DefaultInternalNode prev) {
            super(prev);
        }

        @Specialization
        public RubyEncoding defaultInternal() {
            return RubyEncoding.getDefault(getContext());
        }

    }

    /**
     * The encoding of that name, or of external, internal, locale or filesystem (the defaults); an
     * unknown name raises ArgumentError.
     */
    @CoreMethod(names = "find", onSingleton = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class FindNode extends CoreMethodNode {

        public FindNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public FindNode(FindNode prev) {
            super(prev);
        }

        @Specialization
        public Object find(RubyString name) {
            // Only the four special names are compared without case, so "EXTERNAL" means external.
            // Any other name goes to find in its original spelling.
            final String special = name.toString().toLowerCase();
            final RubyEncoding encoding = special.equals("external") || special.equals("locale") || special.equals("filesystem")
                    ? RubyEncoding.find(getContext(), Charset.defaultCharset().name())
                    : special.equals("internal") ? RubyEncoding.getDefault(getContext()) : RubyEncoding.find(getContext(), name.toString());
            if (encoding == null) {
                // The move to the interpreter comes before the exception is built, so the error
                // path is not compiled.
                CompilerDirectives.transferToInterpreter();
                throw new RaiseException(getContext().getCoreLibrary().argumentError("unknown encoding name - " + name, this));
            }
            return encoding;
        }

    }

}
