// Stand-in for OMID's ad session registry: the sessions that are running.
package com.iab.omid.library.mintegral.b;

import java.util.ArrayList;
import java.util.Collection;

public class a {
    private static final a INSTANCE = new a();

    private final ArrayList<com.iab.omid.library.mintegral.adsession.a> sessions = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    public void a(com.iab.omid.library.mintegral.adsession.a session) {
        sessions.add(session);
    }

    public Collection<com.iab.omid.library.mintegral.adsession.a> b() {
        return sessions;
    }
}
