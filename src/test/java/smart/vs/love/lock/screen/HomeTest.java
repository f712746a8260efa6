/*
 * Robolectric tests that start Home through the package's launch intent and check where its
 * buttons, its Back key and a resume lead. launch() first checks that the launcher intent resolves
 * to MainActivity, then runs that activity through a full setup. The first test reads started
 * activities from the shadow one click at a time, so each assert matches the click just before it.
 */
package smart.vs.love.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Home, started as the launcher, and the exit screen that its Back opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Application app = RuntimeEnvironment.getApplication();

	ActivityController<MainActivity> launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	@Test
	public void buttonsOpenTheirScreensAndResumeKeepsOneAlarm() {
		ActivityController<MainActivity> controller = launch();
		MainActivity home = controller.get();
		ShadowActivity shadow = shadowOf(home);

		home.findViewById(R.id.setting).performClick();
		assertEquals(Setting.class.getName(), shadow.getNextStartedActivity().getComponent()
				.getClassName());
		home.findViewById(R.id.rateus).performClick();
		// Rate and More pass their link as intent data, compared against the string resources.
		assertEquals(Uri.parse(home.getString(R.string.rate_link)), shadow
				.getNextStartedActivity().getData());
		home.findViewById(R.id.more).performClick();
		assertEquals(Uri.parse(home.getString(R.string.more_url)), shadow
				.getNextStartedActivity().getData());

		// A second resume runs Home's resume path again; a count of one afterwards shows that the
		// repeated resume leaves a single alarm, not two.
		controller.pause().resume();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The repeat interval is 43 hours in milliseconds: 43 * 60 * 60 * 1000 = 154,800,000.
		assertEquals(43L * 60 * 60 * 1000, alarm.getIntervalMs());
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(alarm.getTriggerAtMs());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		// The first firing must fall on tomorrow's day of the year at hour 19 local time; minutes
		// are not checked.
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
		assertEquals(19, first.get(Calendar.HOUR_OF_DAY));
		// The alarm's PendingIntent targets AlarmReceiver, the receiver that ReminderTest drives.
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation)
				.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void backOpensExitWhoseAnswersLeaveOrReturnHome() {
		MainActivity home = launch().get();
		// A Back key-down alone finishes Home and starts ExitActivity.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		Intent exitIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());

		// Each answer gets a fresh ExitActivity built from the same intent, because the first one
		// is already finishing.
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
		exit.findViewById(R.id.yes).performClick();
		assertTrue(exit.isFinishing());
		// Yes starts nothing, so with Home already finished the app is left.
		assertNull(shadowOf(exit).getNextStartedActivity());

		exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
		exit.findViewById(R.id.no).performClick();
		assertTrue(exit.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity()
				.getComponent().getClassName());
	}
}
