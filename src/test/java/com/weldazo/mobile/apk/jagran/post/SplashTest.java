/*
 * Robolectric tests of how the Splash launch screen behaves online, offline and when the top-story
 * fetch fails, each run against a local feed server started before the test. Each test seeds
 * stored stories through the helpers imported from HomeActivityTest, builds Splash, then waits for
 * it to finish and checks either the HomeActivity intent it started or the toast it showed. Some
 * tests change the static Constants.TOPSTORY_URL and the default time zone, so tearDown puts both
 * back and stops the server; without that, later tests would inherit the changed values.
 */
package com.weldazo.mobile.apk.jagran.post;

import static com.weldazo.mobile.apk.jagran.post.HomeActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weldazo.mobile.apk.jagran.constants.Constants;

import feedserver.FeedServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private FeedServer server;
    private final String topUrl = Constants.TOPSTORY_URL;
    /**
     * Fields are set when JUnit creates the test instance, before any test body changes the URL or
     * zone, so tearDown restores the values from before the test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        server = Feeds.start();
    }

    @After
    public void tearDown() {
        Constants.TOPSTORY_URL = topUrl;
        TimeZone.setDefault(zone);
        server.stop();
    }

    private static Intent homeIntent(Splash splash) throws Exception {
        // Polls until Splash has both queued its next activity and called finish, because Home is
        // opened after setup returns, not during it; peek leaves the intent queued for the get
        // below.
        Feeds.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Job 1: online launch empties store and image cache, fetches top stories, Home lists them with dates. */
    @Test
    public void onlineLaunchRefreshesStoreAndOpensHome() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        stored("topstory", "Stale story");
        stored("india", "Stale india");
        File thumb = new File(app().getCacheDir(), "thumbnails/old");
        thumb.getParentFile().mkdirs();
        assertTrue(thumb.createNewFile());

        // setup() drives create through resume, so the thumbnail cache must already be cleared
        // when it returns, even though Home opens later.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertFalse(thumb.exists());
        HomeActivity home = start(HomeActivity.class, homeIntent(splash));
        // The refresh empties every category, not only the one it refetches: india held a stale
        // row and now holds none.
        assertTrue(stored("india").isEmpty());

        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < home.getListAdapter().getCount(); i++) {
            rows.put(text(home, i, R.id.title), text(home, i, R.id.date));
        }
        // Dates are shown in the default zone, set to UTC above, so these strings hold on any
        // machine; comparing a map checks title-to-date pairs without fixing row order.
        assertEquals(Map.of(TOP[0], "Wed Dec 16 10:30:00 UTC 2026", TOP[1], "Wed Dec 16 09:15:00 UTC 2026",
                TOP[2], "Tue Dec 15 18:45:00 UTC 2026"), rows);
    }

    /** Job 2: offline launch waits about two seconds, then Home lists the stored top stories. */
    @Test
    public void offlineLaunchOpensHomeWithStoredRows() throws Exception {
        Feeds.offline();
        stored("topstory", "Stored one", "Stored two");
        long begin = System.currentTimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing has started right after setup, since the offline path waits before opening Home.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Intent next = homeIntent(splash);
        // The bound is 1900 ms, a little under the two-second wait, so small timer drift does not
        // fail the test.
        assertTrue(System.currentTimeMillis() - begin >= 1900);
        assertRows(start(HomeActivity.class, next), "Stored one", "Stored two");
    }

    /** Job 3: a failing fetch shows the error toast and finishes without opening anything; the store is kept. */
    @Test
    public void failedFetchToastsAndFinishes() throws Exception {
        stored("topstory", "Kept story");
        // Points the top-story fetch at a feed name the server has no file for, which it answers
        // with 404.
        Constants.TOPSTORY_URL = server.base() + "/rss/post/mobile/missing.xml";
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Feeds.waitFor(splash::isFinishing);
        assertEquals("Some temporary issue occured or there must be problem in internet connection, please try later",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The failed fetch leaves the stored row in place, unlike the online launch, which empties
        // the store first.
        assertEquals("Kept story", stored("topstory").get(0).getTitle());
    }
}
