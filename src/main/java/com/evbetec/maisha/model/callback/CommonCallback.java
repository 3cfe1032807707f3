/*
 * Adapts Retrofit's callback for ResponseBean replies to a NetworkCallback. A body with code 0
 * passes its data to onSuccess. A transport failure passes the throwable's message to onError,
 * unless the call was canceled, in which case it is only logged.
 */
package com.evbetec.maisha.model.callback;

import com.evbetec.maisha.network.ResponseBean;
import com.evbetec.maisha.utils.LogCat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonCallback<T> implements Callback<ResponseBean<T>> {

    private NetworkCallback<T> mCallback;

    public CommonCallback(NetworkCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBean<T>> call, Response<ResponseBean<T>> response) {
        ResponseBean<T> responseBean = response.body();
        LogCat.d("retrofit","onResponse");
        if (responseBean != null && responseBean.getCode() == 0){
            mCallback.onSuccess(responseBean.getData());
        } else {
            // A missing body or any nonzero code still lands in onSuccess, with null data.
            mCallback.onSuccess(null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBean<T>> call, Throwable t) {
        LogCat.d("retrofit","onFailure");
        if (call.isCanceled()) {
            LogCat.d("retrofit", "Request is canceled");
        } else {
            mCallback.onError(t.getMessage());
        }
    }

}
