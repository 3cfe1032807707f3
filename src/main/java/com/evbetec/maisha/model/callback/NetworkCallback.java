/*
 * Receiver for network results: data on success, a message on error.
 */
package com.evbetec.maisha.model.callback;

public interface NetworkCallback<T> {
    void onSuccess(T data);

    void onError(String error);
}
