package com.meizu.comm.core;

/**
 * An interface for performing requests.
 */
public interface NetworkExecutor {
    /**
     * Performs the specified request.
     * @param request Request to process
     * @return the response of the request
     * @throws AdException on errors
     */
    NetworkResponse execute(AdRequest<?> request) throws AdException;
}
