/*
 * Turns an asynchronous request into a blocking Future by registering as both its success and
 * error listener. onResponse and onErrorResponse store the outcome and wake any thread parked in
 * awaitResult. Waiting, storing and cancelling all synchronize on this object, so a woken waiter
 * sees the stored fields. Cancellation is delegated to the attached request, and isCancelled and
 * isDone read that request's own cancelled flag.
 */
package com.meizu.comm.core;

import android.os.SystemClock;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BlockingFuture<T> implements Future<T>, HttpClient.SuccessListener<T>, HttpClient.ErrorListener {
    public T result;
    /**
     * Kept apart from result because onResponse(null) is a valid outcome; the flag tells a null
     * result apart from no result yet.
     */
    public boolean hasResult = false;
    public AdRequest<?> request;
    public AdException error;

    public static <E> BlockingFuture<E> create() {
        return new BlockingFuture<E>();
    }

    /**
     * A null timeout waits with no limit; zero or a negative value does not wait at all and throws
     * TimeoutException unless a result or error is already set, or CancellationException once the
     * request is cancelled. An error always wins over a result.
     */
    public final synchronized T awaitResult(Long timeout) throws InterruptedException, ExecutionException, TimeoutException {
        if (this.error != null) {
            throw new ExecutionException(this.error);
        } else if (this.hasResult) {
            return this.result;
        } else {
            if (timeout == null) {
                while (!isDone()) {
                    wait(0);
                }
            } else {
                long timeoutMs = timeout.longValue();
                if (timeoutMs > 0) {
                    long now = SystemClock.uptimeMillis();
                    long deadline = now + timeoutMs;
                    // The loop re-checks after every wake-up, because wait can return early, and
                    // recomputes the remaining time from the deadline: a 1000 ms timeout started
                    // at uptime 5000 has deadline 6000, so a wake at 5400 waits another 600 ms.
                    while (!isDone() && now < deadline) {
                        wait(deadline - now);
                        now = SystemClock.uptimeMillis();
                    }
                }
            }
            if (this.error != null) {
                throw new ExecutionException(this.error);
            } else if (this.hasResult) {
                return this.result;
            } else if (isCancelled()) {
                throw new CancellationException();
            } else {
                throw new TimeoutException();
            }
        }
    }

    @Override
    public synchronized void onErrorResponse(AdException e) {
        this.error = e;
        notifyAll();
    }

    @Override
    public synchronized void onResponse(T response) {
        this.hasResult = true;
        this.result = response;
        notifyAll();
    }

    /**
     * Returns false when no request is attached or the future is already done; otherwise it
     * cancels the request and notifies, so waiters wake and leave through the
     * CancellationException branch. The interrupt flag is ignored.
     */
    @Override
    public synchronized boolean cancel(boolean interrupt) {
        boolean cancelled;
        if (this.request != null) {
            if (!isDone()) {
                this.request.cancel();
                notifyAll();
                cancelled = true;
            } else {
                cancelled = false;
            }
        } else {
            cancelled = false;
        }
        return cancelled;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            // With a null timeout, awaitResult waits until isDone, which ends in a result,
            // ExecutionException or CancellationException, so TimeoutException is not expected
            // here and is wrapped in AssertionError.
            return awaitResult(null);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The conversion truncates: 1500 microseconds becomes 1 ms, and anything under 1 ms
        // becomes 0, which does not wait at all.
        return awaitResult(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    @Override
    public boolean isCancelled() {
        if (this.request == null) {
            return false;
        }
        return this.request.isCancelled();
    }

    @Override
    public synchronized boolean isDone() {
        return this.hasResult || this.error != null || isCancelled();
    }
}
