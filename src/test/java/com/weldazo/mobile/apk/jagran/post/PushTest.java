/*
 * Checks the GCM push flow under Robolectric against a local feed server. With the "push"
 * preference on, HomeActivity starts GCM registration, and GCMIntentService handles the started
 * intent and posts the id to the server. Received messages become notifications whose content
 * intents open Splash or NewScreen. startHome and runService block until the asynchronous work has
 * finished, so each assertion sees the final state.
 */
package com.weldazo.mobile.apk.jagran.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.weldazo.mobile.apk.jagran.gcm.CommonUtilities;

import feedserver.FeedServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = Feeds.start();
        // commit writes synchronously, so push is already "on" in "myCustomSharedPrefs" before any
        // activity is built.
        app.getSharedPreferences("myCustomSharedPrefs", 0).edit().putString("push", "on").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void startHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the feed list is set and mRegisterTask is back to null. The test treats that
        // as the point where the registration work begun on start is over.
        Feeds.waitFor(() -> home.getListAdapter() != null && home.mRegisterTask == null);
    }

    private void runService(Intent intent) throws Exception {
        // Creates the service with the given intent and runs a single startCommand with startId 1.
        // It then polls until the service stops itself, which marks the end of its handling of
        // that intent.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent)
                .create().startCommand(0, 1).get();
        Feeds.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    /** A3: with push on, HomeActivity registers with GCM and the service posts the id to the server. */
    @Test
    public void homeRegistersWithGcmAndServer() throws Exception {
        startHome();
        // The registration request appears as a started service aimed at GCMIntentService. Running
        // that same intent through it stores the id that the next lines read.
        Intent reg = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), reg.getComponent().getClassName());
        runService(reg);
        String id = GCMRegistrar.getRegistrationId(app);
        assertFalse(id.isEmpty());
        // Posting to the server follows storing the id, so the test polls until the server holds
        // the id and GCMRegistrar has marked it as registered on server.
        Feeds.waitFor(() -> server.registeredIds().contains(id) && GCMRegistrar.isRegisteredOnServer(app));
    }

    /** A3: an id unknown to the server is sent again; if the server refuses it, GCM drops it. */
    @Test
    public void knownIdIsRegisteredAgainOrDroppedOnFailure() throws Exception {
        // Registers ahead of time and empties the started-service queue. The null check below then
        // proves HomeActivity asked GCM for no new registration and only re-sent the existing id.
        GCMRegistrar.register(app);
        shadowOf(app).clearStartedServices();
        String id = GCMRegistrar.getRegistrationId(app);
        startHome();
        assertTrue(server.registeredIds().contains(id));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
        assertNull(shadowOf(app).getNextStartedService());

        GCMRegistrar.setRegisteredOnServer(app, false);
        // No context of FeedServer matches "/gcm/missing", so the repeated post gets a 404. The
        // asserts then expect the id to be dropped to an empty string.
        CommonUtilities.SERVER_URL = server.base() + "/gcm/missing";
        startHome();
        assertEquals("", GCMRegistrar.getRegistrationId(app));
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
    }

    /**
     * Builds a GCM receive intent carrying type and data, and adds title only when one is given.
     * Earlier notifications are cancelled so that id 0 holds only what this message posts. Returns
     * null when nothing was posted.
     */
    private Notification push(String type, String title) throws Exception {
        Intent i = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", type)
                .putExtra("data", "Body text");
        if (title != null) i.putExtra("title", title);
        nm.cancelAll();
        runService(i);
        return shadowOf(nm).getNotification(0);
    }

    /** A4: "launch" opens Splash, other types open NewScreen with the message, no title no notification. */
    @Test
    public void messagesPostNotifications() throws Exception {
        assertNull(push("news", null));

        Intent launch = shadowOf(push("launch", "Big news").contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        Intent open = shadowOf(push("news", "Alert").contentIntent).getSavedIntent();
        assertEquals(NewScreen.class.getName(), open.getComponent().getClassName());
        // The msg extra is HTML with the title in bold. NewScreen renders it as text, where each
        // "<br>" becomes a line break, giving "Alert\n\nBody text".
        assertEquals("<b>Alert</b><br><br>Body text", open.getStringExtra("msg"));
        NewScreen screen = Robolectric.buildActivity(NewScreen.class, open).setup().get();
        assertEquals("Alert\n\nBody text", ((TextView) screen.findViewById(R.id.msg)).getText().toString());
    }
}
