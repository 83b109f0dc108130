package com.meizu.comm.core;

/**
 * Result of rendering a native ad view.
 */
public interface RenderListener {
    void onRenderSuccess();

    /**
     * Reports why rendering failed, as a code and a readable message.
     */
    void onRenderFail(int code, String message);
}
