package com.meizu.comm.core;

import android.app.Activity;
import android.view.View;

import com.meizu.ads.AdSlot;
import com.meizu.ads.nativead2.ExpressNativeAd;
import com.meizu.ads.nativead2.ExpressNativeAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adnetworks.AdNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ExpressNativeAdProcessorTest {
    /**
     * Each answer is either the loaded ad or an Integer error code.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        // The strategy, impression counts and factories are shared. They are reset so caches and
        // caps do not carry over between tests.
        ExpressNativeAdStrategy.instance = null;
        ImpressionStore.records.clear();
        PlatformFactory.factories.clear();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws InterruptedException {
        AdNetworks.noFill.clear();
        ServerTests.settle();
        controller.pause().stop().destroy();
    }

    /** Loads the block through the app's entry; each answer is the ads or the error code. */
    private void load(String blockId) throws InterruptedException {
        // The size this load's answer will bring the list to, so the wait ends on this load and
        // not on an earlier one.
        int count = answers.size() + 1;
        new ExpressNativeAdManager(activity, new AdSlot.Builder().setBlockId(blockId).setAdCount(1).build())
                .loadAd(new ExpressNativeAdManager.ExpressNativeAdListener() {
                    @Override
                    public void onAdLoaded(List<ExpressNativeAd> ads) {
                        answers.add(ads.get(0));
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        answers.add(code);
                    }
                });
        ServerTests.until(() -> answers.size() >= count);
    }

    @Test
    public void firstSuccessAnswersAndTheOtherPlatformAnswersTheNextLoadFromCache() throws Exception {
        load("100000674");
        ExpressNativeAdStrategy strategy = ExpressNativeAdStrategy.getInstance();
        ExpressNativeAdProcessor processor = strategy.processorsByBlock.get("100000674");
        // After the first answer, the other platform's ad stays cached. The test waits until it is
        // there.
        ServerTests.until(() -> processor.cachedPlatforms.size() == 1);
        load("100000674");
        // The second load is answered from the cache by the other platform, so the two answers
        // have different classes.
        assertNotEquals(answers.get(0).getClass(), answers.get(1).getClass());
        assertEquals(0, processor.cachedPlatforms.size());
        load("100000675");
        // Both blocks share one AdConfig instance from one config load.
        assertSame(processor.adConfig, strategy.processorsByBlock.get("100000675").adConfig);
    }

    @Test
    public void allPlatformsFailingAnswer200201AndAnEmptyBlockId2005() throws Exception {
        // With these two failing, block 100000675 has no platform left and answers 200201. An
        // empty block id answers 2005.
        AdNetworks.noFill.add(AdNetworks.GDT);
        AdNetworks.noFill.add(AdNetworks.KUAISHOU);
        load("100000675");
        load("");
        assertEquals(List.of(200201, 2005), answers);
    }

    @Test
    public void aPlatformAtItsShowLimitIsSkipped() {
        // A one-block config whose only platform has showLimit 1.
        AdConfig config = new AdConfig(4, ConfigResponse.fromJson("{\"ret\":0,\"data\":{\"configId\":7,\"adBlocks\":[{\"posId\":\"9\","
                + "\"adSources\":[{\"platformId\":\"66\",\"tpAppKey\":\"k\",\"tpPosId\":\"p\",\"showLimit\":1}]}]}}").getAppConfig());
        PlatformModelTest.Native platform = new PlatformModelTest.Native();
        platform.applyConfig(config.getBlock("9").getNormalPlatforms().get(0));
        // One recorded impression under the platform's key already reaches the limit of 1.
        ImpressionStore.increase(ExpressNativeAdProcessor.getCacheKey("9", "Toutiao", false));
        new ExpressNativeAdProcessor("9", config, List.of(platform)).loadAd(activity, new ExpressNativeAdRequest(null, 4,
                new AdSlot.Builder().setBlockId("9").build(), event -> answers.add(((AdErrorInfo) event.getArgs()[0]).getCode())));
        // Runs the work posted to the main thread before checking.
        ShadowLooper.idleMainLooper();
        // A null slot shows loadAd never reached the platform.
        assertNull(platform.adSlot);
    }

    @Test
    public void anEmptySlotBlockIdLoadsTheProcessorsBlock() {
        AdConfig config = new AdConfig(4, ConfigResponse.fromJson("{\"ret\":0,\"data\":{\"configId\":7,\"adBlocks\":[{\"posId\":\"9\","
                + "\"adSources\":[{\"platformId\":\"66\",\"tpAppKey\":\"k\",\"tpPosId\":\"p\"}]}]}}").getAppConfig());
        PlatformModelTest.Native platform = new PlatformModelTest.Native();
        platform.applyConfig(config.getBlock("9").getNormalPlatforms().get(0));
        new ExpressNativeAdProcessor("9", config, List.of(platform)).loadAd(activity, new ExpressNativeAdRequest(null, 4,
                new AdSlot.Builder().setBlockId("").build(), event -> answers.add(((AdErrorInfo) event.getArgs()[0]).getCode())));
        ShadowLooper.idleMainLooper();
        // No error answer for a blank block id.
        assertEquals(List.of(), answers);
        // The blank id is replaced by the processor's own block "9".
        assertEquals("9", platform.adSlot.getBlockId());
    }

    @Test
    public void shownAdCountsTowardTheCapAndClickAndCloseReachTheListener() throws Exception {
        // With Mintegral failing, the answer comes from Toutiao, whose key is checked below.
        AdNetworks.noFill.add(AdNetworks.MINTEGRAL);
        load("100000674");
        ExpressNativeAd ad = (ExpressNativeAd) answers.get(0);
        ad.setInteractionListener(new ExpressNativeAd.NativeAdInteractionListener() {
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
                // The view is attached once rendered, which is what leads to "show".
                activity.addContentView(ad.getExpressAdView(), new android.view.ViewGroup.LayoutParams(-1, -2));
                events.add("render");
            }
        });
        ad.render();
        ServerTests.until(() -> events.contains("show"));
        View view = ad.getExpressAdView();
        view.performClick();
        // In this test the close follows the long click.
        view.performLongClick();
        ServerTests.until(() -> events.contains("close"));
        assertEquals(List.of("render", "show", "click", "close"), events);
        String key = ExpressNativeAdProcessor.getCacheKey("100000674", "Toutiao", false);
        // The show is counted once under the block and platform key.
        assertEquals(1, ImpressionStore.get(key).getCount());
        // The close is no load result: the request got its one answer and no failure after it.
        assertEquals(1, answers.size());
    }
}
