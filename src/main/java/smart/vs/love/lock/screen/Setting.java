/*
 * Settings hub for the lock screen. Two checkboxes switch the lock on and off, starting or
 * stopping LockUnlockService, and record a sound choice; both are kept in default preferences and
 * in static flags. Other actions set a display name through a dialog, open CameraGallary or
 * PopupLayout to choose images, and open SwipetoUnlock as a preview after writing any pending
 * edited picture from Gallary. The screen finishes itself when paused while another app's activity
 * is on top.
 */
package smart.vs.love.lock.screen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.util.List;

public class Setting extends Activity {
	public static final String mypref = "my";

	Button nameButton;

	AlertDialog levelDialog = null;

	TextView disname;
	Button preview;
	public static String name;
	public static String ref;

	/**
	 * Held as a final field so the dialog code in entername can use the activity as its context.
	 */
	final Context context = this;

	public static String image;
	/**
	 * onCreate chooses between the name button and the name text from namedisplay and displayname,
	 * which only the dialog sets. The saved "displayname" preference is not read here.
	 */
	public static String displayname = null;
	public static String displayimage = null;

	private InterstitialAd interstitialAd;

	/**
	 * Boxed and static: reloaded from preferences in onCreate and updated by the checkbox
	 * listeners.
	 */
	static Boolean lockEnabled = false, soundEnabled = false;
	static Boolean namedisplay = false;

	SharedPreferences sharedPreferences;

	CheckBox lockBox = null, soundBox = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

		});

		interstitialAd.loadAd(new AdRequest.Builder().build());

		lockBox = (CheckBox) findViewById(R.id.checkBox1);

		soundBox = (CheckBox) findViewById(R.id.checkBox2);

		disname = (TextView) findViewById(R.id.name);
		nameButton = (Button) findViewById(R.id.btnname);

		preview = (Button) findViewById(R.id.preview);

		if (namedisplay) {
			nameButton.setVisibility(View.INVISIBLE);
			disname.setVisibility(View.VISIBLE);
			disname.setText(displayname);
			// The text size is in sp.
			disname.setGravity(Gravity.CENTER_HORIZONTAL);
			disname.setTextSize(36);
		} else {

			nameButton.setVisibility(View.VISIBLE);
		}

		// Tapping the shown name reopens the name dialog, so the name can still be changed after
		// the button is hidden.
		disname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				entername(v);
			}
		});

		preview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// With no pending Gallary.path1, the preview opens directly. Otherwise
					// Gallary.res is first written to that path as a JPEG at quality 80. Any
					// exception shows a message, and then no preview opens.
					if (Gallary.path1 == null) {

						Intent i = new Intent(getApplicationContext(),
								SwipetoUnlock.class);
						startActivity(i);
					} else {
						FileOutputStream out = new FileOutputStream(Gallary.path1);
						Gallary.res.compress(Bitmap.CompressFormat.JPEG, 80, out);
						out.close();
						Intent i = new Intent(getApplicationContext(),
								SwipetoUnlock.class);
						startActivity(i);
					}
				} catch (Exception e) {
					Toast.makeText(Setting.this, "preview not available", Toast.LENGTH_LONG).show();

				}

			}
		});

		// Assigned after the listeners are registered. That order works because they read it only
		// when tapped, which happens after onCreate returns.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Both toggles default to off when nothing was saved.
		lockEnabled = sharedPreferences.getBoolean("lock_enable", false);
		soundEnabled = sharedPreferences.getBoolean("sound_enable", false);

		// The box background art shows the saved state, and the boxes start from it, so that the
		// first tap turns a saved toggle off.
		lockBox.setChecked(lockEnabled);
		soundBox.setChecked(soundEnabled);
		if (lockEnabled) {
			lockBox.setBackgroundResource(R.drawable.check_box);
		} else {
			lockBox.setBackgroundResource(R.drawable.uncheck_box);
		}

		if (soundEnabled) {
			soundBox.setBackgroundResource(R.drawable.check_box);
		} else {
			soundBox.setBackgroundResource(R.drawable.uncheck_box);
		}

		// By the time onClick runs, the CheckBox has already toggled, so isChecked gives the new
		// state. Each tap starts or stops the service right away and then saves the flag. onCreate
		// only restores the boxes and does not start the service.
		lockBox.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					v.setBackgroundResource(R.drawable.check_box);

					Intent startIntent = new Intent(Setting.this,
							LockUnlockService.class);
					startService(startIntent);
					lockEnabled = true;
				} else {
					v.setBackgroundResource(R.drawable.uncheck_box);
					Intent stopIntent = new Intent(Setting.this,
							LockUnlockService.class);
					stopService(stopIntent);
					lockEnabled = false;
				}

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("lock_enable", lockEnabled);
				editor.commit();

			}
		});

		// Same toggle pattern as the lock box but with no service: it updates the box art, the
		// static flag and "sound_enable".
		soundBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					soundEnabled = true;
					v.setBackgroundResource(R.drawable.check_box);
				}

				else {
					soundEnabled = false;
					v.setBackgroundResource(R.drawable.uncheck_box);
				}

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("sound_enable", soundEnabled);
				editor.commit();
			}
		});

	}

	/**
	 * Shows a non-cancelable dialog built around the text field in R.layout.edittext. OK saves the
	 * text to the "displayname" preference and the static field, swaps the button for the name
	 * text styled as in onCreate, and sets namedisplay. Cancel changes nothing. Empty input is
	 * accepted and leaves a blank name text, which can still be tapped to reopen the dialog.
	 */
	public void entername(View view) {

		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(R.layout.edittext, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setView(promptsView);

		final EditText userInput = (EditText) promptsView
				.findViewById(R.id.editTextDialogUserInput);

		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						displayname = userInput.getText().toString();

						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putString("displayname", displayname);
						editor.commit();
						nameButton.setVisibility(View.INVISIBLE);
						disname.setVisibility(View.VISIBLE);
						disname.setText(displayname);
						disname.setGravity(Gravity.CENTER_HORIZONTAL);
						disname.setTextSize(36);

						namedisplay = true;

					}
				})
				.setNegativeButton("Cancle",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Both image actions only open the next screen; that screen stores the choice.
	 */
	public void photo(View view) {

		Intent i = new Intent(getApplicationContext(), CameraGallary.class);
		startActivity(i);
	}

	public void bgimage(View view) {

		Intent i = new Intent(getApplicationContext(), PopupLayout.class);
		startActivity(i);
	}

	/**
	 * Finishing here means this screen is not kept once the user leaves the app. Any exception
	 * from the check is ignored, and the screen stays.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			if (isApplicationSentToBackground(this)) {
				finish();
				
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Looks at the top activity of the most recent running task and returns true only when it
	 * belongs to another package. An empty list gives false.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	

}
