/*
 * Shows a news list for one of four sections (entertainment, states, auto, lifestyle), picked by
 * the "cat" intent extra and switchable from a tab strip or the side drawer. Each section method
 * stores the section key in flag_refresh, highlights its tab, empties the list and starts a
 * GetNewsTask. That task fills the offline database from the section feed only when the category
 * has no rows and the device is connected, then reads the rows back into the list on the UI
 * thread. Refresh deletes the category's rows first, so the next load downloads again. Tapping a
 * row hands the whole list and the position to ArticleDetail.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.weldazo.mobile.apk.jagran.adapter.NewAdapter;
import com.weldazo.mobile.apk.jagran.constants.Constants;
import com.weldazo.mobile.apk.jagran.db.DatabaseOffline;
import com.weldazo.mobile.apk.jagran.internet.WaitForInternetCallback;
import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.parser.XMLParser;
import com.weldazo.mobile.apk.jagran.util.Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends ListActivity implements View.OnClickListener {
	private DrawerLayout mDrawerLayout;
	private NewAdapter listAdapter;
	ImageButton menu, back, refresh;
	private ProgressDialog progressDialog;
	/**
	 * Rows read back from the database by the latest finished load; null until the first load
	 * completes, and onListItemClick reads it for both the copy and the size.
	 */
	private List<ItemModel> itemModelList = null;
	// Drawable on click events relates layouts............
	LinearLayout india_drawer, world_drawer, tech_drawer, sports_drawer,
			entertain_drawer, states_drawer, auto_drawer, lifestyle_drawer,
			aboutus_drawer, shareapp_drawer, settings_drawer, topstory_drawer,
			bookmark_drawer, business_drawer, recentread_drawer;
	LinearLayout adViewlayout;
	ScrollView leftDrawer;
	HorizontalScrollView myHsv;
	/**
	 * Feed address of the current section, set by each section method just before it starts the
	 * task that reads it in doInBackground.
	 */
	String url = "";
	ImageView l, r;
	TextView entertainment, states, auto, lifestyle;
	/**
	 * Current section key. It is the database category, the analytics view name and the value the
	 * refresh button dispatches on. It stays empty until a section method runs.
	 */
	String flag_refresh = "";
	String cat = "";
	/**
	 * Read from the "myCustomSharedPrefs" preferences under "push", defaulting to "on".
	 */
	String push;
	SharedPreferences customSharedPreference;
	DatabaseOffline db_offline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which is why it runs first; the
		// custom title layout is applied only if the feature was granted.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.moreactivity);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}
		// Needs the content view already set, because it looks up the footerEnd container.
		getAdmobAds();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftDrawer = (ScrollView) findViewById(R.id.left_drawer1);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int arg0) {

			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {

			}

			@Override
			public void onDrawerOpened(View arg0) {

			}

			@Override
			public void onDrawerClosed(View arg0) {

			}
		});
		db_offline = new DatabaseOffline(MoreActivity.this);
		// Must run before the section dispatch below, since the section methods restyle the tab
		// views it looks up.
		initWidget();
		cat = getIntent().getStringExtra("cat");
		// A cat value matching none of the four keys selects no section, so no load starts and
		// flag_refresh stays empty.
		if (cat.equals("entertainment")) {
			entertainmentAdapter();
		} else if (cat.equals("states")) {
			statesAdapter();
		} else if (cat.equals("auto")) {
			autoAdapter();
		} else if (cat.equals("lifestyle")) {
			lifestyleAdapter();
		}

		try {
			customSharedPreference = getSharedPreferences(
					"myCustomSharedPrefs", Activity.MODE_PRIVATE);
			push = (customSharedPreference.getString("push", "on"));
		} catch (Exception e) {

		}

		// Keeps the left and right scroll arrows of the tab strip in step with its position. At
		// the scroll origin only the right arrow shows; at the far end only the left arrow shows;
		// anywhere between, both show. Returning false leaves the touch to the scroll view, so
		// scrolling still works.
		myHsv.setOnTouchListener(new View.OnTouchListener() {

			boolean end;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int posX = v.getScrollX();
				int posY = v.getScrollY();
				int rightEdge = myHsv.getWidth() + myHsv.getScrollX();
				// lifestyle is the last tab, so its right edge marks the end of the strip.
				// Example: with the strip 480 px wide, scrolled to 200, and the tab's right edge
				// at 680, 680 - (480 + 200) = 0 and end is true.
				end = lifestyle.getRight() - rightEdge == 0;
				if (posX == 0 && posY == 0) {
					l.setVisibility(View.GONE);
					r.setVisibility(View.VISIBLE);
				} else if (end) {
					r.setVisibility(View.GONE);
					l.setVisibility(View.VISIBLE);
				} else {
					r.setVisibility(View.VISIBLE);
					l.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Copies into an ArrayList because putParcelableArrayListExtra only accepts that type.
		ArrayList<ItemModel> items = new ArrayList<ItemModel>();
		for (int i = 0; i < itemModelList.size(); i++) {
			items.add(itemModelList.get(i));
		}
		Bundle extras = new Bundle();
		extras.putSerializable("position", position);
		extras.putSerializable("listSize", itemModelList.size());
		// These two extras are fixed strings and do not follow the section being shown.
		extras.putSerializable("category", "news");
		extras.putSerializable("subcategory", "business");
		Intent i = new Intent(MoreActivity.this, ArticleDetail.class);
		i.putParcelableArrayListExtra("list", items);
		i.putExtras(extras);
		startActivity(i);
	}

	/**
	 * Binds the views and registers this activity as the click listener of each one; onClick tells
	 * them apart by object identity. The home button is hidden on this screen.
	 */
	void initWidget() {
		myHsv = (HorizontalScrollView) findViewById(R.id.hsv);
		l = (ImageView) findViewById(R.id.l);
		r = (ImageView) findViewById(R.id.r);
		menu = (ImageButton) findViewById(R.id.menu);
		menu.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		refresh = (ImageButton) findViewById(R.id.refresh);
		refresh.setOnClickListener(this);
		findViewById(R.id.home_btn).setVisibility(View.GONE);
		// tabs.......
		entertainment = (TextView) findViewById(R.id.entertainment);
		entertainment.setOnClickListener(this);
		states = (TextView) findViewById(R.id.states);
		states.setOnClickListener(this);
		auto = (TextView) findViewById(R.id.auto);
		auto.setOnClickListener(this);
		lifestyle = (TextView) findViewById(R.id.lifestyle);
		lifestyle.setOnClickListener(this);
		topstory_drawer = (LinearLayout) findViewById(R.id.topstory_drawer);
		topstory_drawer.setOnClickListener(this);
		india_drawer = (LinearLayout) findViewById(R.id.india_drawer);
		india_drawer.setOnClickListener(this);
		sports_drawer = (LinearLayout) findViewById(R.id.sports_drawer);
		sports_drawer.setOnClickListener(this);
		aboutus_drawer = (LinearLayout) findViewById(R.id.about_us_drawer);
		aboutus_drawer.setOnClickListener(this);
		business_drawer = (LinearLayout) findViewById(R.id.business_drawer);
		business_drawer.setOnClickListener(this);
		recentread_drawer = (LinearLayout) findViewById(R.id.recent_read_drawer);
		recentread_drawer.setOnClickListener(this);
		world_drawer = (LinearLayout) findViewById(R.id.world_drawer);
		world_drawer.setOnClickListener(this);
		tech_drawer = (LinearLayout) findViewById(R.id.tech_drawer);
		tech_drawer.setOnClickListener(this);
		entertain_drawer = (LinearLayout) findViewById(R.id.entertainment_drawer);
		entertain_drawer.setOnClickListener(this);
		states_drawer = (LinearLayout) findViewById(R.id.states_drawer);
		states_drawer.setOnClickListener(this);
		auto_drawer = (LinearLayout) findViewById(R.id.auto_drawer);
		auto_drawer.setOnClickListener(this);
		lifestyle_drawer = (LinearLayout) findViewById(R.id.lifestyle_drawer);
		lifestyle_drawer.setOnClickListener(this);
		bookmark_drawer = (LinearLayout) findViewById(R.id.bookmark_drawer);
		bookmark_drawer.setOnClickListener(this);
		shareapp_drawer = (LinearLayout) findViewById(R.id.shareapp_drawer);
		shareapp_drawer.setOnClickListener(this);
		settings_drawer = (LinearLayout) findViewById(R.id.settings_drawer);
		settings_drawer.setOnClickListener(this);
	}

	/**
	 * The four section methods share the same steps and differ only in their tab and feed URL.
	 * Clearing the adapter empties the list while the load runs. The analytics call reports the
	 * section key through Util.sendViewGAAndComS.
	 */
	void entertainmentAdapter() {
		flag_refresh = "entertainment";
		entertainment.setBackgroundResource(R.drawable.area);
		states.setBackgroundDrawable(null);
		auto.setBackgroundDrawable(null);
		lifestyle.setBackgroundDrawable(null);
		entertainment.setTextColor(Color.RED);
		states.setTextColor(Color.WHITE);
		auto.setTextColor(Color.WHITE);
		lifestyle.setTextColor(Color.WHITE);
		url = Constants.ENTERTAINMENT_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(MoreActivity.this, flag_refresh);
		new GetNewsTask().execute();
	}

	void statesAdapter() {
		flag_refresh = "states";
		states.setBackgroundResource(R.drawable.area);
		entertainment.setBackgroundDrawable(null);
		auto.setBackgroundDrawable(null);
		lifestyle.setBackgroundDrawable(null);
		states.setTextColor(Color.RED);
		entertainment.setTextColor(Color.WHITE);
		auto.setTextColor(Color.WHITE);
		lifestyle.setTextColor(Color.WHITE);
		url = Constants.STATES_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(MoreActivity.this, flag_refresh);
		new GetNewsTask().execute();
	}

	void autoAdapter() {
		flag_refresh = "auto";
		auto.setBackgroundResource(R.drawable.area);
		states.setBackgroundDrawable(null);
		entertainment.setBackgroundDrawable(null);
		lifestyle.setBackgroundDrawable(null);
		auto.setTextColor(Color.RED);
		states.setTextColor(Color.WHITE);
		entertainment.setTextColor(Color.WHITE);
		lifestyle.setTextColor(Color.WHITE);
		url = Constants.AUTO_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(MoreActivity.this, flag_refresh);
		new GetNewsTask().execute();
	}

	void lifestyleAdapter() {
		flag_refresh = "lifestyle";
		lifestyle.setBackgroundResource(R.drawable.area);
		states.setBackgroundDrawable(null);
		auto.setBackgroundDrawable(null);
		entertainment.setBackgroundDrawable(null);
		lifestyle.setTextColor(Color.RED);
		states.setTextColor(Color.WHITE);
		auto.setTextColor(Color.WHITE);
		entertainment.setTextColor(Color.WHITE);
		url = Constants.LIFESTYLE_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(MoreActivity.this, flag_refresh);
		new GetNewsTask().execute();
	}
	
	/**
	 * Builds a banner ad view and adds it to the footerEnd container. The container is hidden
	 * right after the request is made and shown only in onAdLoaded, so no empty footer appears
	 * when no ad arrives. The local adViewlayout shadows the field of the same name, which this
	 * method leaves unset.
	 */
	void getAdmobAds() {
		String AD_UNIT_STANDARD_BANNER = "YOUR_AD_UNIT_ID";
		PublisherAdView adView = new PublisherAdView(this);
		adView.setAdUnitId(AD_UNIT_STANDARD_BANNER);
		adView.setAdSizes(AdSize.BANNER);
		final RelativeLayout adViewlayout = (RelativeLayout) findViewById(R.id.footerEnd);
		adViewlayout.addView(adView);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		adViewlayout.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adViewlayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdOpened() {
			}
		});
	}

	/**
	 * Drawer items that belong to HomeActivity use CLEAR_TOP, so an existing HomeActivity is
	 * reused and the activities above it, this one included, are finished. Drawer clicks call
	 * toggleDrawer first, which closes the open drawer.
	 */
	@Override
	public void onClick(View v) {

		if (v == entertainment) {
			entertainmentAdapter();
		} else if (v == states) {
			statesAdapter();
		} else if (v == auto) {
			autoAdapter();
		} else if (v == lifestyle) {
			lifestyleAdapter();
		} else if (v == topstory_drawer) {
			Intent ii = new Intent(MoreActivity.this, HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "top");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		} else if (v == india_drawer) {
			Intent ii = new Intent(MoreActivity.this, HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "india");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		} else if (v == world_drawer) {
			Intent ii = new Intent(MoreActivity.this, HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "world");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		} else if (v == business_drawer) {
			Intent ii = new Intent(MoreActivity.this, HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "business");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		} else if (v == sports_drawer) {
			Intent ii = new Intent(MoreActivity.this, HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "sports");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		} else if (v == aboutus_drawer) {
			toggleDrawer();
			Intent ii = new Intent(MoreActivity.this, AboutUs.class);
			startActivity(ii);
		} else if (v == tech_drawer) {
			Intent ii = new Intent(MoreActivity.this, HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "tech");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		} else if (v == entertain_drawer) {
			// Drawer entries for this screen's own sections switch the section in place instead of
			// starting another activity.
			toggleDrawer();
			entertainmentAdapter();
		} else if (v == states_drawer) {
			toggleDrawer();
			statesAdapter();
		} else if (v == auto_drawer) {
			toggleDrawer();
			autoAdapter();
		} else if (v == lifestyle_drawer) {
			toggleDrawer();
			lifestyleAdapter();
		} else if (v == settings_drawer) {
			toggleDrawer();
			Intent ii = new Intent(MoreActivity.this, Settings.class);
			startActivity(ii);
		} else if (v == bookmark_drawer) {
			toggleDrawer();
			Intent ii = new Intent(MoreActivity.this, BookMark.class);
			startActivity(ii);

		} else if (v == shareapp_drawer) {
			// Shared as plain text through a chooser, so the user picks the receiving app.
			String shareBody = "Jagran Post Android App: Get updated with all the latest news on the go. \n\n Click to Download: \n  https://play.google.com/store/apps/details?id=com.weldazo.mobile.apk.jagran.post";
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			toggleDrawer();
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share this App"));
		} else if (v == recentread_drawer) {
			toggleDrawer();
			Intent ii = new Intent(MoreActivity.this,
					RecentlyReadActivity.class);
			startActivity(ii);
		} else if (v == refresh) {
			// When connected, deleting the current category's rows makes checkCategoryData return
			// 0, so the reload below downloads fresh items. Offline, the rows are kept and the
			// reload shows the cached items. Any exception is only logged, and the reload still
			// runs.
			try {
				boolean isConnected = new WaitForInternetCallback(
						MoreActivity.this).checkConnection();
				if (isConnected) {
					db_offline.open();
					db_offline.deleteAllWithCategory(flag_refresh);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Reruns the current section's method. If flag_refresh is still empty, nothing
			// reloads.
			if (flag_refresh.equals("entertainment")) {
				entertainmentAdapter();
			} else if (flag_refresh.equals("states")) {
				statesAdapter();
			} else if (flag_refresh.equals("auto")) {
				autoAdapter();
			} else if (flag_refresh.equals("lifestyle")) {
				lifestyleAdapter();
			}
		} else if (v == menu) {
			toggleDrawer();
		} else if (v == back) {
			finish();
		}
	}

	/**
	 * Used both by the menu button and key and before drawer navigation; when the drawer is open,
	 * the call closes it.
	 */
	void toggleDrawer() {

		if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
			mDrawerLayout.closeDrawer(leftDrawer);
		} else {

			mDrawerLayout.openDrawer(leftDrawer);
		}
	}

	/**
	 * Back finishes the activity but, not being the menu key, still falls through to super. Menu
	 * toggles the drawer and is consumed by returning true. Every other key goes to super.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			finish();
		}
		if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			toggleDrawer();
		} else
			return super.onKeyUp(keyCode, event);

		return true;
	}

	// The load started last; only it binds its result.
	private GetNewsTask newsTask;

	/**
	 * Loads the current section in the background and binds it to the list. count reports the
	 * outcome: 0 for success or cached data, 1 for an empty category with no connection or a
	 * SecurityException, 2 for any other exception.
	 */
	private class GetNewsTask extends AsyncTask {

		int count = 0;

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A newer load started since this one; the list, the dialog and the database are
			// left to it.
			if (newsTask != this) {
				return;
			}
			// On failure nothing is bound, so the list stays cleared. Otherwise the rows come back
			// through retriveAllWithLimit for the current category and a new adapter is set.
			if (count == 1 || count == 2) {
				db_offline.close();
				progressDialog.cancel();
				Toast.makeText(MoreActivity.this,
						"No network available or some temporary error occured",
						Toast.LENGTH_LONG).show();
			} else {
				itemModelList = db_offline
						.retriveAllWithLimit(flag_refresh);
				db_offline.close();
				listAdapter = new NewAdapter(MoreActivity.this,
						R.layout.news_item, itemModelList);
				progressDialog.cancel();
				setListAdapter(listAdapter);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread during execute(), so the task started last always
			// holds newsTask. onPostExecute compares against it to drop superseded results.
			newsTask = this;
			progressDialog = ProgressDialog.show(MoreActivity.this,
					"Please wait...", "Retreiving data...", true);
			progressDialog.setTitle("Jagran Post");
			progressDialog.setIcon(R.drawable.jagran_sun_icon);
			// Cancelling the dialog only dismisses it; the task keeps running and still reaches
			// onPostExecute.
			progressDialog.setCancelable(true);

		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				boolean isConnected = new WaitForInternetCallback(
						MoreActivity.this).checkConnection();
				db_offline.open();
				// The feed is fetched only when the category has no stored rows. With cached rows
				// the task shows them even when online, so only refresh forces a download.
				if (db_offline.checkCategoryData(flag_refresh) == 0) {
					if (isConnected) {
						XMLParser
								.parseCommonNewsDb(url, (db_offline), flag_refresh);
					} else {
						count = 1;
					}
				}

			} catch (SecurityException ex) {
				count = 1;
			} catch (Exception ex) {
				count = 2;
				ex.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Tells comScore the app is in the foreground; onPause below reports leaving it, so the two
	 * calls bracket the visible period.
	 */
	@Override
	public void onResume() {
		super.onResume();
		comScore.onEnterForeground();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}
}
