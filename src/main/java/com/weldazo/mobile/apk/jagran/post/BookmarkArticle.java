/*
 * Shows the articles passed in the Intent's "list" extra one at a time, with the previous and next
 * buttons and horizontal swipes stepping through them and wrapping around at both ends. onCreate
 * sets up the window and opens the database, then getData reads the list and, only when it is
 * non-empty, wires the widgets through initWidget and renders the starting index with setdata and
 * setUrl. The static position and max fields hold the shown index and the list size, shared by
 * onClick and onSwipe. setdata also refreshes the static title and allData fields that the
 * Facebook and email actions send.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
import com.weldazo.mobile.apk.jagran.internet.WaitForInternetCallback;
import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.post.SimpleGestureFilter.SimpleGestureListener;
import com.weldazo.mobile.apk.jagran.util.ImageLoader2;

import java.sql.SQLException;
import java.util.List;

public class BookmarkArticle extends Activity implements OnClickListener,
		SimpleGestureListener {
	public static final String STANDARD_BANNER = "320X48";
	/**
	 * Body text size in sp, defaulting to 15 and read from the "text_size_pref" preference. The
	 * zoom buttons keep it between 15 and 25. Because it is static, a changed size carries over to
	 * later instances in the same process, though it is not written back to preferences here.
	 */
	static int textSize = 15;
	ImageView imgofarticle;
	TextView titleofarticle;
	TextView dateofarticle;
	TextView contentofarticle;
	ImageButton next;
	ImageButton previous;
	TextView counter;
	public ImageLoader2 imageLoader;
	ImageButton insert;
	SharedPreferences customSharedPreference;
	/**
	 * Index into itemModelList of the article on screen. Every navigation step leaves it in
	 * 0..max-1.
	 */
	static int position;
	static int max;
	static String category;
	/**
	 * Date plus body text of the shown article with p and b tags removed, rebuilt by setdata and
	 * sent by the share and email actions.
	 */
	static String allData;
	DBAdapter db;
	static String title;
	ImageButton in;
	ImageButton out;
	ImageButton fb;
	ImageButton email;
	static String subcategory;
	LinearLayout adViewlayout;
	private SimpleGestureFilter detector;
	PublisherAdView adView;
	static String imagelink;
	private boolean flagCheck = false;
	/**
	 * This is the ArrayList is to store the data of the items.
	 */
	private List<ItemModel> itemModelList = null;

	int location = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		try {
			// requestWindowFeature has to run before setContentView, and setFeatureInt after it,
			// which fixes this order. Any exception here is swallowed, so the layout can be left
			// unset.
			boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			flagCheck = true;
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
					Activity.MODE_PRIVATE);
			textSize = customSharedPreference.getInt("text_size_pref", textSize);
			setContentView(R.layout.news_body);
			if (customTitleSupported) {
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
						R.layout.titlebar);
			}
		} catch (Exception e) {

		}
		Bundle extras = getIntent().getExtras();
		// Starting index chosen by the caller; getData assumes it lies inside the list.
		position = extras.getInt("position");
		category = extras.getString("category");
		subcategory = extras.getString("subcategory");
		// Opened here and closed in onDestroy.
		db = new DBAdapter(this);
		try {
			db.open();
		} catch (SQLException e) {

			e.printStackTrace();
		}
		imageLoader = new ImageLoader2(this);
		detector = new SimpleGestureFilter(this, this);

		try {

			// Failures while reading the list are swallowed, so the activity stays open with
			// nothing filled in.
			getData();

		} catch (Exception e) {

		}
	}

	public void initWidget() {
		// The ad footer is created first and stays hidden until an ad loads.
		getAdmobAds();
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Activity.MODE_PRIVATE);
		textSize = customSharedPreference.getInt("text_size_pref", textSize);
		imgofarticle = (ImageView) findViewById(R.id.imgofarticle);
		titleofarticle = (TextView) findViewById(R.id.titleofarticle);
		dateofarticle = (TextView) findViewById(R.id.dateofarticle);
		contentofarticle = (TextView) findViewById(R.id.contentofarticle);
		contentofarticle.setTextSize(textSize);
		insert = (ImageButton) findViewById(R.id.insert);
		insert.setVisibility(View.GONE);
		insert.setOnClickListener(this);
		final ImageButton open = (ImageButton) findViewById(R.id.menu);
		open.setVisibility(View.GONE);

		final ImageButton home = (ImageButton) findViewById(R.id.home_btn);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ImageButton refresh = (ImageButton) findViewById(R.id.refresh);
		refresh.setVisibility(View.GONE);
		fb = (ImageButton) findViewById(R.id.facebook);
		email = (ImageButton) findViewById(R.id.email);
		email.setOnClickListener(this);
		fb.setOnClickListener(this);
		in = (ImageButton) findViewById(R.id.in);
		out = (ImageButton) findViewById(R.id.out);
		in.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Each tap grows the body text by 1 sp up to 25; at 25 only a toast is shown.
				if (textSize < 25) {
					textSize++;
					contentofarticle.setTextSize(textSize);
				} else {
					Toast.makeText(BookmarkArticle.this,
							"Maximum zoom reached", 2000).show();
				}
			}
		});
		out.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap shrinks the body text by 1 sp down to 15; at 15 only a toast is shown.
				if (textSize > 15) {
					textSize--;
					contentofarticle.setTextSize(textSize);
				} else {
					Toast.makeText(BookmarkArticle.this,
							"Minimum zoom reached", Toast.LENGTH_SHORT).show();
				}

			}
		});
		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		next = (ImageButton) findViewById(R.id.nextt);
		next.setOnClickListener(this);
		previous = (ImageButton) findViewById(R.id.prev);
		previous.setOnClickListener(this);
		counter = (TextView) findViewById(R.id.tv2);
	}

	void setdata(int i) {

		// Wrapping the title in b tags makes Html.fromHtml render it bold.
		titleofarticle.setText(Html.fromHtml("<b>"
				+ itemModelList.get(i).getTitle() + "</b>"));
		dateofarticle.setText(Html.fromHtml(itemModelList.get(i)
				.getPublishDate().replace("GMT", "")));
		String mainContent = itemModelList.get(i).getBody();
		// Every plain occurrence of the site name in the body is turned into a clickable link
		// before rendering.
		contentofarticle.setText(Html.fromHtml(mainContent.replace(
				"m.news.example", "<a href='http://m.news.example'>m.news.example</a>")
				+"\n"));

		// Only p and b tags are stripped here. The Facebook path strips further markup before
		// sending.
		allData = itemModelList.get(i).getPublishDate().replace("GMT", "")+"\n\n"+itemModelList.get(i).getBody().replace("<p>", "").replace("</p>", "").replace("<b>", "").replace("</b>", "")
				;
		imagelink = itemModelList.get(i).getThumbNailPath();
		title = itemModelList.get(i).getTitle();
		// Apostrophes are replaced with spaces before the title is used for the bookmark lookup.
		checkbookMark(itemModelList.get(i).getTitle().replace("'", " "));
	}

	void setUrl(int i) {

		imageLoader.DisplayImage(itemModelList.get(i).getBodyImage(),
				imgofarticle);
	}

	public void display(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/*
	 * Method to check whether the article is bookmarked
	 */

	@SuppressWarnings("static-access")
	void checkbookMark(String title2) {

		try {
			db.open();
			db.isAvailable(title2);

		} catch (Exception e) {

		}
	}

	public void onClick(View v) {

		if (R.id.prev == v.getId()) {
			// Resets the image to the default icon before the new article's image is requested.
			imgofarticle.setImageResource(R.drawable.list_icon1);
			// Wrap at the start. With max 5, position 0 becomes 5, index 4 is shown, the counter
			// reads "5/5", and position ends at 4.
			if (position == 0) {
				position = max;
			}
			try {
				setUrl(position - 1);
				setdata(position - 1);
				// Before the decrement, position equals the shown index plus one, so it serves as
				// the 1-based counter.
				counter.setText(position + "/" + max);
				// position changes only after the display succeeds, so an exception leaves it
				// where it was.
				position--;

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (R.id.nextt == v.getId()) {

			imgofarticle.setImageResource(R.drawable.list_icon1);
			
			// Wrap at the end. With max 5, position 4 becomes -1, index 0 is shown, the counter
			// reads "1/5", and position ends at 0.
			if (position == (max - 1)) {
				position = -1;

			}
			
			try {

				setUrl(position + 1);
				setdata(position + 1);
				// The int additions happen before string concatenation. Moving from position 2
				// shows index 3 with the counter "4/5".
				counter.setText((position + 1) + 1 + "/" + max);

				position++;

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (R.id.facebook == v.getId()) {
			try {
				// Facebook sharing starts only when the connection check reports a network.
				boolean isConnected=new WaitForInternetCallback(BookmarkArticle.this).checkConnection();
				if(isConnected){
				Intent i = new Intent(this, ShareOnFacebook.class);
				// "&nbsp;" must be stripped before the bare "&". Otherwise "nbsp;" would be left
				// in the shared text.
				i.putExtra(
						"news",
						title
								+ "\n"
								+ allData.replace(
										"<p style=\"text-align: justify;\">",
										"").replace("</p>", "")
										.replace("<br />", "")
										.replace("&nbsp;", "")
										.replace("&", "")

						);

				startActivity(i);
				}else{
					Toast.makeText(BookmarkArticle.this,"No internet connection please try later", 2000).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (R.id.email == v.getId()) {

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, allData
					+"\n\nSent vai Example News Android Application.");
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		}
	}

	/**
	 * If "list" is absent, size() throws and onCreate catches it. An empty list shows nothing.
	 */
	void getData() {

		// Read from the launching Intent. The list must hold at least position+1 items for the
		// first render.
		itemModelList = getIntent().getParcelableArrayListExtra("list");

		max = itemModelList.size();

		if (max > 0) {
			initWidget();
			// The counter is 1-based: position 0 with 5 items reads "1/5".
			counter.setText(position + 1 + "/" + max);
			setdata(position);

			setUrl(position);

		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(me);
		// Every touch goes to the gesture filter first, then through normal dispatch so buttons
		// still get their taps.
		return super.dispatchTouchEvent(me);
	}

	protected void onDestroy() {
		super.onDestroy();
		// adView is only created by initWidget, which runs only for a non-empty list, hence the
		// null check.
		db.close();
		if (adView != null)
			adView.destroy();
		System.gc();
	}

	@Override
	public void onSwipe(int direction) {
		// Mirrors the prev and next button logic, including the wrap-around and the counter
		// format. With no article shown there is nothing to step through.
		if (imgofarticle == null)
			return;
		// SWIPE_RIGHT steps back and SWIPE_LEFT steps forward, with the same index and counter
		// arithmetic as the buttons.
		switch (direction) {
		// show the previous article
		case SimpleGestureFilter.SWIPE_RIGHT:
			imgofarticle.setImageResource(R.drawable.list_icon1);
			if (position == 0) {
				position = max;
			}
			try {
				setUrl(position - 1);
				setdata(position - 1);
				counter.setText(position + "/" + max);
				position--;

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// show the next article
		case SimpleGestureFilter.SWIPE_LEFT:
			imgofarticle.setImageResource(R.drawable.list_icon1);
			if (position == (max - 1)) {
				position = -1;

			}
			try {

				setUrl(position + 1);
				setdata(position + 1);
				counter.setText((position + 1) + 1 + "/" + max);

				position++;

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	@Override
	public void onDoubleTap() {

	}

	void getAdmobAds() {

		String AD_UNIT_STANDARD_BANNER = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID";
		adView = new PublisherAdView(this);
		adView.setAdUnitId(AD_UNIT_STANDARD_BANNER);
		adView.setAdSizes(AdSize.BANNER);
		final RelativeLayout adViewlayout=(RelativeLayout)findViewById(R.id.footerEnd);
		adViewlayout.addView(adView);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The footer stays hidden unless onAdLoaded fires, so no empty banner space shows when no
		// ad arrives.
		adViewlayout.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {

			}

			@Override
			public void onAdLoaded() {
				adViewlayout.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

		// Notifies comScore that this activity is in the foreground
		comScore.onEnterForeground();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Notifies comScore that this activity is in the background
		comScore.onExitForeground();
	}

}
