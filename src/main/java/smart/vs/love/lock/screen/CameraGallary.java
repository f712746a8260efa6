/*
 * Lets the user choose where the lock screen picture comes from. The camera path records the
 * choice in preferences and opens CameraPreviewActivity. The gallery path records the opposite
 * choice, asks a picker to crop into a new temp file, and on return hands that file's path to
 * Gallary through the static storepath, then closes. filec links starting the picker to handling
 * its result, which is why it is saved across recreation. A banner and an interstitial ad load on
 * create, and the interstitial shows once loaded.
 */
package smart.vs.love.lock.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class CameraGallary extends Activity{

	AlertDialog levelDialog = null;
	RelativeLayout sourceButtons;
	Button cam, gal;
	File filec;
	/**
	 * Static so the path outlives this activity, which finishes right after setting it.
	 */
	static String storepath;
	int takepic = 1, getpic = 2;
	Bitmap bitMap = null;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	boolean camerabol, gallbol;
	String sdcard;
	File file;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera_gallary);
		// A screen recreated while the picker is open gets back the file that the picker writes.
		if (savedInstanceState != null)
			filec = (File) savedInstanceState.getSerializable("filec");

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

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

		cam = (Button) findViewById(R.id.btncamera);
		gal = (Button) findViewById(R.id.btngallary);
		sourceButtons = (RelativeLayout) findViewById(R.id.realcamgal);

	}

	public void pick(View view) {

		sourceButtons.setVisibility(View.VISIBLE);
		cam.setVisibility(View.VISIBLE);
		gal.setVisibility(View.VISIBLE);
	}

	public void camera(View view) {
		camerabol = true;
		gallbol = false;

		// Both keys are written on each choice, so the stored pair names one source.
		editor = sharedPreferences.edit();
		editor.putBoolean("camera", camerabol);
		editor.putBoolean("gallary", gallbol);
		editor.commit();

		Intent i = new Intent(getApplicationContext(),
				CameraPreviewActivity.class);
		startActivity(i);
	}

	public void gallary(View view) {
		try {
			camerabol = false;
			gallbol = true;

			editor = sharedPreferences.edit();
			editor.putBoolean("camera", camerabol);
			editor.putBoolean("gallary", gallbol);
			editor.commit();

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);

			intent.setType("image/*");
			// These crop extras only take effect in picker apps that honour them. They ask for a
			// 480x600 JPEG written to the temp file instead of returned in the result.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 0);
			intent.putExtra("aspectY", 0);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 600);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			// getTempUri also sets filec, which onActivityResult checks later.
			intent.putExtra("output", getTempUri());
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);

			startActivityForResult(intent, getpic);
		} catch (Exception e) {

		}
	}

	public Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	/**
	 * Builds a new Photo<millis>.jpg path in the .Image folder of external storage, creating the
	 * folder if needed. The file itself is left for the picker to write. On an exception it shows
	 * a message and returns whatever filec already held.
	 */
	private File getTempFile() {

		try {

			String temp_FILE = "Photo" + System.currentTimeMillis() + ".jpg";
			String save_location = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/.Image";

			
			File dir = new File(save_location);
			if (!dir.exists())
				dir.mkdirs();


			filec = new File(save_location, temp_FILE);
		} catch (Exception e) {
			Toast.makeText(CameraGallary.this, "file not found", Toast.LENGTH_LONG).show();
		}
		return filec;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == getpic) {

			// Success is judged by whether the picker wrote the file, not by resultCode. If no
			// file was written, this screen stays open so the user can pick again.
			if (filec.exists()) {
				storepath = filec.getAbsolutePath();
				Intent i = new Intent(getApplicationContext(), Gallary.class);
				startActivity(i);
				finish();

			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("filec", filec);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		// Clears any path left from an earlier camera capture each time this screen returns to the
		// front.
		if (CameraPreviewActivity.storepath != null) {
			CameraPreviewActivity.storepath = null;
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
