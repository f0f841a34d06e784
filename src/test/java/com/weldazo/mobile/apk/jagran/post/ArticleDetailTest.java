/*
 * Robolectric tests for ArticleDetail, each run against a feed server that setUp starts and
 * tearDown stops. The static helpers build articles, launch an activity with the extras the list
 * screens send, fake swipes, read views and check started intents. BookMarkTest imports them
 * statically, so their signatures serve both classes. The tests cover wrapping navigation and
 * recently read, an empty list, zoom bounds, the bookmark cap and the share paths.
 */
package com.weldazo.mobile.apk.jagran.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldazo.mobile.apk.jagran.db.DBAdapter;
import com.weldazo.mobile.apk.jagran.db.RecentyRead;
import com.weldazo.mobile.apk.jagran.model.ItemModel;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = Feeds.start();
        // textSize is static and outlives each activity, so it is set back to 17 before every
        // test.
        ArticleDetail.textSize = 17;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Articles "Story i", with the server's body image or "noimage". */
    static ArrayList<ItemModel> articles(String base, int n, boolean image) {
        ArrayList<ItemModel> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ItemModel m = new ItemModel();
            m.setTitle("Story " + i);
            // The minute digit carries i, so item 1's time reads 10:31:00, which the first test
            // checks with startsWith.
            m.setPublishDate("16 Dec 2026 10:3" + i + ":00 GMT");
            // Each body links to its own story page; the first test finds this anchor as a URLSpan
            // after HTML rendering.
            m.setBody("<p><b>Body " + i + "</b> see <a href='" + base + "/story/" + i + ".html'>link</a></p>");
            // With image false the body image is "noimage", the marker ImageLoader2 skips.
            m.setBodyImage(image ? base + "/img/thumb.png" : "noimage");
            m.setThumbNailPath(base + "/img/thumb.png");
            // The author field carries the article link that sharing and Facebook send.
            m.setAuthor(base + "/story/" + i + ".html");
            list.add(m);
        }
        return list;
    }

    /** Starts target with the extras HomeActivity / BookMark.onListItemClick send. */
    static <T extends Activity> T start(Class<T> target, ArrayList<ItemModel> list, int position) {
        // position picks the first article shown; listSize travels separately from the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), target)
                .putParcelableArrayListExtra("list", list).putExtra("position", position)
                .putExtra("listSize", list.size()).putExtra("category", "news").putExtra("subcategory", "business");
        // setup() runs create, start and resume, so views are filled when this returns.
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    /** A fast fling; leftward (right-to-left) means next article. */
    static void swipe(Activity a, boolean leftward) {
        // The four events are 10 ms apart. Leftward x goes 300, 230, 160, 90, so dx is -210 over
        // 30 ms, about 7000 px/s, with dy 0. That is well past 100 px and 100 px/s limits such as
        // SimpleGestureFilter's.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], leftward ? 300 - 70 * i : 20 + 70 * i, 200, 0));
        }
    }

    static SharedPreferences.Editor prefs() {
        // Returns an editor, so callers must commit before launching the activity that reads the
        // preference.
        return RuntimeEnvironment.getApplication().getSharedPreferences("myCustomSharedPrefs", 0).edit();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * tv2 shows index+1 over the list size, so index 1 of 3 reads "2/3".
     */
    static void assertShown(Activity a, int index, String counter) {
        assertEquals("Story " + index, text(a, R.id.titleofarticle));
        assertEquals(counter, text(a, R.id.tv2));
    }

    /** Clicks id; checks a chooser titled title started; returns its target. */
    static Intent chosen(Activity a, int id, String title) {
        click(a, id);
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started activities in order.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** ShareOnFacebook run with fb opens the sharer for text and finishes. */
    static void assertSharedOnFacebook(Intent fb, String text) throws Exception {
        assertEquals(ShareOnFacebook.class.getName(), fb.getComponent().getClassName());
        ShareOnFacebook share = Robolectric.buildActivity(ShareOnFacebook.class, fb).setup().get();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Rebuilds the expected address the same way ShareOnFacebook does: the sharer prefix plus
        // the UTF-8 URL-encoded text.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + URLEncoder.encode(text, "UTF-8"),
                view.getDataString());
        // ShareOnFacebook calls finish inside onCreate, so it is already finishing after setup.
        assertTrue(share.isFinishing());
    }

    static int textSp(Activity a) {
        TextView t = a.findViewById(R.id.contentofarticle);
        // getTextSize is in pixels; dividing by scaledDensity and rounding gives whole sp to
        // compare.
        return Math.round(t.getTextSize() / a.getResources().getDisplayMetrics().scaledDensity);
    }

    static List<String> titles(List<ItemModel> items) {
        return items.stream().map(ItemModel::getTitle).collect(Collectors.toList());
    }

    /** Job 1: article at "position", prev/next and swipes wrapping, recently read. */
    @Test
    public void showsArticleAndStepsThroughListWrapping() throws Exception {
        ArticleDetail a = start(ArticleDetail.class, articles(server.base(), 3, true), 1);
        // Position 1 of three articles shows Story 1 with the counter "2/3".
        assertShown(a, 1, "2/3");
        assertTrue(text(a, R.id.dateofarticle).startsWith("16 Dec 2026 10:31:00"));
        Spanned body = (Spanned) ((TextView) a.findViewById(R.id.contentofarticle)).getText();
        assertTrue(body.toString().contains("Body 1 see link"));
        assertEquals(server.base() + "/story/1.html", body.getSpans(0, body.length(), URLSpan.class)[0].getURL());
        ImageView img = a.findViewById(R.id.imgofarticle);
        // The body image loads asynchronously, so this polls until the downloaded bitmap reaches
        // the view.
        Feeds.waitFor(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 150);

        click(a, R.id.nextt);
        assertShown(a, 2, "3/3");
        // Next from the last index wraps to 0, and prev from 0 below wraps back to 2.
        click(a, R.id.nextt);
        assertShown(a, 0, "1/3");
        click(a, R.id.prev);
        assertShown(a, 2, "3/3");
        swipe(a, true);
        assertShown(a, 0, "1/3");
        swipe(a, false);
        assertShown(a, 2, "3/3");
        // Articles shown were 1, 2, 0, 2, 0, 2. The expected order reverses their first visits, so
        // revisiting an article does not move it.
        assertEquals(List.of("Story 0", "Story 2", "Story 1"), titles(new RecentyRead(a).open().retriveAllRecents()));
    }

    /** An empty list shows no article, and a swipe then changes nothing. */
    @Test
    public void emptyListIgnoresSwipes() {
        // With an empty list the swipes must not throw, and the title stays empty.
        ArticleDetail a = start(ArticleDetail.class, new ArrayList<>(), 0);
        swipe(a, true);
        swipe(a, false);
        assertEquals("", text(a, R.id.titleofarticle));
    }

    /** Job 2: zoom starts at the saved size and stays within 17..25. */
    @Test
    public void zoomStartsAtSavedSizeAndStaysInBounds() {
        prefs().putInt("text_size_pref", 24).commit();
        ArticleDetail a = start(ArticleDetail.class, articles(server.base(), 1, false), 0);
        // The saved 24 sp overrides the static 17 set in setUp.
        assertEquals(24, textSp(a));
        click(a, R.id.in);
        // Zoom steps by 1 sp. The first click gives 25 and the second only toasts the maximum.
        // Eight of the nine outs below reach 17, and the ninth toasts the minimum.
        click(a, R.id.in);
        assertEquals(25, textSp(a));
        assertEquals("Maximum zoom reached", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 9; i++) click(a, R.id.out);
        assertEquals(17, textSp(a));
        assertEquals("Minimum zoom reached", ShadowToast.getTextOfLatestToast());
    }

    /** Job 3: bookmark saves once, reports duplicates, and stops at ten. */
    @Test
    public void bookmarkSavesRejectsDuplicateAndCapsAtTen() throws Exception {
        // Eleven articles: item 0 plus items 1 to 9 fill the ten slots, so item 10's insert is
        // refused and the count stays 10.
        ArticleDetail a = start(ArticleDetail.class, articles(server.base(), 11, false), 0);
        click(a, R.id.insert);
        assertEquals("Bookmark saved successfully", ShadowToast.getTextOfLatestToast());
        // Inserting the same article again is refused without using a slot.
        click(a, R.id.insert);
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 10; i++) {
            click(a, R.id.nextt);
            click(a, R.id.insert);
        }
        assertEquals("Maximum bookmark limit reached", ShadowToast.getTextOfLatestToast());
        assertEquals(10, new DBAdapter(a).open().getCount());
    }

    /** Job 4: share and mail choosers, facebook online and offline. */
    @Test
    public void sharesByChooserMailAndFacebook() throws Exception {
        ArticleDetail a = start(ArticleDetail.class, articles(server.base(), 2, false), 1);
        // Item 1's author field, i.e. its link.
        String link = server.base() + "/story/1.html";

        String shared = chosen(a, R.id.share_all, "Share this Article").getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("Story 1") && shared.contains(link));
        assertEquals("Story 1", chosen(a, R.id.email, "Send mail...").getStringExtra(Intent.EXTRA_SUBJECT));

        click(a, R.id.facebook);
        Intent fb = shadowOf(a).getNextStartedActivity();
        // ArticleDetail sends the link extra, so ShareOnFacebook shares the link rather than the
        // text.
        assertEquals(link, fb.getStringExtra("link"));
        assertSharedOnFacebook(fb, link);

        // Once offline, the Facebook button only toasts, and assertNull confirms no activity was
        // started.
        Feeds.offline();
        click(a, R.id.facebook);
        assertEquals("No internet connection please try later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
