/*
 * View contract for showing and closing an update dialog built from UpdateInfo.
 */
package com.evbetec.maisha.view;

import com.evbetec.maisha.model.entity.UpdateInfo;

public interface IApkUpdateView {
    void showUpdateDialog(UpdateInfo updateInfo);

    void closeUpdateDialog();
}
