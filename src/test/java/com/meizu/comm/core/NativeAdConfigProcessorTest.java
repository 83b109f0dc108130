/*
 * Checks how the native config processor answers its callbacks. Two loads made back to back each
 * get their own success carrying the server's two blocks. Against a failing server path, the first
 * three loads each fail with 300101, and a fourth fails with 5001 without a new request reaching
 * the server. Answers are recorded as short strings in arrival order.
 */
package com.meizu.comm.core;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NativeAdConfigProcessorTest {
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final AdCallback<AdConfig> callback = new AdCallback<AdConfig>() {
        @Override
        public void onSuccess(AdConfig config) {
            answers.add("blocks " + config.getBlocks().size());
        }

        @Override
        public void onError(int code, String message) {
            answers.add("error " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
    }

    @After
    public void tearDown() {
        // Restores the normal server URL after the failing-path test.
        AdNetworkClient.getInstance().serverUrl = null;
    }

    @Test
    public void answersEveryQueuedCallbackOnce() throws Exception {
        NativeAdConfigProcessor processor = new NativeAdConfigProcessor();
        processor.loadConfig(callback);
        processor.loadConfig(callback);
        ServerTests.until(() -> answers.size() >= 2);
        // After both answers arrive, the short sleep and the main-looper drain give any duplicate
        // answer the chance to appear before the list is compared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("blocks 2", "blocks 2"), answers);
    }

    @Test
    public void threeFailuresAnswer5001WithoutRequest() throws Exception {
        // Config requests under /down fail, and each load answers 300101.
        AdNetworkClient.getInstance().serverUrl = ServerTests.url + "/down";
        NativeAdConfigProcessor processor = new NativeAdConfigProcessor();
        for (int i = 1; i <= 3; i++) {
            int count = i;
            processor.loadConfig(callback);
            // Each load is awaited before the next, so failures are counted one at a time.
            ServerTests.until(() -> answers.size() >= count);
        }
        // The server's request count is taken after the three failures. An equal count afterwards
        // shows the fourth load answered without a request.
        long requests = ServerTests.requests("/down/config", "");
        processor.loadConfig(callback);
        ServerTests.until(() -> answers.size() >= 4);
        assertEquals(List.of("error 300101", "error 300101", "error 300101", "error 5001"), answers);
        assertEquals(requests, ServerTests.requests("/down/config", ""));
    }
}
