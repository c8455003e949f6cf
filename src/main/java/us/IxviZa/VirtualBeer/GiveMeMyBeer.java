/*
 * Full-screen activity that shows the beer view and feeds it the device tilt. onCreate builds the
 * MyBeer view, publishes it in the static myBeerObject that GenerateBubbles reads, and starts an
 * orientation listener. Each sensor event combines the sensor angle with the display rotation,
 * maps it to a tilt from -90 to 90 for the view, and plays a burp sound once when drinking has
 * ended and the "burp" preference is true. onPause and onResume pause and resume the view and
 * switch the listener off and on.
 */
package us.IxviZa.VirtualBeer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.startapp.sdk.adsbase.StartAppAd;

public class GiveMeMyBeer extends Activity {

    public static MyBeer myBeerObject;
    boolean isTablet ;
    OrientationEventListener myOrientationEventListener;
    private SharedPreferences prefs;
    Activity activity = this;
    /**
     * Set once the burp has played, so it plays at most once per onCreate, which resets it.
     */
    boolean onceFinished = false;
    /**
     * Inside the anonymous listener this is the listener, so context reaches the activity.
     */
    Context context = this;

    @Override
    public void onBackPressed() {
        // The ad SDK handles the back press before the default behaviour finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds the content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        myBeerObject = new MyBeer(this);
        setContentView(myBeerObject);

        onceFinished = false;

        prefs=getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // commit writes the flag synchronously before continuing.
        prefs.edit().putBoolean("haveBennSomewhereElse", true).commit();

        // Masking screenLayout keeps only the size class; large or extra-large counts as a tablet.
        final boolean isLarge = (getBaseContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        final boolean isXLarge = (getBaseContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        isTablet = isLarge || isXLarge;

        myOrientationEventListener =
                new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {


                    @Override
                    public void onOrientationChanged(int orientation) {
                        // Rotation is read on every event, so the mapping follows the screen
                        // turning.
                        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        int rotation = display.getRotation();

                        //offset the sensor orientation by the current screen rotation
                        int rotationOffset = 0;

                        try {
                            // Errors from the view's sensor drawing are printed and do not stop
                            // the tilt update.
                            myBeerObject.drawMySensors(rotation, orientation);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (rotation == Surface.ROTATION_0) {
                                    rotationOffset = 0;
                            Log.d("Rotation ROTATION: ", "0");
                        }
                        else if (rotation == Surface.ROTATION_90) {
                                    rotationOffset = 90;
                            Log.d("Rotation ROTATION: ", "90");
                        }
                        else if (rotation == Surface.ROTATION_180) {
                                    rotationOffset = 180;
                            Log.d("Rotation ROTATION: ", "180");
                        }
                        else if (rotation == Surface.ROTATION_270) {
                                    rotationOffset = 270;
                            Log.d("Rotation ROTATION: ", "270");
                        }


                        // Sensor angle plus screen rotation gives the tilt relative to the current
                        // screen, wrapped back into 0 to 360; orientation of -1 (flat device)
                        // leaves the tilt unchanged.
                        int phoneTilt = orientation + rotationOffset;

                        // Only values above 360 wrap: orientation 300 on a screen rotated 90 gives
                        // 390, then 30, which becomes tilt -30; exactly 360 reaches the last
                        // branch as -1.
                        if(phoneTilt > 360)
                        {
                            phoneTilt = phoneTilt - 360;
                        }

                        if(phoneTilt == 358)
                        {
                            System.out.println("YES");
                        }

                        if (orientation == ORIENTATION_UNKNOWN)
                        {
                            // keep the last tilt
                        }
                        else if ( (phoneTilt >= 0) && (phoneTilt <= 90) )
                        {

                            // Past 90 either way the tilt is held at -90 or 90, and the last
                            // quarter maps 271..360 onto 88..-1, so 300 gives 59.
                            myBeerObject.setMyPhoneTilt(-phoneTilt);
                        }
                        else if ( (phoneTilt > 90) && (phoneTilt <= 180) )
                        {

                            myBeerObject.setMyPhoneTilt(-90.0);
                        }
                        else if ( (phoneTilt > 180) && (phoneTilt <= 270) )
                        {

                            myBeerObject.setMyPhoneTilt(90.0);
                        }
                        else
                        {

                            myBeerObject.setMyPhoneTilt(359 - phoneTilt);
                        }



                        // The preference is reread on every event, so changing it takes effect at
                        // once.
                        if (myBeerObject.ifEndDrinking() && context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("burp", false) == true && !onceFinished) {
                            onceFinished = true;
                            try {
                                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.burp);
                                // The player releases itself when playback completes; a failure to
                                // create or start it is caught and the sound is skipped.
                                mp.setOnCompletionListener(MediaPlayer::release);
                                mp.start();
                            }
                                catch (Exception e) {}

                        }
                    }


                }
                ;
        // The listener runs while the activity is resumed.
        myOrientationEventListener.enable();


    }


    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sensor updates stop while the activity is not in the foreground; onResume reverses both
        // steps.
        myBeerObject.onPause();
        myOrientationEventListener.disable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        myBeerObject.onResume();
        myOrientationEventListener.enable();
    }


}
