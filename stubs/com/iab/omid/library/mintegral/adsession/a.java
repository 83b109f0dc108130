// Stand-in for an OMID ad session: its id and the publisher that passes state to the session's page.
package com.iab.omid.library.mintegral.adsession;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final String id;
    public final StatePublisher publisher = new StatePublisher();

    public a(String id) {
        this.id = id;
    }

    public String getAdSessionId() {
        return id;
    }

    public StatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    /** Passes states to the session's page; keeps each one with its timestamp in the order sent. */
    public static class StatePublisher {
        public final List<String> states = new ArrayList<>();
        public final List<Double> timestamps = new ArrayList<>();

        public void a(String state, double timestamp) {
            states.add(state);
            timestamps.add(timestamp);
        }
    }
}
