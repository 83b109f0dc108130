/*
 * Drives the interstitial agency against the test server and the AdNetworks classes. Each test
 * builds an agency for a placement, loads or shows it, and waits until the shared listener has
 * recorded an event. The tests cover platform choice (prior first, then by weight), the no-ad and
 * config-error answers, readiness per placement, and the show path with click, close, missing-ad
 * and frequency errors. They also check which adapter class each placement picks.
 * AdNetworks.noFill makes the listed networks give no fill, and clearing PlatformFactory.factories
 * between steps forces fresh platforms.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.ads.interstitial.InterstitialAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import adnetworks.AdNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdAgencyTest {
    ActivityController<Activity> controller;
    Activity activity;
    final List<String> events = new ArrayList<>();
    /**
     * Each callback appends a fixed string, with the code for noAd and error, so tests compare
     * whole event sequences.
     */
    final InterstitialAdListener listener = new InterstitialAdListener() {
        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onNoAd(int code, String message) {
            events.add("noAd " + code);
        }

        public void onAdError(int code, String message) {
            events.add("error " + code);
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onAdClicked() {
            events.add("click");
        }

        public void onAdClosed() {
            events.add("close");
        }
    };

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        // Cleared so each test fetches placement configs from the server instead of using values
        // cached by an earlier test.
        ConfigCache.getInstance().values.clear();
        PlatformFactory.factories.clear();
        // Resetting the no-fill set both before and after keeps one test's forced no-fill from
        // reaching the next.
        AdNetworks.noFill.clear();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTests.settle();
        controller.pause().stop().destroy();
        AdNetworks.noFill.clear();
        // Undoes the dead URL some tests set, so later tests reach the server again.
        AdNetworkClient.getInstance().serverUrl = null;
    }

    /**
     * Creates an agency, starts a load and blocks until the listener records its first event,
     * which is the load's single answer: loaded, noAd or error.
     */
    InterstitialAdAgency load(String placement) throws InterruptedException {
        events.clear();
        InterstitialAdAgency agency = new InterstitialAdAgency(activity, placement, listener);
        agency.loadAd(placement);
        ServerTests.until(() -> !events.isEmpty());
        return agency;
    }

    /**
     * Waits for close or any error, the two ways a show ends here. A show that never closes keeps
     * this wait going.
     */
    void show(InterstitialAdAgency agency, String placement) throws InterruptedException {
        events.clear();
        agency.show(activity, placement);
        ServerTests.until(() -> events.contains("close") || events.stream().anyMatch(e -> e.startsWith("error")));
    }

    @Test
    public void loadPicksPriorThenWeightAndAnswersNoAdOrConfigError() throws Exception {
        // 20010001: Toutiao prior; Sigmob (weight 0) and Baidu (weight 100) normal.
        InterstitialAdAgency agency = load("20010001");
        // loaded can arrive before a platform's cache is valid, so the test also waits for the
        // prior platform before asking which one would be shown.
        assertEquals(List.of("loaded"), events);
        ServerTests.until(() -> agency.priorPlatforms.get("Toutiao").isCacheValid());
        assertEquals("Toutiao", agency.selectPlatform("20010001").platformName);

        // Fresh factories mean fresh platforms, so this load follows the no-fill set. The prior
        // platform now fails and both normal ones load.
        PlatformFactory.factories.clear();
        AdNetworks.noFill.add(AdNetworks.TOUTIAO);
        InterstitialAdAgency normal = load("20010001");
        assertEquals(List.of("loaded"), events);
        ServerTests.until(() -> normal.genericPlatforms.get("Sigmob").isCacheValid() && normal.genericPlatforms.get("Baidu").isCacheValid());
        // With both normal platforms ready, weight decides, and the weight-100 platform beats the
        // weight-0 one.
        assertEquals("Baidu", normal.selectPlatform("20010001").platformName);

        PlatformFactory.factories.clear();
        AdNetworks.noFill.add(AdNetworks.SIGMOB);
        AdNetworks.noFill.add(AdNetworks.BAIDU);
        load("20010001");
        // With every platform of the placement set to no fill, the load answers noAd 200201.
        assertEquals(List.of("noAd 200201"), events);

        ConfigCache.getInstance().values.clear();
        // With the config cache empty and the server unreachable, no config can be had, and the
        // load answers error 200103.
        AdNetworkClient.getInstance().serverUrl = ServerTests.deadUrl();
        load("100000679");
        assertEquals(List.of("error 200103"), events);
    }

    @Test
    public void isReadyTellsALoadedPlacementFromOneThatIsNot() throws Exception {
        InterstitialAdAgency agency = new InterstitialAdAgency(activity, "100000679", listener);
        // Not ready before any load.
        assertFalse(agency.isReady("100000679"));
        agency.loadAd("100000679");
        ServerTests.until(() -> !events.isEmpty());
        assertTrue(agency.isReady("100000679"));
        // Readiness is kept per placement, so a placement that was never loaded stays not ready.
        assertFalse(agency.isReady("100000673"));
    }

    @Test
    public void showReportsShowClickCloseAndItsErrors() throws Exception {
        InterstitialAdAgency agency = new InterstitialAdAgency(activity, "20010065", listener);
        // Showing before any load fails at once with error 6001 and gives no show callback.
        show(agency, "20010065");
        assertEquals(List.of("error 6001"), events);

        events.clear();
        agency.loadAd("20010065");
        ServerTests.until(() -> !events.isEmpty());
        events.clear();
        agency.show(activity, "20010065");
        ServerTests.until(() -> events.contains("show"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the ad's view. Clicking it gives click and then
        // close, in that order.
        content.getChildAt(content.getChildCount() - 1).performClick();
        ServerTests.until(() -> events.contains("close"));
        assertEquals(List.of("show", "click", "close"), events);

        // The close preloads the next ad; 15 more shows make the next one too frequent.
        ServerTests.until(() -> agency.isBlockReady("20010065"));
        // The earlier wait for a ready block means the error below can only come from the
        // frequency limit, not from a missing ad.
        for (int i = 0; i < 15; i++) {
            ShowFrequencyLimiter.recordShow("20010065");
        }
        show(agency, "20010065");
        assertEquals(List.of("error 600101"), events);
    }

    @Test
    public void eachAdapterLoadsAndShowsThroughItsStandIn() throws Exception {
        // Each row pairs a placement with the simple class name of the adapter the agency should
        // pick for it.
        String[][] placements = {{"20010076", "GdtInterstitialAdapter"},
                {"20010080", "GdtInterstitialAdapter"}, {"20010066", "ToutiaoInterstitial"},
                {"20010073", "ToutiaoFullScreenVideoAd"}, {"20010068", "MintegralInterstitialAd"},
                {"20010071", "MintegralInterstitialAdapter"}, {"20010069", "BaiduInterstitialAd"},
                {"20010070", "SigmobInterstitialAdapter"}, {"20010078", "KuaishouInterstitialAd"},
                {"20010079", "KuaishouInterstitialAd"}};
        for (String[] placement : placements) {
            InterstitialAdAgency agency = load(placement[0]);
            // The placement id is the assertion message, so a failure names the row.
            assertEquals(placement[0], List.of("loaded"), events);
            // selectPlatform returns the chosen entry, and its platformInstance is the adapter
            // that will do the showing.
            AdBaseAdapter adapter = agency.selectPlatform(placement[0]).platformInstance;
            assertEquals(placement[1], adapter.getClass().getSimpleName());
            show(agency, placement[0]);
            assertEquals(placement[0], List.of("show", "close"), events);
        }
    }
}
