package com.weldazo.mobile.apk.jagran.internet;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells an activity whether the network is up. WaitForInternet reads the activity from here to
 * show its dialog.
 */
public class WaitForInternetCallback {

	final Activity activity;

	public WaitForInternetCallback(Activity activity) {
		this.activity = activity;
	}

	public boolean checkConnection() {
		ConnectivityManager connMan = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMan.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
