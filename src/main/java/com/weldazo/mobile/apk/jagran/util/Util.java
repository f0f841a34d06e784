/*
 * Builds a display string from headline items and reports a screen view to two Google Analytics
 * properties. sendViewGAAndComS creates a fresh tracker for each property on every call,
 * overwriting the static fields, and sends the same event to both, using the category as the
 * screen name.
 */
package com.weldazo.mobile.apk.jagran.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class Util {

	private static GoogleAnalytics mGaInstance;
	static String JAGRAN_ANALYTICS_ACCOUNT = "UA-00000000-1";
	private static Tracker mGaTracker1;

	private static GoogleAnalytics mGaInstance2;
	static String JAGRAN_ANALYTICS_ACCOUNT2 = "UA-00000000-2";
	private static Tracker mGaTracker2;

	public static String getStringFromList(List<String> stringList) {

		String headLine = "Headline : ";
		for (int i = 0; i < stringList.size(); i++) {
			headLine = headLine + stringList.get(i) + " | ";
		}
		// Drops the trailing "| " left by the loop: ["A","B"] gives "Headline : A | B " with a
		// space at the end, and an empty list gives "Headline ".
		return headLine.substring(0, headLine.length() - 2);

	}
	
	public static void sendViewGAAndComS(Context applicationContext, String cat) {
		try {
			
			// GA 1
			
			mGaInstance = GoogleAnalytics.getInstance(applicationContext);
			mGaTracker1 = mGaInstance.newTracker(JAGRAN_ANALYTICS_ACCOUNT);
			
			mGaTracker1.enableExceptionReporting(true);
			mGaTracker1.enableAdvertisingIdCollection(true);
			mGaTracker1.enableAutoActivityTracking(true);

			mGaTracker1.setScreenName(cat);
			// The action joins the fixed prefix directly to cat with no space and then appends "
			// page"; the label is the prefix plus cat.
			mGaTracker1.send(new HitBuilders.EventBuilder().setCategory(cat)
					.setAction("Jagran Post" + cat + " page").setLabel("Jagran Post" + cat)
					.build());
			
			// GA 2
			
			mGaInstance2 = GoogleAnalytics.getInstance(applicationContext);
			mGaTracker2 = mGaInstance2.newTracker(JAGRAN_ANALYTICS_ACCOUNT2);
			
			mGaTracker2.enableExceptionReporting(true);
			mGaTracker2.enableAdvertisingIdCollection(true);
			mGaTracker2.enableAutoActivityTracking(true);

			mGaTracker2.setScreenName(cat);
			mGaTracker2.send(new HitBuilders.EventBuilder().setCategory(cat)
					.setAction("Jagran Post" + cat + " page").setLabel("Jagran Post" + cat)
					.build());
			
		} catch (Exception e) {
		}
	}

}
