/*
 * Fixes the Volley listener type to `ResponseBean<T>` for `ResponseGsonRequest`.
 */
package com.evbetec.maisha.network;

import com.android.volley.Response;

public abstract class ResponseListener<T> implements Response.Listener<ResponseBean<T>> {
}
