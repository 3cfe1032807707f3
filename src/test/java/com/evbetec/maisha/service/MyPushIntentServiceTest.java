/*
 * Drives the push path. First, a device token sent through HomePresenter must show up on the test
 * server. Then push messages with the topic appName:startService or appName:stopService must start
 * or stop NotificationService. A second start message is sent after the ActivityManager shadow
 * reports NotificationService as running, and the test expects it to start nothing.
 */
package com.evbetec.maisha.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evbetec.maisha.FakeHomeView;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.presenter.HomePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest {

    @Test
    public void tokenReachesServerAndTopicsStartAndStopNotificationService() throws Exception {
        final ApiServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        final String token = "push-token-" + System.nanoTime();
        // The token travels to the server over the network, so the test polls the server's token
        // list instead of checking once.
        new HomePresenter(app, new FakeHomeView()).sendDevice(token);
        TestServer.await(() -> server.getDeviceTokens().contains(token));

        // get() returns the created service without any start command; onMessage is then called on
        // it directly with a built message.
        MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class).create().get();
        service.onMessage(app, message("appName:startService"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationService.class);
        // Once the shadow lists NotificationService among the running services, the next start
        // topic is expected to start nothing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        service.onMessage(app, message("appName:startService"));
        // The first start intent was already taken off the queue by getNextStartedService above,
        // so null here means the second message started nothing.
        assertEquals("already running", null, shadowOf(app).getNextStartedService());
        service.onMessage(app, message("appName:stopService"));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(NotificationService.class.getName(), stopped.getComponent().getClassName());
    }

    /** A push message as it reaches the service: its JSON in "body", the topic inside "custom". */
    private static Intent message(String topic) {
        // custom is itself a JSON string nested inside body, hence the double escaping. For
        // appName:stopService the body reads
        // {"title":"买啥","text":"hi","custom":"{\"topic\":\"appName:stopService\"}"}.
        return new Intent().putExtra("body", "{\"title\":\"买啥\",\"text\":\"hi\",\"custom\":\"{\\\"topic\\\":\\\""
                + topic + "\\\"}\"}");
    }
}
