package org.jruby.truffle.translator;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.source.Source;

import org.jruby.ast.RootNode;
import org.jruby.parser.Parser;
import org.jruby.parser.SyntaxException;
import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyRootNode;
import org.jruby.truffle.nodes.methods.CatchReturnNode;
import org.jruby.truffle.runtime.LexicalScope;
import org.jruby.truffle.runtime.RubyArguments;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.control.RaiseException;
import org.jruby.truffle.runtime.core.RubyException;
import org.jruby.truffle.runtime.core.RubyString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Parses source text and translates it into the root node of a program, or of an eval run in the
 * scope of a frame (whose local variables the code then sees).
 */
public class TranslatorDriver {

    private final RubyContext context;

    public TranslatorDriver(RubyContext context) {
        this.context = context;
    }

    /**
     * @param parentFrame the frame whose locals the code sees (an eval in a binding), or null; the
     *                    root must then be called with it as declaration frame
     */
    public RubyRootNode parse(String file, String code, int line, MaterializedFrame parentFrame, NodeWrapper wrapper) {
        final TranslatorEnvironment parentEnvironment = environmentOf(parentFrame);
        final Set<String> knownLocals = new LinkedHashSet<>();
        for (Frame frame = parentFrame; frame != null; frame = RubyArguments.getDeclarationFrame(frame.getArguments())) {
            for (Object identifier : frame.getFrameDescriptor().getIdentifiers()) {
                if (identifier instanceof String && !((String) identifier).startsWith("%")) {
                    knownLocals.add((String) identifier);
                }
            }
        }

        final RootNode tree;
        try {
            tree = Parser.parse(file, code, line, knownLocals);
        } catch (SyntaxException e) {
            final RubyException exception = new RubyException(context.getCoreLibrary().getSyntaxErrorClass(), RubyString.fromJavaString(context.getCoreLibrary().getStringClass(), e.getMessage()),
                    new ArrayList<>(Collections.singletonList(e.getFile() + ":" + e.getLine())));
            throw new RaiseException(exception);
        }

        // Blank lines in front keep the lines of the source the same as the parser's.
        final StringBuilder padded = new StringBuilder();
        for (int n = 1; n < line; n++) {
            padded.append('\n');
        }
        final Source source = Source.fromText(padded.append(code).toString(), file);

        final LexicalScope lexicalScope = new LexicalScope(null, context.getCoreLibrary().getObjectClass());
        final TranslatorEnvironment environment = new TranslatorEnvironment(context, parentEnvironment, null, true, new Object(), lexicalScope);
        final BodyTranslator translator = new BodyTranslator(context, source, environment, wrapper, null);
        final RubyNode body = new CatchReturnNode(context, source.createSection("main", 1), environment.getReturnID(), translator.translate(tree));
        return new RubyRootNode(context, source.createSection("main", 1), environment.getFrameDescriptor(), file, body);
    }

    /**
     * The environments of a frame and of the frames it was declared in, so the translation finds
     * their locals at the right level.
     */
    private TranslatorEnvironment environmentOf(MaterializedFrame frame) {
        if (frame == null) {
            return null;
        }
        final List<Frame> frames = new ArrayList<>();
        for (Frame current = frame; current != null; current = RubyArguments.getDeclarationFrame(current.getArguments())) {
            frames.add(current);
        }
        TranslatorEnvironment environment = null;
        for (int n = frames.size() - 1; n >= 0; n--) {
            environment = new TranslatorEnvironment(context, environment, frames.get(n).getFrameDescriptor(), true, null, null);
        }
        return environment;
    }

}
