// Stand-in for OMID's tree-walker task base: runs itself on the executor it is given and, when done,
// reports completion to its callback on the main thread.
package com.iab.omid.library.mintegral.walking.a;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public abstract class b extends AsyncTask<Object, Void, Object> {
    // 完成回调
    public a e;
    // 状态的持有者
    public final b_2 d;

    public b(b_2 d) {
        this.d = d;
    }

    public void a(a callback) {
        this.e = callback;
    }

    public void a(Executor executor) {
        executeOnExecutor(executor);
    }

    public void a(String message) {
        if (this.e != null) {
            this.e.a(this);
        }
    }

    /** Told when a task is done. */
    public interface a {
        void a(b task);
    }

    /** Holds the last state sent to the sessions. */
    public interface b_2 {
        JSONObject b();

        void a(JSONObject state);
    }
}
