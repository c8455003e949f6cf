package us.IxviZa.VirtualBeer;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** End points of the beer surface, worked out by hand from the formulas of each stage. */
public class DecideOfBeerShapeTest {

	private static void assertSurface(double[] expected, int amount, double alpha, int width, int height) {
		DecideOfBeerShape shape = new DecideOfBeerShape();
		shape.setParameters(amount, alpha, width, height);
		assertArrayEquals(expected, new double[] { shape.getLeftX(), shape.getLeftY(), shape.getRightX(), shape.getRightY() }, 1e-3);
	}

	@Test
	public void stageOneIsTheBottomTriangle() {
		// legs sqrt(2 * 50 / tan 45) = 10
		assertSurface(new double[] { 0, 190, 10, 200 }, 50, 45, 100, 200);
		// a negative angle is mirrored
		assertSurface(new double[] { 0, 190, 10, 200 }, 50, -45, 100, 200);
		// a negative amount falls back to 100: legs sqrt(200)
		assertSurface(new double[] { 0, 200 - Math.sqrt(200), Math.sqrt(200), 200 }, -5, 45, 100, 200);
	}

	@Test
	public void triangleClippedByTheTopEdgeGrowsAStripAlongIt() {
		// the clipped triangle has legs 100 and 100 / tan 60 = 57.735, area 2886.751; the rest,
		// 1113.249, makes a strip 11.132 wide
		assertSurface(new double[] { 11.132, 0, 68.868, 100 }, 4000, 60, 100, 100);
	}

	@Test
	public void stageTwoIsTheTrapezoid() {
		// triangle 5000 with its top at 100; the other 3000 raise the surface by 30
		assertSurface(new double[] { 0, 70, 100, 170 }, 8000, 45, 100, 200);
	}

	@Test
	public void stageThreeIsTheOverflowWithAnEmptyTopTriangle() {
		// empty area 500 leaves a top-right triangle with legs sqrt(1000)
		assertSurface(new double[] { 100 - Math.sqrt(1000), 0, 100, Math.sqrt(1000) }, 19500, 45, 100, 200);
	}

	@Test
	public void notANumberFallsBackToTheScreenEdge() {
		// a flat surface makes the triangle's top NaN, so the left Y is the screen's height
		assertSurface(new double[] { 0, 200, 100, 120 }, 8000, 0, 100, 200);
	}
}
