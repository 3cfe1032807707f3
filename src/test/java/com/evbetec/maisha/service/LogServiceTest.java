package com.evbetec.maisha.service;

import android.app.Application;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.network.ParametersManager;
import com.evbetec.maisha.network.ResponseBean;
import com.evbetec.maisha.network.RetrofitScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Test
    public void eventReachesLogServerSigned() throws Exception {
        final ApiServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        final String keyword = "连衣裙" + System.nanoTime();
        LogService.logSearch(app, keyword);
        Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        Robolectric.buildService(LogService.class, intent).create().startCommand(0, 1);
        final String event = "{\"type\":\"search.action\",\"params\":{\"keyword\":\"" + keyword + "\"}}";
        TestServer.await(() -> server.getEvents().contains(event));

        // The server checks the sign: a parameter changed after signing is refused
        Map<String, Object> params = ParametersManager.getInstance(app).initParameters(new ArrayMap<String, Object>());
        params.put("ts", (Long) params.get("ts") + 1);
        ResponseBean<String> answer = RetrofitScheduler.getInstance().getLogRetro()
                .create(com.evbetec.maisha.network.service.LogService.class)
                .log(params, RequestBody.create(MediaType.parse("application/json"), event)).execute().body();
        assertNotEquals(0, answer.getCode());
        assertEquals(1, java.util.Collections.frequency(server.getEvents(), event));
    }
}
