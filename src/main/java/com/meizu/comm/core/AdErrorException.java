/*
 * An AdException subtype with no members of its own.
 */
package com.meizu.comm.core;

public class AdErrorException extends AdException {
}
