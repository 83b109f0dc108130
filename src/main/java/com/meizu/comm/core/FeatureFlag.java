/*
 * Marker interface with no members, implemented by DefaultFeatureFlag.
 */
package com.meizu.comm.core;

public interface FeatureFlag {

}
