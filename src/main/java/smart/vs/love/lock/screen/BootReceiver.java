/*
 * Starts the SwipetoUnlock screen when the screen turns off and after boot, and records screen on
 * and off changes in a static flag. On boot it also asks the keyguard service to disable the
 * system lock screen.
 */
package smart.vs.love.lock.screen;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	/**
	 * Shared across the process: false after screen off, true after screen on.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			wasScreenOn = false;
			Intent i = new Intent(context, SwipetoUnlock.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			wasScreenOn = true;
			Intent i = new Intent(context, SwipetoUnlock.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			KeyguardManager.KeyguardLock keyguardLock;
			KeyguardManager keyguardManager;
			keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

			keyguardLock = keyguardManager.newKeyguardLock("IN");
			keyguardLock.disableKeyguard();

			Intent i = new Intent(context, SwipetoUnlock.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		}

	}

}
