/*
 * Robolectric tests for BookMark, BookmarkArticle and RecentlyReadActivity, seeded straight
 * through DBAdapter and RecentyRead. They reuse ArticleDetailTest's helpers via static import.
 * list() waits until a screen either sets its adapter or toasts, which covers empty lists. Because
 * that wait checks for any toast, toasts are reset between screens. Feeds.hold lets one test press
 * delete before the bookmark list has loaded.
 */
package com.weldazo.mobile.apk.jagran.post;

import static com.weldazo.mobile.apk.jagran.post.ArticleDetailTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.weldazo.mobile.apk.jagran.db.DBAdapter;
import com.weldazo.mobile.apk.jagran.db.RecentyRead;
import com.weldazo.mobile.apk.jagran.model.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BookMarkTest {

    /**
     * No Feeds.start runs here; BASE only fills article text and links.
     */
    private static final String BASE = "http://news.example";

    private static <T extends ListActivity> T list(Class<T> type) throws Exception {
        T a = Robolectric.buildActivity(type).setup().get();
        // Empty screens toast instead of showing rows, so either outcome ends the wait.
        Feeds.waitFor(() -> a.getListAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    private static List<String> rows(ListActivity a) {
        List<ItemModel> shown = new ArrayList<>();
        // Reads rows through getItem, so no row views are built.
        for (int i = 0; i < a.getListAdapter().getCount(); i++) shown.add((ItemModel) a.getListAdapter().getItem(i));
        return titles(shown);
    }

    private static ArrayList<ItemModel> opened(ListActivity a, int row) {
        shadowOf(a.getListView()).performItemClick(row);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookmarkArticle.class.getName(), next.getComponent().getClassName());
        // The row index becomes the starting position in the intent.
        assertEquals(row, next.getIntExtra("position", -1));
        return next.getParcelableArrayListExtra("list");
    }

    private static int background(ListActivity a) {
        // The screen's theme shows as this view's background color.
        return ((ColorDrawable) a.findViewById(R.id.background_bookmark).getBackground()).getColor();
    }

    /** Job 5: bookmarks listed (night mode), checked ones deleted, row opens article. */
    @Test
    public void listsDeletesCheckedAndOpensBookmark() throws Exception {
        // Night mode "on" turns the bookmark background black.
        prefs().putString("nightmode", "on").commit();
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        for (String t : new String[] {"A", "B", "C", "D"}) db.insertRow(t, "16 Dec 2026", "<p>" + t + "</p>", "noimage");
        BookMark a = list(BookMark.class);
        assertEquals(Color.BLACK, background(a));
        assertEquals(List.of("A", "B", "C", "D"), rows(a));

        for (int row : new int[] {0, 2}) {
            // Checking writes the flag to the database by title, so a row view built just for the
            // click is enough.
            a.getListAdapter().getView(row, null, a.getListView()).findViewById(R.id.checkbox).performClick();
        }
        // Delete asks for confirmation, and the next line presses the dialog's positive button.
        click(a, R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the reloaded list is visible before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("B", "D"), rows(a));
        // The database holds B and D too, so the delete reached storage and not just the view.
        assertEquals(List.of("B", "D"), titles(db.retriveAll()));

        // Opening a row passes the whole remaining list, not only the clicked item.
        assertEquals(List.of("B", "D"), titles(opened(a, 1)));
    }

    /** Jobs 5 and 7: empty bookmark and recent lists toast, delete refuses (also before loading), default white. */
    @Test
    public void emptyListsToastAndDeleteRefuses() throws Exception {
        // Holds the list load while delete is clicked; the finally releases it even if the
        // assertion fails.
        CountDownLatch release = Feeds.hold(new CountDownLatch(1));
        try {
            click(Robolectric.buildActivity(BookMark.class).setup().get(), R.id.delete);
            assertEquals("no article to delete", ShadowToast.getTextOfLatestToast());
        } finally {
            release.countDown();
        }
        // list() waits for any toast, so the earlier one must be cleared or the wait would end at
        // once.
        ShadowToast.reset();

        BookMark b = list(BookMark.class);
        assertEquals("No items available", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.WHITE, background(b));
        click(b, R.id.delete);
        assertEquals("no article to delete", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        list(RecentlyReadActivity.class);
        assertEquals("No items available", ShadowToast.getTextOfLatestToast());
        // Swiping over an empty BookmarkArticle passes as long as it does not throw.
        swipe(start(BookmarkArticle.class, new ArrayList<>(), 0), true);
    }

    /** Job 6: bookmarked article wraps, zooms 15..25, mails and shares text. */
    @Test
    public void bookmarkArticleStepsZoomsAndShares() throws Exception {
        // BookmarkArticle's floor is 15: one out at 15 only toasts, ten ins reach 25, and the
        // eleventh toasts the maximum.
        BookmarkArticle.textSize = 15;
        BookmarkArticle a = start(BookmarkArticle.class, articles(BASE, 3, false), 0);
        assertShown(a, 0, "1/3");
        click(a, R.id.prev);
        assertShown(a, 2, "3/3");
        swipe(a, true);
        assertShown(a, 0, "1/3");
        swipe(a, false);
        assertShown(a, 2, "3/3");
        click(a, R.id.nextt);
        assertShown(a, 0, "1/3");

        assertEquals(15, textSp(a));
        click(a, R.id.out);
        assertEquals("Minimum zoom reached", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 11; i++) click(a, R.id.in);
        assertEquals(25, textSp(a));
        assertEquals("Maximum zoom reached", ShadowToast.getTextOfLatestToast());

        Intent mail = chosen(a, R.id.email, "Send mail...");
        // Subject and MIME type are joined so one assertion checks both.
        assertEquals("Story 0|text/html", mail.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + mail.getType());

        click(a, R.id.facebook);
        Intent fb = shadowOf(a).getNextStartedActivity();
        // The bookmarked screen sends no link, only "news" text: the title, a newline, then the
        // body text.
        String news = fb.getStringExtra("news");
        assertTrue(news, news.startsWith("Story 0\n") && news.contains("Body 0 see"));
        assertSharedOnFacebook(fb, news);
    }

    /** Job 7: recently read keeps the newest ten, newest first; a row opens BookmarkArticle. */
    @Test
    public void recentlyReadListsNewestTen() throws Exception {
        RecentyRead recent = new RecentyRead(RuntimeEnvironment.getApplication()).open();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            recent.insertRow("R" + i, "16 Dec 2026", "<p>read " + i + "</p>", "noimage");
            // Eleven rows R0 to R10 are inserted; the expected list is R10 down to R1, newest
            // first, with R0 gone.
            if (i > 0) expected.add(0, "R" + i);
        }
        RecentlyReadActivity a = list(RecentlyReadActivity.class);
        assertEquals(expected, rows(a));
        // Row 0 opens with the same ten items in the same order.
        assertEquals(expected, titles(opened(a, 0)));
    }
}
