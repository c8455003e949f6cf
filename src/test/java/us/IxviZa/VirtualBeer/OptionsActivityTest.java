/*
 * Tests the flavour picker opened from the main screen's options button. Left and right step
 * through six images with wrap-around, OK stores the shown index and finishes, and back finishes
 * without storing.
 */
package us.IxviZa.VirtualBeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.IxviZa.VirtualBeer.MainActivityTest.count;
import static us.IxviZa.VirtualBeer.MainActivityTest.prefs;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

	private static int shown(OptionsActivity options) {
		// Reads the resource id the ImageView's drawable was made from, so the shown flavour is
		// checked without comparing pixels.
		return shadowOf(options.flavour.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pickerWrapsAtBothEndsAndOkSaves() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.options).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, intent).setup().get();
		// Opening options from the main screen stores this flag, and with nothing stored flavour2
		// is shown.
		assertTrue(prefs().getBoolean("haveBennSomewhereElse", false));
		assertEquals(R.drawable.flavour2, shown(options));

		options.findViewById(R.id.left).performClick();
		options.findViewById(R.id.left).performClick();
		// Left twice goes flavour2, flavour1, flavour6, wrapping at the low end; right from
		// flavour6 wraps to flavour1, and OK stores 0, one less than the image's number.
		assertEquals(R.drawable.flavour6, shown(options));
		options.findViewById(R.id.right).performClick();
		assertEquals(R.drawable.flavour1, shown(options));
		options.findViewById(R.id.ok).performClick();
		assertEquals(0, prefs().getInt("flavourr", -1));
		assertTrue(options.isFinishing());
	}

	@Test
	public void backDiscardsTheChoice() {
		prefs().edit().putInt("flavourr", 3).commit();
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		assertEquals(R.drawable.flavour4, shown(options));
		options.findViewById(R.id.right).performClick();
		// Back logs StartApp's back handler once and keeps the stored 3 (flavour4), though the
		// picker had moved on.
		options.onBackPressed();
		assertEquals(1, count("StartAppAd", "onBackPressed"));
		assertEquals(3, prefs().getInt("flavourr", -1));
		assertTrue(options.isFinishing());
	}
}
