package com.weldazo.mobile.apk.jagran.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the app server at CommonUtilities.SERVER_URL, which keeps the registration ids that
 * push messages go to.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	/**
	 * Posts the id to the server. Only a 200 answer records the device as registered there.
	 */
	public static boolean register(Context context, String regId) {
		boolean registered = post(regId, "register");
		if (registered) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
		return registered;
	}

	/**
	 * Asks the server to drop the id. The device counts as off the server either way.
	 */
	public static void unregister(Context context, String regId) {
		post(regId, "unregister");
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	private static boolean post(String regId, String action) {
		HttpURLConnection conn = null;
		try {
			byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8") + "&action=" + action)
					.getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return conn.getResponseCode() == 200;
		} catch (IOException e) {
			Log.e(TAG, action + " failed", e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
