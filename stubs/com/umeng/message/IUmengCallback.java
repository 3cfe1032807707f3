// Stand-in for Umeng push: the enable/disable callback.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
