/*
 * Adds a shared set of parameters to a request's map and then signs them. The shared set covers
 * app version, device type, install id, OS name and version, a seconds timestamp, channel and app
 * id. `initParameters` writes these keys into the caller's own map and adds `sign`, a SHA-1 of
 * everything present at that point. Helpers here change values afterwards: `editParameters` drops
 * the signature, and the others percent-encode or decode String values in place.
 */
package com.evbetec.maisha.network;

import android.content.Context;
import android.net.Uri;

import com.evbetec.maisha.config.Constant;
import com.evbetec.maisha.utils.DeviceInfoUtils;
import com.evbetec.maisha.utils.Installation;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ManifestsUtils;
import com.evbetec.maisha.utils.SignUtils;
import com.evbetec.maisha.utils.StringUtils;

import java.security.DigestException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * GsonRequest parameters manager
 * 将公共参数与签名整合
 */
public class ParametersManager {

    private Context mContext;

    private ParametersManager(Context context) {
        mContext = context;
    }

    /**
     * Returns a new instance on each call, holding the application context rather than the
     * caller's context.
     */
    public static ParametersManager getInstance(Context context) {
        return new ParametersManager(context.getApplicationContext());
    }

    /**
     * 初始化公共参数 与签名
     * 1. 该方法会修改原有 parameters 的内容, 异或调用该方法的函数需要重新返回该 parameters;
     * 2. 该方法为项目中常用, 更改或添加参数需要到其中修改.
     *
     * @param parameters original parameters
     * @return the same parameters
     */
    public Map<String, Object> initParameters(Map<String, Object> parameters) {

        try {
            // A null map or context skips every step, and the null map is returned as is.
            if (parameters != null && mContext != null) {
                parameters.put("appv", StringUtils.clearSpace(ManifestsUtils.getVersionName(mContext)));
                parameters.put("dt", StringUtils.clearSpace(DeviceInfoUtils.getDeviceType()));
                parameters.put("guid", StringUtils.clearSpace(Installation.id(mContext)));
                parameters.put("osn", StringUtils.clearSpace(DeviceInfoUtils.getOSName()));
                parameters.put("osv", StringUtils.clearSpace(DeviceInfoUtils.getOSVersion()));
                // Whole seconds since the epoch; integer division truncates, so 12345678 ms
                // becomes 12345.
                parameters.put("ts", new Date().getTime() / 1000);
                parameters.put("utm_source", StringUtils.clearSpace(ManifestsUtils.getUmengChannel(mContext)));
                parameters.put("app", Constant.SETTING_INFO.appId);


                LogCat.d("sign", "guid(用户唯一标示): " + Installation.id(mContext));
                LogCat.d("sign", "dt(设备类型): " + DeviceInfoUtils.getDeviceType());
                LogCat.d("sign", "ts(时间戳): " + new Date().getTime() / 1000);

                // The hash covers the caller's own keys as well as the common ones, so any later
                // change to the map makes `sign` stale.
                String sign = SignUtils.SHA1(parameters);
                parameters.put("sign", sign);
            }
        } catch (DigestException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * 有时会修改 parameters 集合如 refresh 等,
     * 修改后要保证签名正确需要调用该方法修改对应的 parameters
     *
     * @param parameters 原始参数集合
     * @param editKey 要修改的 key
     * @param editValue 修改/添加的值
     * @return 原集合
     */
    public Map<String, Object> editParameters(
            Map<String, Object> parameters, String[] editKey, Object[] editValue) {

        // Removing `sign` means a later `initParameters` call hashes the edited map without the
        // old signature. A null or empty map is returned unchanged.
        if (parameters != null && !parameters.isEmpty()) {
            parameters.remove("sign");
            // Keys and values are paired by index, for example `{"page"}` with `{2}` sets `page`
            // to 2. `editValue` must be at least as long as `editKey`.
            for (int i = 0; i < editKey.length; i++) {
                parameters.put(editKey[i], editValue[i]);
            }
        }
        return parameters;
    }

    /**
     * 将原集合中的 String 都编码成中文模式
     *
     * @param params 原集合
     * @return 原集合
     */
    public Map<String, Object> parseChineseUrlParams(Map<String, Object> params) {

        LogCat.d("fragment", "parseChineseUrlParams()");

        // Only String values are replaced, and they are replaced in place. Putting an existing key
        // while iterating does not add entries, so the iteration continues over the same keys.
        Set<Map.Entry<String, Object>> set = params.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                params.put(key, Uri.encode((String) value, "utf-8"));
            }
        }
        return params;
    }

    /**
     * 暂时用不到, 预留
     *
     * @param params 原集合
     * @return 原集合
     */
    private Map<String, Object> toChineseUrlParams(Map<String, Object> params) {

        // Reverses the encoding by decoding each String value in place; other value types are left
        // as they are.
        Set<Map.Entry<String, Object>> set = params.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        while (iterator.hasNext()) {

            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {

                params.put(key, Uri.decode((String) value));
            }
        }
        return params;
    }

}
