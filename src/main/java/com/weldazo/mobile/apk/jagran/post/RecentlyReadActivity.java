/*
 * Shows the articles kept in the recently read store as a list, inside a screen that also carries
 * the app's left navigation drawer. onCreate builds the screen and starts GetRecentReadsTask,
 * which opens the store and loads every recent item into itemModelList in the background;
 * onPostExecute then either shows a toast for an empty result or binds the list to RecentAdapter.
 * A tap on a row hands the whole loaded list, plus the tapped position, to BookmarkArticle. Drawer
 * rows, the menu button and the hardware menu key all go through onClick or onKeyUp, which share
 * the same drawer toggle.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldazo.mobile.apk.jagran.adapter.RecentAdapter;
import com.weldazo.mobile.apk.jagran.db.RecentyRead;
import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.model.ItemModelList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecentlyReadActivity  extends ListActivity implements View.OnClickListener {
	ImageButton menu;
	/**
	 * Created and opened by GetRecentReadsTask, not in onCreate, so it stays null until that task
	 * runs; onDestroy closes it only if it was created.
	 */
	RecentyRead recentDb;
	private DrawerLayout mDrawerLayout;
	SharedPreferences customSharedPreference;
	Button delete;
	LinearLayout background;
	String nightmode;
	AlertDialog alert;
	ScrollView leftDrawer;
	ListView lv;
	TextView heading;
	ImageButton back;
	LinearLayout business_drawer,cricket_drawer,entertain_drawer,auto_drawer,aboutus_drawer,
	tech_drawer,india_drawer,lifestyle_drawer,topstory_drawer,bookmark_drawer,settings_drawer,
	   recentread_drawer,states_drawer,sports_drawer,shareapp_drawer,world_drawer;

	RecentAdapter listAdapter;
	int pos;

	@Override
	public void onClick(View v) {

		// Every drawer action goes through toggleDrawer, which opens the drawer when it is closed
		// and closes it when it is open.
		if(v==menu){
			toggleDrawer();
		}
		else if(v==topstory_drawer){
			// Category rows for HomeActivity pass a category key under "extra" and use
			// FLAG_ACTIVITY_CLEAR_TOP, so an existing HomeActivity on the back stack is brought
			// forward instead of stacking a new copy.
			Intent ii=new Intent(this,HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "top");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		}
		else if(v==india_drawer){
			Intent ii=new Intent(this,HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "india");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		}
		else if(v==world_drawer){
			Intent ii=new Intent(this,HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "world");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		}
		else if(v==business_drawer){
			Intent ii=new Intent(this,HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "business");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		}
		else if(v==sports_drawer){
			Intent ii=new Intent(this,HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "sports");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		}
		else if(v==cricket_drawer){
			Intent ii=new Intent(this,HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "cricket");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		}
		else if(v==aboutus_drawer){
			toggleDrawer();
			Intent ii=new Intent(this,AboutUs.class);
			startActivity(ii);
		}
		else if(v==tech_drawer){
			Intent ii=new Intent(this,HomeActivity.class);
			toggleDrawer();
			ii.putExtra("extra", "tech");
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);
		}
		else if(v==entertain_drawer){
			// Rows for MoreActivity pass their key under "cat" instead and add no flags, so each
			// tap pushes a new MoreActivity.
			Intent ii=new Intent(this,MoreActivity.class);
			toggleDrawer();
			ii.putExtra("cat", "entertainment");
			startActivity(ii);
		}
		else if(v==states_drawer){
			Intent ii=new Intent(this,MoreActivity.class);
			toggleDrawer();
			ii.putExtra("cat", "states");
			startActivity(ii);
		}
		else if(v==auto_drawer){
			Intent ii=new Intent(this,MoreActivity.class);
			toggleDrawer();
			ii.putExtra("cat", "auto");
			startActivity(ii);
		}
		else if(v==lifestyle_drawer){
			Intent ii=new Intent(this,MoreActivity.class);
			toggleDrawer();
			ii.putExtra("cat", "lifestyle");
			startActivity(ii);
		}
		else if(v==settings_drawer){
			toggleDrawer();
			Intent ii=new Intent(this,Settings.class);
			startActivity(ii);
		}
		else if(v==bookmark_drawer){
			toggleDrawer();
			Intent ii=new Intent(this,BookMark.class);
			startActivity(ii);
		}
		else if(v==shareapp_drawer){
			String shareBody = "Daily News Android App: Get updated with all the latest news on the go. \n\n Click to Download: \n " +
					" https://play.google.com/store/apps/details?id=com.example.dailynews";
			// Plain text ACTION_SEND sent through a chooser, so the user picks which app shares
			// the message.
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			toggleDrawer();
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share this App"));
		}
	}
	/**
	 * Starts as the ItemModelList made in onCreate and is replaced on the background thread by the
	 * store's result, so it is read only after onPostExecute.
	 */
	private List<ItemModel> itemModelList;
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// putParcelableArrayListExtra needs an ArrayList, so the rows are copied into one in the
		// same order; the tapped row's index still matches, e.g. the third row gives position 2 in
		// a list of listSize rows.
		ArrayList<ItemModel> items=new ArrayList<ItemModel>();
		for(int i=0;i<itemModelList.size();i++){
			items.add(itemModelList.get(i));
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("position",position);
		bundle.putSerializable("listSize",itemModelList.size());
		// Category and subcategory are fixed values here and do not come from the tapped item.
		bundle.putSerializable("category","news");
	    bundle.putSerializable("subcategory","business");
	    
		Intent intent = new Intent(this, BookmarkArticle.class);
		intent.putParcelableArrayListExtra("list", items);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen is set on the window before any content is attached.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// to hide the notification bar
		
		// Android requires window features to be requested before setContentView; the custom title
		// layout is applied only if the request succeeded.
		final boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// Reuses the bookmark screen layout, which is why its delete and refresh buttons are
		// hidden below and the heading text is replaced.
		setContentView(R.layout.bookmark);
		if (customTitleSupported) {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
	    }
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftDrawer=(ScrollView) findViewById(R.id.left_drawer1);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            /** Called when a draw opens */
            public void onDrawerOpened(View drawerView) {
            }

            /** Called when a draw closes */
            public void onDrawerClosed(View drawerView) {
            }

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}
			@Override
			public void onDrawerStateChanged(int arg0) {
			}
        });

        // Reads the same preferences file Settings writes; any nightmode value other than "off"
        // gives a black background.
        customSharedPreference = getSharedPreferences("myCustomSharedPrefs",Activity.MODE_PRIVATE);
        nightmode = customSharedPreference.getString("nightmode", "off");
        menu=(ImageButton) findViewById(R.id.menu);
        
        menu.setOnClickListener(this);
        
        background=(LinearLayout) findViewById(R.id.background_bookmark);
        if(nightmode.equals("off")){
        	background.setBackgroundColor(Color.WHITE);
        }
        else{
        	background.setBackgroundColor(Color.BLACK);
        }
        
        delete=(Button) findViewById(R.id.delete);
        delete.setVisibility(View.GONE);
        
        heading=(TextView) findViewById(R.id.cg);
        heading.setText("Recently Read ");
  
    	itemModelList = new ItemModelList();
    	// The load runs off the UI thread, and the list is bound only in onPostExecute.
    	new GetRecentReadsTask().execute();
    	back=(ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RecentlyReadActivity.this.finish();
			}
		});
		ImageButton refresh=(ImageButton) findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);
		
		ImageButton home=(ImageButton) findViewById(R.id.home_btn);
		home.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			Intent i = new Intent(RecentlyReadActivity.this,
						HomeActivity.class);
				// Returns to an existing HomeActivity and clears the screens above it, this one
				// included.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				RecentlyReadActivity.this.startActivity(i);

			}

		});
	
		topstory_drawer=(LinearLayout) findViewById(R.id.topstory_drawer);
		topstory_drawer.setOnClickListener(this);
		india_drawer=(LinearLayout) findViewById(R.id.india_drawer);
		india_drawer.setOnClickListener(this);
		sports_drawer=(LinearLayout) findViewById(R.id.sports_drawer);
		sports_drawer.setOnClickListener(this);
		aboutus_drawer=(LinearLayout) findViewById(R.id.about_us_drawer);
		aboutus_drawer.setOnClickListener(this);
		
		business_drawer=(LinearLayout) findViewById(R.id.business_drawer);
		business_drawer.setOnClickListener(this);
		// Hidden and given no click listener, so onClick never receives this row.
		recentread_drawer=(LinearLayout) findViewById(R.id.recent_read_drawer);
		recentread_drawer.setVisibility(View.GONE);
		world_drawer=(LinearLayout) findViewById(R.id.world_drawer);
		world_drawer.setOnClickListener(this);
		tech_drawer=(LinearLayout) findViewById(R.id.tech_drawer);
		tech_drawer.setOnClickListener(this);
		entertain_drawer=(LinearLayout) findViewById(R.id.entertainment_drawer);
		entertain_drawer.setOnClickListener(this);
		states_drawer=(LinearLayout) findViewById(R.id.states_drawer);
		states_drawer.setOnClickListener(this);
		auto_drawer=(LinearLayout) findViewById(R.id.auto_drawer);
		auto_drawer.setOnClickListener(this);
		lifestyle_drawer=(LinearLayout) findViewById(R.id.lifestyle_drawer);
		lifestyle_drawer.setOnClickListener(this);
		
		bookmark_drawer=(LinearLayout) findViewById(R.id.bookmark_drawer);
		bookmark_drawer.setOnClickListener(this);
		shareapp_drawer=(LinearLayout) findViewById(R.id.shareapp_drawer);
		shareapp_drawer.setOnClickListener(this);
		
		settings_drawer=(LinearLayout) findViewById(R.id.settings_drawer);
		settings_drawer.setOnClickListener(this);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (recentDb != null)
			recentDb.close();

	}
	
	 /**
	  * Toggles the left drawer: opens it if closed, closes it if open.
	  */
	 void toggleDrawer() {
 		// Open and close both target leftDrawer, the ScrollView found in onCreate, so it must be
 		// set before any click or key press reaches this.
 		if (!mDrawerLayout.isDrawerOpen(leftDrawer)) {

 			mDrawerLayout.openDrawer(leftDrawer);
 		} else {

 			mDrawerLayout.closeDrawer(leftDrawer);
 		}
 	}	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;
		// Back finishes the screen and still falls through to the checks below, so the event then
		// goes to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RecentlyReadActivity.this.finish();
		}
		//if hard menu key is pressed then the side panel is toggled instead

		if (keyCode == KeyEvent.KEYCODE_MENU) {
					// The menu key toggles the drawer and returns true, so the event is marked
					// handled and the superclass never sees it.
					toggleDrawer();
					ret=true;
				}

			else {
				// Every other key, back included, goes to the default handler and its result is
				// returned.
				ret=super.onKeyUp(keyCode, event);
			}
		return ret;
			}
	
	/**
	 * Opens the store, loads every recent item off the UI thread, and then binds the result on the
	 * UI thread.
	 */
	private class GetRecentReadsTask extends AsyncTask {
		int count=0;
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			// An empty result shows only a toast, and no adapter is set.
			if(itemModelList.size()== 0){
				
				Toast.makeText(RecentlyReadActivity.this, "No items available", 2000).show();
				
			}
			else{

			    try {
			    	// Adapter creation and binding are wrapped so that an exception is printed
			    	// instead of ending the activity.
			    	listAdapter = new RecentAdapter(RecentlyReadActivity.this,
					    		R.layout.news_item, itemModelList);
			    setListAdapter(listAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}

			}
			}
		
		@Override
		protected Object doInBackground(Object... params) {

		    // The store is assigned to the activity field here so onDestroy can close it later.
		    recentDb = new RecentyRead(RecentlyReadActivity.this);

			try {
				// A failed open is only printed, and the retrieval below still runs.
				recentDb.open();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
					
					itemModelList=recentDb.retriveAllRecents();
							
			return null;
		}

	}	 
	
}
