/*
 * Empty type; constructors that take it ignore the argument and delegate.
 */
package com.meizu.comm.core;

public class ConstructorMarker {
    public ConstructorMarker() {
    }
}
