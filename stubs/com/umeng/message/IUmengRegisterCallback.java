// Stand-in for Umeng push: the registration callback (each caller overrides the ones it needs).
package com.umeng.message;

public interface IUmengRegisterCallback {

    default void onSuccess(String deviceToken) {
    }

    default void onFailure(String errorCode, String errorMessage) {
    }

    default void onRegistered(String registrationId) {
    }
}
