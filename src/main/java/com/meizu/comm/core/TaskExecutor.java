/*
 * Posts tasks to one shared main-looper Handler. All three methods behave the same way, and none
 * runs a task inline, even when called on the main thread.
 */
package com.meizu.comm.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务投递：回调与三方 SDK 的调用都在主线程执行。
 */
public final class TaskExecutor {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    public static void executeOnMain(Runnable task) {
        execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        execute(task);
    }
}
