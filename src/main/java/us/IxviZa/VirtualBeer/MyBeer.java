package us.IxviZa.VirtualBeer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface view that runs its own drawing thread. Each frame it eases the liquid angle toward the
 * requested tilt, updates the fill level, and draws the liquid, bubbles, air space and foam.
 */
public class MyBeer extends SurfaceView implements Runnable {
	private double leftFoamTopX, leftFoamTopY, rightFoamTopX, rightFoamTopY, leftBeerTopX, leftBeerTopY, rightBeerTopX,
			rightBeerTopY;

	Paint airEmptySpacePaint;
	// variables from Surface:
	SurfaceHolder myHolder;
	private final double BEER_DENSITY = 1.6;
	private final int RUNNING_SLEEP_TIME = 0;// runing thread sleep time in millis
	// for start fulfilment:
	private final double MAX_FULLFILMENT_IN_PROC = 90.0;// max amount of beer in the glass at the start, !!!should not
														// be more than 100%
	private final double FILLING_SPEED = 1.0;// how fast glass is filaing at the begning of the drinking
	// for drinking:
	private final double DRINKING_SPEED = 1.4;// how fast you are drinking the beer
	// BUBBLES:
	private final int SMALL_BUBBLE = 40;
	private final int MEDIUM_BUBBLE = 60;
	private final int BIG_BUBBLE = 80;
	public static int BUBBLES_AMOUNT = 100;
	public static double BUBBLE_MOVING_SPEED_MIN = 10.0;
	public static double BUBBLE_MOVING_SPEED_MAX = 30.0;
	private double alphaDegree, myCurBeerAlpha;// where user wants to tilt phone, and the current angle of the beer
	// CURRENT PARAMETERS OF THE LIQUID:
	// CURRENT HEIGHT OF THE BEER IN PROCENTS!!!
	private double MY_BEER_FULLFILMENT_IN_PROC = 10.0;
	// the value that desides when you can stop a drink:
	private double MIN_FULLFILMENT_IN_PROC = 5.0;
	private double FOAM_HEIGHT = 2.0;

	private boolean ifFillingTheDrinkOnStart = true;
	private Thread myThread = null;
	private volatile boolean isRunning = false;
	DecideOfBeerShape myFoamTopShape, myFoamBottomShape;// for top and bottom foam lines
	GenerateBubbles myGeneratedClassBubbles;
	// quality of graph.bubble:
	Bitmap smallBubbleGraphs, averageBubbleGraphs, bigBubbleGraphs;

	// FOAM: ->
	Bitmap myFoamGraph;
	boolean foamIsShrinking = true;
	private int foamGraphNumber = 15;// from 1 to 52
	boolean show_foam = true;// visibility of a foam, setted from preferences

	Canvas myCanvas = null;

	// BEER PARAMETERS:
	Drawable myBeerBackground;// a beer itself
	// the x center of 2 points to make a line
	float centerLineX, centerLineY;

	int naturalOrienattionForDevice, degrees; // for debug of debug button

	// pouring sound at the begining of the game:
	MediaPlayer mySound;
	private boolean pouringBeerSoundOnStart = true;// true to play for the first time

	private SharedPreferences prefs;

	public MyBeer(Context context) {
		super(context);

		prefs = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
		// preferences, from Options window:
		show_foam = prefs.getBoolean("foam", true);
		// The stored bubble setting is doubled. The default 50 gives 100 bubbles, and drawBubbles
		// loops over this many entries.
		BUBBLES_AMOUNT = (prefs.getInt("bubbles", 50)) * 2;
		// The integer division runs before the subtraction. The default 50 gives (51)/3 = 17, so
		// the speed range is 7..27. A stored 0 gives 0 - 10 = -10, which the clamp below raises to
		// 1.
		BUBBLE_MOVING_SPEED_MIN = (prefs.getInt("bubblesspeed", 50) + 1) / 3 - 10;
		BUBBLE_MOVING_SPEED_MAX = (prefs.getInt("bubblesspeed", 50) + 1) / 3 + 10;
		if (BUBBLE_MOVING_SPEED_MIN < 1)
			BUBBLE_MOVING_SPEED_MIN = 1;

		myHolder = getHolder();
		// INITIALIZE LIQUIDS:
		myFoamTopShape = new DecideOfBeerShape();
		myFoamBottomShape = new DecideOfBeerShape();

		// INITIALIZE THE BUBBLES ON THE SCREEN:
		myGeneratedClassBubbles = new GenerateBubbles();

		// bubble bitmaps in three sizes:
		smallBubbleGraphs = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.bubble), SMALL_BUBBLE, SMALL_BUBBLE,
				false);
		averageBubbleGraphs = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.bubble), MEDIUM_BUBBLE, MEDIUM_BUBBLE,
				false);
		bigBubbleGraphs = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.bubble), BIG_BUBBLE, BIG_BUBBLE, false);

		// the angle of the device when you start:
		alphaDegree = 0.0;// the chosen value (where device is in a system's coordinates) at the begining
		myCurBeerAlpha = alphaDegree;// just initialize, the current value
	}

	@Override
	public void run() {
		while (isRunning) {
			// When the surface is not valid, the loop spins straight to the next check without
			// sleeping or drawing.
			if (!myHolder.getSurface().isValid())
				continue;
			try {
				Thread.sleep(RUNNING_SLEEP_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			setLiquidDensinity();// make liquid thicker or thinner
			fillGlassOnStart();// filling the glass in the beginning to the max
			drinking();
			if (pouringBeerSoundOnStart)
				pouringBeerSound();// only once
			changeTheFoamGraph();
			initializateShapes();// to make foam shrink on drinking
			set_XY_Parameters();
			try {
				myCanvas = myHolder.lockCanvas();// lock the canvas
				if (myCanvas == null)
					continue;// the surface was lost after the check
				// Every drawing step runs while holding the holder's lock.
				synchronized (myHolder) {
					countAirSpaceParameters();
					countMyBeerParameters();
					countMyFoamParameters(myCanvas);
					myGeneratedClassBubbles.moveBubbleToTheTop(myCurBeerAlpha, getMeasuredWidth(),
							getMeasuredHeight());// move bubbles in a right
													// direction

					// draw the liquid:
					myBeerBackground.draw(myCanvas);
					drawBubbles(myCanvas);
					myCanvas.drawPath(airSpacePath, airEmptySpacePaint);

					// draw the foam
					if (show_foam) {
						myCanvas.save();

						myCanvas.rotate((float) myCurBeerAlpha, centerLineX
								, centerLineY);

						if (alphaDegree > 0) {
							myCanvas.drawBitmap(myFoamGraph, centerLineX - myFoamGraph.getWidth() / 2
									, centerLineY - myFoamGraph.getHeight() / 2, null);
						} else {
							myCanvas.drawBitmap(myFoamGraph, centerLineX - myFoamGraph.getWidth() / 2
									, centerLineY - myFoamGraph.getHeight() / 2, null);
						}
						myCanvas.restore();
					}
				}// end of Synchronized
			} finally {
				// The canvas is only unlocked if lockCanvas returned one. It can return null, and
				// in that case there is nothing to post.
				if (myCanvas != null) {
					myHolder.unlockCanvasAndPost(myCanvas);// if a canvas successfully locked then we unlock it
				}
			}
		}
	}

	private void pouringBeerSound() {
		try {
			// sound
			if (getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getBoolean(
					"sounds", true)) {
				mySound = MediaPlayer.create(getContext(), R.raw.pouring);
				mySound.setOnCompletionListener(MediaPlayer::release);
				mySound.start();
			}
			// This flag is cleared even when sounds are off, so the setting is only checked once.
			// If creating or starting the player throws, the flag stays true and the sound is
			// retried on the next frame.
			pouringBeerSoundOnStart = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initializateShapes() {
		// The screen area in pixels is scaled by the fill percentage. For example, 1000x2000 at 90
		// percent gives 1,800,000.
		double currentHeightBeerLiquidInPixels = (int) ((getMeasuredHeight() * getMeasuredWidth()) * MY_BEER_FULLFILMENT_IN_PROC * 0.01);
		myFoamTopShape.setParameters(
				(int) (currentHeightBeerLiquidInPixels - (getMeasuredHeight() * getMeasuredWidth())
						* ((FOAM_HEIGHT * myFoamGraph.getHeight() / 8) / getMeasuredHeight())),// /8
				myCurBeerAlpha, getMeasuredWidth(), getMeasuredHeight());
		// bottom one:
		myFoamBottomShape.setParameters(
				(int) (currentHeightBeerLiquidInPixels - (getMeasuredHeight() * getMeasuredWidth())
						* ((FOAM_HEIGHT * myFoamGraph.getHeight() / 3) / getMeasuredHeight())),// /3
				myCurBeerAlpha, getMeasuredWidth(), getMeasuredHeight());
	}

	private void setLiquidDensinity() {
		// 1 - calculate different between current position and chosen one:
		double absDiff = Math.abs(alphaDegree - myCurBeerAlpha);
		double moveDiff;

		// The square root shrinks large gaps before the step is chosen. A 49 degree gap gives 7,
		// so the step is 10/1.6 = 6.25. A 16 degree gap gives 4, so the step is 3/1.6 = 1.875.
		// Anything up to 9 degrees moves by 1/1.6 = 0.625.
		absDiff = Math.sqrt(absDiff);// make big diff smaller
		if (absDiff > 6.0)
			moveDiff = 10.0 / BEER_DENSITY;// big step
		else if (absDiff > 3.0)
			moveDiff = 3.0 / BEER_DENSITY;// medium step
		else
			moveDiff = 1.0 / BEER_DENSITY;// small step

		// 2 - move current beer degree to the chosen one / density of a liquid:
		if (alphaDegree > myCurBeerAlpha + moveDiff) {
			myCurBeerAlpha += moveDiff;
		} else if (alphaDegree < myCurBeerAlpha - moveDiff)
			myCurBeerAlpha -= moveDiff;

		// 3 - never return 0 to prevent /0 operations:
		if (myCurBeerAlpha > -0.1 && myCurBeerAlpha < 0.1)
			myCurBeerAlpha = 0.1;
	}

	// draw the bubbles on top
	private void drawBubbles(Canvas myCanvas) {
		for (int i = 0; i < BUBBLES_AMOUNT; i++) {
			// by changing % i can make more big or small bubbles on the screen
			switch (i % 3) {
			case 0:
				myCanvas.drawBitmap(smallBubbleGraphs, (int) myGeneratedClassBubbles.myBubble[i].getPosX()
						, (int) myGeneratedClassBubbles.myBubble[i].getPosY(), null);
				break;
			case 1:
				myCanvas.drawBitmap(averageBubbleGraphs, (int) myGeneratedClassBubbles.myBubble[i].getPosX()
						, (int) myGeneratedClassBubbles.myBubble[i].getPosY(), null);
				break;
			case 2:
				myCanvas.drawBitmap(bigBubbleGraphs, (int) myGeneratedClassBubbles.myBubble[i].getPosX()
						, (int) myGeneratedClassBubbles.myBubble[i].getPosY(), null);
				break;
			}
		}
	}

	Path airSpacePath; // to draw the air space above the beer

	private void countAirSpaceParameters() {

		// draw air space for empty beer:
		airEmptySpacePaint = new Paint();
		airEmptySpacePaint.setARGB(255, 0, 0, 0);

		// For a positive angle, the polygon runs along the liquid surface, then through the
		// bottom-right, top-right and top-left corners. The else branch is the mirror image
		// through the bottom-left corner.
		if (myCurBeerAlpha > 0.0) {
			airSpacePath = new Path();

			airSpacePath.setLastPoint((float) leftBeerTopX, (float) leftBeerTopY);
			airSpacePath.lineTo((float) rightBeerTopX, (float) rightBeerTopY);
			airSpacePath.lineTo(getMeasuredWidth(), getMeasuredHeight());
			airSpacePath.lineTo(getMeasuredWidth(), 0);
			airSpacePath.lineTo(0, 0);
		} else {
			airSpacePath = new Path();

			airSpacePath.setLastPoint((float) rightBeerTopX, (float) rightBeerTopY);
			airSpacePath.lineTo((float) leftBeerTopX, (float) leftBeerTopY);
			airSpacePath.lineTo(0, getMeasuredHeight());
			airSpacePath.lineTo(0, 0);
			airSpacePath.lineTo(getMeasuredWidth(), 0);
		}
	}

	// center of the foam line and the foam bitmap scaled to the screen diagonal
	private void countMyFoamParameters(Canvas myCanvas) {
		// counting center of a line between 2 points
		centerLineX = (float) ((leftFoamTopX + rightFoamTopX) / 2);
		centerLineY = (float) ((leftFoamTopY + rightFoamTopY) / 2);// don't delete

		// quality of generated graph:
		double hyp = Math.sqrt(Math.pow(getMeasuredHeight(), 2) + Math.pow(getMeasuredWidth(), 2));
		// The width is 1.2 times the screen diagonal so the rotated foam still spans the screen.
		// For example, 1080x1920 gives a diagonal of about 2203 and a width of about 2643. The
		// height is doubled by FOAM_HEIGHT.
		myFoamGraph = Bitmap.createScaledBitmap(myFoamGraph,
				(int) (hyp * 1.2),
				(int) (myFoamGraph.getHeight() * FOAM_HEIGHT), false);
	}

	private void countMyBeerParameters() {
		myBeerBackground = getResources().getDrawable(
				OptionsActivity.liquids[ prefs
						.getInt("flavourr", 1)]);

		myBeerBackground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	private void changeTheFoamGraph() {
		// change the bitmap to move the foam:
		if (foamIsShrinking) {
			// The frame number runs 1..52 and back again. It turns around at each end, so the foam
			// animates back and forth.
			if (foamGraphNumber < 52)
				foamGraphNumber += 1;
			else
				foamIsShrinking = !foamIsShrinking;// change will happen only here
		} else {
			if (foamGraphNumber > 1)
				foamGraphNumber -= 1;
			else
				foamIsShrinking = !foamIsShrinking;
		}

		String name = "f" + foamGraphNumber;
		// The frame is looked up by the name f1..f52. getIdentifier returns 0 when no drawable has
		// that name.
		int nameResourceID = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
		myFoamGraph = BitmapFactory.decodeResource(getResources(), nameResourceID);
	}

	// set TOP and Bottom points for a beer X,Y , depending on where user wants to tilt the phone (myCurBeerAlpha value)
	private void set_XY_Parameters() {
		// get left top and right top points to draw the foams depending on the degree of the drinking glass
		if (myCurBeerAlpha > 0) {
			leftFoamTopX = myFoamTopShape.getLeftX();
			leftFoamTopY = myFoamTopShape.getLeftY();
			rightFoamTopX = myFoamTopShape.getRightX();
			rightFoamTopY = myFoamTopShape.getRightY();

			leftBeerTopX = myFoamBottomShape.getLeftX();
			leftBeerTopY = myFoamBottomShape.getLeftY();
			rightBeerTopX = myFoamBottomShape.getRightX();
			rightBeerTopY = myFoamBottomShape.getRightY();
		} else {
			// mirrored shape for the other tilt direction
			leftFoamTopX = getMeasuredWidth() - myFoamTopShape.getRightX();
			leftFoamTopY = myFoamTopShape.getRightY();
			rightFoamTopX = getMeasuredWidth() - myFoamTopShape.getLeftX();
			rightFoamTopY = myFoamTopShape.getLeftY();

			leftBeerTopX = getMeasuredWidth() - myFoamBottomShape.getRightX();
			leftBeerTopY = myFoamBottomShape.getRightY();
			rightBeerTopX = getMeasuredWidth() - myFoamBottomShape.getLeftX();
			rightBeerTopY = myFoamBottomShape.getLeftY();
		}

		if (rightBeerTopY > 500 && !ifFillingTheDrinkOnStart)
			System.out.println("BREAK");
	}

	private void drawText(Canvas myCanvas) {
		Paint numbersPaint = new Paint();

		numbersPaint.setARGB(255, 32, 178, 170);// could be from 0 to 255
		numbersPaint.setTextSize(30);
		// TESTS:
		myCanvas.drawText("left X: " + Math.round(myFoamTopShape.getLeftX() * 100) / 100
				+ " , Y: " + Math.round(myFoamTopShape.getLeftY() * 100) / 100
				+ ", right X: " + Math.round(myFoamTopShape.getRightX() * 100) / 100
				+ ", Y: " + Math.round(myFoamTopShape.getRightY() * 100) / 100
				, 100, 100, numbersPaint);
		// TESTS:
		myCanvas.drawText("Alpha Degree: " + alphaDegree + "CurBeerAlpha: " + myCurBeerAlpha
				, 100, 200, numbersPaint);
		myCanvas.drawText("FILLING SPEED: " + FILLING_SPEED + " , DRINKING SPEED: " + DRINKING_SPEED
				, 100, 300, numbersPaint);
		myCanvas.drawText("START FULLFILMENT AT: " + MAX_FULLFILMENT_IN_PROC + "%"
				, 100, 400, numbersPaint);
		myCanvas.drawText("END DRINKING AT: " + MIN_FULLFILMENT_IN_PROC + "%"
				, 100, 500, numbersPaint);
		myCanvas.drawText("CURRENT FULLFILMENT: " + (int) MY_BEER_FULLFILMENT_IN_PROC + "%"
				, 100, 600, numbersPaint);

		// drawing tabs X and Y for top numbers + numbers
		myCanvas.drawText("TOP LEFT X : " + (int) leftFoamTopX + " , Y: " + (int) leftFoamTopY + ", RIGHT X: "
				+ (int) rightFoamTopX + ", Y: " + (int) rightFoamTopY, 100, 700,
				numbersPaint);
		myCanvas.drawText("TOP LEFT X : " + (int) leftBeerTopX
				+ " , Y: " + (int) leftBeerTopY
				+ ", RIGHT X: " + (int) rightBeerTopX
				+ ", Y: " + (int) rightBeerTopY
				, 100, 800, numbersPaint);
		// for debug of debug button:
		myCanvas.drawText("Device Natural Orient: " + naturalOrienattionForDevice
				+ ", DEGREES: " + degrees, 100, 900, numbersPaint);

	}

	private void drinking() {
		// drink while the foam line is on screen
		if (MY_BEER_FULLFILMENT_IN_PROC > MIN_FULLFILMENT_IN_PROC && !ifFillingTheDrinkOnStart)
			if (myFoamTopShape.getLeftX() > 0)
				MY_BEER_FULLFILMENT_IN_PROC -= DRINKING_SPEED;

	}

	public void setMyPhoneTilt(double alphaDegreeIncomed) {
		// The tilt is clamped to stay strictly between -90 and 90 degrees.
		if (alphaDegreeIncomed >= 90)
			alphaDegreeIncomed = 89.9;
		if (alphaDegreeIncomed <= -90)
			alphaDegreeIncomed = -89.9;
		alphaDegree = alphaDegreeIncomed;
	}

	// fill the glass on start:
	private void fillGlassOnStart() {
		// The glass fills by 1 percent per frame until it reaches 90. From the starting 10 percent
		// that takes 80 frames, and drinking cannot begin before then.
		if (ifFillingTheDrinkOnStart)
			if (MY_BEER_FULLFILMENT_IN_PROC >= MAX_FULLFILMENT_IN_PROC)
				ifFillingTheDrinkOnStart = false;
			else
				MY_BEER_FULLFILMENT_IN_PROC += FILLING_SPEED;
	}

	/**
	 * The drink counts as finished only once filling is done and the level has fallen below 5
	 * percent.
	 */
	public boolean ifEndDrinking() {
		return MY_BEER_FULLFILMENT_IN_PROC < MIN_FULLFILMENT_IN_PROC && !ifFillingTheDrinkOnStart;
	}

	// stops the drawing thread:
	public void onPause() {
		// The flag is cleared before the join so that run() leaves its loop and the join can
		// return. This relies on onResume having created the thread.
		isRunning = false;
		try {
			myThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		myThread = null;
	}

	// starts the drawing thread:
	public void onResume() {
		isRunning = true;
		// A new thread is started on every resume, after the flag is set so the loop runs.
		myThread = new Thread(this);
		myThread.start();

	}

	public void drawMySensors(int naturalOrienattionForDevice, int degrees) {
		this.naturalOrienattionForDevice = naturalOrienattionForDevice;
		this.degrees = degrees;
	}

}
