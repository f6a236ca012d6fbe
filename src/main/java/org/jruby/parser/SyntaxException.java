package org.jruby.parser;

/**
 * A syntax error in Ruby source: the file, the line and the plain reason (the message).
 */
public class SyntaxException extends RuntimeException {

    private final String file;
    private final int line;

    public SyntaxException(String file, int line, String message) {
        super(message);
        this.file = file;
        this.line = line;
    }

    public String getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }

}
