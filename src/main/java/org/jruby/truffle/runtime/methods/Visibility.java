/*
 * The three method visibilities that RubyMethod.isVisibleTo switches on.
 */
package org.jruby.truffle.runtime.methods;

public enum Visibility {
    PUBLIC, PROTECTED, PRIVATE
}
