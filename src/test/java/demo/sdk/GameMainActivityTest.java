/*
 * Runs the demo game activity against the local test server and checks its ad, pay, analytics,
 * back-key and meta-data helpers through the log lines they write. setUp points the SDK at the
 * server, clears cached config and platform factories, and zeroes the static show timestamps
 * before building the activity. tearDown settles work before and after destroying it. count()
 * tallies the lines of one log tag that contain a text, and callbacks() lists the messages logged
 * under ExportJavaFunction. Most tests wait for log counts with ServerTests.until and then assert
 * exact counts.
 */
package demo.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.meizu.ads.AdSDK;
import com.meizu.comm.core.AdNetworkClient;
import com.meizu.comm.core.BannerAdDispatcher;
import com.meizu.comm.core.ConfigCache;
import com.meizu.comm.core.PlatformFactory;
import com.meizu.comm.core.ServerTests;
import com.meizu.comm.core.SplashManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import adnetworks.AdNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        // With empty caches and factories, each test fetches config from the server and builds
        // platform objects anew.
        ConfigCache.getInstance().values.clear();
        PlatformFactory.factories.clear();
        // The game's 3-second throttles of video shows are static: each test starts them anew.
        for (String name : List.of("mRewardVideoTime", "mFullVideoTime")) {
            Field stamp = GameMainActivity.class.getDeclaredField(name);
            stamp.setAccessible(true);
            // A null target works because the fields are static; 0 puts the last show far enough
            // back for a test's first show to pass the throttle.
            stamp.setLong(null, 0);
        }
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Settling both before and after destroy lets work started by the test and by the destroy
        // finish before the next test's setUp.
        ServerTests.settle();
        controller.pause().stop().destroy();
        ServerTests.settle();
        AdNetworks.noFill.clear();
        AdNetworkClient.getInstance().serverUrl = null;
    }

    private static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    private static List<String> callbacks() {
        return ShadowLog.getLogsForTag("ExportJavaFunction").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startInitsTheAdSdkShowsTheSplashAndLogsIn() throws Exception {
        SplashManager splash = SplashManager.getInstance();
        View content = activity.findViewById(android.R.id.content);
        // The splash counts as shown once its container is attached to the content view and has a
        // child.
        ServerTests.until(() -> splash.dispatcher != null && splash.dispatcher.container.getParent() == content
                && splash.dispatcher.container.getChildCount() > 0);
        assertTrue(AdSDK.isSdkReady());
        assertSame(content, splash.dispatcher.container.getParent());
        assertTrue(splash.dispatcher.container.getChildCount() > 0);
        assertEquals(1, count("GameMainActivity", "login onSuccess"));
    }

    @Test
    public void aFailedPreloadAnswersNothingAndAReadyVideoRewardsTrueAndPreloadsTheNext() throws Exception {
        // With both networks at no-fill the first preload fails. After clearing, a second preload
        // becomes ready and the show answers true. A second ready log then shows the preload of
        // the next video.
        AdNetworks.noFill.addAll(List.of(AdNetworks.TOUTIAO, AdNetworks.GDT));
        GameMainActivity.loadRewardVideoAd();
        ServerTests.until(() -> count("GameMainActivity", "rewardVideo onAdFailed") == 1);
        AdNetworks.noFill.clear();
        GameMainActivity.loadRewardVideoAd();
        ServerTests.until(() -> count("GameMainActivity", "rewardVideo onAdReady") == 1);
        GameMainActivity.showRewardVideoAd();
        ServerTests.until(() -> count("GameMainActivity", "rewardVideo onAdReady") == 2);
        assertEquals(2, count("GameMainActivity", "rewardVideo onAdReady"));
        assertEquals(List.of("CallBackToJS GameMainActivity.showRewardVideoAd(true)"), callbacks());
    }

    @Test
    public void videoShowsWithinThreeSecondsOfTheLastAreDropped() {
        // Only one callback, false, appears for the two calls: the second call, within 3 seconds,
        // is dropped. The full video calls below likewise log "not ready" once.
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showRewardVideoAd();
        assertEquals(List.of("CallBackToJS GameMainActivity.showRewardVideoAd(false)"), callbacks());
        GameMainActivity.showFullVideoAd();
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count("GameMainActivity", "full video ad is not ready"));
    }

    @Test
    public void interstitialLoadsOnFirstShowAndFullVideoPreloadsOnDismiss() throws Exception {
        GameMainActivity.showInterstitialAd();
        ServerTests.until(() -> count("GameMainActivity", "interstitial onAdDismissed") == 1);
        assertEquals(1, count("GameMainActivity", "interstitial onAdReady"));
        assertEquals(1, count("GameMainActivity", "interstitial onAdShow"));

        GameMainActivity.loadFullVideoAd();
        ServerTests.until(() -> count("GameMainActivity", "fullVideo onAdReady") == 1);
        // Past the game's 3-second throttle of full video shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        GameMainActivity.showFullVideoAd();
        // Dismissing the shown video starts the next preload, which the second ready log marks.
        ServerTests.until(() -> count("GameMainActivity", "fullVideo onAdReady") == 2);
        assertEquals(1, count("GameMainActivity", "fullVideo onAdShow"));
        assertEquals(1, count("GameMainActivity", "fullVideo onAdDismissed"));
    }

    @Test
    public void readyAdsTakeTheVisibilityTheGameStored() throws Exception {
        // Each pair of show calls ends with false, and each ad's visibility line is logged twice:
        // once on the false call and again when the ready ad takes the stored false.
        GameMainActivity.showBannerAdForVisibility(true);
        GameMainActivity.showBannerAdForVisibility(false);
        GameMainActivity.showFeedAdForVisibility(true);
        GameMainActivity.showFeedAdForVisibility(false);
        ServerTests.until(() -> count("GameMainActivity", "banner onAdReady") == 1 && count("GameMainActivity", "feed onAdReady") == 1);
        assertEquals(2, count("GameMainActivity", "设置banner广告Visibility：false"));
        assertEquals(2, count("GameMainActivity", "设置feed广告Visibility：false"));
        // The infeed slot's empty id gets no ad: its listener hears ready as the EC SDK would tell it.
        GameMainActivity.setInfeedShow(false);
        // Reflection reaches the activity's infeedAd and the listener inside that ECAd, so
        // onAdReady can be called by hand.
        Field ad = GameMainActivity.class.getDeclaredField("infeedAd");
        Field listener = ECAd.class.getDeclaredField("listener");
        ad.setAccessible(true);
        listener.setAccessible(true);
        ((IECAdListener) listener.get(ad.get(activity))).onAdReady();
        assertEquals(2, count("GameMainActivity", "设置infeed广告Visibility：false"));
    }

    @Test
    public void bannerAsksForANewAdOnTheFirstSixthAndEleventhShow() throws Exception {
        // A copy-on-write list lets the listener add codes while the wait streams over them.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        BannerAdDispatcher.BannerListener listener = new BannerAdDispatcher.BannerListener() {
            @Override
            public void onBannerLoad(BannerAdDispatcher.BannerEvent event) {
                if ("100000676".equals(event.getPlacementId())) {
                    codes.add(event.getEventCode());
                }
            }

            @Override
            public void onBannerShow(BannerAdDispatcher.BannerEvent event) {
                // Show events pass through onBannerLoad, so both kinds land in codes, filtered to
                // placement 100000676.
                onBannerLoad(event);
            }
        };
        BannerAdDispatcher.getInstance().addListener(listener);
        // Eleven show-and-hide rounds. shown = i / 5 + 1 is 1 for rounds 0–4, 2 for 5–9 and 3 for
        // round 10, so the count of code 13 must step up on the first, sixth and eleventh show;
        // code 10 must then appear three times.
        for (int i = 0; i < 11; i++) {
            GameMainActivity.showBannerAdForVisibility(true);
            long shown = i / 5 + 1;
            ServerTests.until(() -> codes.stream().filter(code -> code == 13).count() == shown);
            GameMainActivity.showBannerAdForVisibility(false);
        }
        BannerAdDispatcher.getInstance().removeListener(listener);
        assertEquals(3, codes.stream().filter(code -> code == 10).count());
    }

    @Test
    public void payUsesA22CharacterOrderIdAndIsNotPaid() {
        // The order id is 22 characters long; pay and the missing-order check each log exactly one
        // failure.
        assertEquals(22, GameMainActivity.getOrderIdByTime().length());
        GameMainActivity.pay();
        GameMainActivity.checkMissingOrders();
        assertEquals(1, count("GameMainActivity", "pay onFailure"));
        assertEquals(1, count("GameMainActivity", "checkMissingOrders onFailure"));
    }

    @Test
    public void analyticsCallsHandOnTheGamesValues() {
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEventObject("shop");
        GameMainActivity.onEventValue("level", 3);
        // The analytics helpers log under the ECUnionSDK tag; each call must produce one line with
        // the values it was given.
        assertEquals(1, count("ECUnionSDK", "roleLevel="));
        assertEquals(1, count("ECUnionSDK", "onEventObject shop {ss=1}"));
        assertEquals(1, count("ECUnionSDK", "onEventValue level {} 3"));
    }

    @Test
    public void backDownAsksToQuitAndCancelKeepsTheGame() {
        // The back key-down is consumed and opens the quit dialog; the negative button closes it
        // and the activity does not finish.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void metaDataGivesTheValueTheDefaultOrEmpty() {
        // A present key gives its meta-data value, an absent key gives the default, and an empty
        // name gives an empty string, not the default.
        assertEquals("a1F6d6P5o8P3v7B3c5F7", GameMainActivity.getMetaDataFromApplication(activity, "MZ_ADS_APP_KEY", "x"));
        assertEquals("x", GameMainActivity.getMetaDataFromApplication(activity, "NO_SUCH_KEY", "x"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(activity, "", "x"));
    }
}
