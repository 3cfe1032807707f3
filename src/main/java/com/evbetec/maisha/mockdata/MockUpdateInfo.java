/*
 * Mock update info with three store channels keyed by name, version name 1.3.6 and version code 5,
 * marked as an update for all users.
 */
package com.evbetec.maisha.mockdata;

import android.support.v4.util.ArrayMap;

import com.evbetec.maisha.model.entity.Channel;
import com.evbetec.maisha.model.entity.UpdateInfo;

import java.util.Map;

public class MockUpdateInfo extends MockService<UpdateInfo> {
    @Override
    protected UpdateInfo initResultJsonData() {
        // Keyed by channel name, so a later channel with the same name would replace an earlier
        // one.
        Map<String, Channel> channelMap = new ArrayMap<>();
        Channel channel1 = new Channel("yingyongbao", true, "修复一个小bug", "");
        Channel channel2 = new Channel("xiaomi", true, "修复bug", "");
        Channel channel3 = new Channel("baidu", true, "修复小bug", "");
        channelMap.put(channel1.getName(), channel1);
        channelMap.put(channel2.getName(), channel2);
        channelMap.put(channel3.getName(), channel3);

        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setChannels(channelMap);
        updateInfo.setVersionName("1.3.6");
        updateInfo.setAllUpdate(true);
        updateInfo.setVersionVode(5);

        return updateInfo;
    }

}
