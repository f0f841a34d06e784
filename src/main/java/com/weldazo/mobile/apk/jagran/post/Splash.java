package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.weldazo.mobile.apk.jagran.constants.Constants;
import com.weldazo.mobile.apk.jagran.db.DatabaseOffline;
import com.weldazo.mobile.apk.jagran.internet.WaitForInternetCallback;
import com.weldazo.mobile.apk.jagran.parser.XMLParser;
import com.weldazo.mobile.apk.jagran.util.ImageLoader3;

/**
 * When online, clears the image cache, fetches the latest news into the store in place of the old
 * rows, then opens HomeActivity. When offline, waits about two seconds and opens HomeActivity with
 * whatever is already stored.
 */
public class Splash extends Activity{
	
	DatabaseOffline db_offline;
	public ImageLoader3 imageLoader;

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(
	    				WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_main);
	    
		db_offline = new DatabaseOffline(this);
		try {
			boolean isConnected = new WaitForInternetCallback(this).checkConnection();

			if (isConnected) {
				// The old offline rows are replaced in GetNewsTask, only once the fetch succeeds.
				db_offline.open();
				
				imageLoader = new ImageLoader3(this);
				imageLoader.clearCache();

				new GetNewsTask().execute();

			} else {

				// 20 sleeps of 100 ms give the 2000 ms splash. The finally block opens
				// HomeActivity even if the wait is interrupted.
				Thread welcomeThread = new Thread() {

					int wait = 0;

					@Override
					public void run() {
						try {
							/**
							 * use while to get the splash time. Use sleep() to
							 * increase the wait variable for every 100L.
							 */
							while (wait < 2000) {
								sleep(100);
								wait += 100;
							}
						} catch (Exception e) {
							System.out.println("EXc=" + e);
						} finally {
							/**
							 * Called after splash times up. Do some action
							 * after splash times up. Here we moved to another
							 * main activity class
							 */
							startActivity(new Intent(Splash.this, HomeActivity.class));
							Splash.this.finish();
						}
					}
				};
				welcomeThread.start();

			}
		} catch (Exception e) {
		}

	  }

	  private class GetNewsTask extends AsyncTask {
			
			/**
			 * 0 means success, 1 a SecurityException, 2 any other failure. Either failure keeps the
			 * old rows, closes the store and exits without opening HomeActivity.
			 */
			int count = 0;

			@Override
			protected Object doInBackground(Object... arg0) {

				db_offline.beginTransaction();
				try {
					db_offline.deleteData();
					XMLParser.parseCommonNewsDb(
							Constants.TOPSTORY_URL,
							db_offline, "topstory");
					db_offline.setTransactionSuccessful();
				} catch (SecurityException e) {
					count = 1;
				} catch (Exception e) {
					count = 2;
					e.printStackTrace();
				} finally {
					db_offline.endTransaction();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if (count == 1 || count == 2) {

					// The store opened in onCreate is closed on both paths.
					db_offline.close();
					Toast.makeText(Splash.this,
							"Some temporary issue occured or there must be problem in internet connection, please try later", Toast.LENGTH_LONG)
							.show();
					Splash.this.finish();
				} else {
					db_offline.close();
						startActivity(new Intent(Splash.this, HomeActivity.class));
						Splash.this.finish();
					
				}

			}

		}
	  
}
