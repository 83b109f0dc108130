/*
 * Loads the native ad configuration from the test server. Then, for each platform of each block,
 * prior platforms first and normal ones after, it creates an express native platform through
 * factory type 4, loads one ad, renders it and attaches its view to a live activity. The shared
 * events list collects load listener types and interaction callbacks in arrival order, so each
 * platform must produce exactly load 1, render, load 4 and show. Each platform is also checked
 * against leaking its app secret into the log. The platform names seen are compared with the
 * expected order.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.AdSlot;
import com.meizu.ads.nativead2.ExpressNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ExpressNativeAdAdaptersTest {
    /**
     * A concurrent list, because callbacks append events while the test thread polls the list in
     * its waits.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ActivityController<Activity> controller;

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        // Emptying the static factory registry keeps this test from starting with factories, and
        // the platforms they hold, left by an earlier test.
        PlatformFactory.factories.clear();
        // setup runs the activity through create, start, resume and visible, so views added later
        // are attached to a shown window.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTests.settle();
        controller.pause().stop().destroy();
    }

    @Test
    public void eachPlatformOfTheConfigLoadsRendersAndShowsThroughItsStandIn() throws Exception {
        Activity activity = controller.get();
        List<AdConfig> configs = new CopyOnWriteArrayList<>();
        new NativeAdConfigProcessor().loadConfig(new AdCallback<AdConfig>() {
            @Override
            public void onSuccess(AdConfig config) {
                configs.add(config);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // loadConfig answers only through the callback, so the test waits for a config. An error
        // leaves the list empty and this wait is never satisfied.
        ServerTests.until(() -> !configs.isEmpty());
        List<String> names = new ArrayList<>();
        for (BlockConfig block : configs.get(0).getBlocks()) {
            // Prior platforms are listed before normal ones, which fixes the order the final names
            // check expects.
            List<PlatformConfig> platforms = new ArrayList<>(block.getPriorPlatforms());
            platforms.addAll(block.getNormalPlatforms());
            for (PlatformConfig config : platforms) {
                // Events are cleared for each platform so the exact-sequence check sees only that
                // platform's callbacks.
                events.clear();
                @SuppressWarnings("unchecked")
                ExpressNativeAdPlatform<ExpressNativeAd> platform = (ExpressNativeAdPlatform<ExpressNativeAd>) PlatformFactory.getFactory(4).create(config);
                platform.setLoadListener(event -> events.add("load " + event.getType()));
                platform.loadAd(activity, new AdSlot.Builder().setBlockId(block.getBlockId()).setAdCount(1).build());
                // The wait for load type 1 must finish before the first loaded ad is taken from
                // getLoadedAds.
                ServerTests.until(() -> events.contains("load 1"));
                ExpressNativeAd ad = platform.getLoadedAds().get(0);
                // The recorder is attached before render so the render-success callback is not
                // missed.
                ad.setInteractionListener(new Recorder());
                ad.render();
                ServerTests.until(() -> events.contains("render"));
                // Attaching the express view to the activity content is what leads to the show
                // callback awaited next. -1 and -2 are match-parent width and wrap-content height.
                activity.addContentView(ad.getExpressAdView(), new ViewGroup.LayoutParams(-1, -2));
                ServerTests.until(() -> events.contains("show"));
                // The show also reaches the platform's load listener, which counts the impression.
                assertEquals(List.of("load 1", "render", "load 4", "show"), events);
                // No log line but the server stand-in's carries the platform's app secret.
                assertFalse(!config.getAppSecret().isEmpty() && ShadowLog.getLogs().stream().anyMatch(item -> !item.tag.equals("AdServer") && item.msg.contains(config.getAppSecret())));
                names.add(platform.getName());
            }
        }
        // Across all blocks, in config order with prior platforms before normal ones.
        assertEquals(List.of("Toutiao", "Mintegral", "Kuaishou", "GDT"), names);
    }

    /**
     * Turns each interaction callback into a short event string in the shared list. A render
     * failure records its code.
     */
    private class Recorder implements ExpressNativeAd.NativeAdInteractionListener {
        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClosed() {
            events.add("close");
        }

        @Override
        public void onRenderFail(int code, String msg) {
            events.add("fail " + code);
        }

        @Override
        public void onRenderSuccess() {
            events.add("render");
        }
    }
}
