/*
 * Drives BannerAdController against the test server and the stub networks in AdNetworks. The
 * shared listener records event codes for the current controller's block. Each test checks the
 * code sequence, the adapter chosen and what sits in the container. Adding a network to
 * AdNetworks.noFill forces a move to the next platform. GDT's download confirmation goes through
 * ApkDownloadConfirmHelper.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.ads.cfg.ApkDownloadConfirmHelper;
import com.mintegral.msdk.out.MTGBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import adnetworks.AdNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {
    final List<Integer> codes = new ArrayList<>();
    final BannerAdDispatcher.BannerListener listener = new BannerAdDispatcher.BannerListener() {
        @Override
        public void onBannerLoad(BannerAdDispatcher.BannerEvent event) {
            // Events for other blocks are ignored, as are any that arrive before a controller
            // exists.
            if (controller != null && controller.blockId.equals(event.getPlacementId())) {
                codes.add(event.getEventCode());
            }
        }

        @Override
        public void onBannerShow(BannerAdDispatcher.BannerEvent event) {
            // Show events go into the same list as load events, so one list records the whole
            // order.
            onBannerLoad(event);
        }
    };
    FrameLayout container;
    ActivityController<Activity> game;
    Activity activity;
    BannerAdController controller;

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        // AppInitializer runs on the SDK's app context before any controller is built.
        AppInitializer.initialize(AdSdk.appContext);
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
        container = new FrameLayout(activity);
        // The container is the activity's whole content view, so a shown banner is its only child.
        activity.setContentView(container);
        BannerAdDispatcher.getInstance().addListener(listener);
    }

    @After
    public void tearDown() throws InterruptedException {
        // settle lets pending server work finish before the controller and activity are torn down.
        ServerTests.settle();
        if (controller != null) {
            controller.destroy();
        }
        game.pause().stop().destroy();
        BannerAdDispatcher.getInstance().removeListener(listener);
        // noFill and the download dialog settings are static, so they are reset here to keep one
        // test's setup out of the next.
        AdNetworks.noFill.clear();
        ApkDownloadConfirmHelper.setUseCustomDialog(null);
        ApkDownloadConfirmHelper.USE_CUSTOM_DIALOG = false;
    }

    /** Requests the block's banner and waits until it is shown (13) or no platform is left. */
    void request(String blockId) throws Exception {
        codes.clear();
        controller = new BannerAdController(activity, blockId, container);
        controller.request();
        // A failing platform gives 12 and the controller may then try another, so 12 ends the wait
        // only once no current ad is left.
        ServerTests.until(() -> codes.contains(13) || (codes.contains(12) && controller.current == null));
    }

    @Test
    public void configIsReadyOnlyWhileAnUnexpiredConfigIsHeld() {
        BannerConfigProcessor processor = new BannerConfigProcessor();
        // A new processor holds no config.
        assertFalse(processor.isConfigReady());
        processor.config = PlatformModelTest.config(5);
        assertTrue(processor.isConfigReady());
        // A config built from the same JSON but whose isExpired returns true is not ready.
        processor.config = new AdConfig(5, ConfigResponse.fromJson(PlatformModelTest.JSON).getAppConfig()) {
            @Override
            public boolean isExpired() {
                return true;
            }
        };
        assertFalse(processor.isConfigReady());
    }

    @Test
    public void priorPlatformLoadsAndShowsInTheContainer() throws Exception {
        request("100000676");
        // Only 10, 11 and 13 are recorded: the first platform loads and shows with no 12 in
        // between.
        assertEquals(Arrays.asList(10, 11, 13), codes);
        assertSame(ToutiaoBannerAd.class, controller.current.getClass());
        assertSame(((ToutiaoBannerAd) controller.current).adView, container.getChildAt(0));
    }

    @Test
    public void failureTriesTheNextPlatformAndClickAndCloseAreReportedOnce() throws Exception {
        // Toutiao now fails to fill, so the block falls through to Mintegral.
        AdNetworks.noFill.add(AdNetworks.TOUTIAO);
        request("100000676");
        MTGBannerView view = (MTGBannerView) container.getChildAt(0);
        view.adView.performClick();
        view.closeButton.performClick();
        ServerTests.until(() -> codes.contains(16));
        // Toutiao's 12 comes before Mintegral's 10, 11 and 13; the click and the close add exactly
        // one 15 and one 16.
        assertEquals(Arrays.asList(10, 12, 10, 11, 13, 15, 16), codes);
        // Closing removes the banner view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aFailedReloadAfterASuccessIsReported() throws Exception {
        request("50010003");
        BaseBannerAd mintegral = controller.current;
        AdNetworks.noFill.add(AdNetworks.MINTEGRAL);
        codes.clear();
        controller.request();
        // The second request gives three codes: one 10 and two 12s.
        ServerTests.until(() -> codes.size() == 3);
        assertEquals(Arrays.asList(10, 12, 12), codes);
        // The test destroys the first Mintegral ad itself.
        mintegral.onDestroy();
    }

    @Test
    public void eachAdapterLoadsAndShowsThroughItsNetwork() throws Exception {
        String[] blocks = {"50010002", "50010003", "50010004"};
        Class<?>[] adapters = {BaiduBannerAdapter.class, MintegralBannerAdapter.class, GdtBannerAd.class};
        for (int i = 0; i < blocks.length; i++) {
            request(blocks[i]);
            assertEquals(blocks[i], Arrays.asList(10, 11, 13), codes);
            assertSame(adapters[i], controller.current.getClass());
            // Each adapter adds exactly one view to the container; destroy clears it before the
            // next block.
            assertEquals(1, container.getChildCount());
            controller.destroy();
        }
    }

    /** 50010004's GDT banner asks for download confirmation: the app's listener decides, or else the SDK's dialog. */
    @Test
    public void aClickAsksTheAppsDownloadListenerOrTheSdksDialog() throws Exception {
        List<Activity> calls = new ArrayList<>();
        // The app's listener confirms on the first click and cancels on the second.
        ApkDownloadConfirmHelper.setUseCustomDialog((asker, type, url, callback) -> {
            calls.add(asker);
            if (calls.size() == 1) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        });
        request("50010004");
        View ad = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        ad.performClick();
        ad.performClick();
        // Both requests carried the game activity.
        assertEquals(Arrays.asList(activity, activity), calls);
        ApkDownloadConfirmHelper.setUseCustomDialog(null);
        // With no app listener, the SDK shows its own AlertDialog instead.
        ad.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's result be logged before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Download confirmed", "Download cancelled", "Download confirmed"),
                ShadowLog.getLogsForTag(AdNetworks.GDT).stream().map(item -> item.msg).collect(Collectors.toList()));
    }
}
