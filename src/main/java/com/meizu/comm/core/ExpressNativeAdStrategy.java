/*
 * Process-wide singleton that starts express native ad loads and delivers their results on the
 * main thread. loadAd wraps the caller's manager, slot and listener in a request and passes a load
 * task to the config processor. Results come back as messages on a main-looper handler, where
 * handleMessage pulls the request out of the event and calls its callback.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.meizu.ads.AdSlot;
import com.meizu.ads.nativead2.ExpressNativeAdManager;

import java.util.HashMap;
import java.util.Map;

public class ExpressNativeAdStrategy implements MessageHandler.MessageCallback {
    public static final String TAG = LogConstants.LOG_PREFIX + "ExpressNativeAdStrategy";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile ExpressNativeAdStrategy instance;
    public MessageHandler handler;
    public boolean initialized = false;
    public Map<String, ExpressNativeAdProcessor> processorsByBlock;
    public BlockPlatformTable platformTable;
    public NativeAdConfigProcessor configProcessor;


    public ExpressNativeAdStrategy() {
        // Bound to the main looper, so handleMessage and the listener callbacks it makes always
        // run on the main thread.
        handler = new MessageHandler(Looper.getMainLooper(), this);
        configProcessor = new NativeAdConfigProcessor();
        processorsByBlock = new HashMap<>();
    }

    public static ExpressNativeAdStrategy getInstance() {
        if (instance == null) {
            synchronized (ExpressNativeAdStrategy.class) {
                if (instance == null) {
                    instance = new ExpressNativeAdStrategy();
                }
            }
        }
        return instance;
    }


    /**
     * Synchronized so concurrent calls hand their tasks to the config processor one at a time.
     */
    synchronized public void loadAd(final Activity activity, ExpressNativeAdManager manager, AdSlot adSlot,
                                    LoadEventListener listener) {
        AdLog.info(TAG, "Start to loadAd express native ads ...");
        // 构建请求信息
        final ExpressNativeAdRequest request = new ExpressNativeAdRequest(manager, 4, adSlot, listener);
        // Only the load task is handed over here. The caller's listener is reached later through
        // the request carried inside a message event.
        configProcessor.loadConfig(new ExpressNativeAdLoadTask(this, adSlot.getBlockId(), activity, request));
    }

    public void destroy(ExpressNativeAdManager manager) {}

    public void init() {
        AdLog.info(TAG, "version:" + SdkInfo.getVersion() + " productName:ExpressNativeAd");
        AdLog.info(TAG, "----------ExpressNativeAd INIT----------");
        // The flag flips only once, but the log lines above are written on every call.
        if (!initialized) {
            initialized = true;
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Only messages with what 17 are handled, and their obj must be a LoadEvent or the cast
        // throws.
        if (message.what == 17) {
            LoadEvent event = (LoadEvent) message.obj;
            if (event != null && event.getArgs() != null) {
                Object[] args = event.getArgs();
                // The second argument carries the request; hand the event to its listener once and drop it
                if (args.length > 1 && args[1] instanceof ExpressNativeAdRequest) {
                    ExpressNativeAdRequest request = (ExpressNativeAdRequest) args[1];
                    args[1] = null;
                    if (request.getCallback() != null) {
                        request.getCallback().onEvent(event);
                    }
                }
            }
        }
    }
}
