package org.jruby.truffle.runtime.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Ruby Hash: insertion-ordered entries, with a default value or a default block for missing
 * keys. Keys compare as Java values (Integer, Long, Double, RubyString by content, other objects
 * by identity).
 */
public class RubyHash extends RubyObject {

    private final Map<Object, Object> entries = new LinkedHashMap<>();
    private Object defaultValue;
    private RubyProc defaultBlock;

    public RubyHash(RubyClass hashClass) {
        super(hashClass);
    }

    public Map<Object, Object> getEntries() {
        return entries;
    }

    public int size() {
        return entries.size();
    }

}
