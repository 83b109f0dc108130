/*
 * Checks that each ad SDK setup takes the first app key it is given and keeps it when called again
 * with another key. The test clears the static state of all four initializers and then runs each
 * one twice: first with the app key of a parsed platform config, then with "other". It asserts
 * that every SDK still holds the first key. The Mintegral listener records each outcome, and its
 * two "success" entries show that the repeated call still answers the listener.
 */
package com.meizu.comm.core;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mintegral.msdk.base.controller.SDKController;
import com.qq.e.comm.managers.GDTADManager;
import com.sigmob.windad.WindAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SdkSetupTest {

    @Test
    public void eachSdkIsInitialisedOnceWithTheConfigsAppKey() {
        Application app = RuntimeEnvironment.getApplication();
        PlatformConfig config = PlatformModelTest.config(3).getBlock("1").getNormalPlatforms().get(0);
        String key = config.getAppKey();
        // Clearing the static flags and instances makes the first loop pass, and not an earlier
        // caller, the one that sets each app id.
        TtAdsInitializer.initialized = false;
        MintegralSdkInitializer.instance = null;
        SigmobSdkInitializer.instance = null;
        AdConfigUtil.initialized = false;
        GDTADManager.getInstance().appId = null;
        List<String> answers = new ArrayList<>();
        MintegralInitListener listener = new MintegralInitListener() {
            public void fail(int errorCode, String errorMessage) {
                answers.add("fail");
            }

            public void success() {
                answers.add("success");
            }
        };

        // The second pass with a different key is the repeat call; the assertions below fail if
        // any initializer replaces its app id with it.
        for (String appKey : new String[]{key, "other"}) {
            assertNotNull(TtAdsInitializer.getAdManager(appKey, "1", app));
            MintegralSdkInitializer.getInstance().initialize(app, appKey, "secret", listener);
            SigmobSdkInitializer.getInstance().initialize(app, appKey, "secret");
            AdConfigUtil.init(app, appKey);
        }

        assertEquals(key, TTAdSdk.config.appId);
        assertEquals(key, SDKController.getInstance().appId);
        assertEquals(List.of("success", "success"), answers);
        assertEquals(key, WindAds.sharedAds().options.appId);
        assertEquals(key, GDTADManager.getInstance().appId);
    }
}
