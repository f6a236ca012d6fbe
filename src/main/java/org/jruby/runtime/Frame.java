package org.jruby.runtime;

import org.jruby.RubyModule;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * One entry of the call stack: the method (or block, class body) running, its file and current
 * line, self, the block it was given, and the per-frame <code>$~</code> and <code>$_</code>.
 */
public final class Frame {
    private final String name;
    private final String file;
    private int line;
    private final IRubyObject self;
    private final Block block;
    private final RubyModule klazz;
    private boolean javaFrame;
    private boolean blockFrame;
    private IRubyObject backRef;
    private IRubyObject lastLine;
    private Frame outer;
    /** The evaluator's targets for <code>return</code> and <code>break</code> in this frame. */
    public Object returnTag;
    public Object breakTag;

    public Frame(String name, String file, int line, IRubyObject self, Block block, RubyModule klazz) {
        this.name = name;
        this.file = file;
        this.line = line;
        this.self = self;
        this.block = block;
        this.klazz = klazz;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public IRubyObject getSelf() {
        return self;
    }

    public Block getBlock() {
        return block;
    }

    public RubyModule getKlazz() {
        return klazz;
    }

    /** Set on frames that Java invokers push (preFrameOnly). */
    public boolean isJavaFrame() {
        return javaFrame;
    }

    public void setJavaFrame(boolean javaFrame) {
        this.javaFrame = javaFrame;
    }

    /** Set on the frames of block calls; the name is then the enclosing method's. */
    public boolean isBlockFrame() {
        return blockFrame;
    }

    public void setBlockFrame(boolean blockFrame) {
        this.blockFrame = blockFrame;
    }

    /** Makes this frame (a block's) share <code>$~</code> and <code>$_</code> with the frame it was made in. */
    public void setSpecialVariablesFrame(Frame outer) {
        this.outer = outer;
    }

    public IRubyObject getBackRef() {
        return outer != null ? outer.getBackRef() : backRef;
    }

    public void setBackRef(IRubyObject backRef) {
        if (outer != null) outer.setBackRef(backRef);
        else this.backRef = backRef;
    }

    public IRubyObject getLastLine() {
        return outer != null ? outer.getLastLine() : lastLine;
    }

    public void setLastLine(IRubyObject lastLine) {
        if (outer != null) outer.setLastLine(lastLine);
        else this.lastLine = lastLine;
    }
}
