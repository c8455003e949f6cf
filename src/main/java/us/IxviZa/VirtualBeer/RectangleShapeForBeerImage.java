/*
 * Computes the corners of a rotated band for the beer image: a top line through a centre point at
 * angle alpha, a foam strip below it, and a deeper rectangle below that. The caller sets the
 * device size with insertDevHeightWidth before insertParameters, because the half-length of the
 * top line is the screen diagonal. The getters then read the stored corners. Both branches on the
 * sign of alpha reduce to the same formulas, since sin(90-α) equals cos α.
 */
package us.IxviZa.VirtualBeer;

public class RectangleShapeForBeerImage {

	private double A;
	private double B;
	private double C;
	private double a;
	private double b;
	private double squarerootOfDelta;

	private double left_X;
	private double left_Y;

	private double right_X;
	private double right_Y;

	private double center_X;
	private double center_Y;

	private double diagonal;

	private double alphaDegree;

	private double leftTopSquare_X;
	private double leftTopSquare_Y;

	private double rightTopSquare_X;
	private double rightTopSquare_Y;

	private double leftBottomSquare_X;
	private double leftBottomSquare_Y;

	private double rightBottomSquare_X;
	private double rightBottomSquare_Y;

	private double leftTopFoam_X;
	private double leftTopFoam_Y;

	private double rightTopFoam_X;
	private double rightTopFoam_Y;

	private double leftBottomFoam_X;
	private double leftBottomFoam_Y;

	private double rightBottomFoam_X;
	private double rightBottomFoam_Y;

	private double foamHeightInPix;

	int deviceWidth;
	int deviceHeight;

	/**
	 * The foam strip drawn below the top line is twice this height deep, because the offsets use
	 * foamHeightInPix * 2.
	 */
	public RectangleShapeForBeerImage(int foam) {
		this.foamHeightInPix = foam;
	}

	public void insertParameters(double left_x, double left_y, double right_x, double right_y,
			double alpha) {

		alphaDegree = alpha;

		left_X = left_x;
		left_Y = left_y;

		right_X = right_x;
		right_Y = right_y;

		// This reads the device fields. If insertDevHeightWidth has not run, both are 0, and the
		// top and square corners all collapse onto the centre.
		diagonal = Math.sqrt((Math.pow(deviceHeight, 2) + (Math.pow(deviceWidth, 2))));

		// Only the midpoint of the two input points feeds the corners; the points themselves are
		// stored but not used further.
		center_X = (left_x + right_x) / 2;
		center_Y = (left_y + right_y) / 2;

		// select the left top foam and right top foam by knowing alpha:
		if (alpha > 0) {

			// For example, with alpha 30 and diagonal 5, d1 ≈ 4.33 and d2 = 2.5. The top ends are
			// then centre ± (4.33, 2.5): a line through the centre, tilted by alpha, with
			// half-length equal to the diagonal.
			double d1 = (diagonal * (Math.sin(Math.toRadians(90 - alpha))));
			double d2 = (diagonal * (Math.cos(Math.toRadians(90 - alpha))));

			leftTopFoam_X = center_X - d1;

			leftTopFoam_Y = center_Y - d2;

			rightTopFoam_X = center_X + d1;

			rightTopFoam_Y = center_Y + d2;

		} else {

			// This branch covers alpha 0 and negative angles. With alpha 0 and diagonal 5, d2 is 0
			// and the top ends are centre ± (5, 0).
			double d1 = (diagonal * (Math.cos(Math.toRadians(alpha))));
			double d2 = (diagonal * (Math.sin(Math.toRadians(alpha))));

			leftTopFoam_X = center_X - d1;

			leftTopFoam_Y = center_Y - d2;

			rightTopFoam_X = center_X + d1;

			rightTopFoam_Y = center_Y + d2;

		}

		// the top squares are the ends of the top foam line
		leftTopSquare_X = leftTopFoam_X;
		leftTopSquare_Y = leftTopFoam_Y;
		rightTopSquare_X = rightTopFoam_X;
		rightTopSquare_Y = rightTopFoam_Y;

		// select the left bottom foam and right bottom foam
		// that are parallel to the top squares

		if (alpha > 0) {

			// Both bottom foam points move by (-sin α, cos α) times 2 * foam, which is
			// perpendicular to the top line. With alpha 0 and foam 10, each point keeps its X and
			// gains 20 in Y.
			double d1 = ((foamHeightInPix * 2) * (Math.cos(Math.toRadians(90 - alpha))));
			double d2 = ((foamHeightInPix * 2) * (Math.sin(Math.toRadians(90 - alpha))));

			leftBottomFoam_X = (leftTopSquare_X - d1);

			leftBottomFoam_Y = (leftTopSquare_Y + d2);

			rightBottomFoam_X = (rightTopSquare_X - d1);

			rightBottomFoam_Y = (rightTopSquare_Y + d2);

		} else {

			double d1 = ((foamHeightInPix * 2) * (Math.sin(Math.toRadians(alpha))));
			double d2 = ((foamHeightInPix * 2) * (Math.cos(Math.toRadians(alpha))));

			leftBottomFoam_X = (leftTopSquare_X - d1);

			leftBottomFoam_Y = (leftTopSquare_Y + d2);

			rightBottomFoam_X = (rightTopSquare_X - d1);

			rightBottomFoam_Y = (rightTopSquare_Y + d2);

		}

		// select the left bottom square and right bottom square,
		// two diagonals below the top squares
		if (alpha > 0) {

			// This uses the same perpendicular direction as the foam, but scaled by twice the
			// diagonal, so the depth does not depend on foam height. With alpha 0 and diagonal 5,
			// both squares sit 10 below the top ends in Y.
			double d1 = ((diagonal * (Math.cos(Math.toRadians(90 - alpha)) * 2)));
			double d2 = ((diagonal * (Math.sin(Math.toRadians(90 - alpha)) * 2)));

			leftBottomSquare_X = (leftTopSquare_X - d1);

			leftBottomSquare_Y = (leftTopSquare_Y + d2);

			rightBottomSquare_X = (rightTopSquare_X - d1);

			rightBottomSquare_Y = (rightTopSquare_Y + d2);

		} else {

			double d1 = ((diagonal * (Math.sin(Math.toRadians(alpha)) * 2)));
			double d2 = ((diagonal * (Math.cos(Math.toRadians(alpha)) * 2)));

			leftBottomSquare_X = (leftTopSquare_X - d1);

			leftBottomSquare_Y = (leftTopSquare_Y + d2);

			rightBottomSquare_X = (rightTopSquare_X - d1);

			rightBottomSquare_Y = (rightTopSquare_Y + d2);

		}

	}

	/**
	 * Call this before insertParameters. The values are only read there, so a later change has no
	 * effect until the next insertParameters call.
	 */
	public void insertDevHeightWidth(int width, int height) {
		deviceWidth = width;
		deviceHeight = height;
	}

	/**
	 * Each of these getters returns the value from the last insertParameters call, or 0 before the
	 * first call.
	 */
	public double getDiagonal() {
		return diagonal;
	}

	public double get_a() {
		return a;
	}

	public double get_b() {
		return b;
	}

	public double getCenter_X() {
		return center_X;
	}

	public double getCenter_Y() {
		return center_Y;
	}

	public double getSquarerootOfDelta() {
		return squarerootOfDelta;
	}

	public double getB() {
		return B;
	}

	public double getC() {
		return C;
	}

	public double getA() {
		return A;
	}

	public double getLeftTopSquare_X() {
		return leftTopSquare_X;
	}

	public double getLeftTopSquare_Y() {
		return leftTopSquare_Y;
	}

	public double getRightTopSquare_X() {
		return rightTopSquare_X;
	}

	public double getRightTopSquare_Y() {
		return rightTopSquare_Y;
	}

	public double getLeftBottomSquare_X() {
		return leftBottomSquare_X;
	}

	public double getLeftBottomSquare_Y() {
		return leftBottomSquare_Y;
	}

	public double getRightBottomSquare_X() {
		return rightBottomSquare_X;
	}

	public double getRightBottomSquare_Y() {
		return rightBottomSquare_Y;
	}

	public double getLeftTopFoam_X() {
		return leftTopFoam_X;
	}

	public double getLeftTopFoam_Y() {
		return leftTopFoam_Y;
	}

	public double getRightTopFoam_X() {
		return rightTopFoam_X;
	}

	public double getRightTopFoam_Y() {
		return rightTopFoam_Y;
	}

	public double getLeftBottomFoam_X() {
		return leftBottomFoam_X;
	}

	public double getLeftBottomFoam_Y() {
		return leftBottomFoam_Y;
	}

	public double getRightBottomFoam_X() {
		return rightBottomFoam_X;
	}

	public double getRightBottomFoam_Y() {
		return rightBottomFoam_Y;
	}

}
