/*
 * A raw-typed PlatformFactory subclass that adds nothing of its own.
 */
package com.meizu.comm.core;

public class AdRegistry extends PlatformFactory {

}
