/*
 * Declares pause and resume callbacks that implementers must provide.
 */
package com.meizu.comm.core;

public interface PauseResumeListener {
    void onPause();
    void onResume();
}
