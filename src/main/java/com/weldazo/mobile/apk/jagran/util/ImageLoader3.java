package com.weldazo.mobile.apk.jagran.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows list thumbnails. Each image is downloaded once by DownloadFileTask and kept as a file in
 * the app's cache dir, so the cache outlives the loader until clearCache empties it.
 */
public class ImageLoader3 {

	private final File cacheDir;

	public ImageLoader3(Context context) {
		cacheDir = new File(context.getCacheDir(), "thumbnails");
		cacheDir.mkdirs();
	}

	/**
	 * A null url, or "noimage" as the parser stores it, leaves the view's placeholder.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		if (url == null || url.equals("noimage")) {
			return;
		}
		final File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
			return;
		}
		final Drawable[] loaded = new Drawable[1];
		DownloadFileTask task = new DownloadFileTask(loaded) {
			@Override
			protected void onPostExecute(Long result) {
				super.onPostExecute(result);
				if (loaded[0] != null) {
					save(((BitmapDrawable) loaded[0]).getBitmap(), file);
				}
			}
		};
		task.sendObjectImageView(imageView, 0);
		try {
			task.execute(new URL(url));
		} catch (MalformedURLException e) {
			Log.d("ImageLoader3", "Ex::" + e);
		}
	}

	public void clearCache() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private static void save(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.d("ImageLoader3", "Ex::" + e);
		}
	}
}
