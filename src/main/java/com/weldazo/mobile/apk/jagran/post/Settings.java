/*
 * Edits two stored preferences, article text size and push notification on or off, and writes them
 * to the same preferences file the other screens read. onCreate loads both values into the preview
 * text and the toggle; the zoom buttons change textSize only in memory, and onToggleClicked
 * changes push only in memory. Save writes both values, then either closes at once when push is
 * "on" or runs UnRegisterGCMFromServer first, which unregisters from the app server and from GCM
 * before closing.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gcm.GCMRegistrar;
import com.weldazo.mobile.apk.jagran.gcm.ServerUtilities;

public class Settings extends Activity{
	TextView tv;
	ImageButton in;
	ImageButton out;
    ProgressBar progress;
   
    /**
     * Static, so the value outlives a single Settings instance; it is also the fallback when no
     * size has been stored yet.
     */
    static int textSize=17;
	Button save,cancel;
	 ToggleButton button ;
	    String push;
	SharedPreferences customSharedPreference;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.settings);
		tv=(TextView) findViewById(R.id.tv);
		in=(ImageButton) findViewById(R.id.in);
		
		out=(ImageButton) findViewById(R.id.out);
		progress = (ProgressBar) findViewById(R.id.progress);
		
		 customSharedPreference = getSharedPreferences("myCustomSharedPrefs",Activity.MODE_PRIVATE);
	        		// The zoom buttons below keep the size within 17 to 25, and the preview text
	        		// shows the stored size straight away.
	        		textSize = customSharedPreference.getInt("text_size_pref", textSize);
	        		push = customSharedPreference.getString("push", "off");
	        		tv.setTextSize(textSize);
	        		
	        		button = (ToggleButton) findViewById(R.id.togglebutton);
	        		// Only the exact value "on" checks the toggle, and any other stored value
	        		// leaves it off.
	        		if(push.equals("on")){
	        			button.setChecked(true);
	        		}
	        		else{
	        			button.setChecked(false);
	        		}
	        		Button save=(Button) findViewById(R.id.save_pref);
	        		save.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							savePreferences();
							// When push is on the screen closes at once; when it is off, saving is
							// followed by unregistering, and the screen closes when that task
							// ends.
							if(push.equals("on")){
								Toast.makeText(Settings.this,"Settings saved successfully", 4000).show();
								finish();
							}
							else{
								new UnRegisterGCMFromServer().execute();
							}
						}
	        			
	        		});
	        		cancel=(Button) findViewById(R.id.close);
	        		cancel.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							finish();
						}
	        			
	        		});
	        		
	        		in.setOnClickListener(new View.OnClickListener() {
	        	        public void onClick(View arg0) {
	        	        	// Grows one step at a time up to 25; at 24 a tap gives 25, and the
	        	        	// next tap only shows the toast, because 25 is not below 25.
	        	        	if(textSize<25){
	        	        	textSize++;
	        	        	tv.setTextSize(textSize);
	        	        	}
	        	        	else{
	        	        		Toast.makeText(Settings.this,"Maximum zoom reached", 2000).show();
	        	        	}
	        	        }
	        	    });
	        		out.setOnClickListener(new View.OnClickListener() {
	        	        public void onClick(View arg0) {
	        	        	// Shrinks down to 17 at the lowest; at 17 a tap only shows the toast.
	        	        	if(textSize>17){
	        	        		textSize--;
	        	        		tv.setTextSize(textSize);
	        	        	}
	        	        	else{
		        	        		Toast.makeText(Settings.this,"Minimum zoom reached", 2000).show();
		        	        	}
	        	        }
	        	    });
	}
	//font size and push preference
	private void savePreferences() {
		SharedPreferences customSharedPreference = getSharedPreferences(
	            "myCustomSharedPrefs", Activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor = customSharedPreference.edit();
	        editor.putInt("text_size_pref", textSize);
	        editor.putString("push", push);
	        // commit writes to disk on the UI thread before returning, so the value is stored
	        // before the screen closes.
	        editor.commit();
				
	}                   
	/**
	 * Only updates the in-memory push value from the toggle's state; nothing is stored until save
	 * runs savePreferences.
	 */
	public void onToggleClicked(View view) { 
	       
	        // Is the toggle on?
	        boolean on = button.isChecked();
	        if(on){
	        	push="on";
	        }
	        else{
	        	push="off";
	        }
	    }
	class UnRegisterGCMFromServer extends AsyncTask{

		 /**
		  * The registration id is read when the task is constructed on the UI thread, before
		  * execute, so it holds the id from before GCMRegistrar.unregister runs.
		  */
		 String regId =GCMRegistrar
				.getRegistrationId(Settings.this);
		@Override
		protected Object doInBackground(Object... params) {
			 // Try to unregister from GCM.
		    
		    ServerUtilities.unregister(Settings.this, regId);
		    
		    // The app server is asked to drop this id first, and then the device unregisters from
		    // GCM.
		    GCMRegistrar.unregister(Settings.this);
		  return null;
		}
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			Toast.makeText(Settings.this, "Saving your settings , please wait", Toast.LENGTH_SHORT).show();
			// The progress bar stays visible until onPostExecute hides it and closes the screen.
			progress.setVisibility(View.VISIBLE);
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			progress.setVisibility(View.GONE);
			Toast.makeText(Settings.this, "Settings saved successfully", 4000).show();
			finish();
			
		}
		
	}
	
}
