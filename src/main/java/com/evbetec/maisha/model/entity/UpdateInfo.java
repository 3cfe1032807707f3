/*
 * Holds an update config: a version code and name, a general update message, an allUpdate flag,
 * and a map from string keys to Channel entries. Each Channel carries its own update flag, message
 * and URL. The class is Serializable, so each Channel value must be serializable too, which the
 * shown Channel class is.
 */
package com.evbetec.maisha.model.entity;

import java.io.Serializable;
import java.util.Map;

public class UpdateInfo implements Serializable {
    /**
     * versionVode keeps this spelling in the field and both accessors; Gson reads the update
     * config's key by the field name.
     */
    private int versionVode;
    private String versionName;
    private String updateMessage;
    private boolean allUpdate;
    /**
     * getChannels returns the stored map itself; looking up a key that is absent from it gives
     * null.
     */
    private Map<String, Channel> channels;

    public Map<String, Channel> getChannels() {
        return channels;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionVode() {
        return versionVode;
    }

    public boolean isAllUpdate() {
        return allUpdate;
    }

    public void setAllUpdate(boolean allUpdate) {
        this.allUpdate = allUpdate;
    }

    public void setChannels(Map<String, Channel> channels) {
        this.channels = channels;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionVode(int versionVode) {
        this.versionVode = versionVode;
    }
}
