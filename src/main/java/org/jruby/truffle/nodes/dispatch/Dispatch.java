package org.jruby.truffle.nodes.dispatch;

/**
 * What a dispatch is for: calling the method, asking whether the receiver responds to it, or
 * reading a constant of a module (constants are looked up through the same chain).
 */
public final class Dispatch {

    public enum DispatchAction {
        CALL_METHOD,
        RESPOND_TO_METHOD,
        READ_CONSTANT
    }

    /**
     * The name a respond_to? dispatch of a missing method answers through the chain.
     */
    public static final Object MISSING = new Object();

    private Dispatch() {
    }

}
