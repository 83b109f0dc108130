/*
 * Drives the reward video agency against the test server and the AdNetworks classes, recording
 * every listener callback as a string, with codes and error messages. The tests cover the choice
 * among loaded platforms, the no-fill and timeout answers, the failure lock of a single platform
 * wrapper and its impression count, and readiness per placement. They also cover the show path
 * with reward, preload, frequency and expiry errors, and each adapter's load, show and lifecycle
 * handling. Static state such as ConfigCache, ImpressionStore, PlatformFactory.factories,
 * AdNetworks.noFill and the client's server URL is reset around each test.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import adnetworks.AdNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdAgencyTest {
    /** 30010001: Toutiao prior, GDT (weight 0) and Sigmob (weight 100) normal; 3001001x: one platform each. */
    static final String MIXED = "30010001";
    static final String TOUTIAO = "30010011";

    /** A platform whose load never answers; it records the host's lifecycle calls. */
    public static class Silent extends AdPlatform {
        /**
         * Each lifecycle call is logged by name, so tests can check which calls were made and in
         * what order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, AdListener listener) {
            // The listener is never called, so a load through this platform can only end through
            // the agency's own timeout.
            calls.add("preload");
        }

        @Override
        public void show(Activity activity, String alias, String ourBlockId) {
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }
    }

    /**
     * A concurrent list, because callbacks arrive while the test thread polls it.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final RewardVideoAdListener listener = new RewardVideoAdListener() {
        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onNoAd(int code, String message) {
            events.add("noAd " + code);
        }

        public void onAdError(int code, String message) {
            events.add("error " + code + " " + message);
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onAdClicked() {
            events.add("click");
        }

        public void onAdClosed(boolean rewarded) {
            events.add("closed " + rewarded);
        }
    };
    ActivityController<Activity> controller;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        // Config cache, impression records and factory registry are static, so they are emptied
        // before each test.
        ConfigCache.getInstance().values.clear();
        ImpressionStore.records.clear();
        PlatformFactory.factories.clear();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTests.settle();
        controller.pause().stop().destroy();
        AdNetworks.noFill.clear();
        PlatformFactory.factories.clear();
        AdNetworkClient.getInstance().serverUrl = null;
    }

    /** A new agency (with new platforms) loads the placement until the listener hears of it. */
    RewardVideoAdAgency load(String placementId) throws Exception {
        events.clear();
        RewardVideoAdAgency agency = new RewardVideoAdAgency(activity, placementId, listener);
        agency.loadAd(placementId);
        ServerTests.until(() -> !events.isEmpty());
        // Idling the main looper runs any tasks the load posted there before the agency is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return agency;
    }

    /**
     * Most recent event, or an empty string when there is none, so the assertion messages never
     * index an empty list.
     */
    String last() {
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    @Test
    public void loadFromServerPicksPriorThenWeightAndFailsOnNoFillOrTimeout() throws Exception {
        RewardVideoAdAgency agency = load(MIXED);
        assertEquals(List.of("loaded"), events);
        // The prior platform wins while it is loaded.
        assertEquals("Toutiao", RewardVideoAdAgency.PlatformWrapper.getName(agency.chooseBestPlatform(MIXED)));

        PlatformFactory.factories.clear();
        // Fresh factories make new platforms, so this load follows the no-fill set. With the prior
        // platform out, the weight-100 normal platform is chosen over the weight-0 one.
        AdNetworks.noFill.add(AdNetworks.TOUTIAO);
        agency = load(MIXED);
        assertEquals(List.of("loaded"), events);
        assertEquals("Sigmob", RewardVideoAdAgency.PlatformWrapper.getName(agency.chooseBestPlatform(MIXED)));

        PlatformFactory.factories.clear();
        AdNetworks.noFill.addAll(List.of(AdNetworks.GDT, AdNetworks.SIGMOB));
        load(MIXED);
        // With every platform of the placement unfilled, the answer is noAd 200201.
        assertEquals(List.of("noAd 200201"), events);

        AdLifecycleRegistry silent = new AdLifecycleRegistry();
        // A registry that builds Silent for the single platform of the one-platform placement, so
        // that load never answers.
        silent.classNames.put("Toutiao", Silent.class.getName());
        PlatformFactory.factories.put(3, silent);
        events.clear();
        RewardVideoAdAgency waiting = new RewardVideoAdAgency(activity, TOUTIAO, listener);
        waiting.loadAd(TOUTIAO);
        // After the agency has initialized, the main looper's clock moves 60 seconds ahead, so the
        // load times out and reports error 2003 with its timeout message.
        ServerTests.until(() -> waiting.initialized.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(List.of("error 2003 Request timeout!"), events);
    }

    @Test
    public void failureLockLastsAndShowsCount() {
        String json = "{\"ret\":0,\"data\":{\"adBlocks\":[{\"posId\":\"1\",\"adSources\":["
                + "{\"platformId\":\"66\",\"tpAppKey\":\"k66\",\"tpPosId\":\"p66\"},"
                + "{\"platformId\":\"65\",\"tpAppKey\":\"k65\",\"tpPosId\":\"p65\"}]}]}}";
        // Neither source has an index or a weight, so both land in the normal list, and only the
        // first is wrapped.
        List<PlatformConfig> configs = new AdConfig(3, ConfigResponse.fromJson(json).getAppConfig()).getBlock("1").getNormalPlatforms();
        List<AdErrorInfo> errors = new ArrayList<>();
        // Every error the wrapper reports is collected here.
        RewardVideoAdAgency.PlatformWrapper wrapper = new RewardVideoAdAgency.PlatformWrapper(configs.get(0), errors::add);
        Silent platform = new Silent();
        wrapper.setPlatform(platform);
        for (int i = 0; i < 3; i++) {
            // Three failed loads in a row lock the wrapper.
            wrapper.onAdLoadFailed("", 100102, "no fill");
        }
        wrapper.load(activity, "");
        // While the wrapper is locked, loads do not reach the platform, whose call list stays
        // empty. The fifth recorded error carries sub-code 400201.
        wrapper.load(activity, "");
        assertTrue(wrapper.isLocked());
        assertEquals(List.of(), platform.calls);
        assertEquals(400201, errors.get(4).subCode);

        wrapper.onVideoStarted("1", "Toutiao");
        wrapper.onVideoStarted("1", "Toutiao");
        // Each video start counts one impression under the key built from the wrapper's cache key
        // with false, so two starts give a count of 2.
        assertEquals(2, ImpressionStore.get(RewardVideoAdAgency.buildCacheKey(wrapper.cacheKey, false)).getCount());
    }

    @Test
    public void isReadyOnlyForALoadedPlacement() throws Exception {
        RewardVideoAdAgency agency = new RewardVideoAdAgency(activity, TOUTIAO, listener);
        // Not ready before any load.
        assertFalse(agency.isReady(TOUTIAO));
        agency.loadAd(TOUTIAO);
        ServerTests.until(() -> events.contains("loaded"));
        assertTrue(agency.isReady(TOUTIAO));
        // Loading one placement leaves the mixed placement not ready.
        assertFalse(agency.isReady(MIXED));
    }

    @Test
    public void showPlaysRewardsAndPreloadsOrGivesItsError() throws Exception {
        RewardVideoAdAgency agency = new RewardVideoAdAgency(activity, TOUTIAO, listener);
        agency.show(activity, TOUTIAO);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing with nothing loaded ends in error 6001. startsWith allows for the message that
        // follows the code.
        assertTrue(last(), last().startsWith("error 6001"));

        agency = load(TOUTIAO);
        agency.show(activity, TOUTIAO);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Clicking the ad's view, the content's last child, gives click and then a rewarded close.
        content.getChildAt(content.getChildCount() - 1).performClick();
        ServerTests.until(() -> events.contains("closed true"));
        assertEquals(List.of("loaded", "show", "click", "closed true"), events);
        RewardVideoAdAgency shown = agency;
        // The close starts a preload, and readiness returns once that preload completes.
        ServerTests.until(() -> shown.isReady(TOUTIAO));
        assertTrue(agency.isReady(TOUTIAO));

        // Fifteen recorded shows trip the frequency limit, so the next show fails with 600101 and
        // the frequency message even though an ad is ready.
        for (int i = 0; i < 15; i++) {
            ShowFrequencyLimiter.recordShow(TOUTIAO);
        }
        agency.show(activity, TOUTIAO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error 600101 Too many or too frequent displays, please try again later.", last());

        ConfigCache.getInstance().values.clear();
        events.clear();
        agency.loadAd(TOUTIAO);
        ServerTests.until(() -> events.contains("loaded"));
        // After a fresh load, setting every cached platform's loadState to 5 makes the show fail
        // with 600101 and the no-cache-or-expired message.
        for (AdPlatform platform : ((AdLifecycleRegistry) PlatformFactory.getFactory(3)).cache.snapshot().values()) {
            platform.loadState = 5;
        }
        agency.show(activity, TOUTIAO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error 600101 No ad cached or ad is expired.", last());
    }

    @Test
    public void eachAdapterLoadsAndShowsAndFollowsTheVideoActivity() throws Exception {
        // Each of six one-platform placements goes through a new agency, loads, shows and closes
        // with a reward.
        for (String placementId : List.of("30010012", "30010013", "30010014", "30010015", "30010016", "30010017")) {
            RewardVideoAdAgency agency = load(placementId);
            agency.show(activity, placementId);
            ServerTests.until(() -> events.contains("closed true"));
            assertEquals(placementId, List.of("loaded", "show", "closed true"), events);
        }
        AdLifecycleRegistry registry = (AdLifecycleRegistry) PlatformFactory.getFactory(3);
        // The classes of the platforms the registry made for these placements must be exactly
        // these six.
        Set<Class<?>> made = registry.cache.snapshot().values().stream().map(Object::getClass).collect(Collectors.toSet());
        assertEquals(Set.of(GdtBannerAdView.class, GdtExpressBannerAd.class, SigmobBannerAd.class,
                MintegralRewardVideoAdapter.class, KuaishouRewardAd.class, BaiduBannerAd.class), made);

        Silent silent = new Silent();
        // A Silent platform put into the registry's cache receives the activity's pause, resume
        // and destroy through LifecycleManager, in that order.
        registry.cache.put("silent", silent);
        LifecycleManager.getInstance().onActivityPaused(activity);
        LifecycleManager.getInstance().onActivityResumed(activity);
        LifecycleManager.getInstance().onActivityDestroyed(activity);
        assertEquals(List.of("pause", "resume", "destroy"), silent.calls);
    }
}
