/*
 * Robolectric tests of the reminder AlarmReceiver posts when Home's alarm fires. alarm() sends the
 * broadcast, drains the main looper so the receiver runs, and returns the notification with id 1.
 * A counter in the default preferences selects the text, and it advances only when a notification
 * is posted.
 */
package smart.vs.love.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder that Home's alarm delivers to AlarmReceiver. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	NotificationManager notifications = (NotificationManager) app
			.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * The default zone is saved so restoreZone can undo the change today() makes in each test.
	 */
	TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Shifts the default time zone by whole days so that today is the given day of the week. */
	static void today(int day) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Example: on a UTC Monday (2) asking for Wednesday (4) gives (4 - 2 + 7) % 7 = 2, so the
		// zone is 48 hours ahead and its local date is Wednesday. The +7 keeps the result from
		// going negative.
		int days = (day - utc.get(Calendar.DAY_OF_WEEK) + 7) % 7;
		TimeZone.setDefault(new SimpleTimeZone(days * 24 * 60 * 60 * 1000, "test"));
	}

	Notification alarm() {
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notifications).getNotification(1);
	}

	@Test
	public void weekdayPostsTheNextTitleAndTheCounterWraps() {
		today(Calendar.WEDNESDAY);
		// At 4 the alarm posts one text and stores 5; from 5 it posts another text and wraps to 1.
		prefs.edit().putInt("counter", 4).commit();

		Notification last = alarm();
		assertEquals(app.getString(R.string.app_name),
				last.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Would you like to use the App now",
				last.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(5, prefs.getInt("counter", -1));
		Intent[] opens = shadowOf(last.contentIntent).getSavedIntents();
		// The last intent behind the notification's content intent opens Home.
		assertEquals(MainActivity.class.getName(), opens[opens.length - 1].getComponent()
				.getClassName());

		assertEquals("It's time to open Photo Lockscreen",
				alarm().extras.getString(Notification.EXTRA_TEXT));
		assertEquals(1, prefs.getInt("counter", -1));
		// Both alarms post with id 1, so the second replaces the first and only one notification
		// remains.
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void weekendPostsNothingAndUsesUpNoTitle() {
		today(Calendar.SATURDAY);
		prefs.edit().putInt("counter", 2).commit();
		alarm();
		// On Saturday nothing is posted and the counter stays at 2.
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(2, prefs.getInt("counter", -1));
	}
}
