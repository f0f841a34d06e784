// Stand-in for the comScore analytics SDK, which no registry serves: it logs what the app
// reports and sends nothing anywhere.
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public class comScore {

    private static final String TAG = "comScore";

    public static void setAppContext(Context context) {
        Log.i(TAG, "app context " + context.getPackageName());
    }

    public static void setCustomerC2(String c2) {
        Log.i(TAG, "customer c2 " + c2);
    }

    public static void setPublisherSecret(String secret) {
        Log.i(TAG, "publisher secret set");
    }

    public static void onEnterForeground() {
        Log.i(TAG, "enter foreground");
    }

    public static void onExitForeground() {
        Log.i(TAG, "exit foreground");
    }
}
