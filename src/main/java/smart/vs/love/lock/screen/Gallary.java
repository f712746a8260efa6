package smart.vs.love.lock.screen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows the photo chosen in CameraGallary, from the camera or the gallery as the "camera" and
 * "gallary" preferences say. Its path is kept under "path1" for the lock screen.
 */
public class Gallary extends Activity {
	static String path1;
	static Bitmap res;
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallary);

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		String path = null;
		if (sharedPreferences.getBoolean("camera", false)) {
			path = CameraPreviewActivity.storepath;
		} else if (sharedPreferences.getBoolean("gallary", false)) {
			path = CameraGallary.storepath;
		}

		if (path != null) {
			res = BitmapFactory.decodeFile(path);
			path1 = path;
			sharedPreferences.edit().putString("path1", path1).commit();
			((ImageView) findViewById(R.id.gallaryimage)).setImageBitmap(res);
		}
	}

	public void ok(View view) {
		finish();
	}
}
