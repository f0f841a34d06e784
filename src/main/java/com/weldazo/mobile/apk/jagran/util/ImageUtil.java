/*
 * Fetches an image from a URL string on the calling thread and returns it scaled to 150x100
 * pixels, or null if an IOException occurs or the stream yields no drawable. The caller must run
 * it off the UI thread, as DownloadBodyImageTask does.
 */
package com.weldazo.mobile.apk.jagran.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtil {

	public static Drawable downloadDrawable(String url) {

		Drawable drawable = null;

		try {
			Log.d("downloadDrawable", "Starting Connection");

			// Create an URL
			URL newurl = new URL(url);

			// Create a new URLConnection
			URLConnection conn = newurl.openConnection();
			conn.connect();
			Log.d("downloadDrawable", "Connection Created Successfully");
			// Get input Stream
			InputStream is = conn.getInputStream();
			Log.d("downloadDrawable", "InputStream created Successfully");
			// Create a new Drawable from the input stream
			drawable = Drawable.createFromStream(is, newurl.toString());

			if (drawable != null) {
				// Aspect ratio is not kept: a 300x300 image becomes 150x100. The cast needs the
				// decoded drawable to be a bitmap.
				Bitmap bitmapOrig = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 150, 100, false);
				drawable = new BitmapDrawable(bitmapOrig);
			}

			Log.d("downloadDrawable", "Drawable created Successfully");
			is.close();

			Log.d("No error", "Successful without error");

		} catch (IOException e) {
			Log.d("ERROR3", "Ex::" + e);
		}
		
		
		return drawable;
	}

}
