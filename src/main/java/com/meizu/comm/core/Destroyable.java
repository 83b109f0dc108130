/*
 * Declares one no-argument callback, onDestroy, that implementers must provide.
 */
package com.meizu.comm.core;

public interface Destroyable {

    void onDestroy();
}
