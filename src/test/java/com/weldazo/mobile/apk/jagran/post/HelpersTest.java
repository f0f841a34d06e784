package com.weldazo.mobile.apk.jagran.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.net.*;
import android.os.AsyncTask;
import android.view.View;
import android.widget.*;

import com.weldazo.mobile.apk.jagran.adapter.GalleryAdapterNew;
import com.weldazo.mobile.apk.jagran.db.*;
import com.weldazo.mobile.apk.jagran.internet.*;
import com.weldazo.mobile.apk.jagran.model.*;
import com.weldazo.mobile.apk.jagran.parser.XMLParser;
import com.weldazo.mobile.apk.jagran.util.*;

import feedserver.FeedServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private FeedServer server;
    private Activity a;

    @Before
    public void setUp() throws Exception {
        server = Feeds.start();
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String join(String... s) {
        return String.join("|", s);
    }

    /** B1: the live score; empty elements give "nodata" and status "false" gives islive false. */
    @Test
    public void parsesLiveScore() throws Exception {
        ScoreData s = XMLParser.parseliveScore(server.base() + "/rss/post/mobile/livescore.xml").get(0);
        assertTrue(s.isIslive());
        assertEquals("Winter Series(1st T20)|Team A won by 5 runs(1st T20)|Team A|Team B|Sam Carter"
                + "|Ravi Menon|152/4 (20)|98/3 (14.2)", join(s.getMatchtype(), s.getMatch_result(),
                s.getFirst_team(), s.getSecond_team(), s.getFirst_player(), s.getSecond_player(),
                s.getFirst_inning(), s.getSecond_inning()));

        File f = File.createTempFile("score", ".xml");
        f.deleteOnExit();
        Files.writeString(f.toPath(), "<scores><story status=\"false\"><match>M</match><series/>"
                + "<match_status/><match_result/><team1_name_hn/><team2_name_hn>B</team2_name_hn>"
                + "<player1/><player2/><innings><inning1_score/><inning2_score/></innings></story></scores>");
        ScoreData e = XMLParser.parseliveScore(f.toURI().toString()).get(0);
        assertFalse(e.isIslive());
        assertEquals("nodata|nodata|nodata|B|nodata", join(e.getMatchtype(), e.getMatch_result(),
                e.getFirst_team(), e.getSecond_team(), e.getSecond_inning()));
    }

    private static String item(String title, String date) {
        return "<item><title> <![CDATA[" + title + "]]></title><pubDate> <![CDATA[" + date + "]]></pubDate>"
                + "<link> <![CDATA[l]]></link><content:encoded> <![CDATA[<p>b</p>]]></content:encoded></item>";
    }

    /** A feed date in another form is kept as given; the rest of the feed is still read and stored. */
    @Test
    public void keepsFeedItemWithOtherDateForm() throws Exception {
        File f = File.createTempFile("feed", ".xml");
        f.deleteOnExit();
        Files.writeString(f.toPath(), "<rss xmlns:content=\"c\"><channel>" + item("A", "16 Dec 2026 10:30:00")
                + item("B", "Wed, 16 Dec 2026") + "</channel></rss>");
        DatabaseOffline db = new DatabaseOffline(a).open();
        List<ItemModel> items = XMLParser.parseCommonNewsDb(f.toURI().toString(), db, "c");
        assertEquals("A|B|Wed, 16 Dec 2026", join(items.get(0).getTitle(), items.get(1).getTitle(),
                items.get(1).getPublishDate()));
        assertEquals(2, db.retriveAllWithLimit("c").size());
    }

    /** An upgrade of each store drops its table and makes it anew, empty. */
    @Test
    public void upgradesRecreateEachStoreEmpty() throws Exception {
        DBAdapter bookmarks = new DBAdapter(a).open();
        bookmarks.insertRow("t", "d", "s", "i");
        RecentyRead recent = new RecentyRead(a).open();
        recent.insertRow("t", "d", "s", "i");
        DatabaseOffline offline = new DatabaseOffline(a).open();
        offline.insertRow("c", "t", "d", "s", "i", "i", "l");
        for (Object store : new Object[] {bookmarks, recent, offline}) {
            for (Field f : store.getClass().getDeclaredFields()) {
                if (SQLiteOpenHelper.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    SQLiteOpenHelper helper = (SQLiteOpenHelper) f.get(store);
                    helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
                }
            }
        }
        assertTrue(bookmarks.retriveAll().isEmpty());
        assertTrue(recent.retriveAllRecents().isEmpty());
        assertTrue(offline.retriveAllWithLimit("c").isEmpty());
    }

    private static String size(ImageView v) {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getWidth() + "x" + b.getHeight();
    }

    private ImageView hidden() {
        ImageView v = new ImageView(a);
        v.setVisibility(View.GONE);
        return v;
    }

    /** B2, B3: gallery rows and the download tasks show the image; a failed download changes nothing. */
    @Test
    public void imagesLoadIntoViews() throws Exception {
        String img = server.base() + "/img/thumb.png";
        Content c = new Content();
        c.setImagename("Sunset");
        c.setImageUrl(img);
        View row = new GalleryAdapterNew(a, R.layout.news_item, List.of(c)).getView(0, null, new FrameLayout(a));
        assertEquals("Sunset", ((TextView) row.findViewById(R.id.title)).getText().toString());
        ImageView thumb = row.findViewById(R.id.thunbNail);
        Drawable placeholder = thumb.getDrawable();
        Feeds.waitFor(() -> thumb.getDrawable() != placeholder);

        Drawable[] store = new Drawable[2];
        ImageView iv = new ImageView(a);
        DownloadFileTask file = new DownloadFileTask(store);
        file.sendObjectImageView(iv, 1);
        file.execute(new URL(img));
        Feeds.waitFor(() -> store[1] != null);
        assertSame(store[1], iv.getDrawable());
        assertEquals("90x70", size(iv));

        ImageView body = hidden();
        DownloadBodyImageTask ok = new DownloadBodyImageTask();
        ok.sendObjectImageView(body);
        ok.execute(img);
        Feeds.waitFor(() -> body.getVisibility() == View.VISIBLE);
        assertEquals("150x100", size(body));

        ImageView missing = hidden();
        DownloadBodyImageTask bad = new DownloadBodyImageTask();
        bad.sendObjectImageView(missing);
        bad.execute(server.base() + "/img/none.png");
        Feeds.waitFor(() -> bad.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(View.GONE, missing.getVisibility());
        assertNull(missing.getDrawable());
    }

    /** Starts WaitForInternet; returns its retry loop once it waits on the shown dialog, or null. */
    private Thread waitForInternet() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        WaitForInternet.setCallback(new WaitForInternetCallback(a));
        Thread loop = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
                && t.getClass().getName().startsWith(WaitForInternet.class.getName())).findFirst().orElse(null);
        if (loop != null) awaitDialog(loop, null);
        return loop;
    }

    private static AlertDialog awaitDialog(Thread loop, AlertDialog previous) throws Exception {
        Feeds.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() && loop.getState() == Thread.State.WAITING);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network not available", shadowOf(d).getTitle().toString());
        return d;
    }

    /** B4: offline the dialog shows and returns on Retry until the network is up; Cancel ends it. */
    @Test
    public void waitsForInternet() throws Exception {
        assertNull(waitForInternet());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Feeds.offline();
        Thread loop = waitForInternet();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog second = awaitDialog(loop, first);
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Feeds.waitFor(() -> !loop.isAlive());
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());

        Feeds.offline();
        Thread cancelled = waitForInternet();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Feeds.waitFor(() -> !cancelled.isAlive());
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** B5, B6: the headline join, the event sent to both trackers, comScore set up by the app. */
    @Test
    public void utilAndAnalytics() {
        assertEquals("Headline : A | B ", Util.getStringFromList(Arrays.asList("A", "B")));
        Util.sendViewGAAndComS(a, "Sports");
        String hit = " screen=Sports {category=Sports, action=Jagran PostSports page, label=Jagran PostSports}";
        assertEquals(List.of("UA-00000000-1" + hit, "UA-00000000-2" + hit), logs("GoogleAnalytics"));
        assertTrue(logs("comScore").containsAll(List.of("customer c2 YOUR_CUSTOMER_C2",
                "app context " + RuntimeEnvironment.getApplication().getPackageName())));
    }
}
