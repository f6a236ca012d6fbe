/*
 * Implements Ruby's Regexp core methods as Truffle nodes over RubyRegexp. Construction goes
 * through the static initialize, which compiles a Java pattern and turns syntax errors into
 * RegexpError. Every matching operator delegates to RubyRegexp.matchCommon and then reshapes its
 * result: matchCommon yields a RubyMatchData on success, so === and !~ reduce that to a boolean,
 * =~ to the start offset, and match returns it unchanged. Only =~ accepts arguments other than
 * Strings, converting Symbols and objects with to_str before matching.
 */
package org.jruby.truffle.nodes.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.dispatch.DispatchHeadNode;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyBasicObject;
import org.jruby.truffle.runtime.core.RubyMatchData;
import org.jruby.truffle.runtime.core.RubyNilClass;
import org.jruby.truffle.runtime.core.RubyRegexp;
import org.jruby.truffle.runtime.core.RubyString;
import org.jruby.truffle.runtime.core.RubySymbol;
import org.jruby.truffle.runtime.methods.Visibility;

import java.util.regex.PatternSyntaxException;

/**
 * Regexp: matching a String sets <code>$~</code> to the MatchData, or nil.
 */
@CoreClass(name = "Regexp")
public abstract class RegexpNodes {

    /**
     * Compiles the source into the regexp, raising RegexpError when it is not a valid pattern.
     */
    @CompilerDirectives.TruffleBoundary
    public static void initialize(RubyRegexp regexp, String source, int options, RubyNode currentNode) {
        try {
            regexp.initialize(source, options);
        } catch (PatternSyntaxException e) {
            // The RegexpError message joins the Java description and the source between slashes,
            // so the source ( gives the description followed by ": /(/".
            throw new RaiseException(currentNode.getContext().getCoreLibrary().regexpError(e.getDescription() + ": /" + source + "/", currentNode));
        }
    }

    @CoreMethod(names = "==", minArgs = 1, maxArgs = 1)
    public abstract static class EqualNode extends CoreMethodNode {

        public EqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EqualNode(EqualNode prev) {
            super(prev);
        }

        @Specialization
        public boolean equal(RubyRegexp a, RubyRegexp b) {
            // Equality needs both the source text and the integer option flags to agree, so /a/
            // and /a/i differ even though their source is the same, while identical sources
            // compiled separately compare equal.
            return a.getSource().equals(b.getSource()) && a.getOptions() == b.getOptions();
        }

    }

    @CoreMethod(names = "===", minArgs = 1, maxArgs = 1)
    public abstract static class ThreeEqualNode extends CoreMethodNode {

        public ThreeEqualNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public ThreeEqualNode(ThreeEqualNode prev) {
            super(prev);
        }

        @Specialization
        public Object match(RubyRegexp regexp, RubyString string) {
            // Only a RubyMatchData counts as a hit; whatever matchCommon returns on failure
            // becomes false, so === never exposes the MatchData itself.
            return regexp.matchCommon(string) instanceof RubyMatchData;
        }

    }

    @CoreMethod(names = "=~", minArgs = 1, maxArgs = 1)
    public abstract static class MatchOperatorNode extends CoreMethodNode {

        /**
         * Created on first use, and only by the fallback specialization, so regexps matched
         * against Strings never allocate a dispatch node.
         */
        @Child private DispatchHeadNode toStr;

        public MatchOperatorNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public MatchOperatorNode(MatchOperatorNode prev) {
            super(prev);
        }

        @Specialization
        public Object match(RubyRegexp regexp, RubyString string) {
            final Object match = regexp.matchCommon(string);
            // A match reports the offset where it begins, e.g. /b/ =~ "abc" gives 1; a failed
            // match returns matchCommon's own result untouched.
            return match instanceof RubyMatchData ? ((RubyMatchData) match).getBegin() : match;
        }

        /**
         * nil matches nothing; a String as above; a Symbol matches by its name; any other object
         * by its <code>to_str</code>, else TypeError.
         */
        @Specialization
        public Object match(VirtualFrame frame, RubyRegexp regexp, RubyBasicObject object) {
            // No match is attempted for nil, so the last-match state is set to nil explicitly
            // before returning nil.
            if (object instanceof RubyNilClass) {
                RubyRegexp.setLastMatch(null, nil());
                return nil();
            } else if (object instanceof RubyString) {
                return match(regexp, (RubyString) object);
            } else if (object instanceof RubySymbol) {
                // The Symbol is turned into a fresh String and matched through the String
                // specialization, so it sets the last match the same way a String would.
                return match(regexp, getContext().makeString(object.toString()));
            }
            // Inserting a child changes the node tree, so compiled code is invalidated and
            // execution returns to the interpreter before the node is added.
            if (toStr == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                toStr = insert(new DispatchHeadNode(getContext(), true, false, DispatchHeadNode.MissingBehavior.RETURN_MISSING));
            }
            // Only a RubyString result is matched; any other value coming back from the to_str
            // call ends in TypeError.
            final Object string = toStr.call(frame, object, "to_str", null);
            if (string instanceof RubyString) {
                return match(regexp, (RubyString) string);
            }
            // Leaves compiled code before building the exception, keeping the error path out of
            // the compiled fast path.
            CompilerDirectives.transferToInterpreter();
            throw new RaiseException(getContext().getCoreLibrary().typeErrorCantConvertInto(object, getContext().getCoreLibrary().getStringClass(), this));
        }

    }

    @CoreMethod(names = "!~", minArgs = 1, maxArgs = 1)
    public abstract static class NotMatchOperatorNode extends CoreMethodNode {

        public NotMatchOperatorNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public NotMatchOperatorNode(NotMatchOperatorNode prev) {
            super(prev);
        }

        @Specialization
        public Object match(RubyRegexp regexp, RubyString string) {
            // The negation of ===: true unless matchCommon produced a RubyMatchData.
            return !(regexp.matchCommon(string) instanceof RubyMatchData);
        }

    }

    /**
     * <code>Regexp.escape</code>: the string with every character that is special in a pattern
     * escaped.
     */
    @CoreMethod(names = "escape", onSingleton = true, needsSelf = false, minArgs = 1, maxArgs = 1)
    public abstract static class EscapeNode extends CoreMethodNode {

        public EscapeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public EscapeNode(EscapeNode prev) {
            super(prev);
        }

        @CompilerDirectives.TruffleBoundary
        @Specialization
        public RubyString sqrt(RubyString pattern) {
            // Works on the Java string, so each char is one UTF-16 unit; characters outside the
            // special sets are copied as they are.
            final String source = pattern.toString();
            final StringBuilder builder = new StringBuilder();
            for (int n = 0; n < source.length(); n++) {
                final char c = source.charAt(n);
                switch (c) {
                    // Whitespace controls become their escape letters and a space becomes
                    // backslash-space, so "a b" followed by a newline becomes a, backslash, space,
                    // b, backslash, n.
                    case '\n': builder.append("\\n"); break;
                    case '\t': builder.append("\\t"); break;
                    case '\r': builder.append("\\r"); break;
                    case '\f': builder.append("\\f"); break;
                    case 11: builder.append("\\v"); break;
                    case ' ': builder.append("\\ "); break;
                    default:
                        // Each metacharacter in this set, including - and #, gains a single
                        // backslash before it, so "a.b" becomes a\.b.
                        if (".*?+^$|\\()[]{}-#".indexOf(c) != -1) {
                            builder.append('\\');
                        }
                        builder.append(c);
                }
            }
            return getContext().makeString(builder.toString());
        }

    }

    @CoreMethod(names = "initialize", visibility = Visibility.PRIVATE, minArgs = 1, maxArgs = 1)
    public abstract static class InitializeNode extends CoreMethodNode {

        public InitializeNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public InitializeNode(InitializeNode prev) {
            super(prev);
        }

        @Specialization
        public RubyNilClass initialize(RubyRegexp regexp, RubyString source) {
            // Ruby-level initialize always passes zero options, so a regexp made this way carries
            // no flags.
            RegexpNodes.initialize(regexp, source.toString(), 0, this);
            return nil();
        }

    }

    @CoreMethod(names = "match", minArgs = 1, maxArgs = 1)
    public abstract static class MatchNode extends CoreMethodNode {

        public MatchNode(RubyContext context, SourceSection sourceSection) {
            super(context, sourceSection);
        }

        public MatchNode(MatchNode prev) {
            super(prev);
        }

        @Specialization
        public Object match(RubyRegexp regexp, RubyString string) {
            // Returns matchCommon's result directly: the MatchData on success, otherwise whatever
            // it produces for a miss.
            return regexp.matchCommon(string);
        }

    }

}
