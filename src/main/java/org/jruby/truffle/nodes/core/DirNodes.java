/*
 * Dir's singleton methods work through the context's current directory rather than the process's.
 * resolveFile resolves each path against it, pwd reads it, and chdir changes it only for the
 * length of its block. glob splits a pattern into a leading run of literal directories, used as
 * the walk's start and the results' prefix, and a wildcard rest. It walks the start with
 * Files.walk and matches each path, relative to the start, with Java glob PathMatchers.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyArray;
import org.jruby.truffle.runtime.core.RubyProc;
import org.jruby.truffle.runtime.core.RubyString;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Stream;

@CoreClass(name = "Dir")
public abstract class DirNodes {

    /**
     * Dir.chdir(dir) { }: runs the block with dir as the current directory, then goes back.
     */
    @CoreMethod(names = "chdir", onSingleton = true, needsSelf = false, needsBlock = true, minArgs = 1, maxArgs = 1)
    public abstract static class ChdirNode extends YieldingCoreMethodNode {

        public ChdirNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ChdirNode(ChdirNode prev) {
            super(prev);
        }

        @Specialization
        public Object chdir(VirtualFrame frame, RubyString path, RubyProc block) {
            final RubyContext context = getContext();
            final String previous = context.getCurrentDirectory();
            // The target is resolved and checked before the current directory changes, so a
            // missing directory raises with nothing altered. The canonical path is what gets
            // stored.
            context.setCurrentDirectory(directory(path.toString()));
            try {
                // The block receives the path as given, not the canonical one.
                return this.yield(frame, block, path);
            } finally {
                // The finally restores the previous directory even when the block raises or breaks
                // out.
                context.setCurrentDirectory(previous);
            }
        }

        @CompilerDirectives.TruffleBoundary
        private String directory(String path) {
            final File directory = getContext().resolveFile(path);
            if (!directory.isDirectory()) {
                throw new RaiseException(getContext().getCoreLibrary().errnoError("ENOENT", "No such file or directory - " + path, this));
            }
            try {
                return directory.getCanonicalPath();
            } catch (IOException e) {
                throw new RaiseException(getContext().getCoreLibrary().errnoError("ENOENT", "No such file or directory - " + path, this));
            }
        }

    }

    @CoreMethod(names = "exist?", onSingleton = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class ExistsNode extends CoreMethodNode {

        public ExistsNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ExistsNode(ExistsNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public boolean exists(RubyString path) {
            // Only a directory counts, so the path of a regular file gives false.
            return getContext().resolveFile(path.toString()).isDirectory();
        }

    }

    /**
     * The paths that match the pattern (<code>*</code>, <code>?</code>, <code>[..]</code>,
     * <code>{a,b}</code>, <code>**&#47;</code> for any depth of directories), sorted; names
     * beginning with a dot only where the pattern spells the dot. A pattern ending in '/' matches
     * directories only, each given with its '/'; a pattern Java cannot read matches nothing.
     */
    @CoreMethod(names = "glob", onSingleton = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class GlobNode extends CoreMethodNode {

        public GlobNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public GlobNode(GlobNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyArray glob(RubyString pattern) {
            final List<String> matches = glob(getContext(), pattern.toString());
            final RubyArray array = new RubyArray(getContext().getCoreLibrary().getArrayClass());
            for (String match : matches) {
                array.slowPush(getContext().makeString(match));
            }
            return array;
        }

        private static List<String> glob(RubyContext context, String pattern) {
            // The leading directories without wildcards are where the walk starts.
            final boolean directories = pattern.endsWith("/");
            final String[] segments = pattern.split("/", -1);
            int literal = 0;
            // The last segment is never made part of the base, even when it has no wildcard. So
            // "lib/a.rb" gives base "lib" and rest "a.rb".
            while (literal < segments.length - 1 && !segments[literal].matches(".*[*?\\[{].*")) {
                literal++;
            }
            final String base = String.join("/", java.util.Arrays.copyOfRange(segments, 0, literal));
            final String rest = String.join("/", java.util.Arrays.copyOfRange(segments, literal, segments.length));
            final String prefix = literal == 0 ? (pattern.startsWith("/") ? "/" : "") : base + "/";
            final Path start = context.resolveFile(literal == 0 ? (pattern.startsWith("/") ? "/" : ".") : (base.isEmpty() ? "/" : base)).toPath();
            final List<PathMatcher> matchers = new ArrayList<>();
            String shorter = rest;
            try {
                matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + rest.replaceFirst("/$", "")));
                while (shorter.startsWith("**/")) {
                    shorter = shorter.substring(3);
                    matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + shorter.replaceFirst("/$", "")));
                }
            } catch (PatternSyntaxException e) {
                // A pattern Java's glob syntax rejects yields an empty result rather than an
                // error.
                return new ArrayList<>();
            }
            // "D/" and "D/**/" give D/ itself too.
            final boolean listStart = directories && shorter.isEmpty() && !prefix.isEmpty();
            final int depth = rest.contains("**") ? Integer.MAX_VALUE : rest.split("/").length;
            // Hidden names are allowed only when some segment of the rest begins with ".", as in
            // ".*" or "a/.b".
            final boolean dots = rest.startsWith(".") || rest.contains("/.");
            final List<String> found = new ArrayList<>();
            // A missing start gives an empty list before Files.walk, which would throw on it.
            if (!Files.isDirectory(start)) {
                return found;
            }
            try (Stream<Path> paths = Files.walk(start, depth)) {
                final Iterator<Path> walk = paths.iterator();
                for (Path path = next(walk); path != null; path = next(walk)) {
                    final Path relative = start.relativize(path);
                    final boolean isStart = relative.toString().isEmpty();
                    // Skipped entries: the start itself unless listStart, any path with a segment
                    // that starts with "." unless dots, and non-directories when the pattern ends
                    // in '/'.
                    if ((isStart ? !listStart : !dots && relative.toString().matches("(.*/)?\\..*")) || (directories && !Files.isDirectory(path))) {
                        continue;
                    }
                    for (PathMatcher matcher : matchers) {
                        if (matcher.matches(relative)) {
                            // The start itself comes out as the bare prefix, "lib/" for "lib/";
                            // other directories get a '/' appended, as "lib/a/".
                            found.add(prefix + relative + (directories && !isStart ? "/" : ""));
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                // An I/O failure during the walk returns the matches gathered so far.
                return found;
            }
            // Natural String order, so "B" sorts before "a".
            Collections.sort(found);
            return found;
        }

        /**
         * The next path of the walk, null at its end. A directory the walk may not read is given
         * like any other (its entries are not), and the walk goes on after it.
         */
        private static Path next(Iterator<Path> walk) {
            try {
                return walk.hasNext() ? walk.next() : null;
            } catch (UncheckedIOException e) {
                if (e.getCause() instanceof AccessDeniedException) {
                    // The denied directory's path is rebuilt from the exception, so it can still
                    // be matched.
                    return Paths.get(((AccessDeniedException) e.getCause()).getFile());
                }
                // Other unreadable entries are dropped, and the walk carries on with the next one.
                return next(walk);
            }
        }

    }

    @CoreMethod(names = "pwd", onSingleton = true, needsSelf = false)
    public abstract static class PwdNode extends CoreMethodNode {

        public PwdNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public PwdNode(PwdNode prev) {
            super(prev);
        }

        @Specialization
        public RubyString pwd() {
            // This is the context's directory as chdir left it, not the JVM's working directory.
            return getContext().makeString(getContext().getCurrentDirectory());
        }

    }

}
