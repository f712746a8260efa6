/*
 * Checks each of the ten background choices in PopupLayout, relativepopup1 through
 * relativepopup10, looked up by id name through the resources. A click must store the view's tag
 * under img, that tag must name an existing drawable, and the chooser must close.
 */
package smart.vs.love.lock.screen;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The background chooser. */
@RunWith(RobolectricTestRunner.class)
public class PopupLayoutTest {

	@Test
	public void eachChoiceSavesTheDrawableItNamesAndCloses() {
		// A fresh chooser is built for each choice, since every click finishes the previous one.
		for (int i = 1; i <= 10; i++) {
			PopupLayout popup = Robolectric.setupActivity(PopupLayout.class);
			View choice = popup.findViewById(popup.getResources().getIdentifier(
					"relativepopup" + i, "id", popup.getPackageName()));
			choice.performClick();

			String img = PreferenceManager.getDefaultSharedPreferences(popup).getString("img", null);
			assertEquals(choice.getTag(), img);
			assertNotEquals(0, popup.getResources().getIdentifier(img, "drawable",
					popup.getPackageName()));
			assertTrue(popup.isFinishing());
		}
	}
}
