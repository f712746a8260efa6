/*
 * Home screen. It shows a banner ad and links to settings, the rating page and more apps. It keeps
 * the reminder alarm for AlarmReceiver registered by re-arming it on every resume. The back key
 * leaves through ExitActivity instead of just closing.
 */
package smart.vs.love.lock.screen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class MainActivity extends Activity{
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		
		
		
	}

	/**
	 * The same request code and target yield the same PendingIntent each time, so setRepeating
	 * replaces the earlier alarm instead of adding another.
	 */
	private void handleNotification() {
		Intent alarmIntent = new Intent(this, AlarmReceiver.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		// the lenient calendar rolls 43 hours over into the next day
		calendar.set(Calendar.HOUR_OF_DAY, 18 + 25);

		// With HOUR_OF_DAY 43, the first alarm falls at 19:00 tomorrow (43 − 24). Each later alarm
		// comes 43 hours after the last, so 19:00 on day one is followed by 14:00 on day three.
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), 1000L * 60 * 60 * 43,

				pendingIntent);		
}
	 public void setting(View v){
	    	Intent i = new Intent(getApplicationContext(), Setting.class);
			startActivity(i);    	
	    }
	    
	    public void rateus(View v)
	    {
	    	Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(getResources().getString(R.string.rate_link)));
			startActivity(goToMarket); 	
	    }
	    
	    public void more(View v)
	    {
	    	Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(getResources().getString(R.string.more_url)));
			startActivity(goToMarket); 	
	    }
	    @Override
		protected void onResume() {
			super.onResume();
			handleNotification();
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Changing the code before calling super keeps the superclass from treating this
				// press as back. Returning true marks every key as handled.
				keyCode = KeyEvent.KEYCODE_1;

				Intent i = new Intent(getApplicationContext(), ExitActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(i);
				finish();
			}

			super.onKeyDown(keyCode, event);
			return true;
		}
}
