/*
 * Downloads an image from the first URL on a background thread, scales it to 90x70, and on the UI
 * thread sets it on an ImageView and optionally stores it in a caller's array. doInBackground
 * fills the drawable field, which onPostExecute later reads, so sendObjectImageView must be called
 * before the task finishes.
 */
package com.weldazo.mobile.apk.jagran.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileTask extends AsyncTask<URL, Integer, Long> {

	private ImageView iv;
	/**
	 * Array owned by the caller; id must be a valid index into it unless it is -1.
	 */
	private Drawable[] imagesList;
	private int id;

	private Drawable drawable;

	public DownloadFileTask(Drawable[] imagesList) {
		this.imagesList = imagesList;
	}

	@Override
	protected Long doInBackground(URL... params) {
		long totalSize = 0;

		// The image is kept in the drawable field rather than returned, and totalSize stays 0.
		downloadDrawable(params[0].toString());

		return totalSize;
	}

	public void sendObjectImageView(ImageView ivLogo) {
		this.iv = ivLogo;
		// -1 means the result is shown but not stored in imagesList.
		id = -1;
	}

	public void sendObjectImageView(ImageView ivLogo, int id) {
		this.iv = ivLogo;
		this.id = id;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		Log.d("DownloadFilesTask", "onProgressUpdate" + progress[0]);
	}

	@Override
	protected void onPostExecute(Long result) {

		Log.d("DownloadFilesTask", "onPostExecute" + result);

		if (drawable != null && iv != null) {
			iv.setImageDrawable(drawable);
			if (id != -1) {
				imagesList[id] = drawable;
			}
		}

	}

	public Drawable downloadDrawable(String url) {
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
				// The cast needs the stream to decode to a bitmap; width and height are set
				// separately, so any source becomes exactly 90 by 70 pixels.
				Bitmap bitmapOrig = Bitmap.createScaledBitmap(
						((BitmapDrawable) drawable).getBitmap(), 90, 70, false);
				drawable = new BitmapDrawable(bitmapOrig);
			}

			Log.d("downloadDrawable", "Drawable created Successfully");
			is.close();

			Log.d("No error", "Successful without error");

		} catch (IOException e) {
			// On IOException the field keeps its prior value, null on a fresh task, so
			// onPostExecute skips the view.
			Log.d("ERROR3", "Ex::" + e);
		}
		return drawable;
	}

}
