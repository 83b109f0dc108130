/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.meizu.comm.core;

public class PlaceholderB {
}
