package smart.vs.love.lock.screen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The lock screen. It shows the chosen background, display name and photo over the keyguard.
 * Sliding the bar to its end unlocks, with a tone when sound is on. A shorter slide springs back.
 */
public class SwipetoUnlock extends Activity {
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_swipeto_unlock);

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// "img" holds the name of a background drawable, as PopupLayout's tags give it.
		String img = sharedPreferences.getString("img", null);
		if (img != null) {
			findViewById(R.id.unlockbg).setBackgroundResource(
					getResources().getIdentifier(img, "drawable", getPackageName()));
		}

		((TextView) findViewById(R.id.unlockname)).setText(sharedPreferences.getString(
				"displayname", ""));

		String path = sharedPreferences.getString("path1", null);
		if (path != null) {
			((ImageView) findViewById(R.id.unlockphoto)).setImageBitmap(BitmapFactory
					.decodeFile(path));
		}

		SeekBar slider = (SeekBar) findViewById(R.id.seekBar1);
		slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (seekBar.getProgress() < seekBar.getMax()) {
					seekBar.setProgress(0);
					return;
				}
				if (sharedPreferences.getBoolean("sound_enable", false)) {
					new ToneGenerator(AudioManager.STREAM_SYSTEM, 100).startTone(
							ToneGenerator.TONE_PROP_BEEP, 200);
				}
				finish();
			}
		});
	}
}
