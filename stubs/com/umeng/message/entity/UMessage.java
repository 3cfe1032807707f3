// Stand-in for Umeng push: a message's title, text and custom part, read from its JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) {
        title = json.optString("title", null);
        text = json.optString("text", null);
        custom = json.optString("custom", null);
    }
}
