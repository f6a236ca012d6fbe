package org.jruby.exceptions;

/**
 * Ends the program with a status, running no rescue, ensure or at_exit block on its way out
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
