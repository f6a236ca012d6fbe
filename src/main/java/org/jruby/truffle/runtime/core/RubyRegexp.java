package org.jruby.truffle.runtime.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;

import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Regexp: its source and options, compiled to a java.util.regex Pattern. An invalid source
 * throws java.util.regex.PatternSyntaxException from initialize, which the nodes raise as
 * RegexpError.
 */
public class RubyRegexp extends RubyObject {

    public static final int IGNORECASE = 1;
    public static final int EXTENDED = 2;
    public static final int MULTILINE = 4;

    private String source;
    private int options;
    private Pattern pattern;

    public RubyRegexp(RubyClass regexpClass) {
        super(regexpClass);
    }

    public void initialize(String source, int options) {
        this.source = source;
        this.options = options;
        int flags = 0;
        if ((options & IGNORECASE) != 0) {
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }
        if ((options & EXTENDED) != 0) {
            flags |= Pattern.COMMENTS;
        }
        if ((options & MULTILINE) != 0) {
            flags |= Pattern.DOTALL;
        }
        pattern = Pattern.compile(javaSource(source), flags | Pattern.MULTILINE | Pattern.UNIX_LINES);
    }

    private static final Pattern RUBY_ONLY = Pattern.compile("(\\(\\?<|\\\\k<)([A-Za-z_]\\w*)>|\\\\.|\\[:(\\^?)(\\w+):\\]|\\(\\?[imx]*(-[imx]*)?[:)]|\\[\\^?|\\]|\\^", Pattern.DOTALL);

    /**
     * The source in java.util.regex's syntax where Ruby's differs: <code>\h</code> is a hex
     * digit, <code>[:alpha:]</code> a POSIX bracket, <code>m</code> in an inline option group
     * Java's <code>s</code>, group names (which may hold underscores) are renamed, and
     * <code>^</code> outside a bracket also matches at the start of an empty string.
     */
    private static String javaSource(String source) {
        final Matcher matcher = RUBY_ONLY.matcher(source);
        final StringBuffer java = new StringBuffer();
        final Map<String, String> names = new HashMap<>();
        int brackets = 0;
        while (matcher.find()) {
            String replacement = matcher.group();
            if (matcher.group(1) != null) {
                names.putIfAbsent(matcher.group(2), "n" + names.size());
                replacement = matcher.group(1) + names.get(matcher.group(2)) + ">";
            } else if (replacement.equals("\\h") || replacement.equals("\\H")) {
                replacement = replacement.equals("\\h") ? "[0-9a-fA-F]" : "[^0-9a-fA-F]";
            } else if (matcher.group(4) != null) {
                final String name = matcher.group(4);
                final String javaClass = name.equals("word") ? "\\w" : "\\p{" + (name.equals("xdigit") ? "XDigit" : name.equals("ascii") ? "ASCII"
                        : Character.toUpperCase(name.charAt(0)) + name.substring(1)) + "}";
                replacement = matcher.group(3).isEmpty() ? javaClass : "[^" + javaClass + "]";
            } else if (replacement.startsWith("(?")) {
                replacement = replacement.replace('m', 's');
            } else if (replacement.startsWith("[")) {
                brackets++;
            } else if (replacement.equals("]")) {
                brackets = Math.max(0, brackets - 1);
            } else if (replacement.equals("^") && brackets == 0) {
                replacement = "(?:\\A|^)";
            }
            matcher.appendReplacement(java, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(java);
        return java.toString();
    }

    /**
     * Matches the string from its start, sets the caller's <code>$~</code> to the MatchData (nil
     * when there is no match) and returns that.
     */
    @CompilerDirectives.TruffleBoundary
    public Object matchCommon(RubyString string) {
        final Matcher matcher = pattern.matcher(string.toString());
        final RubyNilClass nil = getContext().getCoreLibrary().getNilObject();
        Object result = nil;
        if (matcher.find()) {
            final Object[] values = new Object[matcher.groupCount() + 1];
            for (int n = 0; n < values.length; n++) {
                final String group = matcher.group(n);
                values[n] = group == null ? nil : getContext().makeString(group);
            }
            result = new RubyMatchData(getContext().getCoreLibrary().getMatchDataClass(), values, matcher.start());
        }
        setLastMatch(null, result);
        return result;
    }

    /**
     * The <code>$~</code> of each frame it was set in, by the frame's arguments (which a frame and
     * its materialized form share). It belongs to the method (or program, or module body) the
     * code is written in, whose blocks share it.
     */
    private static final Map<Object[], Object> LAST_MATCH = Collections.synchronizedMap(new WeakHashMap<Object[], Object>());

    private static Object[] ownerFrame(Frame frame) {
        Frame owner = frame;
        while (RubyArguments.getDeclarationFrame(owner.getArguments()) != null) {
            owner = RubyArguments.getDeclarationFrame(owner.getArguments());
        }
        return owner.getArguments();
    }

    /**
     * The <code>$~</code> the code running in the frame sees: nil where none was set.
     */
    @CompilerDirectives.TruffleBoundary
    public static Object getLastMatch(RubyContext context, Frame frame) {
        final Object match = LAST_MATCH.get(ownerFrame(frame));
        return match == null ? context.getCoreLibrary().getNilObject() : match;
    }

    /**
     * Sets the <code>$~</code> of the code running in the frame or, with frame null, of the code
     * that called the Regexp method now running (if Ruby code called it).
     */
    @CompilerDirectives.TruffleBoundary
    public static void setLastMatch(Frame frame, Object match) {
        final FrameInstance caller = frame != null ? null : Truffle.getRuntime().getCallerFrame();
        if (frame != null || caller != null) {
            LAST_MATCH.put(ownerFrame(frame != null ? frame : caller.getFrame(FrameInstance.FrameAccess.MATERIALIZE, true)), match);
        }
    }

    public String getSource() {
        return source;
    }

    public int getOptions() {
        return options;
    }

    public Pattern getPattern() {
        return pattern;
    }

    @Override
    public String toString() {
        return "/" + (source == null ? "" : source.replace("/", "\\/")) + "/" + ((options & MULTILINE) != 0 ? "m" : "") + ((options & IGNORECASE) != 0 ? "i" : "") + ((options & EXTENDED) != 0 ? "x" : "");
    }

}
