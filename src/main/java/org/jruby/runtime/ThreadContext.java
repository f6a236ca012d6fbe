package org.jruby.runtime;

import java.util.ArrayList;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The state of one Ruby thread: its frames (file, line, method name, self, block), its local
 * scopes, <code>$!</code>, and the call flags invokers reset (callInfo).
 */
public final class ThreadContext {
    public final Ruby runtime;
    public final IRubyObject nil;
    public int callInfo;

    private final ArrayList<Frame> frames = new ArrayList<Frame>();
    private final ArrayList<DynamicScope> scopes = new ArrayList<DynamicScope>();
    private IRubyObject errorInfo;
    private Object thread;

    public ThreadContext(Ruby runtime) {
        this.runtime = runtime;
        this.nil = runtime.getNil();
        this.errorInfo = nil;
        frames.add(new Frame(null, "-", 0, runtime.getTopSelf(), Block.NULL_BLOCK, runtime.getObject()));
    }

    public Ruby getRuntime() {
        return runtime;
    }

    public void pushFrame(Frame frame) {
        frames.add(frame);
    }

    public void popFrame() {
        frames.remove(frames.size() - 1);
    }

    public Frame getCurrentFrame() {
        return frames.get(frames.size() - 1);
    }

    /** The caller's frame. */
    public Frame getPreviousFrame() {
        return frames.size() > 1 ? frames.get(frames.size() - 2) : null;
    }

    /** The innermost frame that is not a Java invoker's own. */
    public Frame getCurrentRubyFrame() {
        for (int i = frames.size() - 1; i > 0; i--) {
            if (!frames.get(i).isJavaFrame()) return frames.get(i);
        }
        return frames.get(0);
    }

    public int getFrameCount() {
        return frames.size();
    }

    public String getFile() {
        return getCurrentFrame().getFile();
    }

    public int getLine() {
        return getCurrentFrame().getLine();
    }

    public void setLine(int line) {
        getCurrentFrame().setLine(line);
    }

    public String getFrameName() {
        return getCurrentRubyFrame().getName();
    }

    public IRubyObject getFrameSelf() {
        return getCurrentFrame().getSelf();
    }

    public Block getFrameBlock() {
        return getCurrentRubyFrame().getBlock();
    }

    public void pushScope(DynamicScope scope) {
        scopes.add(scope);
    }

    public void popScope() {
        scopes.remove(scopes.size() - 1);
    }

    public DynamicScope getCurrentScope() {
        return scopes.isEmpty() ? null : scopes.get(scopes.size() - 1);
    }

    /** <code>$~</code> of the running Ruby frame (nil when unset). */
    public IRubyObject getBackRef() {
        IRubyObject value = getCurrentRubyFrame().getBackRef();
        return value == null ? nil : value;
    }

    public IRubyObject setBackRef(IRubyObject value) {
        getCurrentRubyFrame().setBackRef(value);
        return value;
    }

    /** <code>$_</code> of the running Ruby frame (nil when unset). */
    public IRubyObject getLastLine() {
        IRubyObject value = getCurrentRubyFrame().getLastLine();
        return value == null ? nil : value;
    }

    public IRubyObject setLastLine(IRubyObject value) {
        getCurrentRubyFrame().setLastLine(value);
        return value;
    }

    /** <code>$!</code>. */
    public IRubyObject getErrorInfo() {
        return errorInfo;
    }

    public IRubyObject setErrorInfo(IRubyObject errorInfo) {
        this.errorInfo = errorInfo;
        return errorInfo;
    }

    /** The Ruby Thread object of this context, as the thread support sets it. */
    public Object getThread() {
        return thread;
    }

    public void setThread(Object thread) {
        this.thread = thread;
    }

    /** Takes what other threads asked of this one (Thread#raise, #kill) at a safe point. */
    public void pollThreadEvents() {
        if (thread != null) ((org.jruby.RubyThread) thread).pollThreadEvents(this);
    }

    /**
     * The backtrace from the innermost frame outwards, "file:line:in 'name'", skipping the first
     * level frames.
     */
    public List<String> createBacktrace(int level) {
        List<String> trace = new ArrayList<String>();
        for (int i = frames.size() - 1 - level; i > 0; i--) {
            Frame frame = frames.get(i);
            String name = frame.getName() == null ? "<main>" : frame.getName();
            if (frame.isBlockFrame()) name = "block in " + name;
            trace.add(frame.getFile() + ":" + frame.getLine() + ":in '" + name + "'");
        }
        return trace;
    }
}
