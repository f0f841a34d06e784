/*
 * Shows the saved bookmarks as a list, lets the user open one, delete entries, or move to other
 * screens through a side drawer. onCreate wires the views and starts GetBookmarksTask, which opens
 * a DBAdapter off the UI thread and loads itemModelList. Its onPostExecute then binds that list to
 * a NewBookmarkAdapter. The fields db, itemModelList and listAdapter are shared by the task, the
 * delete dialog and list taps, and db stays open until onDestroy closes it. The menu button and
 * every wired drawer row go through the one onClick, which toggles the drawer and starts the
 * matching screen.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.weldazo.mobile.apk.jagran.adapter.NewBookmarkAdapter;
import com.weldazo.mobile.apk.jagran.db.DBAdapter;
import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.model.ItemModelList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class BookMark extends ListActivity implements OnClickListener {
	 LinearLayout bookmark_drawer,shareapp_drawer,settings_drawer,aboutus_drawer,background,world_drawer,tech_drawer,entertain_drawer,
		states_drawer,auto_drawer, lifestyle_drawer,topstory_drawer,india_drawer,business_drawer, sports_drawer,cricket_drawer,recentread_drawer;
	 
	 
	NewBookmarkAdapter listAdapter;
	ListView lv;
	/**
	 * Set to an empty ItemModelList in onCreate, then replaced as a whole by the background load
	 * and by each confirmed delete. List positions index into it.
	 */
	private List<ItemModel> itemModelList;
	private DrawerLayout mDrawerLayout;
	ScrollView leftDrawer;
	/**
	 * Created and opened only inside GetBookmarksTask, so it is null until that task runs. The
	 * delete button and onDestroy check for null before using it.
	 */
	DBAdapter db;
	/**
	 * Read once in onCreate from shared preferences, with "off" as the default when nothing is
	 * stored.
	 */
	String nightmode;
	SharedPreferences customSharedPreference;
	ImageButton menu,back;
	Button delete;
	/**
	 * Kept as a field so the No button's listener can cancel the same dialog it belongs to.
	 */
	AlertDialog alert;
	int pos;
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		ArrayList<ItemModel> items=new ArrayList<ItemModel>();
		for(int i=0;i<itemModelList.size();i++){
			items.add(itemModelList.get(i));
		}					
		Bundle bundle=new Bundle();
		bundle.putSerializable("position", position);
		bundle.putSerializable("listSize",itemModelList.size());
		bundle.putSerializable("category", "news");
		bundle.putSerializable("subcategory", "business");
		final Intent intent = new Intent(this, BookmarkArticle.class);
		intent.putParcelableArrayListExtra("list", items);
		intent.putExtras(bundle);
		startActivity(intent);
		

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		/************ custom title bar
		 * *************************************************************/
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bookmark);
		
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
			
		}
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    leftDrawer=(ScrollView)findViewById(R.id.left_drawer1);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		mDrawerLayout.setDrawerListener(new DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int arg0){}

			public void onDrawerSlide(View arg0, float arg1) {
			}
			
			public void onDrawerOpened(View arg0) {
			

			}

			public void onDrawerClosed(View arg0) {

			}

		});
		 customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
	                Activity.MODE_PRIVATE);
	        nightmode = (customSharedPreference.getString("nightmode", "off"));
	        menu=(ImageButton)findViewById(R.id.menu);
			menu.setOnClickListener(this);
			background=(LinearLayout)findViewById(R.id.background_bookmark);
			// Only the exact value "off" gives white; any other stored value, such as "on", gives
			// the black background.
			if(nightmode.equals("off")){
				background.setBackgroundColor(Color.WHITE);
			}else{
				background.setBackgroundColor(Color.BLACK);
			}
			delete=(Button)findViewById(R.id.delete);
			delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An empty table, or one not loaded yet, shows a toast instead of the confirmation
					// dialog.
					if(db==null||db.getCount()==0){
					Toast.makeText(BookMark.this,"no article to delete",2000).show();
					}
					else
					{	AlertDialog.Builder builder = new AlertDialog.Builder(BookMark.this);
					    builder.setMessage("Are you sure, you want to remove  bookmark?")
					           .setCancelable(false)
					           .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					               public void onClick(DialogInterface dialog, int id) {
					            	    // The list returned by deleteEntryWithCheckbox replaces
					            	    // the shown one. A new adapter is set so the ListView
					            	    // redraws from that returned list.
					            	    itemModelList=db.deleteEntryWithCheckbox();
					    				listAdapter= new NewBookmarkAdapter(BookMark.this, R.layout.news_item_bookmark, itemModelList);
					    				setListAdapter(listAdapter);
					           }
					        });
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                alert.cancel();
					           }
					       });
					      alert = builder.create();
					      alert.show();
					}
				}
			});
		// Gives later code a non-null list whose size() reads 0 until the background load replaces
		// it.
		itemModelList = new ItemModelList();
		// Started last in this block, after the delete listener exists. A delete tapped before the
		// task opens db falls into the null check and only shows a toast.
		new GetBookmarksTask().execute();
		back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		 ImageButton refresh=(ImageButton)findViewById(R.id.refresh);
		  refresh.setVisibility(View.GONE);
		  ImageButton home = (ImageButton) findViewById(R.id.home_btn);
			home.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(BookMark.this,
							HomeActivity.class);
					// CLEAR_TOP brings an existing HomeActivity to the front and removes the
					// activities above it in the task, rather than stacking a new copy.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
			 topstory_drawer=(LinearLayout) findViewById(R.id.topstory_drawer);
			
			 topstory_drawer.setOnClickListener(this);
			 india_drawer= (LinearLayout) findViewById(R.id.india_drawer);
				india_drawer.setOnClickListener(this);
				sports_drawer= (LinearLayout) findViewById(R.id.sports_drawer);
				sports_drawer.setOnClickListener(this);
				
				aboutus_drawer=(LinearLayout)findViewById(R.id.about_us_drawer);
				aboutus_drawer.setOnClickListener(this);
				business_drawer= (LinearLayout) findViewById(R.id.business_drawer);
				business_drawer.setOnClickListener(this);
				recentread_drawer=(LinearLayout)findViewById(R.id.recent_read_drawer);
				recentread_drawer.setOnClickListener(this);
				world_drawer= (LinearLayout) findViewById(R.id.world_drawer);
				world_drawer.setOnClickListener(this);
				
				tech_drawer= (LinearLayout) findViewById(R.id.tech_drawer);
				tech_drawer.setOnClickListener(this);
				
				entertain_drawer= (LinearLayout) findViewById(R.id.entertainment_drawer);
				entertain_drawer.setOnClickListener(this);
				states_drawer= (LinearLayout) findViewById(R.id.states_drawer);
				states_drawer.setOnClickListener(this);
				
				auto_drawer= (LinearLayout) findViewById(R.id.auto_drawer);
				auto_drawer.setOnClickListener(this);
				lifestyle_drawer= (LinearLayout) findViewById(R.id.lifestyle_drawer);
				lifestyle_drawer.setOnClickListener(this);
				
				
				bookmark_drawer=(LinearLayout)findViewById(R.id.bookmark_drawer);
				// The bookmark row is hidden on this screen and gets no click listener.
				bookmark_drawer.setVisibility(View.GONE);
				shareapp_drawer=(LinearLayout)findViewById(R.id.shareapp_drawer);
				shareapp_drawer.setOnClickListener(this);
				
				
				settings_drawer=(LinearLayout)findViewById(R.id.settings_drawer);
				settings_drawer.setOnClickListener(this);

	}
	

	
	/**
	 * Loads every bookmark from the database in doInBackground, then shows the result on the UI
	 * thread in onPostExecute. It writes the outer db and itemModelList fields rather than
	 * returning a value.
	 */
	private class GetBookmarksTask extends AsyncTask<Object, Object, Object> {
		int count = 0;

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// An empty result shows a toast and sets no adapter, so the list stays blank. Adapter
			// creation is wrapped so a failure only prints a stack trace.
			if (itemModelList.size() == 0) {
				Toast.makeText(BookMark.this,
						"No items available", 2000).show();
			} else {
				try {
					listAdapter = new NewBookmarkAdapter(BookMark.this,
							R.layout.news_item_bookmark, itemModelList);
					setListAdapter(listAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
		
			// Runs off the UI thread. If open throws SQLException, the trace is printed and
			// retriveAll is still called on the same adapter.
			db = new DBAdapter(BookMark.this);
			try {
				db.open();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			itemModelList =db.retriveAll();
			return null;
		}
		
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Skips closing when the background task never got to create the adapter.
		if (db != null)
			db.close();
	}
	/**
	 * Tells views apart by reference against the fields set in onCreate. A field left unassigned
	 * stays null and never equals a clicked view.
	 */
	public void onClick(View v) {
          if(v==menu){
			   toggleDrawer();
		}
          else if(v==topstory_drawer){
  			// HomeActivity sections pass their section name under the key "extra". Drawer rows are
  			// tapped while the drawer is open, so toggleDrawer here closes it.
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
        	  // MoreActivity sections pass their name under the key "cat" and start without
        	  // CLEAR_TOP, so they stack on top of this screen.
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
          else if(v==recentread_drawer){
      		toggleDrawer();
      		final Intent intent = new Intent(this, RecentlyReadActivity.class);
      		startActivity(intent);
  	  
        } 
          else if(v==shareapp_drawer){
        	        	   
        	    	String shareBody = "Jagran Post Android App: Get updated with all the latest news on the go. \n\n Click to Download: \n  https://play.google.com/store/apps/details?id=com.weldazo.mobile.apk.jagran.post";
        	    	 // A plain-text ACTION_SEND wrapped in a chooser, so the user picks which
        	    	 // installed app receives the message.
        	    	 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        	    	 sharingIntent.setType("text/plain");
        	    	 toggleDrawer();
        	    	 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        	    	 startActivity(Intent.createChooser(sharingIntent, "Share this App"));
          	  
           
            } 
       }
	
	   /**
	    * Checks the current drawer state each time, so the same call both opens and closes the
	    * left drawer.
	    */
	   void toggleDrawer(){
			
			if(mDrawerLayout.isDrawerOpen(leftDrawer)){
			mDrawerLayout.closeDrawer(leftDrawer);
			}else{
				mDrawerLayout.openDrawer(leftDrawer);
				}
		}
	   
	   @Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Back finishes the activity but does not return true, so control still reaches the
			// menu check and then super.onKeyUp.
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				finish();
			}
			
			// The menu key toggles the drawer and is consumed here, so super never sees it.
			if((keyCode == KeyEvent.KEYCODE_MENU)){
				toggleDrawer();
				return true;
			}
	        return super.onKeyUp(keyCode, event);
	    }
	   @Override
		public void onResume() {
			super.onResume();
			// The foreground call here is paired with the exit call in onPause, so analytics
			// counts only time the screen is visible.
			comScore.onEnterForeground();
		}
		@Override
		public void onPause() {
			super.onPause();
			comScore.onExitForeground();
		}
	

}
