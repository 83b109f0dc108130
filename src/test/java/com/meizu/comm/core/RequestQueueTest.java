/*
 * Exercises the request layer against the test server. An asynchronous JSON request through the
 * shared queue delivers its answer on the main looper. A BlockingFuture with no answer times out,
 * or ends with a cancellation when cancelled. BasicNetwork over UrlConnectionStack gives a
 * distinct exception type for each kind of failure: an HTTP 404, a server that accepts connections
 * but never replies, and an address nobody listens on.
 */
package com.meizu.comm.core;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        // The queue lives in a singleton and is initialized only once, with the SDK's app context.
        if (RequestQueueManager.getInstance().requestQueue == null) {
            RequestQueueManager.getInstance().initialize(AdSdk.appContext);
        }
    }

    @Test
    public void asyncAnswerArrivesOnTheMainThread() throws Exception {
        // Slot 0 records that the response arrived and slot 1 whether it ran on the main looper.
        // An array lets the lambda write both.
        boolean[] onMain = new boolean[2];
        RequestQueueManager.getInstance().addRequest(new JsonObjectRequest(AdRequest.POST, ServerTests.url + "/report",
                new JSONObject().put("event", "15"), response -> {
                    onMain[0] = true;
                    onMain[1] = Looper.myLooper() == Looper.getMainLooper();
                }, null));
        ServerTests.until(() -> onMain[0]);
        assertTrue(onMain[1]);
    }

    @Test
    public void blockingFutureTimesOutWithoutAnswer() throws Exception {
        BlockingFuture<String> unanswered = BlockingFuture.create();
        try {
            // A 100 ms wait with no answer ends in a TimeoutException, which arrives wrapped in an
            // ExecutionException.
            ServerTests.offMain(() -> unanswered.get(100, TimeUnit.MILLISECONDS));
            fail();
        } catch (ExecutionException e) {
            assertEquals(TimeoutException.class, e.getCause().getClass());
        }
    }

    @Test
    public void cancelEndsAWaitingGetWithACancellation() throws Exception {
        BlockingFuture<String> future = BlockingFuture.create();
        // The future serves as both the response and the error listener of its request.
        future.request = new JsonStringRequest(AdRequest.POST, ServerTests.url + "/config", "{}", future, future);
        // get blocks on another thread, and the 100 ms sleep lets it start waiting before cancel
        // is called.
        FutureTask<String> waiting = new FutureTask<>(future::get);
        new Thread(waiting).start();
        Thread.sleep(100);
        assertTrue(future.cancel(true));
        try {
            // The cancelled get has to end within two seconds, and its cause must be a
            // CancellationException.
            waiting.get(2, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertEquals(CancellationException.class, e.getCause().getClass());
        }
    }

    @Test
    public void failuresGiveTheirExceptions() throws Exception {
        AdException notFound = errorOf(ServerTests.url + "/nothing", 2500);
        assertEquals(AdException.class, notFound.getClass());
        assertEquals(404, notFound.errorInfo.statusCode);
        // A socket bound to a free loopback port with backlog 10 accepts connections but never
        // answers, so the 100 ms timeout fires and the result is AdErrorException.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            assertEquals(AdErrorException.class, errorOf("http://127.0.0.1:" + silent.getLocalPort(), 100).getClass());
        }
        // Nothing listens at the dead URL, so the connection fails and the result is
        // NoConnectionException.
        assertEquals(NoConnectionException.class, errorOf(ServerTests.deadUrl(), 2500).getClass());
    }

    /**
     * Runs the request synchronously with the given timeout and returns the AdException it throws.
     * If nothing is thrown, the test fails with the URL in the message.
     */
    private static AdException errorOf(String url, int timeoutMs) {
        JsonStringRequest request = new JsonStringRequest(AdRequest.POST, url, "{}", null, null);
        request.timeoutMs = timeoutMs;
        try {
            new BasicNetwork(new UrlConnectionStack()).execute(request);
        } catch (AdException e) {
            return e;
        }
        throw new AssertionError("no error from " + url);
    }
}
