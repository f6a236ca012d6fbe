package org.jruby.exceptions;

/**
 * Ends the program with a status that no rescue clause sees and that runs no at_exit block
 * (Kernel#exit! and exec). Main catches it.
 */
public class HardExit extends RuntimeException {
    private final int status;

    public HardExit(int status) {
        super(null, null, false, false);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
