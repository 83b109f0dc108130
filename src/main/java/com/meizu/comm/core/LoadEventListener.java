/*
 * Callback through which platforms report LoadEvents, which the processor's listener sorts by
 * type.
 */
package com.meizu.comm.core;

public interface LoadEventListener {
    void onEvent(LoadEvent event);
}
