package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.core.CoreClass;
import org.jruby.truffle.nodes.core.CoreMethod;
import org.jruby.truffle.nodes.core.CoreMethodNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyClass;

/**
 * Rubinius::Type: questions about an object that do not go through its own methods.
 */
@CoreClass(name = "Rubinius::Type")
public abstract class TypeNodes {

    /**
     * Whether the object is an instance of the class or of a class below it.
     */
    @CoreMethod(names = "obj_kind_of?", isModuleFunction = true, needsSelf = false, minArgs = 2, maxArgs = 2)
    public abstract static class ObjKindOfPNode extends CoreMethodNode {

        public ObjKindOfPNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ObjKindOfPNode(ObjKindOfPNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean obj_kind_of_p(RubyBasicObject object, RubyClass rubyClass) {
            return object.getMetaClass().ancestors().contains(rubyClass);
        }

    }

}
