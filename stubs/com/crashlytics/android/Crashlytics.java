// Stand-in for Crashlytics: no crash reports are collected or sent.
package com.crashlytics.android;

public class Crashlytics {
}
