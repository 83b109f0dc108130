package com.meizu.comm.core;

/**
 * Prior platforms are tried by their order; normal ones are picked by weight.
 */
public enum LoadPriority {
    Prior,
    Normal
}
