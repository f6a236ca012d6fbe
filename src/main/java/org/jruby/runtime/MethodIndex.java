package org.jruby.runtime;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The Ruby names of methods that read their caller's frame or local scope, as the populators
 * register them.
 */
public class MethodIndex {
    public static final Set<String> FRAME_AWARE_METHODS = Collections.synchronizedSet(new HashSet<String>());
    public static final Set<String> SCOPE_AWARE_METHODS = Collections.synchronizedSet(new HashSet<String>());

    public static void addFrameAwareMethods(String... names) {
        Collections.addAll(FRAME_AWARE_METHODS, names);
    }

    public static void addScopeAwareMethods(String... names) {
        Collections.addAll(SCOPE_AWARE_METHODS, names);
    }
}
