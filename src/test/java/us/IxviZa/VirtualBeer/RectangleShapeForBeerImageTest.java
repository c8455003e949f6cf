/*
 * Checks the surface line and foam corners that RectangleShapeForBeerImage computes from two
 * points and an angle on a 300 by 400 device.
 */
package us.IxviZa.VirtualBeer;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectangleShapeForBeerImageTest {

	private static void assertTopLineAndFoamCorners(double alpha, double[] expected) {
		RectangleShapeForBeerImage shape = new RectangleShapeForBeerImage(10);
		shape.insertDevHeightWidth(300, 400);
		// The points (0, 100) and (200, 300) have midpoint (100, 200), and the device's diagonal
		// is sqrt(300² + 400²) = 500.
		shape.insertParameters(0, 100, 200, 300, alpha);
		assertArrayEquals(expected, new double[] { shape.getLeftTopFoam_X(), shape.getLeftTopFoam_Y(),
				shape.getRightTopFoam_X(), shape.getRightTopFoam_Y(), shape.getLeftBottomFoam_X(),
				shape.getLeftBottomFoam_Y(), shape.getRightBottomFoam_X(), shape.getRightBottomFoam_Y() }, 1e-3);
	}

	@Test
	public void topLineIsTheMidpointPlusOrMinusTheDiagonalWithTheFoamBelowIt() {
		// midpoint (100, 200), diagonal 500: 500 cos 30 = 433.013 and 500 sin 30 = 250; the foam's
		// bottom corners lie 20 below the line: 20 sin 30 = 10 and 20 cos 30 = 17.321
		double c = 433.013;
		assertTopLineAndFoamCorners(30, new double[] { 100 - c, -50, 100 + c, 450,
				100 - c - 10, -50 + 17.321, 100 + c - 10, 450 + 17.321 });
		// A negative angle swaps which end is high, so the Y values trade places and the foam's X
		// shift becomes +10 instead of -10.
		assertTopLineAndFoamCorners(-30, new double[] { 100 - c, 450, 100 + c, -50,
				100 - c + 10, 450 + 17.321, 100 + c + 10, -50 + 17.321 });
	}
}
