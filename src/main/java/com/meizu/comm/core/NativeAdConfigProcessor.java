/*
 * Coordinates loading of the native ad config for many callers. loadConfig queues a callback and
 * runs a ConfigLoadTask on the shared single thread. That task waits on lock while state is
 * STATE_LOADING, then reuses a success or starts a network fetch with this object as its callback.
 * onSuccess and onError record the outcome in state, config and the failure fields, notify lock,
 * and drain the queued callbacks with the config or the error. Failure counting lets
 * ConfigLoadTask refuse fetches for five minutes after the third failure.
 */
package com.meizu.comm.core;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeAdConfigProcessor implements AdCallback<AdConfig> {
    public static final String TAG = LogConstants.LOG_PREFIX + "ExpressNativeAdConfigProcessor";
    private static final int MAX_FAILURE_COUNT = 3;
    /**
     * One thread shared by all processors, so ConfigLoadTasks run one at a time in submission
     * order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * State values. The initial 0 is none of them, and it makes ConfigLoadTask start a fetch.
     */
    static final int STATE_LOADING = 11;
    static final int STATE_SUCCESS = 12;
    static final int STATE_FAILURE = 13;
    public volatile AdConfig config;
    public volatile int failureCount = 0;
    public volatile int state = 0;
    public final Object lock = new Object();
    /**
     * Set when failureCount reaches MAX_FAILURE_COUNT, not at the first failure; 0 means not set.
     */
    public long firstFailureTime = 0;
    public String errorMessage;
    /**
     * Callbacks waiting for the current load. dispatchSuccess or failPending polls each one and
     * calls it once.
     */
    public volatile ConcurrentLinkedQueue<AdCallback<AdConfig>> pendingCallbacks = new ConcurrentLinkedQueue();


    public NativeAdConfigProcessor() {
    }

    // Accessors used by ConfigLoadTask.
    public static int setState(NativeAdConfigProcessor processor, int state) {
        processor.state = state;
        return state;
    }

    public static Object getLock(NativeAdConfigProcessor processor) {
        return processor.lock;
    }

    public static String getTag() {
        return TAG;
    }

    public static void deliverFailure(NativeAdConfigProcessor processor, int errorCode, String errorMessage) {
        processor.failPending(errorCode, errorMessage);
    }

    public static int getState(NativeAdConfigProcessor processor) {
        return processor.state;
    }

    public static void deliverSuccess(NativeAdConfigProcessor processor) {
        processor.dispatchSuccess();
    }

    public static int getFailureCount(NativeAdConfigProcessor processor) {
        return processor.failureCount;
    }

    public static long getFirstFailureTime(NativeAdConfigProcessor processor) {
        return processor.firstFailureTime;
    }

    public static void resetFailures(NativeAdConfigProcessor processor) {
        processor.resetState();
    }

    public static String getErrorMessage(NativeAdConfigProcessor processor) {
        return processor.errorMessage;
    }

    /**
     * Empties the queue in insertion order. Because this method is synchronized on this,
     * loadConfig cannot add a callback while the drain runs on another thread.
     */
    public final synchronized void failPending(int errorCode, String errorMessage) {
        while (!this.pendingCallbacks.isEmpty()) {
            AdCallback<AdConfig> handler = this.pendingCallbacks.poll();
            if(handler!=null){
                handler.onError(errorCode,errorMessage);
            }
        }
    }

    /**
     * 发起广告配置加载
     */
    public synchronized void loadConfig(AdCallback<AdConfig> callback) {
        AdLog.debug(TAG, "Load config for native ads.");
        if (callback != null) {
            AdLog.debug(TAG, "Load config for unified native ads 2.");
            this.pendingCallbacks.add(callback);
        }
        // A task is submitted even when callback is null, so a load can start with nobody queued
        // to be told the result.
        EXECUTOR.execute(new ConfigLoadTask(this));
    }

    @Override
    public void onSuccess(AdConfig adConfig) {
        if (adConfig.isEffective()) {
            AdLog.debug(TAG, "Load ads config success, go back.");
            // The config is set before the state, so a woken waiter delivers it, not null.
            config = adConfig;
            state = STATE_SUCCESS;
            wakeWaiters();
            // A success clears the failure run, so two earlier failures do not count toward the
            // next limit of three.
            resetState();
            dispatchSuccess();
        }else{
            AdLog.error(TAG, "Fail to loadAd ads config: " + "Network access successful, but data content invalid.");
            // An ineffective config counts as a failure and is reported with code 5001, the same
            // code ConfigLoadTask uses when the failure limit is hit.
            recordFailure("Network access successful, but data content invalid.");
            wakeWaiters();
            failPending(5001, "Network access successful, but data content invalid.");
        }
    }

    /**
     * Example: after failures 1, 2 and 3, failureCount is 3 and firstFailureTime holds the third
     * failure's time. A fourth failure makes the count 4 and leaves that time unchanged.
     */
    public final synchronized void recordFailure(String error) {
        state = STATE_FAILURE;
        errorMessage= error;
        failureCount++;
        if (failureCount == MAX_FAILURE_COUNT) {
            firstFailureTime = System.currentTimeMillis();
        }
    }

    public final synchronized void dispatchSuccess() {
        while (!this.pendingCallbacks.isEmpty()) {
            AdCallback<AdConfig> handler = this.pendingCallbacks.poll();
            if(handler!=null){
                handler.onSuccess(config);
            }
        }
    }

    /**
     * Wakes every ConfigLoadTask waiting on lock so it re-reads state. Without a notify, a waiter
     * sleeps until its 5000 ms timeout.
     */
    public final void wakeWaiters() {
        synchronized (lock) {
            try {
                lock.notifyAll();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the failure tracking state.
     */
    public final synchronized void resetState() {
        failureCount = 0;
        errorMessage= "";
        firstFailureTime = 0;
    }
    @Override
    public void onError(int errorCode, String errorMessage) {
        wakeWaiters();
        AdLog.error(TAG, "Fail to loadAd ads config, error code is " + errorCode + ", detail message is " + errorMessage);
        // Setting STATE_FAILURE here makes the next ConfigLoadTask apply the retry limit instead
        // of treating the load as still running.
        recordFailure(errorMessage);
        failPending(errorCode, errorMessage);
    }
}
