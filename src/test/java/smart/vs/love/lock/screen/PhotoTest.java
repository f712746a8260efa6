/*
 * Robolectric tests that follow a photo from CameraGallary, through either the camera preview and
 * Savecamera review or the gallery picker, to the Gallary screen that stores its path. Each step
 * is reached with next(), which asserts the started activity's class and builds that activity from
 * the same intent. The screens hand the photo on through static fields and the default
 * preferences, so the tests reset Gallary.path1 at the end to keep later tests from reading a
 * leftover path.
 */
package smart.vs.love.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

/** The photo source, the camera preview, the shot review and the photo screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/**
	 * Encodes a blank bitmap of the given width and height 6 as JPEG, so the width a screen
	 * decodes shows which bytes reached it.
	 */
	static byte[] jpeg(int width) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, 6, Bitmap.Config.ARGB_8888).compress(
				Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Bitmap shown(Activity activity, int id) {
		// Expects the ImageView to hold a BitmapDrawable, as setImageBitmap gives.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void cameraShotGoesThroughReviewToThePhotoScreen() {
		CameraGallary source = Robolectric.setupActivity(CameraGallary.class);
		// Pick reveals the camera and gallery choices. Camera sets camera to true and gallary to
		// false, the pair Gallary uses to choose its source.
		source.findViewById(R.id.pick).performClick();
		assertEquals(View.VISIBLE, source.findViewById(R.id.realcamgal).getVisibility());
		assertEquals(View.VISIBLE, source.findViewById(R.id.btngallary).getVisibility());
		source.findViewById(R.id.btncamera).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(source);
		assertTrue(prefs.getBoolean("camera", false));
		assertFalse(prefs.getBoolean("gallary", true));

		CameraPreviewActivity preview = next(source, CameraPreviewActivity.class);
		SurfaceView surface = (SurfaceView) preview.findViewById(R.id.surfaceView1);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		// The fake holder does not fire its callbacks itself, so surfaceCreated is called on each
		// registered one to open the camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertTrue(shadowOf(preview.camera).isPreviewing());
		preview.findViewById(R.id.capture).performClick();
		// Robolectric's camera answers takePicture at once, so the preview has already finished
		// and a shot file exists in .Image.
		assertTrue(preview.isFinishing());
		File shot = new File(CameraPreviewActivity.storepath);
		assertTrue(shot.exists());
		assertEquals(".Image", shot.getParentFile().getName());
		// Discards the Savecamera intent from that first shot, so that next() below reads the one
		// started by the shot handed in.
		shadowOf(preview).getNextStartedActivity();

		// Robolectric's camera hands back no bytes: a real shot is handed in as the camera would.
		preview.onPictureTaken(jpeg(8), preview.camera);
		// 8 is the width jpeg(8) encoded, which shows that picture came from these bytes.
		assertEquals(8, CameraPreviewActivity.picture.getWidth());
		Savecamera review = next(preview, Savecamera.class);
		// Savecamera shows the bitmap the preview stored.
		assertEquals(CameraPreviewActivity.picture, shown(review, R.id.imageView1));

		// Save finishes the review and opens Gallary; with the camera flag set, Gallary takes
		// storepath as path1 and writes it to preferences.
		review.findViewById(R.id.save).performClick();
		assertTrue(review.isFinishing());
		Gallary photo = next(review, Gallary.class);
		assertEquals(CameraPreviewActivity.storepath, Gallary.path1);
		assertEquals(Gallary.path1, prefs.getString("path1", null));
		assertEquals(8, shown(photo, R.id.gallaryimage).getWidth());
		photo.findViewById(R.id.ok).performClick();
		assertTrue(photo.isFinishing());

		// Destroying the surface stops and releases the camera and clears the field.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertNull(preview.camera);
		// path1 is static and outlives this test, so it is cleared here.
		Gallary.path1 = null;
	}

	@Test
	public void reviewCancelReturnsToTheCamera() {
		// Savecamera starts without a shot, and cancel returns to the camera preview.
		Savecamera review = Robolectric.setupActivity(Savecamera.class);
		review.findViewById(R.id.cancle).performClick();
		assertTrue(review.isFinishing());
		assertEquals(CameraPreviewActivity.class.getName(), shadowOf(review)
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void galleryPickOpensThePhotoScreenOnlyOnceTheCropIsWritten() throws Exception {
		ActivityController<CameraGallary> screen = Robolectric.buildActivity(CameraGallary.class).setup();
		CameraGallary source = screen.get();
		// A leftover camera path is planted to show that Gallary ignores it once gallary is the
		// chosen source.
		CameraPreviewActivity.storepath = "/left/from/the/camera.jpg";
		source.findViewById(R.id.btngallary).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(source);
		assertTrue(prefs.getBoolean("gallary", false));
		assertFalse(prefs.getBoolean("camera", true));

		ShadowActivity shadow = shadowOf(source);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picker is told to write its crop to the file in the output extra, in .Image and
		// named Photo, digits, then .jpg.
		File crop = new File(((Uri) pick.getParcelableExtra("output")).getPath());
		assertEquals(".Image", crop.getParentFile().getName());
		assertTrue(crop.getName().matches("Photo\\d+\\.jpg"));

		// A cancelled pick starts nothing and leaves the screen open.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		assertFalse(source.isFinishing());

		// The crop file is written here, as the picker would, before the result arrives.
		FileOutputStream out = new FileOutputStream(crop);
		out.write(jpeg(5));
		out.close();
		// The system may recreate the screen while the picker is open.
		source = screen.recreate().get();
		// The result goes to the recreated screen with null data, so the crop path has to come
		// from what CameraGallary kept, not from the result intent.
		source.onActivityResult(source.getpic, Activity.RESULT_OK, null);
		assertEquals(crop.getAbsolutePath(), CameraGallary.storepath);
		assertTrue(source.isFinishing());
		Gallary photo = next(source, Gallary.class);
		// Gallary shows the crop at width 5, not the planted camera path.
		assertEquals(crop.getAbsolutePath(), Gallary.path1);
		assertEquals(5, shown(photo, R.id.gallaryimage).getWidth());
		Gallary.path1 = null;
	}
}
