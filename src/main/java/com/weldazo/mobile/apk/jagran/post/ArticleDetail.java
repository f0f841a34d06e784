/*
 * Shows one news item at a time from a list of ItemModel objects passed in the starting intent,
 * together with a starting index. onCreate sets up the window, opens the bookmark and
 * recently-read databases and calls getData, which builds the widgets through initWidget and shows
 * the item at position. Buttons and horizontal swipes then step position through the list with
 * wraparound. Each step calls setUrl for the image and setdata for the text, and setdata also
 * records the item as recently read. Other buttons change text size, save a bookmark, share the
 * story link or return home, and a banner ad appears only once one loads.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.weldazo.mobile.apk.jagran.db.DBAdapter;
import com.weldazo.mobile.apk.jagran.db.RecentyRead;
import com.weldazo.mobile.apk.jagran.internet.WaitForInternetCallback;
import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.util.ImageLoader2;
import com.weldazo.mobile.apk.jagran.util.Util;

import java.sql.SQLException;
import java.util.List;

public class ArticleDetail extends Activity implements View.OnClickListener, SimpleGestureFilter.SimpleGestureListener {

	
	TextView titleofarticle,dateofarticle,contentofarticle,counter;
	ImageButton insert,in,out;
	/**
	 * Static, so title and the other static fields here belong to the class and are shared by
	 * every instance of this activity, not kept per screen.
	 */
	static String title;
	String link;
	private boolean flagCheck = false ;
	ImageView imgofarticle;
	public ImageLoader2 imageLoader;
	/**
	 * Zero-based index into itemModelList of the item on screen; prev, next and swipes keep it in
	 * step with what setdata last showed, and insert() reads it to pick the item to bookmark.
	 */
	static int position;
	ImageButton fb,email,allshare;
	static String imagelink;	
	DBAdapter db;
	ImageButton next,previous;
	static String category,subcategory;
	ImageButton menu, home_button;
	LinearLayout adViewlayout;


	SharedPreferences customSharedPreference;

	/**
	 * Content text size passed to setTextSize, which takes scaled pixels; the zoom buttons step it
	 * only between 17 and 25, while a stored preference value is used as read.
	 */
	static int textSize = 17;
	private List<ItemModel> itemModelList = null;
	int location = 0;
	
	//swipe gesture
	private SimpleGestureFilter detector;
	static String allData;
	/**
	 * Item count, set in getData and used to wrap position at both ends of the list.
	 */
	static int max;

	RecentyRead recentDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			// The custom title must be requested before setContentView, and setFeatureInt can fill
			// it only after the content view exists, which fixes the order of this block.
			boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			flagCheck = true ;
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
			textSize = customSharedPreference.getInt("text_size_pref", textSize);
			setContentView(R.layout.news_body);
			if(customTitleSupported) {
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
			}
		} catch (Exception e) {
		}
		Bundle param = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, in which case this line
		// throws.
		position = param.getInt("position");
		category = param.getString("category");
		subcategory = param.getString("subcategory");
		db = new DBAdapter(this);
		recentDb = new RecentyRead(this);
		try {
			// An open failure is only logged; both adapters are used later whether or not opening
			// succeeded.
			db.open();
			recentDb.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Util.sendViewGAAndComS(ArticleDetail.this, "/Daily Courier Article Detail page");	

		imageLoader = new ImageLoader2(ArticleDetail.this);
		
		// Detect touched area 
		detector = new SimpleGestureFilter(this,this);

		try {
			// Any exception from getData, such as a missing list, is swallowed here and leaves the
			// screen without its widgets.
			getData();
		} catch (Exception e) {
		}
	}

	public void initWidget()
	{
		
		getAdmobAds();
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
		// Read again so a size saved after onCreate is picked up before it is applied to the body
		// text below.
		textSize = customSharedPreference.getInt("text_size_pref", textSize);

		imgofarticle = (ImageView)findViewById(R.id.imgofarticle);
		titleofarticle = (TextView)findViewById(R.id.titleofarticle);
		dateofarticle = (TextView)findViewById(R.id.dateofarticle);
		contentofarticle =(TextView)findViewById(R.id.contentofarticle);
		contentofarticle.setTextSize(textSize);
		insert = (ImageButton)findViewById(R.id.insert);
		insert.setOnClickListener(this);
		
		ImageButton refresh = (ImageButton)findViewById(R.id.refresh);
		// Refresh and menu share the title bar layout and are hidden on this screen.
		refresh.setVisibility(View.GONE);
		menu = (ImageButton)findViewById(R.id.menu);
		menu.setVisibility(View.GONE);
		
		home_button = (ImageButton)findViewById(R.id.home_icon_menu);
		home_button.setVisibility(View.VISIBLE);
		home_button.setOnClickListener(this);
		
		ImageButton home = (ImageButton)findViewById(R.id.home_btn);
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArticleDetail.this.finish();
				
			}
		});
		fb = (ImageButton)findViewById(R.id.facebook);
		email = (ImageButton)findViewById(R.id.email);
		email.setOnClickListener(this);
		allshare = (ImageButton)findViewById(R.id.share_all);
		allshare.setOnClickListener(this);
		fb.setOnClickListener(this);
		in = (ImageButton)findViewById(R.id.in);
		out = (ImageButton)findViewById(R.id.out);
		in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Each tap adds 1 up to 25: from 17, eight taps reach 25 and the ninth shows the
				// toast.
				if(textSize< 25){
					textSize++;
					contentofarticle.setTextSize(textSize);}
				else{
					Toast.makeText(ArticleDetail.this, "Maximum zoom reached", 2000).show();;
				}

			}


		});


		out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The lower bound matches the default of 17.
				if(textSize> 17){
					textSize--;
					contentofarticle.setTextSize(textSize);}

				else{
					Toast.makeText(ArticleDetail.this, "Minimum zoom reached", Toast.LENGTH_SHORT).show();
				}
			}
		});	


		ImageButton back = (ImageButton)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ArticleDetail.this.finish();
			}
		});
		next = (ImageButton)findViewById(R.id.nextt);
		next.setOnClickListener(this);
		previous =(ImageButton)findViewById(R.id.prev);
		previous.setOnClickListener(this);
		counter = (TextView)findViewById(R.id.tv2);

	}

	/**
	 * Fills the text views from the item at pos and stores its details in fields that sharing and
	 * bookmarking read; it leaves position unchanged, so callers update that after it returns.
	 */
	void setdata(int pos){
		titleofarticle.setText(Html.fromHtml("<b>"+itemModelList.get(pos).getTitle()+"</b>"));
		dateofarticle.setText(Html.fromHtml(itemModelList.get(pos).getPublishDate().replace("GMT", "")));
		// Plain mentions of the site domain in the body become anchors, which the movement method
		// on the next line makes tappable.
		contentofarticle.setText(Html.fromHtml((itemModelList.get(pos).getBody().replace("m.dailycourier.example", "<a href='http://m.dailycourier.example'>m.dailycourier.example</a>")+"\n")));
		contentofarticle.setMovementMethod(LinkMovementMethod.getInstance());
		// Keeps the date and body with paragraph and bold tags stripped.
		allData =itemModelList.get(pos).getPublishDate().replace("GMT", "") + "\n\n" + itemModelList.get(pos).getBody().replace("<p>", "").replace("</p>", "").replace("<b>","").replace("</b>", "");
		imagelink = itemModelList.get(pos).getThumbNailPath();
		title = itemModelList.get(pos).getTitle();
		// Apostrophes become spaces, the same form insert() stores titles in, so this lookup
		// matches saved bookmarks.
		checkbookMark(itemModelList.get(pos).getTitle().replace("'", " "));
		// The item's author field is used as the story link that the share, email and Facebook
		// actions send.
		link = itemModelList.get(pos).getAuthor();
		//get in recently read articles
		recentDb.insertRow(itemModelList.get(pos).getTitle().replace("'", " "), itemModelList.get(pos).getPublishDate().replace("GMT", ""), itemModelList.get(pos).getBody(), imagelink);
	}

	/**
	 * Loads the item's body image into the article image view through ImageLoader2.
	 */
	void setUrl(int pos){
		imageLoader.DisplayImage(itemModelList.get(pos).getBodyImage(), imgofarticle);

	}
	void insert(){
		try {

			db.open();
			// Bookmarks are capped at ten; a save is tried only while fewer than ten rows exist.
			if(db.getCount() < 10)
			{
				// Reads the item at position and imagelink, both set for the item on screen; a
				// false result from insertRow is reported as already saved.
				boolean b = db.insertRow(itemModelList.get(position).getTitle().replace("'", " "), itemModelList.get(position).getPublishDate().replace("GMT", ""),itemModelList.get(position).getBody(), imagelink);
				if(b){display("Bookmark saved successfully");}
				else{display("Already saved");}
				checkbookMark(itemModelList.get(position).getTitle().replace("'", " "));
			}

			else {
				Toast.makeText(ArticleDetail.this, "Maximum bookmark limit reached",  2000).show();
			}
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}
	public void display(String message) {
		Toast.makeText(ArticleDetail.this, message, Toast.LENGTH_SHORT).show();	
	}

	void checkbookMark(String s){
		try {
			db.open();
			db.isAvailable(""+s);

		} catch (Exception e2) {
		}
	}

	@Override
	public void onClick(View v) {

		if(R.id.prev == v.getId()){
			imgofarticle.setImageResource(R.drawable.list_icon1);

			// Stepping back from index 0 wraps to the last item: with max 5, position becomes 5,
			// index 4 is shown, the counter reads "5/5" and position ends at 4.
			if(position == 0){
				position = max;
			}
			try {
				setUrl(position-1);
				setdata(position-1);
				// The counter is one-based, so the new index position-1 is shown as position.
				counter.setText(String.valueOf(position)+"/"+ max);
				// Position moves only after both display calls return without throwing.
				position = position-1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if(R.id.nextt == v.getId()){
			imgofarticle.setImageResource(R.drawable.list_icon1);
			// Stepping forward from the last index wraps to the first: with max 5 and position 4,
			// position becomes -1, index 0 is shown, the counter reads "1/5" and position ends at
			// 0.
			if(position == (max-1)){
				position = -1;
			}
			try {
				setUrl(position+1);
				setdata(position+1);
				counter.setText(String.valueOf(position+2)+"/"+ max);
				position = position+1;
			} 

			catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if(R.id.facebook == v.getId()){
			boolean isConnected = false ;
			try {
				WaitForInternetCallback waitForInternetCallback = new WaitForInternetCallback(ArticleDetail.this);
				// The Facebook share screen opens only when a connection is present; otherwise a
				// toast is shown.
				isConnected = waitForInternetCallback.checkConnection();
				if (isConnected) {
					Intent intent = new Intent(ArticleDetail.this,ShareOnFacebook.class);
					intent.putExtra("link", link);
					startActivity(intent);
				} else {
					int duration = 2 * 1000;
					Toast.makeText(ArticleDetail.this, "No internet connection please try later", duration)
					.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if(v == allshare){
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// The shared text carries the title and the story link taken from setdata.
			String shareBody = "\n\n"+title+"\n\n" +
					"\nRead Story : \n"+link+"\n\n---" +
					" \nShared via Daily Courier News Android App " +
					" https://play.google.com/store/apps/details?id=com.example.newsapp \n---";
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share this Article"));
		}
		
		else if(R.id.email == v.getId()){
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			emailIntent.putExtra(Intent.EXTRA_EMAIL  , "");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			emailIntent.putExtra(Intent.EXTRA_TEXT   , "\n\n"+title+"\n\n\n" +
					"Read Story : \n"+link+"\n\n---" +
					"\nShared via Daily Courier News Android App " +
					" https://play.google.com/store/apps/details?id=com.example.newsapp \n---");
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		}

		else if(v == insert){
			insert();
		}
		
		else if(v == home_button){
			Intent i = new Intent(ArticleDetail.this, HomeActivity.class);
			// With CLEAR_TOP, if HomeActivity is already in the task, every activity above it,
			// this one included, is finished and the existing one is brought forward.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

	/**
	 * A missing extra makes size() throw, and onCreate catches it. Views are built only when the
	 * list is non-empty.
	 */
	void getData(){
		// Position comes from the onCreate extras and must be a valid index here; for example,
		// position 2 with max 5 shows "3/5".
		itemModelList = getIntent().getParcelableArrayListExtra("list");
		max = itemModelList.size();
		if(max>0){
			initWidget();
			counter.setText(String.valueOf(position+1)+"/"+ max);
			
			setdata(position);
			setUrl(position);
		}
	}
	
	// Swipe gesture
	@Override
	public boolean dispatchTouchEvent(MotionEvent me){
		// Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(me);
		// Every touch reaches the gesture filter first; its result is not used, so normal dispatch
		// to the views still runs.
		return super.dispatchTouchEvent(me);
	}


	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both adapters opened in onCreate.
        recentDb.close();
        db.close();
        System.gc();
    }

	@Override
	public void onSwipe(int direction) {
		// These two cases repeat the prev and next click logic and must be kept in step with it.
		// With no article shown there is nothing to step through.
		if (imgofarticle == null)
			return;
		// A right swipe repeats the prev button and a left swipe repeats the next button.
		switch (direction) {
		case SimpleGestureFilter.SWIPE_RIGHT : 
			// previous article
			imgofarticle.setImageResource(R.drawable.list_icon1);

			if(position == 0){
				position = max;
			}
			try {
				setUrl(position-1);
				setdata(position-1);
				counter.setText(String.valueOf(position)+"/"+ max);
				position = position-1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SimpleGestureFilter.SWIPE_LEFT :  
			// next article
			imgofarticle.setImageResource(R.drawable.list_icon1);
			if(position == (max-1)){
				position = -1;
			}
			try {
				setUrl(position+1);
				setdata(position+1);
				counter.setText(String.valueOf(position+2)+"/"+ max);
				position = position+1;
			} 

			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default :
			break;

		}

	}

	@Override
	public void onDoubleTap() {

	}

	public static final String STANDARD_BANNER = "320X48";

	/**
	 * Adds a banner to the footer and keeps the footer hidden until an ad loads, so with no ad the
	 * footer never shows.
	 */
	void getAdmobAds() {
		
		final String AD_UNIT_STANDARD_BANNER = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID";
		PublisherAdView adView = new PublisherAdView(this);
		adView.setAdUnitId(AD_UNIT_STANDARD_BANNER);
		adView.setAdSizes(AdSize.BANNER);
		// This local final copy, not the field of the same name, is what the listener captures.
		final RelativeLayout adViewlayout = (RelativeLayout) findViewById(R.id.footerEnd);
		adViewlayout.addView(adView);
		// Initiate a generic request to load it with an ad
		
		adView.loadAd(new PublisherAdRequest.Builder().build());
		// Hidden right after the request is sent; onAdLoaded makes it visible when an ad arrives.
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
