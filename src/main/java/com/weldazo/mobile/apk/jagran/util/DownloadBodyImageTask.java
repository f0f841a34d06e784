/*
 * Downloads one image off the UI thread through ImageUtil.downloadDrawable, which scales it to
 * 150x100, then shows it in a target view. Call sendObjectImageView before the task finishes so
 * onPostExecute has a view to fill.
 */
package com.weldazo.mobile.apk.jagran.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

public class DownloadBodyImageTask extends AsyncTask<String, Void, Drawable> {

	private Drawable bodyImage;
	private ImageView imageView;

	@Override
	protected Drawable doInBackground(String... params) {
		bodyImage = ImageUtil.downloadDrawable(params[0]);
		return bodyImage;
	}

	public void sendObjectImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected void onPostExecute(Drawable result) {
		if (bodyImage != null) {
			imageView.setImageDrawable(bodyImage);
			imageView.setVisibility(View.VISIBLE);
		}
	}

}
