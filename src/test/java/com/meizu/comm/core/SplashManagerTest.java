/*
 * Tests the splash ad flow against the local test server: loading a block, choosing a platform,
 * ticking, closing, retries and error codes. load() starts a request through the manager and polls
 * the main looper until the wanted event, any error or the dispatcher appears. show() instead
 * builds a dispatcher from a given config and shows it directly. Listener callbacks are recorded
 * as strings in events, and the tests compare them in order. tearDown settles background work,
 * destroys the activity if it still lives, clears the forced no-fill networks and tells the
 * manager the activity is gone.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.ads.splash.SplashAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adnetworks.AdNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {
    /** A platform that never answers. */
    public static class Silent extends SplashAdPlatform {
        @Override
        public void loadAd(Activity activity, String appKey, String appSecret, String thirdBlockId, String ourBlockId, AdEventListener listener) {
        }

        @Override
        public void showAd(ViewGroup container, String ourBlockId, String thirdBlockId) {
        }

        /**
         * Reporting support keeps this platform selectable, while its empty loadAd never answers;
         * the 2003 timeout test relies on both.
         */
        @Override
        public boolean isSupported() {
            return true;
        }
    }

    /**
     * Error entries carry their code, so a test can match the exact number, such as "error 2004".
     */
    final List<String> events = new ArrayList<>();
    final SplashAdListener listener = new SplashAdListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed(int reason) { events.add("closed"); }
        public void onAdError(int code, String message) { events.add("error " + code); }
        public void onTick(long millisUntilFinished) { events.add("tick"); }
    };
    ActivityController<Activity> controller;
    SplashManager manager = SplashManager.getInstance();

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTests.settle();
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        AdNetworks.noFill.clear();
        manager.onActivityDestroyed();
    }

    SplashAdDispatcher load(String blockId, String until) throws Exception {
        // Clearing first means each call's assertions see only this load's events. A null until
        // ends the wait once a dispatcher exists, which suits platforms that never answer. The
        // text "-", which no event equals, waits for an error or the 10 s limit.
        events.clear();
        Activity activity = controller.get();
        manager.load(activity, activity.findViewById(android.R.id.content), ServerTests.APP_KEY, blockId, listener);
        // until the event, an error, or (for null) the platform's start
        ServerTests.until(() -> until == null ? SplashManager.getDispatcher(manager) != null
                : events.contains(until) || events.stream().anyMatch(e -> e.startsWith("error")));
        return SplashManager.getDispatcher(manager);
    }

    /** Shows the block through a dispatcher of the given config, as the load task does. */
    SplashAdDispatcher show(AdConfig config, String blockId) {
        Activity activity = controller.get();
        SplashAdDispatcher dispatcher = new SplashAdDispatcher(config);
        // The dispatcher and the listener keyed by block id are put in place before showing, so
        // the dispatcher's callbacks can reach events.
        SplashManager.setDispatcher(manager, dispatcher);
        manager.listeners.put(blockId, listener);
        dispatcher.showSplash(activity, activity.findViewById(android.R.id.content), new View(activity), blockId, new SplashManager.LoadRequest(manager, blockId));
        return dispatcher;
    }

    /**
     * Moving the looper clock by whole seconds is what drives the countdown ticks, retries and
     * timeouts.
     */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void priorPlatformShowsTicksAndClosesByItselfOrOnSkip() throws Exception {
        SplashAdDispatcher dispatcher = load("100000677", "loaded");
        // Five seconds give three ticks and then a close, and the close detaches the ad container.
        // The second round closes through the skip view within a second.
        assertEquals("GDT", dispatcher.selectedPlatformName);
        idle(5);
        assertEquals(List.of("loaded", "tick", "tick", "tick", "closed"), events);
        assertNull(dispatcher.container.getParent());

        load("100000677", "loaded");
        manager.skipView.performClick();
        idle(1);
        assertEquals("closed", events.get(events.size() - 1));
    }

    @Test
    public void clickReachesTheListener() throws Exception {
        SplashAdDispatcher dispatcher = load("100000677", "loaded");
        // The container's first child is the shown ad view; ticks are removed below because their
        // number depends on timing.
        dispatcher.container.getChildAt(0).performClick();
        idle(1);
        events.removeIf("tick"::equals);
        assertEquals(List.of("loaded", "clicked"), events);
    }

    @Test
    public void twoRetriesThen2004() throws Exception {
        // With both networks forced to no-fill, only error 2004 comes within 15 seconds, and the
        // retry count is left at -1.
        AdNetworks.noFill.add(AdNetworks.GDT);
        AdNetworks.noFill.add(AdNetworks.TOUTIAO);
        load("100000677", "-");
        idle(15);
        assertEquals(List.of("error 2004"), events);
        assertEquals(-1, SplashAdDispatcher.getRetryCount(SplashManager.getDispatcher(manager)).get());
    }

    @Test
    public void noPlatformReadyInTimeAnswers2003() throws Exception {
        AdAdapterManager adapters = AdAdapterManager.getInstance();
        // Mapping "Baidu" to Silent and clearing the adapter cache makes the next lookup build a
        // Silent; finally restores the old mapping and cache for later tests.
        String baidu = adapters.platformClassNames.put("Baidu", Silent.class.getName());
        adapters.adapterCache.clear();
        try {
            load("10010002", null);
            idle(15);
            assertEquals(List.of("error 2003"), events);
        } finally {
            adapters.platformClassNames.put("Baidu", baidu);
            adapters.adapterCache.clear();
        }
    }

    @Test
    public void invalidConfigAnswers200104() throws Exception {
        // Block 10010009 is answered with 200104 alone, without a load or a retry.
        load("10010009", "-");
        assertEquals(List.of("error 200104"), events);
    }

    /** Block 1 has two general platforms, both of weight 0; block 2 is not in the config. */
    @Test
    public void aMissingBlockFailsOnceAndZeroWeightsStillPick() throws Exception {
        // One block with two sources of weight 0; the pick from block "1" must still be Toutiao or
        // GDT.
        String json = "{\"ret\":0,\"data\":{\"adBlocks\":[{\"posId\":\"1\",\"adSources\":["
                + "{\"platformId\":\"66\",\"tpAppKey\":\"k66\",\"tpPosId\":\"p66\"},"
                + "{\"platformId\":\"65\",\"tpAppKey\":\"k65\",\"tpPosId\":\"p65\"}]}]}}";
        AdConfig config = new AdConfig(SplashManager.AD_TYPE, ConfigResponse.fromJson(json).getAppConfig());
        events.clear();
        show(config, "2");
        idle(15);
        // The missing block "2" yields 200108 once over 15 seconds and nothing more.
        assertEquals(List.of("error 200108"), events);
        assertTrue(List.of("Toutiao", "GDT").contains(show(config, "1").selectedPlatformName));
    }

    @Test
    public void eachAdapterShowsThroughItsStandIn() throws Exception {
        // Each row pairs a block id with the simple class name of the adapter expected for it.
        // Each adapter must add a view, close by itself within six seconds and detach its
        // container.
        String[][] cases = {{"10010002", "SplashAdController"},
                {"10010003", "SigmobSplashAdapter"}, {"10010004", "ToutiaoPlatformAdapter"}};
        for (String[] c : cases) {
            SplashAdDispatcher dispatcher = load(c[0], "loaded");
            assertEquals(c[1], dispatcher.getSelectedPlatform().getClass().getSimpleName());
            assertTrue(dispatcher.container.getChildCount() > 0);
            idle(6);
            events.removeIf("tick"::equals);
            assertEquals(c[0], List.of("loaded", "closed"), events);
            assertNull(dispatcher.container.getParent());
        }
    }

    @Test
    public void activityLifecycleReachesTheSplash() throws Exception {
        // Registering the manager as the app's lifecycle callbacks routes pause, resume and
        // destroy to the splash. While stopped, ticks go on without a close; after resume the
        // close follows. Destroying the activity clears the listeners and detaches the container.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(LifecycleManager.getInstance());
        load("10010001", "loaded");
        controller.pause().stop();
        idle(5);
        assertTrue(events.contains("tick") && !events.contains("closed"));
        controller.start().resume();
        idle(1);
        assertEquals("closed", events.get(events.size() - 1));

        load("10010001", "loaded");
        SplashAdDispatcher dispatcher = SplashManager.getDispatcher(manager);
        controller.pause().stop().destroy();
        assertTrue(manager.listeners.isEmpty());
        assertNull(dispatcher.container.getParent());
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(LifecycleManager.getInstance());
    }
}
