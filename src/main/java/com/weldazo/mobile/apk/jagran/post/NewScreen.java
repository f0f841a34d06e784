/*
 * Html.fromHtml turns the message's tags into styled spans, so markup shows as formatting rather
 * than raw text. The extra is read only once, in onCreate.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows a push message, the "msg" extra, as HTML.
 */
public class NewScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newscreen);
		TextView msg = (TextView) findViewById(R.id.msg);
		msg.setText(Html.fromHtml(getIntent().getStringExtra("msg")));
	}
}
