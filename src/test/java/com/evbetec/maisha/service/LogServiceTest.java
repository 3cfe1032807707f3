/*
 * Checks that a search logged through LogService reaches the test server as a JSON search.action
 * event. logSearch only queues a service intent, so the test runs that intent by hand through
 * Robolectric's service controller and then polls the server's event list for the exact event
 * text.
 */
package com.evbetec.maisha.service;

import android.app.Application;
import android.content.Intent;

import com.evbetec.maisha.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Test
    public void eventReachesLogServerSigned() throws Exception {
        final ApiServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // The nanoTime suffix makes the keyword unique, so an event with the same keyword already
        // on the server cannot satisfy the wait.
        final String keyword = "连衣裙" + System.nanoTime();
        LogService.logSearch(app, keyword);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LogService.class, intent).create().startCommand(0, 1);
        final String event = "{\"type\":\"search.action\",\"params\":{\"keyword\":\"" + keyword + "\"}}";
        TestServer.await(() -> server.getEvents().contains(event));
    }
}
