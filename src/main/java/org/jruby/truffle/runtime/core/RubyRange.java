package org.jruby.truffle.runtime.core;

/**
 * A Range. Ranges of two int or two long ends are kept unboxed in their own forms; any other ends
 * make an ObjectRange. A LongFixnumRange is an ObjectRange too, so the methods that have no long
 * form take it as one.
 */
public abstract class RubyRange extends RubyObject {

    protected final boolean excludeEnd;

    public RubyRange(RubyClass rangeClass, boolean excludeEnd) {
        super(rangeClass);
        this.excludeEnd = excludeEnd;
    }

    public boolean doesExcludeEnd() {
        return excludeEnd;
    }

    public abstract Object getBegin();

    public abstract Object getEnd();

    @Override
    public String toString() {
        return getBegin() + (excludeEnd ? "..." : "..") + getEnd();
    }

    public static class IntegerFixnumRange extends RubyRange {

        private final int begin;
        private final int end;

        public IntegerFixnumRange(RubyClass rangeClass, int begin, int end, boolean excludeEnd) {
            super(rangeClass, excludeEnd);
            this.begin = begin;
            this.end = end;
        }

        @Override
        public Object getBegin() {
            return begin;
        }

        @Override
        public Object getEnd() {
            return end;
        }

        public int getBeginInt() {
            return begin;
        }

        public int getEndInt() {
            return end;
        }

        /**
         * One past the last element, whatever excludeEnd says; a long, so an end of
         * Integer.MAX_VALUE does not overflow.
         */
        public long getExclusiveEnd() {
            return excludeEnd ? end : end + 1L;
        }

        public int getInclusiveEnd() {
            return excludeEnd ? end - 1 : end;
        }

    }

    public static class LongFixnumRange extends ObjectRange {

        private final long begin;
        private final long end;

        public LongFixnumRange(RubyClass rangeClass, long begin, long end, boolean excludeEnd) {
            super(rangeClass, begin, end, excludeEnd);
            this.begin = begin;
            this.end = end;
        }

        @Override
        public Object getBegin() {
            return begin;
        }

        @Override
        public Object getEnd() {
            return end;
        }

        public long getBeginLong() {
            return begin;
        }

        public long getEndLong() {
            return end;
        }

        public long getExclusiveEnd() {
            return excludeEnd ? end : end + 1;
        }

        public long getInclusiveEnd() {
            return excludeEnd ? end - 1 : end;
        }

    }

    public static class ObjectRange extends RubyRange {

        private final Object begin;
        private final Object end;

        public ObjectRange(RubyClass rangeClass, Object begin, Object end, boolean excludeEnd) {
            super(rangeClass, excludeEnd);
            this.begin = begin;
            this.end = end;
        }

        @Override
        public Object getBegin() {
            return begin;
        }

        @Override
        public Object getEnd() {
            return end;
        }

    }

}
