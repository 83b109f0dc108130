/*
 * Connects the game's Android activity to the ECUnionSDK and ECAd libraries, covering ads,
 * payment, login, event reporting, subscriptions and quitting. onCreate stores the instance in a
 * static field. The static entry points below then work on that one object's ads and flags. Seven
 * ECAd slots are created once, each with a listener. Banner, feed and infeed slots keep the last
 * requested visibility and apply it again when an ad becomes ready, and the two video slots reload
 * after dismissal. The reward video outcome is sent back through ExportJavaFunction.CallBackToJS
 * under the name showRewardVideoAd, and every Activity lifecycle callback is forwarded to the SDK
 * and to the ad objects.
 */
package demo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import demo.MainActivity;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

public class GameMainActivity extends MainActivity {

    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Set in onCreate and read by every static method below. Calling any of them before onCreate
     * has run dereferences null and throws NullPointerException.
     */
    public static GameMainActivity mGameMainActivity = null;

    /**
     * Counts the calls that asked for this slot to be shown. The count is only ever increased, and
     * every fifth request (count 0, 5, 10, ...) triggers a fresh showAd call.
     */
    private long mBannerShowNum = 0;
    private long mFeedShowNum = 0;

    private long mFeedShowNum2 = 0;
    private long mInfeedShowNum = 0;

    /**
     * The last visibility requested for each slot. It is stored even when the ad object does not
     * exist yet, and each slot's onAdReady applies it again so that a request made before loading
     * finished is not lost.
     */
    private boolean mBannerIsShow;
    private boolean mFeedIsShow;

    private boolean mFeedIsShow2;
    private boolean mInfeedIsShow;
    /**
     * True from the moment showRewardVideoAd calls showAd until the ad is dismissed or fails. The
     * failure listener uses it to tell a failed show apart from a failed preload.
     */
    private boolean mRewardVideoShowing;

    /**
     * Created once by initAd and never set back to null, yet every use still checks for null
     * first.
     */
    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd feedAd2;
    private ECAd infeedAd;

    /**
     * The static instance is assigned before initAd and login run because login() is static and
     * passes mGameMainActivity to the SDK. If the assignment came later, the SDK would be given
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGameMainActivity = this;
        ECUnionSDK.onMainActivityCreate(GameMainActivity.this);
        initAd();
        login();
    }

    /**
     * Each slot is guarded by a null check, so calling this again keeps the existing objects and
     * listeners. It only constructs the ads and does not load any of them.
     */
    public void initAd() {
        if(null == bannerAd) {
            IECAdListener bannerListener = new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError errMsg) {
                    Log.i(TAG, "banner onAdFailed: "+ errMsg.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Applies the most recently requested visibility now that the banner is ready.
                    // If the game asked to hide the banner before it loaded, it stays hidden.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            };

            bannerAd = new ECAd(this, bannerListener, ECAdType.BANNER);
        }

        if(null == interstitialAd) {
            IECAdListener interstitialListener = new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError errMsg) {
                    Log.i(TAG, "interstitial onAdFailed: "+ errMsg.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            };

            interstitialAd = new ECAd(this, interstitialListener, ECAdType.INTERSTITIAL);
        }

        if(null == rewardVideoAd) {
            IECAdListener rewardVideoListener = new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError errMsg) {
                    Log.i(TAG, "rewardVideo onAdFailed: "+ errMsg.toString());
                    // Only a failure while a show waits for its result reports false to JS; a
                    // preload's failure has no show to answer.
                    if(mRewardVideoShowing) {
                        mRewardVideoShowing = false;
                        ExportJavaFunction.CallBackToJS(GameMainActivity.class, "showRewardVideoAd", false);
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Clears the showing flag before reloading, so a failure of this preload is
                    // not reported to JS as a failed show. The reload uses the same id string as
                    // loadRewardVideoAd, so the next showRewardVideoAd can find a ready ad.
                    mRewardVideoShowing = false;
                    if(null != rewardVideoAd) {
                        rewardVideoAd.loadAd("100000678");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // JS receives true here, when the reward is granted. The later onAdDismissed
                    // only clears the flag and sends nothing, so a rewarded view produces one true
                    // callback.
                    ExportJavaFunction.CallBackToJS(GameMainActivity.class, "showRewardVideoAd", true);
                }
            };

            rewardVideoAd = new ECAd(this, rewardVideoListener, ECAdType.REWARDVIDEO);
        }

        if(null == fullVideoAd) {
            IECAdListener fullVideoListener = new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError errMsg) {
                    Log.i(TAG, "fullVideo onAdFailed: "+ errMsg.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Starts loading the next full-screen video as soon as the current one closes,
                    // so a later showFullVideoAd finds isReady() true.
                    if(null != fullVideoAd) {
                        fullVideoAd.loadAd("100000673");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            };

            fullVideoAd = new ECAd(this, fullVideoListener, ECAdType.FULLVIDEO);
        }

        if(null == feedAd) {
            IECAdListener feedListener = new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError errMsg) {
                    Log.i(TAG, "feed onAdFailed: "+ errMsg.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Same pattern as the banner: reapplies the stored feed visibility once the ad
                    // is ready.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            };

            feedAd = new ECAd(this, feedListener, ECAdType.FEED);
        }

        if(null == feedAd2) {
            IECAdListener feedListener2 = new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError errMsg) {
                    Log.i(TAG, "feed onAdFailed: "+ errMsg.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Uses the second feed slot's own flag, so the two feed slots are shown and
                    // hidden independently.
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            };

            // feedAd2 is created here; of the lifecycle forwarding below it gets only onDestroy.
            feedAd2 = new ECAd(this, feedListener2, ECAdType.FEED);
        }

        if(null == infeedAd) {
            IECAdListener infeedListener = new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError errMsg) {
                    Log.i(TAG, "infeed onAdFailed: "+ errMsg.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Reapplies the stored infeed visibility once the infeed ad is ready.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            };

            infeedAd = new ECAd(this, infeedListener, ECAdType.INFEED);
        }
    }

    /**
     * Visibility is always updated, but the ad is only asked to show again on some calls. Hide
     * requests do not change the counter.
     */
    public static void showFeedAdForVisibility(boolean show) {
        setFeedShow(show);

        if(show) {
            // Trace: the counter starts at 0, so the 1st show request calls showFeedAd. The 2nd to
            // 5th (counter 1 to 4) only make the ad visible, and the 6th (counter 5) shows it
            // again.
            if(0 == mGameMainActivity.mFeedShowNum%5) {//每5次刷新一次广告
                showFeedAd();
            }

            mGameMainActivity.mFeedShowNum = mGameMainActivity.mFeedShowNum + 1;
        }
    }

    /**
     * Does nothing until initAd has created feedAd.
     */
    public static void showFeedAd() {
        Log.i(TAG,"展示feed广告---->");
        if(null != mGameMainActivity.feedAd) {
            mGameMainActivity.feedAd.showAd("100000674");
        }
    }

    /**
     * Same scheme as showFeedAdForVisibility, applied to feedAd2 with its own counter
     * mFeedShowNum2.
     */
    public static void showFeedAdForVisibility2(boolean show) {
        setFeedShow2(show);

        if(show) {
            if(0 == mGameMainActivity.mFeedShowNum2%5) {//每5次刷新一次广告
                showFeedAd2();
            }

            mGameMainActivity.mFeedShowNum2 = mGameMainActivity.mFeedShowNum2 + 1;
        }
    }

    public static void showFeedAd2() {
        Log.i(TAG,"展示feed广告---->");
        if(null != mGameMainActivity.feedAd2) {
            mGameMainActivity.feedAd2.showAd("100000675");
        }
    }

    /**
     * The flag is stored before the null check, so the value is kept for onAdReady even if the ad
     * object does not exist yet.
     */
    public static void setFeedShow(boolean show) {
        mGameMainActivity.mFeedIsShow = show;
        if(null != mGameMainActivity.feedAd) {
            Log.i(TAG,"设置feed广告Visibility："+ show);
            mGameMainActivity.feedAd.setVisibility(show);
        }
    }

    public static void setFeedShow2(boolean show) {
        mGameMainActivity.mFeedIsShow2 = show;
        if(null != mGameMainActivity.feedAd2) {
            Log.i(TAG,"设置feed广告Visibility2："+ show);
            mGameMainActivity.feedAd2.setVisibility(show);
        }
    }

    /**
     * Static, so the value lasts as long as the process does, across activity instances. A value
     * of 0 means no full video has been attempted yet.
     */
    private static long mFullVideoTime;//上一次展示全屏广告时间
    public static void loadFullVideoAd() {
        if(null != mGameMainActivity.fullVideoAd) {
            Log.i(TAG,"加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("100000673");
        }
    }

    /**
     * Calls closer together than the window are ignored without any load or show. An ad that is
     * not ready is only loaded, so the caller has to call again later to actually show it.
     */
    public static void showFullVideoAd() {
        long currentTime = System.currentTimeMillis();
        // Example: last attempt at 10000 ms. A call at 12500 gives 2500, which is not over 3000,
        // so it is ignored. A call at 13001 gives 3001 and goes ahead.
        boolean isInterval = (0 == mFullVideoTime) || (3000 < (currentTime - mFullVideoTime));

        if(isInterval) {
            // The timestamp is recorded before the readiness check. A call that only starts a load
            // still opens a new 3-second window, and calls during that window are dropped.
            mFullVideoTime = currentTime;
            if(null != mGameMainActivity.fullVideoAd) {
                if(mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG,"展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("100000673");
                } else {
                    Log.i(TAG,"full video ad is not ready");
                    mGameMainActivity.fullVideoAd.loadAd("100000673");
                }
            }
        }
    }

    private static long mRewardVideoTime;//上一次展示激励广告时间
    public static void loadRewardVideoAd() {
        if(null != mGameMainActivity.rewardVideoAd) {
            Log.i(TAG,"加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("100000678");
        }
    }

    /**
     * Three outcomes: within 3000 ms of the previous attempt it returns with no JS callback; if an
     * ad is ready it shows it and the result comes from the listener; otherwise it loads and
     * reports false at once.
     */
    public static void showRewardVideoAd() {
        long currentTime = System.currentTimeMillis();
        boolean isInterval = (0 == mRewardVideoTime) || (3000 < (currentTime - mRewardVideoTime));

        if(isInterval) {
            mRewardVideoTime = currentTime;
            if(null != mGameMainActivity.rewardVideoAd) {
                if(mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG,"展示激励视频广告...");
                    // The flag is set before showAd, so an onAdFailed raised during the show sees
                    // it and reports false to JS.
                    mGameMainActivity.mRewardVideoShowing = true;
                    mGameMainActivity.rewardVideoAd.showAd("100000678");
                } else {
                    Log.i(TAG,"reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("100000678");
                    // Reports failure to JS at once when no ad is ready, so the game is not left
                    // waiting. The load started on the line above only helps later calls, and its
                    // failure is not reported again.
                    ExportJavaFunction.CallBackToJS(GameMainActivity.class, "showRewardVideoAd", false);
                }
            }
        }
    }

    /**
     * There is no readiness check and no time window here. Each call goes straight to showAd.
     */
    public static void showInterstitialAd() {
        if(null != mGameMainActivity.interstitialAd) {
            Log.i(TAG,"展示插屏---->");
            mGameMainActivity.interstitialAd.showAd("100000679");
        }
    }

    /**
     * Same every-fifth-request refresh as the feed slots, using mBannerShowNum.
     */
    public static void showBannerAdForVisibility(boolean show) {
        setBannerShow(show);

        if(show) {
            if(0 == mGameMainActivity.mBannerShowNum%5) {//每5次刷新一次广告
                showBanner();
            }

            mGameMainActivity.mBannerShowNum = mGameMainActivity.mBannerShowNum + 1;
        }
    }

    public static void showBanner() {
        if(null != mGameMainActivity.bannerAd) {
            Log.i(TAG,"展示banner---->");
            mGameMainActivity.bannerAd.showAd("100000676");
        }
    }

    /**
     * Stores the flag first, then applies it if the banner exists. The banner listener's onAdReady
     * calls this again with the stored value.
     */
    public static void setBannerShow(boolean show) {
        mGameMainActivity.mBannerIsShow = show;
        if(null != mGameMainActivity.bannerAd) {
            Log.i(TAG,"设置banner广告Visibility："+ show);
            mGameMainActivity.bannerAd.setVisibility(show);
        }
    }

    /**
     * Same every-fifth-request scheme as the banner and feed slots, using mInfeedShowNum.
     */
    public static void showInfeedAdForVisibility(boolean show) {
        setInfeedShow(show);

        if(show) {
            if(0 == mGameMainActivity.mInfeedShowNum%5) {//每5次刷新一次广告
                showInfeedAd();
            }

            mGameMainActivity.mInfeedShowNum = mGameMainActivity.mInfeedShowNum + 1;
        }

    }

    public static void showInfeedAd() {
        if(null != mGameMainActivity.infeedAd) {
            Log.i(TAG,"展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    /**
     * Keeps the flag for infeedAd's onAdReady, which applies it again after loading.
     */
    public static void setInfeedShow(boolean show) {
        mGameMainActivity.mInfeedIsShow = show;
        if(null != mGameMainActivity.infeedAd) {
            Log.i(TAG,"设置infeed广告Visibility："+ show);
            mGameMainActivity.infeedAd.setVisibility(show);
        }
    }

    /**
     * Builds a PayInfo with a time-based order id and a fixed pay code. The callbacks only log the
     * result, and a cancel does nothing.
     */
    public static void pay() {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");

        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener(){
            @Override
            public void onSuccess(PaymentResultInfo result) {
                Log.i(TAG, "pay onSuccess " + result.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 计算出来的订单号长度为22
     */
    public static String getOrderIdByTime() {
        // The pattern produces 17 digits: year (4), month, day, hour, minute and second (2 each),
        // and milliseconds (3).
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom random = new SecureRandom();
        // Java's % keeps the sign of nextInt(), so this gives a value from -99999 to 99999.
        int rannum = random.nextInt() % 100000;// 获取5位随机数
        // The modulo runs first, so the value is already within ±99999 and negating it cannot
        // overflow, even when nextInt() returns Integer.MIN_VALUE.
        rannum = (rannum < 0) ? -rannum : rannum;

        // %05d pads with zeros to five digits: a random value of 42 becomes 00042, so the suffix
        // always has five characters.
        return String.format("%s%05d", sdf.format(new Date()), rannum);
    }

    /**
     * Asks the SDK for orders that were paid but not yet delivered. Each result or failure is only
     * logged.
     */
    public static void checkMissingOrders() {
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener(){
            @Override
            public void onSuccess(PaymentResultInfo result) {
                Log.i(TAG, "checkMissingOrders onSuccess " + result.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Passes the static instance, so this must run after onCreate has assigned it, as onCreate
     * itself ensures.
     */
    public static void login() {
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener(){
            @Override
            public void onSuccess(UserInfo result) {
                Log.i(TAG, "login onSuccess ");
                // A null result only produces the success log line above.
                if(null != result) {
                    Log.i(TAG, result.toString());
                    String userId = "";
                    String userName = "";

                    if(!TextUtils.isEmpty(result.getUserId())) {
                        userId = result.getUserId();
                    }

                    if(!TextUtils.isEmpty(result.getUserId())) {
                        userName = result.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    public static void jumpSpecialArea(){
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * Sends a fixed set of eight role, area and progress keys to the SDK in a new map.
     */
    public static void reportUserGameInfoData() {
        Map<String, Object> userInfo = new HashMap<>();
        userInfo.put("roleId", "");
        userInfo.put("roleName", "");
        userInfo.put("roleLevel", "");
        userInfo.put("areaId", "");
        userInfo.put("areaName", "");
        userInfo.put("chapter", "");
        userInfo.put("combatValue", "");
        userInfo.put("pointValue", "");

        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, userInfo);
    }

    public static void onEvent(String eventId) {
        ECUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    /**
     * Always attaches the single parameter ss=1 to the event.
     */
    public static void onEventObject(String eventId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ss", "1");
        ECUnionSDK.onEventObject(mGameMainActivity, eventId, params);
    }

    /**
     * Sends an empty parameter map together with the numeric value.
     */
    public static void onEventValue(String eventId, int value) {
        HashMap<String, String> params = new HashMap<>();
        ECUnionSDK.onEventValue(mGameMainActivity, eventId, params, value);
    }

    public static void querySubscriptionStatus() {
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> result) {
                // A null list is skipped, and an empty list runs no iterations.
                if (null != result) {
                    for (int i = 0; i < result.size(); i++) {
                        EPSubscriptionInfo item = result.get(i);

                        String payCode = item.getPayCode();
                        boolean isSubsValid = item.isSubsValid();
                        long purchaseTime = item.getPurchaseTime();
                        long expirationDate = item.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    public static void querySubscriptionRecords() {
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> result) {
                if (null != result) {
                    for (int i = 0; i < result.size(); i++) {
                        EPSubscriptionInfo item = result.get(i);

                        String payCode = item.getPayCode();
                        long purchaseTime = item.getPurchaseTime();
                        long expirationDate = item.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * 手机返回键调用的退出接口
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Only the key-down of the back key opens the SDK quit flow. The matching key-up, and all
        // other keys, go to super.
        if(KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (KeyEvent.ACTION_DOWN == event.getAction()) {
                Log.i(TAG,"调用退出接口---->");
                IECQuitResultListener listener = new IECQuitResultListener() {
                    @Override
                    public void onQuit() {
                        // Finishes the activity, then kills the process, then calls System.exit.
                        GameMainActivity.this.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void onCancel() {
                    }
                };

                ECUnionSDK.quit(GameMainActivity.this, listener);

                // Returning true consumes the key-down, so the default back handling does not also
                // close the activity.
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * super runs first and then the SDK and each ad get the callback. The same order is used in
     * onRestart, onResume, onPause, onStop, onNewIntent, onSaveInstanceState and
     * onConfigurationChanged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ECUnionSDK.onStart(this);

        if(null != bannerAd) {
            bannerAd.onStart();
        }

        if(null != interstitialAd) {
            interstitialAd.onStart();
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onStart();
        }

        if(null != fullVideoAd) {
            fullVideoAd.onStart();
        }

        if(null != feedAd) {
            feedAd.onStart();
        }

        if(null != infeedAd) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);

        if(null != bannerAd) {
            bannerAd.onRestart();
        }

        if(null != interstitialAd) {
            interstitialAd.onRestart();
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onRestart();
        }

        if(null != fullVideoAd) {
            fullVideoAd.onRestart();
        }

        if(null != feedAd) {
            feedAd.onRestart();
        }

        if(null != infeedAd) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);

        if(null != bannerAd) {
            bannerAd.onResume();
        }

        if(null != interstitialAd) {
            interstitialAd.onResume();
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onResume();
        }

        if(null != fullVideoAd) {
            fullVideoAd.onResume();
        }

        if(null != feedAd) {
            feedAd.onResume();
        }

        if(null != infeedAd) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);

        if(null != bannerAd) {
            bannerAd.onPause();
        }

        if(null != interstitialAd) {
            interstitialAd.onPause();
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onPause();
        }

        if(null != fullVideoAd) {
            fullVideoAd.onPause();
        }

        if(null != feedAd) {
            feedAd.onPause();
        }

        if(null != infeedAd) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);

        if(null != bannerAd) {
            bannerAd.onStop();
        }

        if(null != interstitialAd) {
            interstitialAd.onStop();
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onStop();
        }

        if(null != fullVideoAd) {
            fullVideoAd.onStop();
        }

        if(null != feedAd) {
            feedAd.onStop();
        }

        if(null != infeedAd) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The SDK and every ad, feedAd2 included, are torn down before super.onDestroy, which is
        // the reverse of the order used in the other lifecycle methods.
        ECUnionSDK.onDestroy(this);

        if(null != bannerAd) {
            bannerAd.onDestroy();
        }

        if(null != interstitialAd) {
            interstitialAd.onDestroy();
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onDestroy();
        }

        if(null != fullVideoAd) {
            fullVideoAd.onDestroy();
        }

        if(null != feedAd) {
            feedAd.onDestroy();
        }

        if(null != feedAd2) {
            feedAd2.onDestroy();
        }

        if(null != infeedAd) {
            infeedAd.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ECUnionSDK.onNewIntent(GameMainActivity.this, intent);

        if(null != bannerAd) {
            bannerAd.onNewIntent(intent);
        }

        if(null != interstitialAd) {
            interstitialAd.onNewIntent(intent);
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onNewIntent(intent);
        }

        if(null != fullVideoAd) {
            fullVideoAd.onNewIntent(intent);
        }

        if(null != feedAd) {
            feedAd.onNewIntent(intent);
        }

        if(null != infeedAd) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each ad gets the same outState bundle that super has already written to.
        if(null != bannerAd) {
            bannerAd.onSaveInstanceState(outState);
        }

        if(null != interstitialAd) {
            interstitialAd.onSaveInstanceState(outState);
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onSaveInstanceState(outState);
        }

        if(null != fullVideoAd) {
            fullVideoAd.onSaveInstanceState(outState);
        }

        if(null != feedAd) {
            feedAd.onSaveInstanceState(outState);
        }

        if(null != infeedAd) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(null != bannerAd) {
            bannerAd.onConfigurationChanged(newConfig);
        }

        if(null != interstitialAd) {
            interstitialAd.onConfigurationChanged(newConfig);
        }

        if(null != rewardVideoAd) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }

        if(null != fullVideoAd) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }

        if(null != feedAd) {
            feedAd.onConfigurationChanged(newConfig);
        }

        if(null != infeedAd) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards only to the SDK. The ad objects do not receive activity results or permission
        // results.
        ECUnionSDK.onActivityResult(GameMainActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        ECUnionSDK.onRequestPermissionsResult(GameMainActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Returns "" when context is null or the key is empty, and also when the lookup throws, for
     * example when the package is not found. The defaultValue is returned only when the key is
     * missing from the meta-data or its value is an empty string.
     */
    public static String getMetaDataFromApplication(Context context, String key, String defaultValue) {
        String returnValue = "";
        if (context == null || TextUtils.isEmpty(key)) {
            return returnValue;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                // A manifest with no meta-data block at all is treated the same as a missing key.
                Object value = applicationInfo.metaData == null ? null : applicationInfo.metaData.get(key);
                // Non-string values are converted with String.valueOf, so integer meta-data 5
                // comes back as "5". An empty string value gives defaultValue.
                returnValue = (value == null || (value instanceof String && ((String) value).isEmpty())) ? defaultValue : String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }
}
