/*
 * Tests AdSDK startup and shutdown. init rejects bad arguments with 200106. A valid call readies
 * the SDK and starts a session whose id later inits keep, and onAppExit ends that session.
 */
package com.meizu.ads;

import android.content.Context;
import android.os.SystemClock;

import com.meizu.ads.cfg.MultiProcessFlag;
import com.meizu.comm.core.AdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdSDKTest {
    private static final String KEY = "a1B2c3D4e5F6g7H8i9J0";
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private final AdSDK.InitCallback callback = new AdSDK.InitCallback() {
        public void onSuccess() { answers.add("ok"); }
        public void onError(int errorCode, String errorMessage) { answers.add(String.valueOf(errorCode)); }
    };

    @Before
    public void setUp() {
        // Exiting before each test keeps a session from an earlier test from carrying over.
        AdSDK.onAppExit();
    }

    @Test
    public void initChecksArgumentsThenStartsOneSession() {
        // A null context, an empty key and the three-character key each fail with 200106 and leave
        // the SDK not ready.
        AdSDK.init(null, KEY, callback);
        AdSDK.init(context, "", callback);
        AdSDK.init(context, "a20", callback);
        assertEquals("[200106, 200106, 200106]", answers.toString());
        assertFalse(AdSDK.isSdkReady());

        AdSDK.init(context, KEY, callback);
        assertTrue(AdSDK.isSdkReady());
        String sessionId = AdSdk.sessionId;
        assertFalse(sessionId.isEmpty());
        // A second init with the same key still calls onSuccess but keeps the running session and
        // its id.
        AdSDK.init(context, KEY, callback);
        assertEquals(sessionId, AdSdk.sessionId);
        assertEquals("[200106, 200106, 200106, ok, ok]", answers.toString());
        AdSDK.onAppExit();
        // Puts at least a millisecond between the ended session and the new one before their ids
        // are compared.
        SystemClock.sleep(1);
        AdSDK.init(context, KEY, callback);
        assertNotEquals(sessionId, AdSdk.sessionId);
    }

    @Test
    public void exitEndsSessionAndFirstMultiProcessSettingWins() {
        AdSDK.init(context, KEY, callback);
        AdSDK.onAppExit();
        assertFalse(AdSDK.isSdkReady());
        assertEquals("", AdSdk.sessionId);

        // The second call does not override the first, so the flag stays true.
        AdSDK.setMultiProcessSupport(true);
        AdSDK.setMultiProcessSupport(false);
        assertTrue(MultiProcessFlag.isMultiProcess());
    }
}
