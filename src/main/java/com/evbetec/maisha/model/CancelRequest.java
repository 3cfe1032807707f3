/*
 * Wraps a Retrofit call so it can be aborted. Only a call that has been executed or enqueued and
 * is not yet cancelled gets cancelled.
 */
package com.evbetec.maisha.model;

import com.evbetec.maisha.utils.LogCat;

import retrofit2.Call;

public class CancelRequest {

    private Call mCall;

    public CancelRequest(Call call) {
        mCall = call;
    }

    public void cancel() {
        // A null or never-started call is left untouched.
        if (mCall != null && mCall.isExecuted() && !mCall.isCanceled()) {
            LogCat.d("retrofit", "isExecuted: " + mCall.isExecuted() + ", isCanceled: " + mCall.isCanceled());
            mCall.cancel();
            LogCat.d("retrofit", "isExecuted: " + mCall.isExecuted() + ", isCanceled: " + mCall.isCanceled());
        }
    }
}
