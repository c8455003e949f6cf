/*
 * Robolectric tests of the main screen: stored settings shown on start, each control saving as it
 * changes, the info and rating dialogs, and the order in which ad networks are tried. The static
 * helpers are shared with the other test classes. Settings come from the package-named preferences
 * file, sounds are counted from the data sources given to the shadow MediaPlayer, and SDK calls
 * are counted from the Log.d lines each SDK class writes under its own tag.
 */
package us.IxviZa.VirtualBeer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.unity3d.ads.IUnityAdsLoadListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * This is the file and mode the tests expect the app to use, so values committed here are what
	 * the next activity built shows.
	 */
	static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/** How many times the stand-in SDK with this tag logged a call starting with message. */
	static long count(String tag, String message) {
		// Matches by prefix, because the SDK lines carry an argument after the call name, such as
		// the app id after "initialize".
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
	}

	/** Gives every sound media info, so that the host's MediaPlayer plays it, and records each one. */
	static List<DataSource> recordSounds() {
		// Copy-on-write, so the test thread can read the list while another thread adds to it.
		List<DataSource> played = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(200, 0);
		});
		return played;
	}

	static int plays(List<DataSource> played, int sound) {
		// A sound counts only when its source equals the android.resource URI of that raw resource
		// id; one count is added for each time a MediaPlayer is given the source.
		return Collections.frequency(played, DataSource.toDataSource("android.resource://us.IxviZa.VirtualBeer/" + sound));
	}

	/** Clicks a button that leaves the main screen, creates the screen it starts, and comes back. */
	private static void visit(ActivityController<MainActivity> main, int button, Class<? extends Activity> screen) {
		main.get().findViewById(button).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Pausing before the target is built and resuming after it mirrors leaving the screen and
		// coming back; the rating prompt and the ad tried on return come from that resume.
		main.pause();
		Robolectric.buildActivity(screen, intent).create();
		main.resume();
	}

	@Test
	public void startShowsDefaultsThenStoredSettings() {
		List<DataSource> played = recordSounds();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With nothing stored, the burp box is unticked and both sliders sit at 50.
		assertFalse(((CheckBox) main.findViewById(R.id.burp)).isChecked());
		assertEquals(50, ((SeekBar) main.findViewById(R.id.howmanybubbles)).getProgress());
		assertEquals(50, ((SeekBar) main.findViewById(R.id.bubblesspeed)).getProgress());
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
				&& main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Each of the four SDK set-up calls is logged once on start, so the sum is 4.
		assertEquals(4, count("UnityAds", "initialize") + count("FlurryAgent", "build") + count("StartAppSDK", "init")
				+ count("AdColony", "configure"));

		prefs().edit().putBoolean("burp", true).putInt("bubbles", 20).putInt("bubblesspeed", 70).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(((CheckBox) main.findViewById(R.id.burp)).isChecked());
		assertEquals(20, ((SeekBar) main.findViewById(R.id.howmanybubbles)).getProgress());
		assertEquals(70, ((SeekBar) main.findViewById(R.id.bubblesspeed)).getProgress());
		// Neither start plays a sound or tries an ad.
		assertEquals(0, played.size());
		assertEquals(0, count("StartAppAd", "showAd"));
	}

	@Test
	public void burpSavesEachToggleTriesAnAdAndPlaysWhenTicked() {
		List<DataSource> played = recordSounds();
		CheckBox burp = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.burp);
		// Ticking saves true, plays the burp and tries an ad; unticking saves false and plays
		// nothing, but still tries an ad.
		burp.performClick();
		assertTrue(prefs().getBoolean("burp", false));
		assertEquals(1, plays(played, R.raw.burp));
		assertEquals(1, count("StartAppAd", "showAd"));

		burp.performClick();
		assertFalse(prefs().getBoolean("burp", true));
		assertEquals(1, played.size());
		assertEquals(2, count("StartAppAd", "showAd"));
	}

	@Test
	public void slidersSaveEachStep() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SeekBar bubbles = main.findViewById(R.id.howmanybubbles);
		// Each progress change is saved at once, so every step lands in the preferences.
		bubbles.setProgress(20);
		assertEquals(20, prefs().getInt("bubbles", -1));
		bubbles.setProgress(21);
		assertEquals(21, prefs().getInt("bubbles", -1));
		((SeekBar) main.findViewById(R.id.bubblesspeed)).setProgress(7);
		assertEquals(7, prefs().getInt("bubblesspeed", -1));
	}

	@Test
	public void infoShowsHowToUseUntilItsButtonCloses() {
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.about).performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Info", shadowOf(info).getTitle());
		assertTrue(shadowOf(info).getMessage().toString().startsWith("How to use:"));
		// The looper is idled so the dismissal from the click runs before isShowing is checked.
		info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(info.isShowing());
	}

	@Test
	public void firstReturnPromptsForRatingAndLaterOnesTryAnAd() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// A plain pause and resume shows nothing; the prompt appears only on return from another
		// screen.
		main.pause().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		visit(main, R.id.options, OptionsActivity.class);
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rating", shadowOf(rating).getTitle());
		// The rating dialog cannot be cancelled, so only a button closes it; No tries an ad.
		assertFalse(shadowOf(rating).isCancelable());
		rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, count("StartAppAd", "showAd"));

		visit(main, R.id.drink, GiveMeMyBeer.class);
		// The second return shows no new dialog, since the latest is still the rating one, and
		// tries an ad instead.
		assertSame(rating, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, count("StartAppAd", "showAd"));
	}

	@Test
	public void ratingYesOpensTheStorePage() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		visit(main, R.id.drink, GiveMeMyBeer.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent store = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Yes opens the store page for the app's package with ACTION_VIEW and tries no ad.
		assertEquals("market://details?id=us.IxviZa.VirtualBeer", store.getDataString());
		assertEquals(0, count("StartAppAd", "showAd"));
	}

	@Test
	public void adTriesUnityThenAHeldAdColonyAdThenStartApp() {
		recordSounds();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		CheckBox burp = main.findViewById(R.id.burp);
		// The listeners are private fields, read by reflection so the test can call them as the
		// SDKs would.
		AdColonyInterstitialListener adColony = ReflectionHelpers.getField(main, "listener");
		// The AdColony requestInterstitial in the document answers onRequestNotFilled at once, so
		// start makes one request and holds no ad.
		assertEquals(1, count("AdColony", "requestInterstitial"));

		adColony.onRequestFilled(new AdColonyInterstitial());
		// While a filled ad is held, resume makes no new request, and the next burp click shows
		// that ad instead of StartApp's.
		controller.pause().resume();
		assertEquals(1, count("AdColony", "requestInterstitial"));
		burp.performClick();
		assertEquals(1, count("AdColonyInterstitial", "show"));
		assertEquals(0, count("StartAppAd", "showAd"));

		// Expiry requests a replacement. A filled ad that reports itself expired is skipped, so
		// the click falls through to StartApp, and the next resume requests again.
		adColony.onExpiring(null);
		assertEquals(2, count("AdColony", "requestInterstitial"));
		adColony.onRequestFilled(new AdColonyInterstitial() {
			@Override
			public boolean isExpired() {
				return true;
			}
		});
		burp.performClick();
		assertEquals(1, count("StartAppAd", "showAd"));
		controller.pause().resume();
		assertEquals(3, count("AdColony", "requestInterstitial"));

		((IUnityAdsLoadListener) ReflectionHelpers.getField(main, "loadListener")).onUnityAdsAdLoaded("Interstitial_Android");
		burp.performClick();
		assertEquals(1, count("UnityAds", "show Interstitial_Android"));
		assertEquals(1, count("StartAppAd", "showAd"));
	}
}
