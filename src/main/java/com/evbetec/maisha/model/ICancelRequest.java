/*
 * Common contract for model classes whose in-flight requests can be aborted.
 */
package com.evbetec.maisha.model;

public interface ICancelRequest {
    void cancel();
}
