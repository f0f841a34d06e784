/*
 * Tests the zoom buttons, push toggle, Save and Close of the Settings screen, plus the AboutUs
 * screen, under Robolectric. Text size is read back in sp from the R.id.tv view and compared with
 * the "text_size_pref" and "push" values in the shared preferences. The second test first starts
 * the local feed server and registers with GCM and the server. That lets it check that saving with
 * push off undoes both.
 */
package com.weldazo.mobile.apk.jagran.post;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.*;

import com.google.android.gcm.GCMRegistrar;
import com.weldazo.mobile.apk.jagran.gcm.ServerUtilities;

import feedserver.FeedServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("myCustomSharedPrefs", 0);
    private FeedServer server;

    @Before
    public void setUp() {
        // Settings.textSize is static and outlives each test. It is reset to 17, the value
        // zoomThenSaveWithPushOn expects to start from.
        Settings.textSize = 17;
    }

    @After
    public void tearDown() {
        // Only closeKeepsPrefsAndPushOffUnregisters starts a server; the other tests leave the
        // field null.
        if (server != null) server.stop();
    }

    private static float sp(Settings s) {
        TextView tv = s.findViewById(R.id.tv);
        // getTextSize is in pixels, and dividing by scaledDensity turns it back into sp. For
        // example, 34px at a scaledDensity of 2 reads as 17.
        return tv.getTextSize() / tv.getResources().getDisplayMetrics().scaledDensity;
    }

    private static void click(Settings s, int id, int times) {
        for (int i = 0; i < times; i++) s.findViewById(id).performClick();
    }

    /** A1: zoom stays within 17..25, push on is saved with the size and the screen closes. */
    @Test
    public void zoomThenSaveWithPushOn() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        assertFalse(((ToggleButton) s.findViewById(R.id.togglebutton)).isChecked());
        // From 17, a single out click is refused with the minimum toast and the size stays 17.
        // Nine in clicks are more than enough to reach 25, so the last click is refused and the
        // size stays capped at 25.
        click(s, R.id.out, 1);
        assertEquals("Minimum zoom reached", ShadowToast.getTextOfLatestToast());
        assertEquals(17f, sp(s), 0.01);
        click(s, R.id.in, 9);
        assertEquals("Maximum zoom reached", ShadowToast.getTextOfLatestToast());
        assertEquals(25f, sp(s), 0.01);
        // The toggle starts unchecked and one click turns push on. Save then writes both the size
        // and "on", toasts and finishes.
        click(s, R.id.togglebutton, 1);
        click(s, R.id.save_pref, 1);
        assertEquals(25, prefs.getInt("text_size_pref", 0));
        assertEquals("on", prefs.getString("push", null));
        assertEquals("Settings saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }

    /** A1: Close keeps the saved values; saving with push off unregisters from server and GCM. */
    @Test
    public void closeKeepsPrefsAndPushOffUnregisters() throws Exception {
        server = Feeds.start();
        GCMRegistrar.register(app);
        String id = GCMRegistrar.getRegistrationId(app);
        ServerUtilities.register(app, id);
        prefs.edit().putInt("text_size_pref", 20).putString("push", "on").commit();

        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        // The stored size 20 and push "on" are loaded into the screen when it is created.
        assertEquals(20f, sp(s), 0.01);
        assertTrue(((ToggleButton) s.findViewById(R.id.togglebutton)).isChecked());
        // Zoom and toggle are both changed, then Close is pressed. Neither change may reach the
        // preferences, which still hold 20 and "on".
        click(s, R.id.in, 1);
        click(s, R.id.togglebutton, 1);
        click(s, R.id.close, 1);
        assertTrue(s.isFinishing());
        assertEquals(20, prefs.getInt("text_size_pref", 0));
        assertEquals("on", prefs.getString("push", null));

        // A fresh Settings screen confirms that the unsaved zoom change was discarded.
        Settings s2 = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(20f, sp(s2), 0.01);
        click(s2, R.id.togglebutton, 1);
        click(s2, R.id.save_pref, 1);
        assertEquals("off", prefs.getString("push", null));
        // With push turned off, Save shows the progress view while unregistering runs. After the
        // finish, the progress view must be gone, the success toast shown, the id removed from the
        // server and the GCM id cleared.
        assertEquals(View.VISIBLE, s2.findViewById(R.id.progress).getVisibility());
        Feeds.waitFor(s2::isFinishing);
        assertEquals(View.GONE, s2.findViewById(R.id.progress).getVisibility());
        assertEquals("Settings saved successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(server.registeredIds().contains(id));
        assertEquals("", GCMRegistrar.getRegistrationId(app));
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
    }

    /** A2 (and B6 foreground): About shows the linked text, reports foreground, closes. */
    @Test
    public void aboutShowsLinkAndCloses() {
        ActivityController<AboutUs> c = Robolectric.buildActivity(AboutUs.class).setup();
        AboutUs about = c.get();
        // setup takes AboutUs to the resumed state, and by then the comScore log must already show
        // "enter foreground".
        assertTrue(ShadowLog.getLogsForTag("comScore").stream()
                .anyMatch(l -> l.msg.equals("enter foreground")));
        CharSequence text = ((TextView) about.findViewById(R.id.aboutText)).getText();
        assertTrue(text.toString().startsWith("Daily Courier, the largest"));
        // The about text is a Spanned holding URL spans, and the first span must point at the
        // site.
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        assertEquals("http://www.dailycourier.example/", links[0].getURL());
        about.findViewById(R.id.close).performClick();
        assertTrue(about.isFinishing());
        // The close click only marks the activity as finishing, so the test drives pause itself to
        // check the "exit foreground" report.
        c.pause();
        assertTrue(ShadowLog.getLogsForTag("comScore").stream()
                .anyMatch(l -> l.msg.equals("exit foreground")));
    }
}
