/*
 * Turns any string into a cache key, the lowercase hex MD5 of its UTF-8 bytes, and reads screen
 * size in pixels and dp, plus the orientation, from a context's resources. The dp and landscape
 * helpers build on the pixel and orientation readers.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存键（MD5）与屏幕尺寸工具
 */
public final class CacheKeyBuilder {

    /**
     * String.valueOf turns a null text into "null", so null hashes like that string. The result is
     * always 32 hex characters, two for each of the 16 digest bytes.
     */
    public static String build(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the signed byte a value from 0 to 255, so a byte of -1 prints as
                // "ff" and not as "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the key is the text itself, or "null".
            return String.valueOf(text);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        // dp is px divided by density; for example, 1080 px at density 3.0 gives 360.0 dp.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenHeightDp(Context context) {
        return getScreenHeight(context) / context.getResources().getDisplayMetrics().density;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(Context context) {
        // Portrait and undefined orientations both give false.
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }
}
