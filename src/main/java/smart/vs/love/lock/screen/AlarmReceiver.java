/*
 * Posts a reminder notification on each weekday broadcast, cycling through a fixed set of
 * messages. The position in the cycle is kept in default shared preferences under "counter",
 * because a new receiver instance handles each broadcast and its fields don't carry over. Tapping
 * the notification opens MainActivity with its parent stack rebuilt.
 */
package smart.vs.love.lock.screen;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver {

	SharedPreferences pref;
	int counter;
	
	String[] titles={
			"It's time to open Photo Lockscreen","Check for latest updates","Check out the latest features",
			"Time to play with pictures","Would you like to use the App now"
	};
	
	@Override
	public void onReceive(Context context, Intent intent) {

		int today = GregorianCalendar.getInstance().get(Calendar.DAY_OF_WEEK);

		pref = PreferenceManager.getDefaultSharedPreferences(context);
		counter = pref.getInt("counter", 0);
		
		// A stored value equal to titles.length means the last message was shown. With five
		// titles, a saved 5 wraps to 0, so the next weekday shows the first message again.
		if(counter==titles.length)
		{
			counter=0;
		}

		// no reminder on weekends
		if (today == Calendar.SATURDAY || today == Calendar.SUNDAY) {

		} else {

			NotificationCompat.Builder mBuilder= new NotificationCompat.Builder(
					context).setSmallIcon(R.drawable.icon)
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setContentText(titles[counter]);
			
			Intent resultIntent = new Intent(context, MainActivity.class);

			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

			stackBuilder.addParentStack(MainActivity.class);

			stackBuilder.addNextIntent(resultIntent);

			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
					0, PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder.setContentIntent(resultPendingIntent);

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// The fixed id 1 makes each reminder replace the previous one instead of stacking.
			mNotificationManager.notify(1, mBuilder.build());
			// The counter advances and is saved only when a notification is posted, so weekends
			// don't use up messages.
			counter+=1;
			
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("counter",counter); 
			editor.commit();
		}
	}

}
