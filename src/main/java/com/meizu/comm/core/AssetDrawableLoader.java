/*
 * Reads an image from the app's assets and wraps it in a BitmapDrawable that uses the context's
 * resources. Returns null instead of throwing when anything fails.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class AssetDrawableLoader {

    public static Drawable loadAsset(Context context, String assetFileName) {
        Drawable drawable = null;
        AssetManager assets = context.getAssets();
        InputStream is;
        try {
            is = assets.open(assetFileName);
            // decodeStream returns null for data it cannot decode, so a non-image asset yields a
            // null drawable rather than an exception.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if(bitmap != null){
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
