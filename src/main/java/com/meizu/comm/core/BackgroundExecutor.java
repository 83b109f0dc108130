/*
 * Shares one cached thread pool, which starts threads on demand and reuses idle ones for blocking
 * work.
 */
package com.meizu.comm.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池（配置请求等耗时任务）
 */
public final class BackgroundExecutor {

    private static final ExecutorService INSTANCE = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static ExecutorService getInstance() {
        return INSTANCE;
    }
}
