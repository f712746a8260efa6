/*
 * Runs the back camera's preview on a surface and turns one capture into a saved JPEG that the
 * next screen reads. The surface callbacks own the Camera: surfaceCreated opens it and starts the
 * preview, surfaceDestroyed stops and releases it, and capture acts only while it is held.
 * onPictureTaken writes the bytes first and sets storepath and picture only after a successful
 * write, then starts Savecamera, so that screen and Gallary read values that are already set.
 */
package smart.vs.love.lock.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Previews the back camera. The capture button saves the shot as a JPEG in the hidden ".Image"
 * folder, keeps its path in storepath and its bitmap in picture, and opens Savecamera.
 */
public class CameraPreviewActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PictureCallback {

	/**
	 * Static, so it outlives this activity; Gallary reads it when the camera preference is set. A
	 * failed write leaves the previous value in place.
	 */
	static String storepath;
	/**
	 * Decoded from the same bytes that were written; decodeByteArray gives null when those bytes
	 * are not an image.
	 */
	static Bitmap picture;
	/**
	 * Null before the surface exists and after it is destroyed, and stays null when Camera.open
	 * throws.
	 */
	Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera_preview);

		SurfaceView surface = (SurfaceView) findViewById(R.id.surfaceView1);
		// The camera is opened in surfaceCreated rather than here, because setPreviewDisplay needs
		// a holder whose surface exists.
		surface.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open with no argument opens the first back-facing camera and returns null on
			// a device without one; setPreviewDisplay then throws and the catch shows the message.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Toast.makeText(this, "camera not available", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The guard covers a failed open, and clearing the field turns later capture calls into
		// no-ops.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void capture(View view) {
		if (camera != null) {
			// Shutter and raw callbacks are null, so the result arrives only through
			// onPictureTaken with the JPEG bytes.
			camera.takePicture(null, null, this);
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera cam) {
		File dir = new File(Environment.getExternalStorageDirectory(), ".Image");
		dir.mkdirs();
		// A millisecond timestamp keeps shot names distinct, for example Photo123.jpg.
		File file = new File(dir, "Photo" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (Exception e) {
			Toast.makeText(this, "file not saved", Toast.LENGTH_LONG).show();
			// Returning here keeps storepath off a file that was not written, and leaves this
			// screen open for another try.
			return;
		}
		storepath = file.getAbsolutePath();
		picture = BitmapFactory.decodeByteArray(data, 0, data.length);

		Intent i = new Intent(getApplicationContext(), Savecamera.class);
		startActivity(i);
		// Finishing removes the preview from the back stack; when its surface goes away,
		// surfaceDestroyed releases the camera.
		finish();
	}
}
