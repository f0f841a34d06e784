package com.weldazo.mobile.apk.jagran.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Color;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.weldazo.mobile.apk.jagran.db.DatabaseOffline;
import com.weldazo.mobile.apk.jagran.model.ItemModel;

import feedserver.FeedServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static final String[] TOP = {"Top Stories: City council approves new park",
            "Top Stories: Bridge repairs finish ahead of schedule", "Top Stories: Library extends weekend hours"};
    static final String[] INDIA = {"India: Monsoon arrives early", "India: New rail line opens in the north"};
    static final String[] WORLD = {"World: Summit ends with climate pledge", "World: Ferry service resumes after storm"};
    static final int[] TABS = {R.id.topstory, R.id.india, R.id.world, R.id.business, R.id.sports, R.id.tech};
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = Feeds.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The static helpers below are shared with SplashTest and MoreActivityTest.
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds the activity and waits until its first load lists rows or shows a toast. */
    static <T extends ListActivity> T start(Class<T> c, Intent intent) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        T a = Robolectric.buildActivity(c, intent).setup().get();
        loaded(a, toasts);
        return a;
    }

    static void click(ListActivity a, int id) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        loaded(a, toasts);
    }

    private static void loaded(ListActivity a, int toasts) throws Exception {
        Feeds.waitFor(() -> a.getListAdapter() != null || ShadowToast.shownToastCount() > toasts);
    }

    static String text(ListActivity a, int row, int id) {
        View v = a.getListAdapter().getView(row, null, a.getListView());
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The listed titles, in any order (the store returns rows unordered). */
    static void assertRows(ListActivity a, String... expected) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.getListAdapter().getCount(); i++) {
            titles.add(text(a, i, R.id.title));
        }
        String[] want = expected.clone();
        Arrays.sort(want);
        Collections.sort(titles);
        assertEquals(Arrays.asList(want), titles);
    }

    static void assertHighlighted(Activity a, int selected, int... tabs) {
        for (int id : tabs) {
            assertEquals(id == selected ? Color.RED : Color.WHITE,
                    ((TextView) a.findViewById(id)).getCurrentTextColor());
        }
    }

    static List<ItemModel> stored(String cat, String... addTitles) throws Exception {
        DatabaseOffline db = new DatabaseOffline(app()).open();
        for (String t : addTitles) {
            db.insertRow(cat, t, "1 Jan", "body", "noimage", "noimage", "link");
        }
        try {
            return db.retriveAllWithLimit(cat);
        } finally {
            db.close();
        }
    }

    private static HomeActivity home(String extra) throws Exception {
        Intent intent = new Intent(app(), HomeActivity.class);
        return start(HomeActivity.class, extra == null ? intent : intent.putExtra("extra", extra));
    }

    /** Job 4: tabs and drawer fetch a section once, later visits read the store, offline empty section toasts. */
    @Test
    public void sectionsFetchOnceThenComeFromStore() throws Exception {
        HomeActivity home = home(null);
        click(home, R.id.india);
        assertRows(home, INDIA);
        assertHighlighted(home, R.id.india, TABS);
        click(home, R.id.world_drawer);
        assertRows(home, WORLD);
        assertHighlighted(home, R.id.world, TABS);
        click(home, R.id.india);
        assertRows(home, INDIA);

        Feeds.offline();
        click(home, R.id.world);
        assertRows(home, WORLD);
        click(home, R.id.business);
        assertNull(home.getListAdapter());
        assertEquals("No connection available", ShadowToast.getTextOfLatestToast());
    }

    /** A tab tapped while another still loads: the older load leaves the list and the newer dialog alone. */
    @Test
    public void olderLoadLeavesTheNewerTabAlone() throws Exception {
        HomeActivity home = home(null);
        CountDownLatch between = new CountDownLatch(1);
        home.findViewById(R.id.india).performClick();
        CountDownLatch release = Feeds.hold(between);
        try {
            home.findViewById(R.id.tech).performClick();
            between.await();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(home.getListAdapter());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            release.countDown();
        }
        Feeds.waitFor(() -> home.getListAdapter() != null);
        assertRows(home, "Tech: Startup unveils solar phone charger", "Tech: Schools adopt open coding course");
    }

    /** Job 5: online refresh drops the section's rows and refetches; offline refresh keeps them. */
    @Test
    public void refreshRefetchesOnlineAndKeepsStoreOffline() throws Exception {
        HomeActivity home = home(null);
        stored("topstory", "Stale story");
        click(home, R.id.refresh);
        assertRows(home, TOP);

        Feeds.offline();
        click(home, R.id.refresh);
        assertRows(home, TOP);
    }

    /** Jobs 7 and 8: "extra" selects a section; a row opens ArticleDetail; drawer entries open their screens. */
    @Test
    public void rowAndDrawerEntriesOpenTheirScreens() throws Exception {
        HomeActivity home = home("sports");
        assertRows(home, "Sports: Local club wins hockey final", "Sports: Marathon draws record crowd");
        assertHighlighted(home, R.id.sports, TABS);

        ListView list = home.getListView();
        list.performItemClick(home.getListAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        ArrayList<ItemModel> items = detail.getParcelableArrayListExtra("list");
        assertEquals(2, items.size());
        assertEquals(text(home, 1, R.id.title), items.get(1).getTitle());

        opens(home, R.id.bookmark_drawer, BookMark.class);
        opens(home, R.id.recent_read_drawer, RecentlyReadActivity.class);
        opens(home, R.id.settings_drawer, Settings.class);
        opens(home, R.id.about_us_drawer, AboutUs.class);
        assertEquals("entertainment", opens(home, R.id.entertainment_drawer, MoreActivity.class).getStringExtra("cat"));

        home.findViewById(R.id.shareapp_drawer).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String share = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share, share.startsWith("Newsline Android App")
                && share.contains("play.google.com/store/apps/details?id=com.weldazo.mobile.apk.jagran.post"));
    }

    /** Job 9: back asks to rate until "Rate now", then press-again-to-exit. */
    @Test
    public void backAsksForRatingThenExitsOnSecondPress() throws Exception {
        Feeds.offline();
        HomeActivity home = home(null);
        back(home);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this application", shadowOf(first).getMessage().toString());
        press(first, AlertDialog.BUTTON_NEGATIVE);
        back(home);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, rate);
        press(rate, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, home.getSharedPreferences("myCustomSharedPrefs", 0).getInt("myrate", 0));
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().endsWith("details?id=com.weldazo.mobile.apk.jagran.post"));

        back(home);
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    private static Intent opens(Activity a, int id, Class<?> screen) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void back(HomeActivity home) {
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
