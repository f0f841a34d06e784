/*
 * Shows a list of news stories for one of six categories, read from an offline database that is
 * filled from a feed when a category has no rows yet. The tab strip, the drawer entries and the
 * refresh button all lead to one per-category method. That method sets the shared url and
 * flag_refresh fields, restyles the tabs and starts a GetNewsTask, which parses the feed into
 * DatabaseOffline off the main thread and then binds the stored rows to the list. The drawer also
 * opens other screens, and Back either asks for a store rating or needs two presses to close. Push
 * registration, a banner ad and analytics calls are set up around this flow.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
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
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.weldazo.mobile.apk.jagran.adapter.NewAdapter;
import com.weldazo.mobile.apk.jagran.constants.Constants;
import com.weldazo.mobile.apk.jagran.db.DatabaseOffline;
import com.weldazo.mobile.apk.jagran.gcm.CommonUtilities;
import com.weldazo.mobile.apk.jagran.gcm.ServerUtilities;
import com.weldazo.mobile.apk.jagran.internet.WaitForInternetCallback;
import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.parser.XMLParser;
import com.weldazo.mobile.apk.jagran.util.Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends ListActivity implements View.OnClickListener {
	private DrawerLayout mDrawerLayout;
	private List<ItemModel> itemModelList = null;
	private ProgressDialog progressDialog;
	private NewAdapter listAdapter;
	/**
	 * Feed address for the current category; GetNewsTask reads it in the background only when the
	 * category has no cached rows.
	 */
	String url = Constants.TOPSTORY_URL;
	TextView topstory, india, world, business, sports, tech;
	ImageButton refresh, menu;
	/**
	 * Current category key; it names the database category, the analytics view and which adapter
	 * method refresh re-runs, so it must hold one of the six values checked in onClick.
	 */
	String flag_refresh = "topstory";
	DatabaseOffline db_offline;
	LinearLayout topstory_drawer, india_drawer, sports_drawer,
			aboutus_drawer, business_drawer, recentread_drawer, world_drawer,
			tech_drawer, auto_drawer, entertain_drawer, states_drawer,
			bookmark_drawer, shareapp_drawer, settings_drawer, lifestyle_drawer;
	LinearLayout scoreboard, adViewlayout;
	TextView team1, team2, lastmatchscore, matchtype, player1, player2, inning1,
			inning2;
	/**
	 * Starts empty so a launch without extras falls through to the default load in onCreate.
	 */
	String extra = "";
	AlertDialog alert;
	SharedPreferences customSharedPreference;
	/**
	 * Mirrors the "myrate" preference: 0 means the rating dialog has not been accepted yet.
	 */
	int rated;

	HorizontalScrollView myHsv;
	ImageView l, r;
	ScrollView leftDrawer;
	/**
	 * Push preference value; only "on" triggers GCM registration, and a missing value reads as
	 * "off".
	 */
	String push;
	/**
	 * Becomes 1 after the first Back press; confirmExit finishes the activity on any press once it
	 * is 1, and no code in this class sets it back to 0.
	 */
	int exitflag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, which is why it comes
		// first; its result decides whether the title layout is applied below.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}
		Util.sendViewGAAndComS(this, "Top Story");
		getAdmobAds();
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftDrawer = (ScrollView) findViewById(R.id.left_drawer1);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {
				
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				
			}
		});
		
		// The database helper is created before any load starts, because every category method
		// ends by running a GetNewsTask that opens it.
		db_offline = new DatabaseOffline(HomeActivity.this);
		// Views must be bound before the extra is dispatched, since the category methods restyle
		// the tab TextViews.
		initWidget();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			extra = extras.getString("extra");
		}

		// The "extra" value picks the starting category. For "sports", sportsAdapter highlights
		// the sports tab and loads SPORTS_URL. Any other value runs GetNewsTask with the field
		// defaults (TOPSTORY_URL, "topstory") and leaves the tab styling unchanged.
		if (extra.equals("top")) {
			topstoryAdapter();
		} else if (extra.equals("india")) {
			indiaAdapter();
		} else if (extra.equals("world")) {
			worldAdapter();
		} else if (extra.equals("business")) {
			businessAdapter();
		} else if (extra.equals("sports")) {
			sportsAdapter();
		} else if (extra.equals("tech")) {
			techAdapter();
		} else
			new GetNewsTask().execute();

		// Any failure while reading preferences or registering for push is ignored, so the news
		// list still loads.
		try {
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
					Context.MODE_PRIVATE);
			push = customSharedPreference.getString("push", "off");
			if (push.equals("on"))
				registerGCM(HomeActivity.this);
		} catch (Exception e) {
		}
		// The listener returns false, so the scroll view still handles the touch itself; this only
		// updates the arrow hints.
		myHsv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Show the left/right scroll arrows depending on the tab strip position
				int scrollX = v.getScrollX();
				int scrollY = v.getScrollY();
				
				// Right edge of the visible area in content coordinates. Example: width 300 and
				// scrollX 200 give 500; if the tech tab's right edge is also 500, the strip is at
				// its end and only the left arrow stays visible.
				int calc = myHsv.getWidth() + myHsv.getScrollX();
				boolean toTheRight = tech.getRight() - calc == 0;
				// At the start position only the right arrow shows, at the end only the left
				// arrow, and anywhere between both show.
				if (scrollX == 0 && scrollY == 0) {
					l.setVisibility(View.GONE);
					r.setVisibility(View.VISIBLE);
				} else if (toTheRight) {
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
		
		// putParcelableArrayListExtra needs an ArrayList, so the current list is copied into one
		// before it is sent to ArticleDetail.
		ArrayList<ItemModel> items = new ArrayList<ItemModel>();
		for (int i = 0; i < itemModelList.size(); i++) {
			items.add(itemModelList.get(i));
		}
		Bundle bundle = new Bundle();

		// The tapped position and the list size go along with the full list; category and
		// subcategory are fixed strings here, whatever tab is selected.
		bundle.putSerializable("position", position);
		bundle.putSerializable("listSize", itemModelList.size());
		bundle.putSerializable("category", "news");
		bundle.putSerializable("subcategory", "business");
		Intent intent = new Intent(HomeActivity.this, ArticleDetail.class);
		intent.putParcelableArrayListExtra("list", items);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Looks up the tab strip, arrows, title buttons, tabs and drawer rows and routes their clicks
	 * to onClick; the back and home buttons of the shared title bar are hidden on this screen.
	 */
	void initWidget() {

		myHsv = (HorizontalScrollView) findViewById(R.id.hsv);
		l = (ImageView) findViewById(R.id.l);
		r = (ImageView) findViewById(R.id.r);
		menu = (ImageButton) findViewById(R.id.menu);
		menu.setOnClickListener(this);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setVisibility(View.GONE);
		refresh = (ImageButton) findViewById(R.id.refresh);
		refresh.setOnClickListener(this);
		ImageButton home = (ImageButton) findViewById(R.id.home_btn);
		home.setVisibility(View.GONE);
		topstory = (TextView) findViewById(R.id.topstory);
		topstory.setOnClickListener(this);
		india = (TextView) findViewById(R.id.india);
		india.setOnClickListener(this);
		sports = (TextView) findViewById(R.id.sports);
		sports.setOnClickListener(this);
		business = (TextView) findViewById(R.id.business);
		business.setOnClickListener(this);
		world = (TextView) findViewById(R.id.world);
		world.setOnClickListener(this);
		tech = (TextView) findViewById(R.id.tech);
		tech.setOnClickListener(this);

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
	 * Returns silently if the device or manifest checks throw. With no registration id it starts a
	 * GCM registration with the sender id; with an id that the app server does not know yet, it
	 * registers on the server in the background.
	 */
	private void registerGCM(Context ctx) {
		try {
			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(ctx);

			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(ctx);
		} catch (Exception e) {
			return;
		}

		final String regId = GCMRegistrar.getRegistrationId(ctx);

		if (regId.equals("")) {
			GCMRegistrar.register(ctx, CommonUtilities.SENDER_ID);
		} else {
			// Device is already registered on GCM, check server.
			if (GCMRegistrar.isRegisteredOnServer(ctx)) {

			} else {
				// try to register again, but not on the UI thread.
				registerOnServer(ctx, regId);
			}
		}
	}

	/**
	 * Sends the id to the app server on a background thread and keeps the task in mRegisterTask
	 * until it finishes.
	 */
	public void registerOnServer(final Context context, final String regId) {
		mRegisterTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				boolean registered = ServerUtilities.register(context, regId);
				// Registration with the app server failed, so
				// unregister the device from GCM.
				if (!registered) {
					GCMRegistrar.unregister(context);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				mRegisterTask = null;
			}

		};
		mRegisterTask.execute(null, null, null);

	}

	/**
	 * Does nothing when the device has no registration id; otherwise unregisters from GCM on a
	 * background thread.
	 */
	public void unregisterGCM(final Context context) {
		final String regId = GCMRegistrar.getRegistrationId(context);
		if (regId.equals("")) {
		} else {
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					GCMRegistrar.unregister(context);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mRegisterTask = null;
				}

			};
			mRegisterTask.execute(null, null, null);
		}
	}

	/**
	 * Shared by registerOnServer and unregisterGCM; each task clears it on completion, so a
	 * non-null value means a task is still running.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * Each category method follows the same order: set flag_refresh, highlight its own tab (area
	 * background, red text) and reset the others, set url, clear the list, log the view, then
	 * start the load. flag_refresh and url must be set before execute, because the task reads both
	 * fields in doInBackground.
	 */
	void topstoryAdapter() {
		flag_refresh = "topstory";
		topstory.setBackgroundResource(R.drawable.area);
		india.setBackgroundDrawable(null);
		world.setBackgroundDrawable(null);
		business.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		tech.setBackgroundDrawable(null);

		topstory.setTextColor(Color.RED);
		india.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		business.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		tech.setTextColor(Color.WHITE);
		url = Constants.TOPSTORY_URL;
		// Clearing the adapter removes the previous category's rows while the new ones load.
		setListAdapter(null);
		Util.sendViewGAAndComS(this, flag_refresh);
		new GetNewsTask().execute();
	}

	/**
	 * Same steps as topstoryAdapter for the India feed.
	 */
	void indiaAdapter() {
		flag_refresh = "india";
		india.setBackgroundResource(R.drawable.area);
		topstory.setBackgroundDrawable(null);
		world.setBackgroundDrawable(null);
		business.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		tech.setBackgroundDrawable(null);

		topstory.setTextColor(Color.WHITE);
		india.setTextColor(Color.RED);
		world.setTextColor(Color.WHITE);
		business.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		tech.setTextColor(Color.WHITE);
		url = Constants.INDIA_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(this, flag_refresh);
		new GetNewsTask().execute();
	}

	/**
	 * Same steps as topstoryAdapter for the world feed.
	 */
	void worldAdapter() {
		flag_refresh = "world";
		world.setBackgroundResource(R.drawable.area);
		india.setBackgroundDrawable(null);
		topstory.setBackgroundDrawable(null);
		business.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		tech.setBackgroundDrawable(null);

		topstory.setTextColor(Color.WHITE);
		india.setTextColor(Color.WHITE);
		world.setTextColor(Color.RED);
		business.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		tech.setTextColor(Color.WHITE);
		url = Constants.WORLD_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(this, flag_refresh);
		new GetNewsTask().execute();
	}

	/**
	 * Same steps as topstoryAdapter for the business feed.
	 */
	void businessAdapter() {
		flag_refresh = "business";
		business.setBackgroundResource(R.drawable.area);
		india.setBackgroundDrawable(null);
		world.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		tech.setBackgroundDrawable(null);
		topstory.setBackgroundDrawable(null);

		topstory.setTextColor(Color.WHITE);
		india.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		business.setTextColor(Color.RED);
		sports.setTextColor(Color.WHITE);
		tech.setTextColor(Color.WHITE);
		url = Constants.BUSINESS_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(this, flag_refresh);
		new GetNewsTask().execute();
	}

	/**
	 * Same steps as topstoryAdapter for the sports feed.
	 */
	void sportsAdapter() {
		flag_refresh = "sports";
		sports.setBackgroundResource(R.drawable.area);
		india.setBackgroundDrawable(null);
		world.setBackgroundDrawable(null);
		business.setBackgroundDrawable(null);
		tech.setBackgroundDrawable(null);
		topstory.setBackgroundDrawable(null);

		topstory.setTextColor(Color.WHITE);
		india.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		business.setTextColor(Color.WHITE);
		sports.setTextColor(Color.RED);
		tech.setTextColor(Color.WHITE);
		url = Constants.SPORTS_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(this, flag_refresh);
		new GetNewsTask().execute();
	}

	/**
	 * Same steps as topstoryAdapter for the tech feed.
	 */
	void techAdapter() {
		flag_refresh = "tech";
		tech.setBackgroundResource(R.drawable.area);
		india.setBackgroundDrawable(null);
		business.setBackgroundDrawable(null);
		world.setBackgroundDrawable(null);
		business.setBackgroundDrawable(null);
		topstory.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);

		topstory.setTextColor(Color.WHITE);

		india.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		business.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		tech.setTextColor(Color.RED);
		url = Constants.TECH_URL;
		setListAdapter(null);
		Util.sendViewGAAndComS(this, flag_refresh);
		new GetNewsTask().execute();
	}

	/**
	 * Adds a banner ad view to the footer layout and requests an ad. The footer stays hidden until
	 * onAdLoaded makes it visible, so no empty space shows if no ad arrives.
	 */
	void getAdmobAds() {
		final String AD_UNIT_STANDARD_BANNER = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID";
		PublisherAdView adView;

		adView = new PublisherAdView(this);
		adView.setAdUnitId(AD_UNIT_STANDARD_BANNER);
		adView.setAdSizes(AdSize.BANNER);

		RelativeLayout adViewlayout = (RelativeLayout) findViewById(R.id.footerEnd);
		adViewlayout.addView(adView);
		
		adView.loadAd(new PublisherAdRequest.Builder().build());
		adViewlayout.setVisibility(View.GONE);
		 adView.setAdListener(new AdListener(){
		        @Override
		        public void onAdLoaded() {
		            // Code to be executed when an ad finishes loading.  
		        	
		        	adViewlayout.setVisibility(View.VISIBLE);	
		        }
		 
		        @Override
		        public void onAdOpened() {
		            // Code to be executed when the ad is displayed.
		        }	
		    });
		
	}

	@Override
	public void onClick(View v) {
		// Tab and drawer entries for the same category call the same adapter method. The drawer
		// variants also call toggleDrawer first.
		if (v == topstory) {
			topstoryAdapter();

		} else if (v == india) {
			indiaAdapter();
		}

		else if (v == recentread_drawer) {
			toggleDrawer();
			startActivity(new Intent(HomeActivity.this,
					RecentlyReadActivity.class));
		}

		else if (v == world) {
			worldAdapter();
		} else if (v == business) {
			businessAdapter();
		} else if (v == sports) {
			sportsAdapter();
		} else if (v == tech) {
			techAdapter();
		} else if (v == topstory_drawer) {
			toggleDrawer();
			topstoryAdapter();
		} else if (v == india_drawer) {
			toggleDrawer();
			indiaAdapter();
		} else if (v == world_drawer) {
			toggleDrawer();
			worldAdapter();
		} else if (v == business_drawer) {
			toggleDrawer();
			businessAdapter();
		} else if (v == sports_drawer) {
			toggleDrawer();
			sportsAdapter();
		} else if (v == tech_drawer) {
			toggleDrawer();
			techAdapter();
		} else if (v == entertain_drawer) {
			toggleDrawer();
			Intent ii = new Intent(HomeActivity.this, MoreActivity.class);
			ii.putExtra("cat", "entertainment");
			startActivity(ii);

		} else if (v == states_drawer) {
			toggleDrawer();
			Intent ii = new Intent(HomeActivity.this, MoreActivity.class);
			ii.putExtra("cat", "states");
			startActivity(ii);

		} else if (v == auto_drawer) {
			toggleDrawer();
			Intent ii = new Intent(HomeActivity.this, MoreActivity.class);
			ii.putExtra("cat", "auto");
			startActivity(ii);

		} else if (v == lifestyle_drawer) {
			toggleDrawer();
			Intent ii = new Intent(HomeActivity.this, MoreActivity.class);
			ii.putExtra("cat", "lifestyle");
			startActivity(ii);

		} else if (v == shareapp_drawer) {
			String shareBody = "Newsline Android App: Get updated with all the latest news on the go. \n\n Click to Download: \n  https://play.google.com/store/apps/details?id=com.weldazo.mobile.apk.jagran.post";
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			toggleDrawer();
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share this App"));

		} else if (v == bookmark_drawer) {
			toggleDrawer();
			Intent ii = new Intent(HomeActivity.this, BookMark.class);
			startActivity(ii);
		} else if (v == settings_drawer) {
			toggleDrawer();
			Intent ii = new Intent(HomeActivity.this, Settings.class);
			startActivity(ii);
		} else if (v == aboutus_drawer) {
			toggleDrawer();
			Intent ii = new Intent(HomeActivity.this, AboutUs.class);
			startActivity(ii);
		} else if (v == refresh) {
			try {
				// Cached rows for the current category are deleted only when online. The load
				// below then finds zero rows and fetches the feed again; offline, the cache is
				// kept and shown as before.
				boolean isConnected = new WaitForInternetCallback(
						HomeActivity.this).checkConnection();
				if (isConnected) {
					// The database opened here stays open; the GetNewsTask started below opens it
					// again and closes it in onPostExecute.
					db_offline.open();
					db_offline.deleteAllWithCategory(flag_refresh);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Re-runs the current category's method, which restyles the tabs and starts a fresh
			// load.
			if (flag_refresh.equals("topstory")) {
				topstoryAdapter();
			} else if (flag_refresh.equals("india")) {
				indiaAdapter();
			} else if (flag_refresh.equals("world")) {
				worldAdapter();
			} else if (flag_refresh.equals("business")) {
				businessAdapter();
			} else if (flag_refresh.equals("sports")) {
				sportsAdapter();
			} else if (flag_refresh.equals("tech")) {
				techAdapter();
			}
		} else if (v == menu) {

			// Same open/close toggle as toggleDrawer.
			if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
				mDrawerLayout.closeDrawer(leftDrawer);
			} else {
				mDrawerLayout.openDrawer(leftDrawer);
			}
		}
	}

	/**
	 * Closes the left drawer if it is open, otherwise opens it; drawer entries call it so the
	 * drawer shuts before their action runs.
	 */
	void toggleDrawer() {

		if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
			mDrawerLayout.closeDrawer(leftDrawer);
		} else {
			mDrawerLayout.openDrawer(leftDrawer);
		}
	}

	// The load started last; only it binds its result.
	private GetNewsTask newsTask;

	/**
	 * Loads the category in flag_refresh: onPreExecute shows a progress dialog, doInBackground
	 * fills the database if needed, and onPostExecute binds rows or shows an error. count carries
	 * the outcome between threads: 0 success, 1 offline or security error, 2 any other exception.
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
			// Both error codes give the same toast and skip binding, so the list stays cleared.
			if (count == 1) {
				db_offline.close();
				progressDialog.cancel();
				Toast.makeText(HomeActivity.this, "No connection available",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (count == 2) {
				db_offline.close();
				progressDialog.cancel();
				Toast.makeText(HomeActivity.this, "No connection available",
						Toast.LENGTH_LONG).show();
				return;
			}

			// Reads back the stored rows for the category, through the database's limited query,
			// whether they were just parsed or already cached.
			itemModelList = db_offline.retriveAllWithLimit(flag_refresh);
			db_offline.close();
			listAdapter = new NewAdapter(HomeActivity.this,
					R.layout.news_item, itemModelList);
			progressDialog.cancel();
			setListAdapter(listAdapter);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Recorded on the main thread before the work starts, so a later task replaces it and
			// earlier tasks skip their result.
			newsTask = this;
			// The dialog can be cancelled by the user, but onPostExecute cancels it in every
			// branch after the staleness check.
			progressDialog = ProgressDialog.show(HomeActivity.this,
					"Please wait...", "Retreiving data...", true);

			progressDialog.setTitle("Newsline");
			progressDialog.setIcon(R.drawable.jagran_sun_icon);
			progressDialog.setCancelable(true);
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				boolean isConnected = new WaitForInternetCallback(
						HomeActivity.this).checkConnection();
				db_offline.open();
				// The feed is fetched only when the category has no stored rows; otherwise the
				// cached rows are used even when online. Example: a second visit to "world" skips
				// the network unless refresh cleared it.
				if (db_offline.checkCategoryData(flag_refresh) == 0) {
					if (isConnected)
						XMLParser.parseCommonNewsDb(url, db_offline,
								flag_refresh);
					else
						count = 1;
				}
			} catch (SecurityException e) {
				// A SecurityException counts as "no connection" (code 1).
				count = 1;
			} catch (Exception e) {
				count = 2;
				e.printStackTrace();

			}
			return null;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The hardware menu key toggles the drawer and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleDrawer();
			return true;
		}

		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Rating state is reread from preferences on each Back press, so accepting the dialog
			// takes effect at once.
			customSharedPreference = getSharedPreferences(
					"myCustomSharedPrefs", Context.MODE_PRIVATE);
			rated = customSharedPreference.getInt("myrate", 0);

			if (rated == 0) {
				showAlert();

			} else {

				confirmExit();

			}
			// Back is handled here alone: the default key-up handling would finish the screen.
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Two-step exit: the first call only shows a toast and sets exitflag; any later call finishes
	 * the activity.
	 */
	void confirmExit() {

		if (exitflag == 0) {
			Toast toast = Toast.makeText(HomeActivity.this,
					"Press again to exit", Toast.LENGTH_SHORT);
			toast.show();
			exitflag = 1;

		} else {

			finish();
		}

	}

	/**
	 * Builds a non-cancelable rating dialog kept in the alert field so the button listeners can
	 * dismiss it. "Rate now" records the rating so Back no longer shows it; "Cancel" only
	 * dismisses, so the next Back shows it again; "Later" closes the activity.
	 */
	void showAlert() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				HomeActivity.this);
		builder.setMessage("Rate this application")
				.setCancelable(false)
				.setPositiveButton("Rate now",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent myWebLink = new Intent(
										android.content.Intent.ACTION_VIEW);
								// The store app URI is tried first; if no app can handle it, the
								// same page is opened as a web URL instead.
								try {
									myWebLink
											.setData(Uri
													.parse("market://details?id=com.weldazo.mobile.apk.jagran.post"));
									startActivity(myWebLink);
								} catch (ActivityNotFoundException anfe) {
									myWebLink
											.setData(Uri
													.parse("https://play.google.com/store/apps/details?id=com.weldazo.mobile.apk.jagran.post"));
									startActivity(myWebLink);
								}
								alert.cancel();
								savePreferences();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								alert.cancel();

							}
						})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		alert = builder.create();
		alert.show();

	}

	/**
	 * Sets "myrate" to 1 in the same preferences file that onKeyUp reads; commit writes
	 * synchronously before returning.
	 */
	private void savePreferences() {
		SharedPreferences customSharedPreference = getSharedPreferences(
				"myCustomSharedPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("myrate", 1);
		editor.commit();
	}

	/**
	 * Paired with onPause so the analytics library counts only the time this screen is in the
	 * foreground.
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
