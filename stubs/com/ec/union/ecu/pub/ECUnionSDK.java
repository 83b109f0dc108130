// Stand-in for the EC Union SDK (ads, sign-in, billing, analytics): sign-in answers a local guest
// user, billing answers unpaid, quit asks for confirmation, analytics calls are only logged.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.UserInfo;
import com.meizu.ads.AdSDK;
import com.meizu.ads.splash.SplashAdListener;
import com.meizu.comm.core.SplashManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class ECUnionSDK {

    private static final String TAG = "ECUnionSDK";

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity.getClass().getSimpleName());
        String appKey = null;
        String splashBlockId = null;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            appKey = info.metaData == null ? null : info.metaData.getString("MZ_ADS_APP_KEY");
            // a number-like value is kept as a number in the meta-data
            splashBlockId = info.metaData == null || info.metaData.get("MZ_ADS_SPLASH_BLOCK_ID") == null ? null : String.valueOf(info.metaData.get("MZ_ADS_SPLASH_BLOCK_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no application info", e);
        }
        final String key = appKey;
        final String blockId = splashBlockId;
        AdSDK.init(activity.getApplicationContext(), appKey, new AdSDK.InitCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "ad SDK init success, version " + AdSDK.getSdkVersion());
                Log.i(TAG, "show splash " + blockId);
                SplashManager.getInstance().load(activity, activity.findViewById(android.R.id.content), key, blockId, new SplashAdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i(TAG, "splash shown");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.i(TAG, "splash clicked");
                    }

                    @Override
                    public void onAdClosed(int reason) {
                        Log.i(TAG, "splash closed, reason " + reason);
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        Log.e(TAG, "splash failed: " + code + " " + message);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.i(TAG, "splash tick " + millisUntilFinished);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.e(TAG, "ad SDK init failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("ec_union", Activity.MODE_PRIVATE);
        String userId = preferences.getString("guest_id", null);
        if (userId == null) {
            userId = "guest-" + UUID.randomUUID().toString().substring(0, 8);
            preferences.edit().putString("guest_id", userId).apply();
        }
        Log.i(TAG, "login as guest " + userId);
        listener.onSuccess(new UserInfo(userId, "Guest"));
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        Log.i(TAG, "pay order=" + payInfo.getCpOrderId() + " payCode=" + payInfo.getPayCode());
        listener.onFailure("not paid: billing is unavailable");
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        Log.i(TAG, "checkMissingOrders");
        listener.onFailure("no missing order");
    }

    public static void querySubscriptionStatus(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus");
        listener.onSuccess(new ArrayList<>());
    }

    public static void querySubscriptionRecords(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords");
        listener.onSuccess(new ArrayList<>());
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, Object> userInfo) {
        Log.i(TAG, "reportUserGameInfoData " + userInfo);
    }

    public static void onEvent(Activity activity, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> params) {
        Log.i(TAG, "onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> params, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + params + " " + value);
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        Log.i(TAG, "quit: confirm dialog");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }
}
