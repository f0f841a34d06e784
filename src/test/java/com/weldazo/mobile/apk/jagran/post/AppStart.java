package com.weldazo.mobile.apk.jagran.post;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: Robolectric plays the host, launches Splash against the feed stand-in,
 * follows it to HomeActivity and prints the rows that its list shows. Run with
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FeedServer server = Feeds.start();
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Feeds.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash opened " + next.getComponent().getShortClassName());
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            Feeds.waitFor(() -> home.getListAdapter() != null);
            ListAdapter rows = home.getListAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                View row = rows.getView(i, null, home.getListView());
                System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.date)).getText());
            }
        } finally {
            server.stop();
        }
    }
}
