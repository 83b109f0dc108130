/*
 * Builds a string in the background step and forwards it to matching ad sessions in the post step.
 * doInBackground ignores its arguments and calls a(Object...), and the string it returns goes
 * through onPostExecute to a(String). A non-empty string is sent, with c, to the state publisher
 * of every registered session whose id is in a_5, and then the superclass's a(String) runs.
 */
package com.iab.omid.library.mintegral.walking.a;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class f extends a {
    public f(b.b_2 provider, HashSet<String> sessionIds, JSONObject json, double timestamp) {
        super(provider, sessionIds, json, timestamp);
    }

    private void b(String message) {
        com.iab.omid.library.mintegral.b.a registry = com.iab.omid.library.mintegral.b.a.a();
        if (registry != null) {
            for (com.iab.omid.library.mintegral.adsession.a session : registry.b()) {
                if (this.a_5.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().a(message, this.c);
                }
            }
        }
    }

    public String a(Object... args) {
        // When this check matches, null is returned, so a(String) skips the session step but still
        // calls the superclass.
        if (com.iab.omid.library.mintegral.d.b.b(this.b_3, this.d.b())) {
            return null;
        }
        this.d.a(this.b_3);
        return this.b_3.toString();
    }

    @Override
    public void a(String message) {
        if (!TextUtils.isEmpty(message)) {
            b(message);
        }
        super.a(message);
    }

    @Override
    public Object doInBackground(Object[] args) {
        return a(args);
    }

    @Override
    public void onPostExecute(Object result) {
        a((String) result);
    }
}
