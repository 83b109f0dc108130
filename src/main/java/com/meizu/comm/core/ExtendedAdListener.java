/*
 * Adds no methods; it is a BaseAdListener under its own type name.
 */
package com.meizu.comm.core;

public interface ExtendedAdListener extends BaseAdListener {
}
