package org.jruby.truffle.runtime.core;

/**
 * A Fixnum in boxed form. The engine carries Fixnums as Java int or long; these wrappers exist
 * only where an object is needed.
 */
public abstract class RubyFixnum extends RubyObject {

    public static final long MIN_VALUE = Long.MIN_VALUE;
    public static final long MAX_VALUE = Long.MAX_VALUE;

    public RubyFixnum(RubyClass rubyClass) {
        super(rubyClass);
    }

    public static class IntegerFixnum extends RubyFixnum {

        private final int value;

        public IntegerFixnum(RubyClass rubyClass, int value) {
            super(rubyClass);
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return Integer.toString(value);
        }

    }

    public static class LongFixnum extends RubyFixnum {

        private final long value;

        public LongFixnum(RubyClass rubyClass, long value) {
            super(rubyClass);
            this.value = value;
        }

        public long getValue() {
            return value;
        }

        @Override
        public String toString() {
            return Long.toString(value);
        }

    }

}
