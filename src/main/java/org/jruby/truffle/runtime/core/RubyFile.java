package org.jruby.truffle.runtime.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * A File opened by IO.open: the open Java stream on the file, closed when the block ends.
 */
public class RubyFile extends RubyObject {

    private Closeable stream;

    public RubyFile(RubyClass rubyClass) {
        super(rubyClass);
    }

    public RubyFile(RubyClass rubyClass, Closeable stream) {
        super(rubyClass);
        this.stream = stream;
    }

    public void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
    }

}
