package com.calletro.msgbroker.listeners;

/**
 * Told of the app's message broker events: an event code and its message.
 */
public interface IAPBrokerListener {

    void onBrokerEventOccurred(Integer eventCode, Object message);
}
