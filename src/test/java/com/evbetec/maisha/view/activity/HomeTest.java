package com.evbetec.maisha.view.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    @Test
    public void launcherOpensHomeWithServerTabs() throws Exception {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);
        TestServer.await(() -> tabs.getTabCount() > 3);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        System.out.println(titles);
    }
}
