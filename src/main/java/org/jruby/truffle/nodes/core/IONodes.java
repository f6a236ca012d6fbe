/*
 * Implements IO.open and IO.readlines over Java file streams, resolving each path through the
 * context first. Open builds a RubyFile around an input or output stream chosen by the mode's
 * first letter, yields it to the block and closes it in a finally step once the block returns or
 * raises. Readlines reads the whole file as UTF-8 and cuts it into Strings at each newline. Both
 * map an open or read failure to an EACCES error when the file exists and to ENOENT when it does
 * not.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyFile;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@CoreClass(name = "IO")
public abstract class IONodes {

    /**
     * IO.open(path, mode) { |file| }: opens the file for reading ("r"), writing from empty ("w")
     * or appending ("a"), a missing file made for the last two; yields it and closes it after.
     */
    @CoreMethod(names = "open", onSingleton = true, needsSelf = false, needsBlock = true, minArgs = 2, maxArgs = 2)
    public abstract static class OpenNode extends YieldingCoreMethodNode {

        public OpenNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public OpenNode(OpenNode prev) {
            super(prev);
        }

        @Specialization
        public Object open(VirtualFrame frame, RubyString path, RubyString mode, RubyProc block) {
            // Opening happens outside the try, so a failed open raises without ever reaching
            // close.
            final RubyFile file = openFile(path.toString(), mode.toString());
            try {
                return this.yield(frame, block, file);
            } finally {
                close(file);
            }
        }

        @CompilerDirectives.TruffleBoundary
        private RubyFile openFile(String path, String mode) {
            final File file = getContext().resolveFile(path);
            final Closeable stream;
            try {
                // Only the first character counts: "rb" and "r+" open for reading, "w+" writes and
                // "ab" appends.
                if (mode.startsWith("r")) {
                    stream = new FileInputStream(file);
                } else if (mode.startsWith("w") || mode.startsWith("a")) {
                    // The append flag keeps existing contents for "a"; for "w" the stream starts
                    // the file empty.
                    stream = new FileOutputStream(file, mode.startsWith("a"));
                } else {
                    // This RaiseException is not a FileNotFoundException, so the catch below lets
                    // it through; mode "x" gives ArgumentError "invalid access mode x".
                    throw new RaiseException(getContext().getCoreLibrary().argumentError("invalid access mode " + mode, this));
                }
            } catch (FileNotFoundException e) {
                // Existence is checked after the failure: a present file that cannot be opened is
                // reported as a permission problem, an absent one as missing.
                throw new RaiseException(getContext().getCoreLibrary().errnoError(file.exists() ? "EACCES" : "ENOENT",
                        (file.exists() ? "Permission denied - " : "No such file or directory - ") + path, this));
            }
            return new RubyFile(getContext().getCoreLibrary().getFileClass(), stream);
        }

        @CompilerDirectives.TruffleBoundary
        private void close(RubyFile file) {
            try {
                file.close();
            } catch (IOException e) {
                // A failed close becomes a Ruby IOError carrying the Java exception's message.
                throw new RaiseException(getContext().getCoreLibrary().ioError(e.getMessage(), this));
            }
        }

    }

    /**
     * IO.readlines(path): the file's lines, each with its line end.
     */
    @CoreMethod(names = "readlines", onSingleton = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class ReadLinesNode extends CoreMethodNode {

        public ReadLinesNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ReadLinesNode(ReadLinesNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray readLines(RubyString path) {
            final File file = getContext().resolveFile(path.toString());
            final String text;
            try {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new RaiseException(getContext().getCoreLibrary().errnoError(file.exists() ? "EACCES" : "ENOENT",
                        (file.exists() ? "Permission denied - " : "No such file or directory - ") + path, this));
            }
            final RubyArray lines = new RubyArray(getContext().getCoreLibrary().getArrayClass());
            int start = 0;
            // Each piece runs up to and including its newline, and text with no newline left forms
            // the last piece; "a\nb" gives "a\n" and "b", "a\n" gives only "a\n", and an empty
            // file gives an empty Array.
            while (start < text.length()) {
                final int end = text.indexOf('\n', start);
                final int next = end == -1 ? text.length() : end + 1;
                lines.slowPush(getContext().makeString(text.substring(start, next)));
                start = next;
            }
            return lines;
        }

    }

}
