/*
 * Checks that queue c runs its f tasks one at a time. The second task stays pending until the
 * first has reported completion on the main looper, and the states are published in queue order.
 */
package com.iab.omid.library.mintegral.walking.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CTest {

    @Test
    public void queuedTasksRunOneAtATimeInOrder() throws Exception {
        com.iab.omid.library.mintegral.adsession.a session = new com.iab.omid.library.mintegral.adsession.a("c-session");
        // Registers the session so tasks given its id can find it and publish to it.
        com.iab.omid.library.mintegral.b.a.a().a(session);
        HashSet<String> ids = new HashSet<>(Collections.singleton("c-session"));
        FTest.State state = new FTest.State();
        f first = new f(state, ids, new JSONObject().put("n", 1), 1);
        f second = new f(state, ids, new JSONObject().put("n", 2), 2);

        c queue = new c();
        queue.b(first);
        queue.b(second);
        // This waits only for the background work; the completion is posted to the main looper,
        // which has not run yet.
        first.get(5, TimeUnit.SECONDS);
        // first has run, but has not reported completion yet: second still waits
        assertSame(first, queue.d);
        assertTrue(queue.c.contains(second));
        assertEquals(AsyncTask.Status.PENDING, second.getStatus());

        // Running the main looper delivers first's completion, which lets the queue start second.
        ShadowLooper.idleMainLooper();
        second.get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // After the last completion the queue holds no current task.
        assertNull(queue.d);
        assertEquals(Arrays.asList("{\"n\":1}", "{\"n\":2}"), session.getAdSessionStatePublisher().states);
    }
}
