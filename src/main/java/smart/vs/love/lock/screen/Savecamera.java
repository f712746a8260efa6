/*
 * Displays the captured bitmap on create and lets either button replace this screen with the next
 * one.
 */
package smart.vs.love.lock.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows the shot held in CameraPreviewActivity.picture. Save moves on to Gallary, and cancel
 * returns to the camera preview.
 */
public class Savecamera extends Activity{
	ImageView cameraimg;
	 static Bitmap picture; 
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_savecamera);
		
		cameraimg=(ImageView)findViewById(R.id.imageView1);
		cameraimg.setImageBitmap(CameraPreviewActivity.picture);
		
	}
	
	public void save(View view)
	{
		// finish() only schedules the close, so startActivity below still runs and this screen is
		// dropped from the back stack.
		finish();
		Intent intent = new Intent(getApplicationContext(),Gallary.class);
		startActivity(intent);
		
	}
	public void cancle(View view)
	{
		finish();
		// Starts a new preview activity rather than returning to an earlier one.
		Intent cancelIntent = new Intent(getApplicationContext(), CameraPreviewActivity.class);
		startActivity(cancelIntent);
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
