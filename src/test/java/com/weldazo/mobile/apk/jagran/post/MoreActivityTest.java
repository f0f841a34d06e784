/*
 * Drives MoreActivity against a local feed server that Feeds.start opens before each test and
 * tearDown stops after it. The "cat" extra picks the first section. Tab clicks and refresh then
 * reload the list, and a tab opened while offline leaves no adapter and shows a toast.
 */
package com.weldazo.mobile.apk.jagran.post;

import static com.weldazo.mobile.apk.jagran.post.HomeActivityTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import feedserver.FeedServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private static final String[] STATES = {"States: Hill district gets new hospital",
            "States: Coastal towns plant mangroves"};
    /**
     * The tab ids given to assertHighlighted, together with the one tab expected to be
     * highlighted.
     */
    private static final int[] TABS = {R.id.entertainment, R.id.states, R.id.auto, R.id.lifestyle};
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = Feeds.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 6: "cat" selects the section, tabs fetch theirs, refresh refetches, offline empty section toasts. */
    @Test
    public void sectionsRefreshAndOfflineError() throws Exception {
        MoreActivity more = start(MoreActivity.class,
                new Intent(app(), MoreActivity.class).putExtra("cat", "entertainment"));
        assertRows(more, "Entertainment: Film festival announces lineup", "Entertainment: Orchestra plans free concert");
        assertHighlighted(more, R.id.entertainment, TABS);

        click(more, R.id.states);
        assertRows(more, STATES);
        assertHighlighted(more, R.id.states, TABS);
        // A different story is stored for "states" before refresh, so seeing the STATES rows again
        // afterwards shows the list came from the server and not from the stored entry.
        stored("states", "Stale story");
        click(more, R.id.refresh);
        assertRows(more, STATES);

        // Once offline, opening "auto", which has not been loaded before, must set no list adapter
        // and show the network error toast instead.
        Feeds.offline();
        click(more, R.id.auto);
        assertNull(more.getListAdapter());
        assertEquals("No network available or some temporary error occured", ShadowToast.getTextOfLatestToast());
    }
}
