/*
 * Checks connectivity once and, if no active network is connected, starts a background thread that
 * shows a Retry/Cancel dialog on the UI thread and then blocks on a shared lock until a button is
 * pressed. Retry only wakes the thread so it checks the network again. Cancel also clears the
 * retry flag, which ends the loop. The two MutableBoolean holders are shared by the dialog
 * listeners and the thread, because locals captured by anonymous classes must be effectively final
 * and so cannot be reassigned.
 */
package com.weldazo.mobile.apk.jagran.internet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.util.Log;

public class WaitForInternet {
    public static void setCallback(final WaitForInternetCallback callback) {
        final ConnectivityManager connMan = (ConnectivityManager) callback.activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as disconnected, so the short-circuit check never calls
        // isConnected on null.
        final MutableBoolean isConnected = new MutableBoolean(connMan.getActiveNetworkInfo() != null
                && connMan.getActiveNetworkInfo().isConnected());

        if (!isConnected.value) {
            // Starts true, and only Cancel sets it to false.
            final MutableBoolean isRetrying = new MutableBoolean(true);

            final AlertDialog.Builder connDialog = new AlertDialog.Builder(callback.activity);
            connDialog.setTitle("Network not available");
            connDialog.setMessage("Your phone cannot currently access the internet.");
            connDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    synchronized (isRetrying) {
                        // The flag is left as it is, so the woken loop checks the network again
                        // and shows the dialog again if the phone is still offline.
                        isRetrying.notify();
                    }
                }
            });
            connDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    synchronized (isRetrying) {
                        isRetrying.value = false;
                        isRetrying.notify();
                    }
                }
            });

            // Keeps showing the dialog until the network comes back or the user cancels
            new Thread() {
                public void run() {
                    while (!isConnected.value && isRetrying.value) {
                        // Dialogs must be shown on the UI thread, so showing it is posted there
                        // while this thread goes on to wait.
                        callback.activity.runOnUiThread(new Thread() {
                            public void run() {
                                connDialog.show();
                            }
                        });

                        synchronized (isRetrying) {
                            try {
                                // Blocks until a button listener calls notify on the same object;
                                // wait and notify both need the monitor held, hence the
                                // synchronized blocks.
                                isRetrying.wait();
                            } catch (InterruptedException ex) {
                                Log.w("junction", "Error waiting for retry lock", ex);
                            }
                        }

                        // Checked after every button press, so Retry ends the loop once a network
                        // is connected.
                        isConnected.value = connMan.getActiveNetworkInfo() != null
                                && connMan.getActiveNetworkInfo().isConnected();
                    }
                }
            }.start();
        }

    }
}
