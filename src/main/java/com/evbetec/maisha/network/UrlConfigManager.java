/*
 * Reads the `url.xml` asset into a map keyed by each `UrlData` element's `Key` attribute, and
 * answers lookups from it. The map is loaded on the first `findUrl` call, and again whenever it is
 * null or empty. Each `UrlData` element becomes one object, filled from its recognised attributes.
 * One instance, holding the application context, is shared through double-checked locking.
 */
package com.evbetec.maisha.network;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UrlConfigManager {

    /** url.xml 解析结果缓存, Key: url.xml 中的 Key, Value: url data */
    private Map<String, UrlData> mUrlDataMap;
    private Context mContext;
    private volatile static UrlConfigManager mUrlConfigManager;

    private UrlConfigManager(Context context) {
        mContext = context;
    }
    /**
     * Every later call returns the first instance, whatever context it is given.
     */
    public static UrlConfigManager newInstance(Context context) {
        if (mUrlConfigManager == null) {
            synchronized (UrlConfigManager.class) {
                if (mUrlConfigManager == null) {
                    mUrlConfigManager = new UrlConfigManager(context.getApplicationContext());
                }
            }
        }
        return mUrlConfigManager;
    }

    /**
     * Fills `mUrlDataMap`, replacing it with a new map at the start of each parse. If reading
     * fails, the stack trace is printed and whatever map exists is returned, which may be null or
     * partly filled.
     */
    public Map<String, UrlData> loadUrlMap() {

        try (InputStream input = mContext.getAssets().open("url.xml")) {
            UrlData newData = null;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        mUrlDataMap = new ArrayMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        // Only `UrlData` elements create an entry. Attributes not in the list
                        // below are ignored, and a missing `Key` gives a null key.
                        if ("UrlData".equals(parser.getName())) {
                            Log.d("url", parser.getName());
                            newData = new UrlData();

                            for (int i = 0; i < parser.getAttributeCount(); i++) {

                                String name = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);

                                if ("Key".equals(name)) {
                                    newData.setKey(value);
                                } else if ("NetType".equals(name)) {
                                    newData.setNetType(value);
                                } else if ("Expires".equals(name)) {
                                    // `Expires` must be a whole number in text form, such as
                                    // `3600`; otherwise `Long.parseLong` throws.
                                    newData.setExpires(Long.parseLong(value));
                                } else if ("MockClass".equals(name)) {
                                    newData.setMockClass(value);
                                } else if ("Url".equals(name)) {
                                    newData.setUrl(value);
                                } else if ("Prefix".equals(name)) {
                                    newData.setPrefix(value);
                                } else if ("Path".equals(name)) {
                                    newData.setPath(value);
                                }
                            }
                            Log.d("url", newData.toString());
                        }
                        break;
                    // Any end tag after the first `UrlData` stores the most recent element again
                    // under its key. Repeated puts of the same object leave the map unchanged.
                    case XmlPullParser.END_TAG:
                        if (newData != null) {
                            mUrlDataMap.put(newData.getKey(), newData);
                        }
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return mUrlDataMap;
    }

    /**
     * 在 url.xml 中查找对应的 key 的 url 数据
     * @param findKey 对应 url.xml 中的 key
     * @return UrlData url.xml 中对应 key 的数据
     */
    public UrlData findUrl(String findKey) {

        // Loads lazily, so the first lookup pays for parsing the XML. A key that is absent gives
        // null.
        if (mUrlDataMap == null || mUrlDataMap.isEmpty()) {
            mUrlDataMap = loadUrlMap();
        }
        return mUrlDataMap.get(findKey);
    }


}
