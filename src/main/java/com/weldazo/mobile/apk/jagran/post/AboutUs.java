/*
 * Shows a static about screen: onCreate builds a title-less window, fills a text view with
 * HTML-formatted text whose link can be tapped, and wires a close button that ends the activity,
 * while onResume and onPause tell comScore when the screen enters and leaves the foreground.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.comscore.analytics.comScore;

public class AboutUs extends Activity {
	ImageButton close;
	AlertDialog alert;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, since Android rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		close = (ImageButton)findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AboutUs.this.finish();
				
			}
		});
		TextView about = (TextView)findViewById(R.id.aboutText);
		// Html.fromHtml turns the bold tags, line breaks and anchor into styled spans.
		about.setText(Html
				.fromHtml("<b>Daily Courier</b>, the largest read Hindi daily in the world, is now available online in English. Log on to <b><a href='http://www.dailycourier.example/'>www.dailycourier.example</a></b> for the latest and reliable news & pictures from India and around the world in a crisp format.<br><br>Daily Courier is the flagship brand of the company. In today’s dynamic media world , where consumers have an unprecedented array of choices, Daily Courier stands out as a brand that is the choice of millions of Indians as they start their day. With a readership of 5.59 cr, it has been the largest read daily of India for the last consecutive 21 rounds of the Indian Readership Survey (IRS). With 37 editions, Daily Courier covers 11 states of India. It has also been declared by the World Association of Newspapers (WAN) as the Largest read daily in the world. Not just the largest read, Daily Courier has also been voted as the Most Credible Source of News in a BBC-Reuters survey.<br><br>"));	
		
		// Without this movement method the anchor span renders but does not respond to taps.
		about.setMovementMethod(LinkMovementMethod.getInstance());
		
		
		
	}
	
	@Override
	public void onResume()

	{

		super.onResume();



		// Paired with onExitForeground in onPause so comScore counts only the time this screen is
		// visible.
		comScore.onEnterForeground();

		
		

	}
	
	@Override

	public void onPause()

	{

		super.onPause();



		comScore.onExitForeground();
		

	}
}
