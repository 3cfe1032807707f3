/*
 * Runs the app end to end under Robolectric with real drawing. The launcher's started intent is
 * fed into a MainActivity built from it. The main looper then runs until the tab bar and the
 * product list have been filled from the local server. The tab labels and the visible rows are
 * printed as text, and the window's decor view is rendered to a PNG. The moving clock stays open
 * across every wait so animations can advance, and it is closed after the screenshot.
 */
package com.evbetec.maisha;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evbetec.maisha.view.activity.LauncherActivity;
import com.evbetec.maisha.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the API server replacement, launches the app from
 * LauncherActivity, prints what the home screen shows and writes a screenshot of it to
 * target/home.png. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Getting the server first sets the host properties, so requests made once the launcher
        // starts go to it.
        TestServer.get();
        // With real drawing the pull-to-refresh animation waits for the clock, so it moves on here
        // as on a device.
        MovingClock clock = new MovingClock();
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // The started intent may not exist right after setup, so the looper runs until one is
        // queued; peeking leaves it in place for the get below.
        TestServer.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The home activity is built from the launcher's own intent, so it receives whatever the
        // launcher put in it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        final TabLayout tabs = home.findViewById(R.id.tab_layout);
        // The list may not exist until its fragment is attached, so the null check comes before
        // the cast; the wait needs at least four tabs and one laid-out row.
        TestServer.await(() -> tabs.getTabCount() > 3 && home.findViewById(R.id.list_products) != null
                && ((ListView) home.findViewById(R.id.list_products)).getChildCount() > 0);
        ListView list = home.findViewById(R.id.list_products);

        StringBuilder out = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(' ').append(tabs.getTabAt(i).getText());
        }
        out.append("\nfirst products of ").append(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()).append(':');
        // A ListView's children are only the rows it has laid out, so this prints the visible
        // products, not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            TextView price = list.getChildAt(i).findViewById(R.id.tv_price);
            out.append("\n  ").append(title.getText()).append("  ").append(price.getText());
        }
        System.out.println(out);

        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the view must have been measured and
        // laid out before this line.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 has no effect; the path is relative to the
            // working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("screenshot: target/home.png");
        clock.close();
    }
}
