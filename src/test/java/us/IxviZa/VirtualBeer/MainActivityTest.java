package us.IxviZa.VirtualBeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
	}

	@Test
	public void startShowsDefaultsThenStoredSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(((CheckBox) main.findViewById(R.id.burp)).isChecked());
		assertEquals(50, ((SeekBar) main.findViewById(R.id.howmanybubbles)).getProgress());
		assertEquals(50, ((SeekBar) main.findViewById(R.id.bubblesspeed)).getProgress());
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(logged("UnityAds", "initialize") && logged("FlurryAgent", "build") && logged("StartAppSDK", "init")
				&& logged("AdColony", "configure"));

		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
				.putBoolean("burp", true).putInt("bubbles", 20).putInt("bubblesspeed", 70).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(((CheckBox) main.findViewById(R.id.burp)).isChecked());
		assertEquals(20, ((SeekBar) main.findViewById(R.id.howmanybubbles)).getProgress());
		assertEquals(70, ((SeekBar) main.findViewById(R.id.bubblesspeed)).getProgress());
	}
}
