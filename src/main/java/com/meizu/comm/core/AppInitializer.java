package com.meizu.comm.core;

import android.content.Context;

import java.io.File;

/**
 * 初始化 SDK 的本地目录
 */
public final class AppInitializer {
    /** SDK 缓存目录（保存 uuid 等文件） */
    public static String cacheDirPath;

    public static void initialize(Context context) {
        // Only the path is built here; the mz_ads directory itself is not created.
        cacheDirPath = new File(context.getApplicationContext().getCacheDir(), "mz_ads").getAbsolutePath();
    }
}
