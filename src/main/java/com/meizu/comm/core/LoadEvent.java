package com.meizu.comm.core;

/**
 * One event of a load: its type (1 loaded, 2 failed, -1 bad arguments, 4 shown, 6 closed) and its
 * arguments (the platform or ads loaded, or the error).
 */
public class LoadEvent {
    public final int type;
    public final Object[] args;

    /**
     * As used here, a loaded event carries the adapter and a failed one an AdErrorInfo, as
     * args[0].
     */
    public LoadEvent(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
