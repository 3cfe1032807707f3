package com.evbetec.maisha;

/**
 * 自动生成<br/>
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.evbetec.maisha";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 74;
    public static final String VERSION_NAME = "1.8.7";
}
