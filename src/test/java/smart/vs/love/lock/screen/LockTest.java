/*
 * Robolectric tests of the lock path and of the unlock screen. The Setting toggle starts
 * LockUnlockService, whose receiver opens SwipetoUnlock on screen off, and the unlock screen shows
 * the stored choices and unlocks only at the slider's end. broadcast() sends an action, drains the
 * main looper so receivers run, and returns the next activity the application started, or null.
 * slide() drives the slider's listener by hand in the same order a drag would.
 */
package smart.vs.love.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToneGenerator;

/** The lock screen and the service that opens it when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Receivers run on the main looper, so without idle() the broadcast would not yet be
		// handled and nothing would be started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void lockToggleRunsTheServiceThatOpensTheLockScreenOnScreenOff() {
		Setting setting = Robolectric.setupActivity(Setting.class);
		setting.findViewById(R.id.checkBox1).performClick();
		// Robolectric records startService without running the service, so it is built from the
		// recorded intent; create() registers the screen receiver.
		ServiceController<LockUnlockService> service = Robolectric.buildService(
				LockUnlockService.class, shadowOf(app).getNextStartedService()).create();

		// Screen on starts nothing; only screen off opens the lock screen.
		assertNull(broadcast(Intent.ACTION_SCREEN_ON));
		Intent lock = broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(SwipetoUnlock.class.getName(), lock.getComponent().getClassName());

		setting.findViewById(R.id.checkBox1).performClick();
		assertEquals(LockUnlockService.class.getName(), shadowOf(app).getNextStoppedService()
				.getComponent().getClassName());
		// Stopping is only recorded, so destroy() is called by hand to unregister the receiver;
		// after that, screen off opens nothing.
		service.destroy();
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));

		// Boot completed still opens the lock screen with the service's receiver gone, so that
		// action reaches a receiver the service did not register.
		assertEquals(SwipetoUnlock.class.getName(), broadcast(Intent.ACTION_BOOT_COMPLETED)
				.getComponent().getClassName());
	}

	@Test
	public void lockScreenShowsTheChoicesAndUnlocksOnlyAtTheEndWithTone() throws Exception {
		File photo = File.createTempFile("Photo", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		// A 7 by 7 JPEG, so the photo on the lock screen can be recognised by its width of 7.
		Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG,
				90, out);
		out.close();
		// bg3 must name a drawable, since the background is compared with R.drawable.bg3.
		prefs.edit().putString("img", "bg3").putString("displayname", "Anna")
				.putString("path1", photo.getAbsolutePath()).putBoolean("sound_enable", true)
				.commit();

		SwipetoUnlock lock = Robolectric.setupActivity(SwipetoUnlock.class);
		assertTrue((lock.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		assertEquals(R.drawable.bg3, shadowOf(lock.findViewById(R.id.unlockbg).getBackground())
				.getCreatedFromResId());
		assertEquals("Anna", ((TextView) lock.findViewById(R.id.unlockname)).getText()
				.toString());
		assertEquals(7, ((ImageView) lock.findViewById(R.id.unlockphoto)).getDrawable()
				.getIntrinsicWidth());

		SeekBar slider = (SeekBar) lock.findViewById(R.id.seekBar1);
		// One step short of max springs the bar back to 0, keeps the screen open and plays no
		// tone.
		slide(slider, slider.getMax() - 1);
		assertEquals(0, slider.getProgress());
		assertFalse(lock.isFinishing());
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

		// At max the screen finishes and plays one tone, because sound_enable is true.
		slide(slider, slider.getMax());
		assertTrue(lock.isFinishing());
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void withNothingChosenItShowsNoPhotoAndUnlocksSilently() {
		SwipetoUnlock lock = Robolectric.setupActivity(SwipetoUnlock.class);
		// With no img and no path1 stored, the background and the photo stay empty, and with
		// sound_enable unset the unlock makes no sound.
		assertNull(lock.findViewById(R.id.unlockbg).getBackground());
		assertNull(((ImageView) lock.findViewById(R.id.unlockphoto)).getDrawable());

		SeekBar slider = (SeekBar) lock.findViewById(R.id.seekBar1);
		slide(slider, slider.getMax());
		assertTrue(lock.isFinishing());
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
	}

	/**
	 * Calls start, sets progress, then calls stop, as a drag would; setProgress alone does not
	 * call the touch callbacks, and the release is where SwipetoUnlock decides.
	 */
	static void slide(SeekBar slider, int to) {
		SeekBar.OnSeekBarChangeListener listener = shadowOf(slider).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(slider);
		slider.setProgress(to);
		listener.onStopTrackingTouch(slider);
	}
}
