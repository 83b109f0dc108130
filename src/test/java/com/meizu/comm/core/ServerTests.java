package com.meizu.comm.core;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the server stand-in, the SDK's app context and key, and waits in real
 * time that keep the main looper (which gets the answers) running.
 */
public final class ServerTests {
    static final String APP_KEY = "a1F6d6P5o8P3v7B3c5F7";
    /** The tests' own server, on a free port, so that a running game's server is not in the way. */
    static String url;

    public static void start() throws IOException {
        if (url == null) {
            // Port 0 lets the system pick a free port. The server starts once per JVM and its url
            // is reused.
            url = "http://127.0.0.1:" + AdServer.start(0);
        }
        // Set on every start because tests reset serverUrl after themselves.
        AdSdk.appContext = RuntimeEnvironment.getApplication();
        AdSdk.appKey = APP_KEY;
        AdNetworkClient.getInstance().serverUrl = url;
    }

    /** Runs the call on another thread and returns its result, within 10 s. */
    static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // until idles the main looper while waiting, so a call that needs the main thread can
        // finish. If it is still running after about 10 s, the 1 ms get throws TimeoutException.
        until(task::isDone);
        return task.get(1, TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper, its clock moving with real time, until done or 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms give about 10 s. When time runs out it returns silently, so callers
        // must assert the outcome themselves.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Lets the SDK's config loads, background tasks, requests and due main looper tasks end. */
    public static void settle() throws InterruptedException {
        boolean busy;
        do {
            List<Future<?>> loads = new ArrayList<>();
            for (ExecutorService loader : List.of(BannerConfigProcessor.executor, NativeAdConfigProcessor.EXECUTOR, RewardVideoProcessor.EXECUTOR)) {
                // An empty task per loader. Its being done shows the loader has reached it.
                loads.add(loader.submit(() -> { }));
            }
            until(() -> loads.stream().allMatch(Future::isDone));
            RequestQueue queue = RequestQueueManager.getInstance().requestQueue;
            // Repeats while any pool has work or the main looper has tasks, because finishing one
            // may queue another.
            busy = !loads.stream().allMatch(Future::isDone) || running(BackgroundExecutor.getInstance()) || (queue != null && running(queue.workers))
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
        } while (busy);
    }

    static boolean running(ExecutorService executor) {
        // Assumes a ThreadPoolExecutor. Any other ExecutorService fails with ClassCastException.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** The requests the server got on the path that carry the text. */
    static long requests(String path, String text) {
        return AdServer.requests.stream().filter(request -> request.startsWith(path + " ") && request.contains(text)).count();
    }

    /** An address where nothing listens. */
    static String deadUrl() throws IOException {
        // The socket closes on return, so nothing listens on that port and connections there are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }
}
