/*
 * Runs ad requests on a fixed pool of worker threads and delivers their results on the main
 * thread. add hands a request to the pool. perform then runs it through the network executor,
 * parses the response, and turns any AdException or RuntimeException into an error result. deliver
 * then gives the result or error to the request and finishes it. Cancellation is checked both
 * before the network call and at delivery, so a request cancelled in flight finishes without a
 * callback.
 */
package com.meizu.comm.core;

import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests over the network on its worker threads and delivers each answer, or error, on the
 * main thread.
 */
public class RequestQueue {
    public final NetworkExecutor network;
    public final ExecutorService workers;

    /**
     * Marker type only; see EmptyQueueListener.
     */
    public interface RequestQueueListener {
    }

    public RequestQueue(NetworkExecutor network, int threadCount) {
        this.network = network;
        // The pool size is fixed at construction; RequestQueueFactory passes 4, so further
        // requests wait.
        this.workers = Executors.newFixedThreadPool(threadCount);
    }

    public <T> AdRequest<T> add(AdRequest<T> request) {
        request.addMarker("add-to-queue");
        workers.execute(() -> perform(request));
        return request;
    }

    public <T> void perform(AdRequest<T> request) {
        request.addMarker("network-queue-take");
        if (request.isCancelled()) {
            request.finish("network-discard-cancelled");
            return;
        }
        long start = SystemClock.elapsedRealtime();
        HttpClient<T> answer;
        try {
            NetworkResponse response = network.execute(request);
            request.addMarker("network-http-complete");
            answer = request.parseNetworkResponse(response);
            request.addMarker("network-parse-complete");
        } catch (AdException e) {
            // The recorded duration covers the network and parse time up to the failure.
            e.setDuration(SystemClock.elapsedRealtime() - start);
            answer = HttpClient.error(e);
        } catch (RuntimeException e) {
            AdLog.e(AppLog.TAG, "Unhandled exception " + AdLog.describe(e));
            answer = HttpClient.error(new AdException(e));
        }
        final HttpClient<T> result = answer;
        TaskExecutor.runOnMainThread(() -> deliver(request, result));
    }

    public static <T> void deliver(AdRequest<T> request, HttpClient<T> answer) {
        if (request.isCancelled()) {
            request.finish("canceled-at-delivery");
            return;
        }
        if (answer.isSuccess()) {
            request.deliverResponse(answer.result);
        } else {
            request.deliverError(answer.error);
        }
        request.finish("done");
    }
}
