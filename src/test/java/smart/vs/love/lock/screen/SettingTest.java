/*
 * Robolectric tests of Setting: the lock and sound toggles, the name dialog, the preview button
 * and when the screen closes on pause. The toggles store lock_enable and sound_enable, start or
 * stop LockUnlockService, and show their state as the checkbox background, which art() reads back
 * as a resource id. Building a second Setting checks that the stored flags are read back on
 * create.
 */
package smart.vs.love.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Returns the resource id the background drawable was made from, so check_box and uncheck_box
	 * can be told apart.
	 */
	static int art(View box) {
		return shadowOf(box.getBackground()).getCreatedFromResId();
	}

	@Test
	public void togglesSaveDriveTheServiceAndShowOnReopening() {
		Setting setting = Robolectric.setupActivity(Setting.class);
		CheckBox lock = (CheckBox) setting.findViewById(R.id.checkBox1);
		assertEquals(R.drawable.uncheck_box, art(lock));

		// Turning the lock on starts LockUnlockService and stores lock_enable; the sound box only
		// stores sound_enable.
		lock.performClick();
		assertEquals(LockUnlockService.class.getName(), shadowOf(app).getNextStartedService()
				.getComponent().getClassName());
		assertTrue(prefs.getBoolean("lock_enable", false));
		setting.findViewById(R.id.checkBox2).performClick();
		assertTrue(prefs.getBoolean("sound_enable", false));

		// A new instance reads both flags back and shows both boxes as checked.
		setting = Robolectric.setupActivity(Setting.class);
		lock = (CheckBox) setting.findViewById(R.id.checkBox1);
		assertEquals(R.drawable.check_box, art(lock));
		assertEquals(R.drawable.check_box, art(setting.findViewById(R.id.checkBox2)));

		// Turning the lock off stops the service, clears the flag and shows the unchecked box
		// again.
		lock.performClick();
		assertEquals(LockUnlockService.class.getName(), shadowOf(app).getNextStoppedService()
				.getComponent().getClassName());
		assertFalse(prefs.getBoolean("lock_enable", true));
		assertEquals(R.drawable.uncheck_box, art(lock));
	}

	@Test
	public void nameDialogSavesAndShowsTheName() {
		Setting setting = Robolectric.setupActivity(Setting.class);
		setting.findViewById(R.id.btnname).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText("Anna");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's result is handled on the main looper, so the looper is drained before the
		// name is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Anna", prefs.getString("displayname", null));
		TextView name = (TextView) setting.findViewById(R.id.name);
		assertEquals("Anna", name.getText().toString());
		assertEquals(View.VISIBLE, name.getVisibility());
		// Once a name is saved, the label shows it and the name button hides.
		assertEquals(View.INVISIBLE, setting.findViewById(R.id.btnname).getVisibility());
	}

	@Test
	public void previewWritesThePendingPhotoThenOpensTheLockScreen() throws Exception {
		Setting setting = Robolectric.setupActivity(Setting.class);
		View preview = setting.findViewById(R.id.preview);

		// With no pending photo, preview only opens the lock screen.
		Gallary.path1 = null;
		preview.performClick();
		assertEquals(SwipetoUnlock.class.getName(), shadowOf(setting).getNextStartedActivity()
				.getComponent().getClassName());

		File photo = File.createTempFile("Photo", ".jpg");
		Gallary.path1 = photo.getAbsolutePath();
		// With path1 and res set, preview writes res into the empty temp file at path1, so its
		// length grows above 0, and then opens the lock screen.
		Gallary.res = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		preview.performClick();
		assertTrue(photo.length() > 0);
		assertEquals(SwipetoUnlock.class.getName(), shadowOf(setting).getNextStartedActivity()
				.getComponent().getClassName());
		// path1 is static, so it is cleared for later tests.
		Gallary.path1 = null;
	}

	@Test
	public void closesOnlyWhenAnotherAppComesToTheFront() {
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The fake task list holds one task, and each half of the test sets its top activity
		// before pausing.
		shadowOf(manager).setTasks(Collections.singletonList(front));

		ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
		// With the app's own PopupLayout on top, pausing leaves Setting open.
		front.topActivity = new ComponentName(app, PopupLayout.class);
		controller.pause();
		assertFalse(controller.get().isFinishing());

		controller.resume();
		// With another package's activity on top, pausing finishes Setting.
		front.topActivity = new ComponentName("other.app", "other.app.Home");
		controller.pause();
		assertTrue(controller.get().isFinishing());
	}
}
