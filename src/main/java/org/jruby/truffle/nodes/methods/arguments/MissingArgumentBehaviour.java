package org.jruby.truffle.nodes.methods.arguments;

/**
 * What reading an argument the caller did not pass gives.
 */
public enum MissingArgumentBehaviour {
    RUNTIME_ERROR,
    UNDEFINED,
    NIL
}
