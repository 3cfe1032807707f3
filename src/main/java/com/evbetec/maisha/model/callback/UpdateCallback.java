/*
 * Receiver for an update check: the UpdateInfo on success, else an error message.
 */
package com.evbetec.maisha.model.callback;

import com.evbetec.maisha.model.entity.UpdateInfo;

public interface UpdateCallback {

    void onUpdateSuccess(UpdateInfo info);

    void onError(String error);
}
