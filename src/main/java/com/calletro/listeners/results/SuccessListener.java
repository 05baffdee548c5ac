package com.calletro.listeners.results;

/**
 * Told whether a job succeeded.
 */
public interface SuccessListener {

    void onSuccess();

    void onError(Exception e);
}
