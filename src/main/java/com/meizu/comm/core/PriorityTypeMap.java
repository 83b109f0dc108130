/*
 * Empty class: it declares no fields, methods or constructors.
 */
package com.meizu.comm.core;

public class PriorityTypeMap {
}
