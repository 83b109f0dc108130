/*
 * Tests f, which compares a new JSON state with the one held by a b.b_2 owner. A changed state is
 * stored and published, with its timestamp, only to sessions whose ids are in the given set. An
 * equal state is neither stored nor published again.
 */
package com.iab.omid.library.mintegral.walking.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.iab.omid.library.mintegral.adsession.a;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FTest {

    /**
     * Holds the last state: b returns it and a replaces it.
     */
    static class State implements b.b_2 {
        JSONObject held;
        public JSONObject b() { return held; }
        public void a(JSONObject state) { held = state; }
    }

    private static void run(f task) {
        // The executor runs the work inline, and idling the main looper then delivers whatever f
        // posted there.
        task.a((Runnable r) -> r.run());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changedStateIsStoredAndSentToItsSessionsOnly() throws Exception {
        a inSet = new a("f-in");
        a outside = new a("f-out");
        com.iab.omid.library.mintegral.b.a.a().a(inSet);
        com.iab.omid.library.mintegral.b.a.a().a(outside);
        HashSet<String> ids = new HashSet<>(Collections.singleton("f-in"));
        State state = new State();
        state.held = new JSONObject().put("v", 1);

        JSONObject next = new JSONObject().put("v", 2);
        run(new f(state, ids, next, 7));
        assertSame(next, state.held);
        assertEquals(Collections.singletonList("{\"v\":2}"), inSet.getAdSessionStatePublisher().states);
        // The long 7 reaches the publisher as the double 7.0.
        assertEquals(Collections.singletonList(7.0), inSet.getAdSessionStatePublisher().timestamps);
        assertTrue(outside.getAdSessionStatePublisher().states.isEmpty());

        // A new JSONObject with the same content counts as unchanged: held stays the first object
        // and no second state is published.
        run(new f(state, ids, new JSONObject().put("v", 2), 8));
        assertSame(next, state.held);
        assertEquals(1, inSet.getAdSessionStatePublisher().states.size());
    }
}
