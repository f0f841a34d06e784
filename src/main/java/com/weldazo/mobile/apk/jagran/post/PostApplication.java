/*
 * Configures the comScore library with the application context and account values once, when the
 * process starts and before any activity reports to it.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Application;

import com.comscore.analytics.comScore;

public class PostApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		comScore.setAppContext(this.getApplicationContext());
		comScore.setCustomerC2("YOUR_CUSTOMER_C2");
		comScore.setPublisherSecret("YOUR_PUBLISHER_SECRET");
	}
}
