package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyModule;
import org.jruby.truffle.runtime.core.RubyUnboundMethod;

/**
 * Module: only <code>instance_method</code>, which hands out UnboundMethod objects (DESIGN
 * section 1: nothing else on this engine does).
 */
@CoreClass(name = "Module")
public abstract class ModuleNodes {

    @CoreMethod(names = "instance_method", minArgs = 1, maxArgs = 1)
    public abstract static class InstanceMethodNode extends CoreMethodNode {

        public InstanceMethodNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InstanceMethodNode(InstanceMethodNode prev) {
            super(prev);
        }

        /**
         * The method of that name the module's instances have, without a receiver.
         */
        @Specialization
        public RubyUnboundMethod instanceMethod(RubyModule module, Object name) {
            return new RubyUnboundMethod(getContext().getCoreLibrary().getUnboundMethodClass(), KernelNodes.findMethod(this, module, name), module);
        }

    }

}
