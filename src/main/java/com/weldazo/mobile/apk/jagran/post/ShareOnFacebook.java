package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Hands the "link" extra, or else the "news" text, to Facebook's web share page and finishes.
 */
public class ShareOnFacebook extends Activity {

	/**
	 * The shared text is appended as the value of the u query parameter.
	 */
	static final String SHARER = "https://www.facebook.com/sharer/sharer.php?u=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shared = getIntent().getStringExtra("link");
		// "link" wins whenever present; "news" is used only when no link was sent.
		if (shared == null) {
			shared = getIntent().getStringExtra("news");
		}
		try {
			// URL-encoding keeps spaces, ampersands and newlines inside the u parameter.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(SHARER + URLEncoder.encode(shared, "UTF-8"))));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Runs even when encoding fails, so this activity never stays on screen.
		finish();
	}
}
