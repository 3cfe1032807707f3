/*
 * Enum with a single constant, SETTING_INFO, whose appId string is set by its constructor.
 */
package com.evbetec.maisha.config;

public enum Constant {
    SETTING_INFO("ms-a");

    Constant(String appId) {
        this.appId = appId;
    }

    public String appId;
}
