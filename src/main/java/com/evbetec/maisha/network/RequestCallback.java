/*
 * Receives a request's outcome: the reply body as text, or an error message.
 */
package com.evbetec.maisha.network;

/**
 * Network
 */
public interface RequestCallback {
    public void onSuccess(String response);
    public void onError(String error);
}
