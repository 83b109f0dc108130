package com.meizu.comm.core;

/**
 * Base of the ad listeners; it declares no callbacks.
 */
public interface BaseAdListener {
}
