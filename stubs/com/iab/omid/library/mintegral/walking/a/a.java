// Stand-in for OMID's publishing task base: a task with the session ids it serves, the state it
// carries and its timestamp.
package com.iab.omid.library.mintegral.walking.a;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends b {
    public final HashSet<String> a_5;
    public final JSONObject b_3;
    public final double c;

    public a(b.b_2 provider, HashSet<String> sessionIds, JSONObject json, double timestamp) {
        super(provider);
        this.a_5 = sessionIds;
        this.b_3 = json;
        this.c = timestamp;
    }
}
