/*
 * Implements RequestQueue.RequestQueueListener and declares no members of its own.
 */
package com.meizu.comm.core;

public class EmptyQueueListener implements RequestQueue.RequestQueueListener {
    public EmptyQueueListener() {
    }
}
