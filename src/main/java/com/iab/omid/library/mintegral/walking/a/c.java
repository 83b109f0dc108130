/*
 * Runs queued b objects one at a time. b(task) registers this as the item's callback, appends it
 * to c, and starts it at once only if d is null; starting moves the deque head into d and passes
 * it the executor. a(b) clears d and starts the next head, whatever item it receives.
 */
package com.iab.omid.library.mintegral.walking.a;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class c implements b.a {
    public final ArrayDeque<b> c = new ArrayDeque<>();
    public b d = null;
    public final BlockingQueue<Runnable> a = new LinkedBlockingQueue<>();
    /**
     * Field a must be declared before this line, since fields initialize in text order; core and
     * max size 1 keep a single worker thread.
     */
    public final ThreadPoolExecutor b = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, a);

    // Takes the next queued task and starts it on the single-thread executor.
    private void a() {
        b next = this.c.poll();
        this.d = next;
        if (next != null) {
            next.a(this.b);
        }
    }

    @Override
    public void a(b task) {
        this.d = null;
        a();
    }

    public void b(b task) {
        task.a(this);
        this.c.add(task);
        if (this.d == null) {
            a();
        }
    }
}
