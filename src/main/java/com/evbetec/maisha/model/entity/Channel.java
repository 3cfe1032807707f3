/*
 * Describes one update channel: a name, a flag for whether an update applies, and the message and
 * URL that go with it. The no-argument constructor leaves the strings null and the flag false.
 */
package com.evbetec.maisha.model.entity;

import java.io.Serializable;

public class Channel implements Serializable {
    private String name;
    private String updateMessage;
    private String updateUrl;
    /**
     * The boolean field isUpdate is read by isUpdate() and written by setUpdate(boolean).
     */
    private boolean isUpdate;

    public Channel() {

    }

    public Channel(String name, boolean isUpdate, String updateMessage, String updateUrl) {
        this.name = name;
        this.isUpdate = isUpdate;
        this.updateMessage = updateMessage;
        this.updateUrl = updateUrl;
    }

    public String getName() {
        return name;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
