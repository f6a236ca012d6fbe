/*
 * Builds a name-to-factory table for the Rubinius primitives. create walks each generated factory
 * list and reads the RubiniusPrimitive annotation from each factory's node class. It records the
 * factory under the annotation's name. getFactory then looks names up, returning null for any name
 * never registered.
 */
package org.jruby.truffle.nodes.rubinius;

import com.oracle.truffle.api.dsl.NodeFactory;

import org.jruby.truffle.nodes.RubyNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Rubinius primitives by name, read from <code>@RubiniusPrimitive</code> on the node class of
 * each built primitive factory.
 */
public class RubiniusPrimitiveManager {

    /**
     * Filled only by create; nothing in this class adds to it afterwards.
     */
    private final Map<String, NodeFactory<? extends RubyNode>> primitives = new HashMap<>();

    /**
     * Every built primitive factory list.
     */
    public static List<List<? extends NodeFactory<? extends RubyNode>>> getFactoryLists() {
        // The order of these lists matters only when two node classes carry the same name: the
        // later list's factory replaces the earlier one in the map.
        final List<List<? extends NodeFactory<? extends RubyNode>>> lists = new ArrayList<>();
        lists.add(TimePrimitiveNodesFactory.getFactories());
        lists.add(RandomPrimitiveNodesFactory.getFactories());
        lists.add(FloatPrimitiveNodesFactory.getFactories());
        lists.add(FixnumPrimitiveNodesFactory.getFactories());
        lists.add(SymbolPrimitiveNodesFactory.getFactories());
        lists.add(EncodingPrimitiveNodesFactory.getFactories());
        lists.add(ObjectPrimitiveNodesFactory.getFactories());
        lists.add(RegexpPrimitiveNodesFactory.getFactories());
        lists.add(StringPrimitiveNodesFactory.getFactories());
        lists.add(VMPrimitiveNodesFactory.getFactories());
        return lists;
    }

    public static RubiniusPrimitiveManager create() {
        final RubiniusPrimitiveManager manager = new RubiniusPrimitiveManager();
        for (List<? extends NodeFactory<? extends RubyNode>> factories : getFactoryLists()) {
            for (NodeFactory<? extends RubyNode> factory : factories) {
                final RubiniusPrimitive annotation = factory.getNodeClass().getAnnotation(RubiniusPrimitive.class);
                // Factories whose node class lacks the annotation are skipped, so only annotated
                // node classes become primitives.
                if (annotation != null) {
                    manager.primitives.put(annotation.name(), factory);
                }
            }
        }
        return manager;
    }

    /**
     * The factory of the primitive of that name, or null.
     */
    public NodeFactory<? extends RubyNode> getFactory(String name) {
        return primitives.get(name);
    }

}
