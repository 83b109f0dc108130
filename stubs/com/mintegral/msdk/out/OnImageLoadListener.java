// Stand-in for the Mintegral SDK interface OnImageLoadListener: the result of an image load.
package com.mintegral.msdk.out;

import android.graphics.drawable.Drawable;

public interface OnImageLoadListener {

    void loadSuccess(Drawable drawable, int id);

    void loadError(String message);
}
