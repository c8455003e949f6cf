/*
 * Robolectric tests of the drinking screen. One test drives a full drink from MainActivity's
 * button through filling, tilting, draining and the burp; the others check how stored bubble
 * settings and orientation events set MyBeer's values. MyBeer's drawing thread really runs, so its
 * private fields are read by reflection and polled with timeouts rather than checked at once. The
 * shadow below gives each SurfaceView a holder with a bitmap canvas so that thread can draw.
 * GiveMeMyBeer.myBeerObject and MyBeer's static speed limits are shared, so each check reads them
 * right after building its activity.
 */
package us.IxviZa.VirtualBeer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.IxviZa.VirtualBeer.MainActivityTest.plays;
import static us.IxviZa.VirtualBeer.MainActivityTest.prefs;
import static us.IxviZa.VirtualBeer.MainActivityTest.recordSounds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GiveMeMyBeerTest.ShadowDrawnSurfaceView.class)
public class GiveMeMyBeerTest {

	/**
	 * The host's part: a surface that is valid once the view is laid out, with a canvas on a bitmap.
	 * The first lock finds the surface lost after the validity check.
	 */
	@Implements(SurfaceView.class)
	public static class ShadowDrawnSurfaceView extends ShadowSurfaceView {
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			// Validity follows layout: before the view is measured its width is 0, so the surface
			// reports itself invalid.
			private final Surface surface = new Surface() {
				@Override
				public boolean isValid() {
					return realView.getMeasuredWidth() > 0;
				}
			};

			@Override
			public Surface getSurface() {
				return surface;
			}

			// The post-increment makes only the first lockCanvas call return null, as if the
			// surface were lost between isValid and the lock; every later call gets a fresh
			// ARGB_8888 canvas the size of the view.
			private int locks;

			@Override
			public Canvas lockCanvas() {
				if (locks++ == 0)
					return null;
				return new Canvas(Bitmap.createBitmap(realView.getMeasuredWidth(), realView.getMeasuredHeight(),
						Bitmap.Config.ARGB_8888));
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	private static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	/**
	 * Polls every 5 ms and fails with "timed out" after 30 seconds, so a condition that is never
	 * reached fails the test instead of hanging it.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/** The level once it has stopped changing; it cannot drain below the end of the drink. */
	private static double steadyLevel(MyBeer beer) throws InterruptedException {
		double level;
		// Two readings 100 ms apart must match; a level that is still draining differs between
		// them and loops again.
		do {
			level = field(beer, "MY_BEER_FULLFILMENT_IN_PROC");
			Thread.sleep(100);
		} while (level != (Double) field(beer, "MY_BEER_FULLFILMENT_IN_PROC"));
		return level;
	}

	@Test
	public void drinkFillsFollowsTheTiltDrainsAtTheRimAndBurpsOnce() throws InterruptedException {
		// Stored before either activity is built, so the burp setting is in place when they read
		// it.
		prefs().edit().putBoolean("burp", true).commit();
		List<DataSource> played = recordSounds();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		// Gives the shadow SensorManager an accelerometer; the listener checks after pause and
		// resume below depend on one being there.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		main.findViewById(R.id.drink).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<GiveMeMyBeer> controller = Robolectric.buildActivity(GiveMeMyBeer.class, intent).setup();
		shadowOf(getMainLooper()).idle();
		MyBeer beer = GiveMeMyBeer.myBeerObject;
		OrientationEventListener sensor = controller.get().myOrientationEventListener;

		// Filling runs on MyBeer's thread; once its flag clears, the glass holds 90 and the
		// pouring sound has played once.
		waitFor(() -> !(Boolean) field(beer, "ifFillingTheDrinkOnStart"));
		assertEquals(90.0, field(beer, "MY_BEER_FULLFILMENT_IN_PROC"), 0);
		assertEquals(1, plays(played, R.raw.pouring));

		// At rotation 0, orientation 300 sets the tilt to 59, and myCurBeerAlpha only moves toward
		// it over several frames, hence the wait to within 0.7.
		sensor.onOrientationChanged(300);
		assertEquals(59.0, field(beer, "alphaDegree"), 0);
		waitFor(() -> Math.abs((Double) field(beer, "myCurBeerAlpha") - 59) < 0.7);
		double level = steadyLevel(beer);
		// At 59 degrees some beer pours out, but the level settles between 5 and 90.
		assertTrue(level > 5 && level < 90);

		// Orientation 271 gives 88 degrees, which drains the drink to its end.
		sensor.onOrientationChanged(271);
		assertEquals(88.0, field(beer, "alphaDegree"), 0);
		waitFor(beer::ifEndDrinking);
		// Reaching the end plays no burp by itself; after two more orientation events the burp has
		// played exactly once.
		assertEquals(0, plays(played, R.raw.burp));
		sensor.onOrientationChanged(271);
		sensor.onOrientationChanged(271);
		assertEquals(1, plays(played, R.raw.burp));

		// The thread is taken before pause, which sets the field to null; by the time pause
		// returns, the thread must be stopped and every sensor listener removed.
		Thread drawing = field(beer, "myThread");
		controller.pause();
		assertFalse(drawing.isAlive());
		assertNull(field(beer, "myThread"));
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		for (GenerateBubbles.Bubble bubble : beer.myGeneratedClassBubbles.myBubble) {
			assertTrue(bubble.getPosX() >= 0 && bubble.getPosX() <= beer.getMeasuredWidth());
			assertTrue(bubble.getPosY() >= 0 && bubble.getPosY() <= beer.getMeasuredHeight());
		}
		// Resume starts a new thread and registers listeners again; the last pause stops that
		// thread so it does not outlive the test.
		controller.resume();
		assertTrue(((Thread) field(beer, "myThread")).isAlive());
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		controller.pause();
	}

	@Test
	public void bubbleSettingsGiveTheCountAndSpeedRange() {
		// Stored bubbles 20 and speed 50 give 40 bubbles and a speed range of 7 to 27, with each
		// bubble in [7, 27); only create runs, so no surface is needed.
		prefs().edit().putInt("bubbles", 20).putInt("bubblesspeed", 50).commit();
		Robolectric.buildActivity(GiveMeMyBeer.class).create();
		GenerateBubbles.Bubble[] bubbles = GiveMeMyBeer.myBeerObject.myGeneratedClassBubbles.myBubble;
		assertEquals(40, bubbles.length);
		assertEquals(7, MyBeer.BUBBLE_MOVING_SPEED_MIN, 0);
		assertEquals(27, MyBeer.BUBBLE_MOVING_SPEED_MAX, 0);
		for (GenerateBubbles.Bubble bubble : bubbles) {
			double speed = field(bubble, "speed");
			assertTrue(speed >= 7 && speed < 27);
		}

		// The limits are static on MyBeer, so the second create overwrites them: a speed of 0
		// gives a minimum of 1.
		prefs().edit().putInt("bubblesspeed", 0).commit();
		Robolectric.buildActivity(GiveMeMyBeer.class).create();
		assertEquals(1, MyBeer.BUBBLE_MOVING_SPEED_MIN, 0);
	}

	@Test
	public void orientationMapsToAClampedTiltAfterTheScreenRotation() {
		OrientationEventListener sensor = Robolectric.buildActivity(GiveMeMyBeer.class).create().get().myOrientationEventListener;
		// Each row is rotation, orientation and tilt before the ±89.9 clamp. Rotation 0 maps 45 to
		// -45, 135 to -90 (clamped to -89.9), 200 to 90 (89.9) and 300 to 59; rotation 90 maps 300
		// to -30, and -1 leaves the tilt at that -30.
		int[][] rotationOrientationTilt = { { Surface.ROTATION_0, 45, -45 }, { Surface.ROTATION_0, 135, -90 },
				{ Surface.ROTATION_0, 200, 90 }, { Surface.ROTATION_0, 300, 59 }, { Surface.ROTATION_90, 300, -30 },
				{ Surface.ROTATION_90, -1, -30 } };
		for (int[] c : rotationOrientationTilt) {
			shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(c[0]);
			sensor.onOrientationChanged(c[1]);
			double clamped = Math.max(-89.9, Math.min(89.9, c[2]));
			assertEquals(clamped, field(GiveMeMyBeer.myBeerObject, "alphaDegree"), 1e-9);
		}
	}
}
