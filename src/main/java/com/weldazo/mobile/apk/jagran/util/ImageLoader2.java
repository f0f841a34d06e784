package com.weldazo.mobile.apk.jagran.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an article's body image through DownloadBodyImageTask.
 */
public class ImageLoader2 {

	public ImageLoader2(Context context) {
	}

	/**
	 * A null url, or "noimage" as the parser stores it, leaves the view's placeholder.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		if (url == null || url.equals("noimage")) {
			return;
		}
		DownloadBodyImageTask task = new DownloadBodyImageTask();
		task.sendObjectImageView(imageView);
		task.execute(url);
	}
}
