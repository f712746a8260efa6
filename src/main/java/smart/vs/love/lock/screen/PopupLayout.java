/*
 * Lets the user pick one of ten background images. Each row's handler stores the tapped view's tag
 * under "img" in default preferences and in the static img, then closes the screen. A banner ad
 * and an interstitial load on create, and the interstitial shows once loaded.
 */
package smart.vs.love.lock.screen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PopupLayout extends Activity {
	RadioButton i1,i2,i3,i4,i5,i6,i7,i8,i9,i10;
	/**
	 * Mirrors the saved "img" value so other screens can read it while the process lives.
	 */
	public static String img;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	RelativeLayout r1,r2,r3,r4,r5,r6,r7,r8,r9,r10;

	
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup_layout);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		interstitialAd = new InterstitialAd(this);
		
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		
		// Shows the interstitial as soon as it arrives. A failed load is ignored, and the screen
		// stays usable.
		interstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			}
			
		});
		
		interstitialAd.loadAd(new AdRequest.Builder().build());
		
		r1=(RelativeLayout)findViewById(R.id.relativepopup1);
		r2=(RelativeLayout)findViewById(R.id.relativepopup2);
		r3=(RelativeLayout)findViewById(R.id.relativepopup3);
		r4=(RelativeLayout)findViewById(R.id.relativepopup4);
		r5=(RelativeLayout)findViewById(R.id.relativepopup5);
		r6=(RelativeLayout)findViewById(R.id.relativepopup6);
		r7=(RelativeLayout)findViewById(R.id.relativepopup7);
		r8=(RelativeLayout)findViewById(R.id.relativepopup8);
		r9=(RelativeLayout)findViewById(R.id.relativepopup9);
		r10=(RelativeLayout)findViewById(R.id.relativepopup10);
		
		
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());

		// One editor is created here and reused by all ten handlers, each of which commits its
		// change before finishing.
		editor = sharedPreferences.edit();

	}
	/**
	 * The tag must be a String or the cast throws. A view with no tag stores null, which removes
	 * the "img" key.
	 */
	public void radioselection1(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	public void radioselection2(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	public void radioselection3(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	public void radioselection4(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	public void radioselection5(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	public void radioselection6(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	public void radioselection7(View view)
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	public void radioselection8(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	public void radioselection9(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	/**
	 * Same steps as radioselection1; the ten handlers differ only in name.
	 */
	public void radioselection10(View view) 
	{
		img = (String) view.getTag();
		editor.putString("img", img);
		editor.commit();
		finish();
	}
	
	
}
