package demo.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameMainActivity.class).create().start().resume();
        activity = controller.get();
    }

    private static long count(String tag, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    @Test
    public void startCreatesSevenAdsLogsInAndForwardsLifecycle() {
        assertEquals(1, count("ECUnionSDK", "onMainActivityCreate"));
        assertEquals(7, count("ECAd", "created"));
        assertEquals(1, count("GameMainActivity", "login onSuccess"));
        controller.pause().stop().destroy();
        assertEquals(1, count("ECUnionSDK", "onDestroy"));
        assertEquals(6, count("ECAd", "onPause"));
        assertEquals(6, count("ECAd", "onDestroy"));
    }

    @Test
    public void videoShowsLoadWhenNotReadyAndAreThrottledForThreeSeconds() {
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showRewardVideoAd();
        assertEquals(1, count("ECAd", "REWARDVIDEO loadAd"));
        assertTrue(count("ExportJavaFunction", "showRewardVideoAd(false)") >= 1);
        GameMainActivity.showFullVideoAd();
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count("ECAd", "FULLVIDEO loadAd"));
        GameMainActivity.loadFullVideoAd();
        assertEquals(2, count("ECAd", "FULLVIDEO loadAd"));
    }

    @Test
    public void visibilityIsAppliedAndANewAdIsAskedOnFirstSixthAndEleventhShow() {
        for (int i = 0; i < 11; i++) {
            GameMainActivity.showBannerAdForVisibility(true);
            GameMainActivity.showInfeedAdForVisibility(true);
        }
        GameMainActivity.showFeedAdForVisibility(false);
        assertEquals(3, count("ECAd", "BANNER showAd"));
        assertEquals(3, count("ECAd", "INFEED showAd"));
        assertEquals(0, count("ECAd", "FEED showAd 100000674"));
        assertEquals(1, count("ECAd", "FEED setVisibility false"));
    }

    @Test
    public void interstitialShowReachesItsAd() {
        GameMainActivity.showInterstitialAd();
        assertEquals(1, count("ECAd", "INTERSTITIAL showAd 100000679"));
    }

    @Test
    public void payUsesA22CharacterOrderIdAndIsNotPaid() {
        assertEquals(22, GameMainActivity.getOrderIdByTime().length());
        GameMainActivity.pay();
        assertEquals(1, count("GameMainActivity", "pay onFailure"));
    }

    @Test
    public void ordersAndSubscriptionQueriesAreAnswered() {
        GameMainActivity.checkMissingOrders();
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        assertEquals(1, count("GameMainActivity", "checkMissingOrders onFailure"));
        assertEquals(1, count("ECUnionSDK", "querySubscriptionRecords"));
    }

    @Test
    public void loginReadsTheGuestUser() {
        GameMainActivity.login();
        assertEquals(2, count("GameMainActivity", "userName=Guest"));
    }

    @Test
    public void analyticsCallsReachTheStandInWithTheirArguments() {
        GameMainActivity.jumpSpecialArea();
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("start");
        GameMainActivity.onEventObject("shop");
        GameMainActivity.onEventValue("level", 3);
        assertEquals(1, count("ECUnionSDK", "jumpSpecialArea"));
        assertEquals(1, count("ECUnionSDK", "roleLevel="));
        assertEquals(1, count("ECUnionSDK", "onEvent start"));
        assertEquals(1, count("ECUnionSDK", "onEventObject shop {ss=1}"));
        assertEquals(1, count("ECUnionSDK", "onEventValue level {} 3"));
    }

    @Test
    public void backDownAsksToQuitAndCancelKeepsTheGame() {
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, count("ECUnionSDK", "quit"));
    }

    @Test
    public void metaDataGivesTheValueTheDefaultOrEmpty() {
        assertEquals("a1B2c3D4e5F6g7H8i9J0", GameMainActivity.getMetaDataFromApplication(activity, "MZ_ADS_APP_KEY", "x"));
        assertEquals("x", GameMainActivity.getMetaDataFromApplication(activity, "NO_SUCH_KEY", "x"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(activity, "", "x"));
    }
}
