/*
 * Main screen of the beer app: it restores the burp checkbox and two bubble sliders from
 * SharedPreferences and writes each change straight back, starts the Unity, Flurry, StartApp and
 * AdColony SDKs, and sends every ad request through ads(). onCreate clears the
 * haveBennSomewhereElse flag and onResume reads it, so a rating dialog or an ad appears only when
 * the activity resumes with that flag set. onResume also requests an AdColony interstitial
 * whenever none is held or the held one has expired, and the AdColony listener stores the filled
 * ad in the field that ads() checks.
 */
package us.IxviZa.VirtualBeer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.flurry.android.FlurryAgent;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class MainActivity extends Activity{

	public static final String unityAdsID = "YOUR_UNITY_GAME_ID";
	public static final String flurryID = "YOUR_FLURRY_API_KEY";
	public static final String startapp = "YOUR_STARTAPP_APP_ID";
	// Ads are only shown after this point in time (epoch milliseconds)
	public static final long show = 1663484400000L;
	private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	
	private CheckBox burp;
	private SeekBar howmanybubbles, bubblesspeed;
	/**
	 * Set when the activity object is built, so the anonymous listeners below can use it as a
	 * Context.
	 */
	private Context context = this;
	private AdColonyInterstitialListener listener;
    private AdColonyAdOptions adOptions;
    private AdColonyInterstitial ad;
    /**
     * Set true by loadListener once the Unity placement has loaded; while it is true, ads() always
     * picks Unity.
     */
    private boolean isUnityReady = false;
    /**
     * Passed to UnityAds.load only after Unity initialization completes; a failed load leaves
     * isUnityReady unchanged.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
			@Override
			public void onUnityAdsAdLoaded(final String placementId) {
				isUnityReady = true;
			}

			@Override
			public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
				
			}
		};
	SharedPreferences prefs;
	Activity activity = this;
	
	/**
	 * Does nothing until the clock passes show. After that it picks one network: Unity if loaded,
	 * else the held AdColony ad if present and unexpired, else StartApp. For example, with
	 * isUnityReady false and ad null, a StartApp ad is shown.
	 */
	private void ads()	{
		if (System.currentTimeMillis()>show){
			if (isUnityReady){
				// Any exception from UnityAds.show is caught and ignored, so no other network is
				// tried in that case.
				try {
					UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
						@Override
						public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {}

						@Override
						public void onUnityAdsShowStart(String placementId) {}

						@Override
						public void onUnityAdsShowClick(String placementId) {}

						@Override
						public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {}
					});
				} catch (Exception e) {
					
				}
			} else {			
				if (ad!= null && !ad.isExpired())	{
					ad.show();
				} else {
					StartAppAd.showAd(activity); 
				}
			}
		}
	}
	
    
    @Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, which is why these window
		// calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);

		
		// The interstitial load is chained to initialization completing, because loading depends
		// on an initialized SDK.
		UnityAds.initialize(this, unityAdsID, false, new IUnityAdsInitializationListener() {
	            @Override
	            public void onInitializationComplete() {
	                UnityAds.load("Interstitial_Android", loadListener);
	            }

	            @Override
	            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) { }
	        });
		
		new FlurryAgent.Builder().withLogEnabled(true)
				.withCaptureUncaughtExceptions(true)
				.build(MainActivity.this, flurryID);
		
		StartAppSDK.init(this, startapp, false);
		StartAppAd.disableSplash();
		StartAppSDK.setUserConsent (this, "pas", System.currentTimeMillis(), true);
		
		// onCreate runs before onResume, so AdColony is configured before the first
		// requestInterstitial call there.
		AdColony.configure( this, null, APP_ID );

		adOptions = new AdColonyAdOptions();
		// A filled request replaces ad, and an expiring ad triggers a new request. An unfilled
		// request only logs, leaving ad as it was.
		listener = new AdColonyInterstitialListener() {
			   @Override
			   public void onRequestFilled( AdColonyInterstitial aci ) {
			      ad = aci;
			      Log.d("AAA", "onRequestFilled adcolony");
			   }
			   @Override
			   public void onExpiring( AdColonyInterstitial aci ) {
				   AdColony.requestInterstitial(ZONE_ID, this, adOptions);
				   Log.d("AAA", "onExpiring adcolony");
			   }
			    @Override
		       public void onRequestNotFilled( AdColonyZone zone )
		       {
		           Log.d("AAA", "onRequestNotFilled adcolony");
		       }
		};
		
		// The preferences file is named after the package, and onResume reopens the same file.
		prefs=getSharedPreferences(getPackageName(),MODE_PRIVATE);

		burp = findViewById(R.id.burp);
		// The listener is attached after the saved state is restored, so the restore itself causes
		// no write or ad.
		burp.setChecked(prefs.getBoolean("burp",false));
		burp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton b,boolean checked)	{
				prefs.edit().putBoolean("burp",checked).commit();
				// Every toggle shows an ad, whether it checks or unchecks the box. The burp sound
				// plays only on check, and each player releases itself when playback completes.
				ads();
				if (checked){
					MediaPlayer mp = MediaPlayer.create(context, R.raw.burp);
					mp.setOnCompletionListener(MediaPlayer::release);
					mp.start();
				}
			}
		});
		howmanybubbles = findViewById(R.id.howmanybubbles);
		// Defaults to 50 when nothing is saved yet. As with burp, setProgress runs before the
		// listener exists, so restoring does not write back.
		howmanybubbles.setProgress(prefs.getInt("bubbles",50));
		howmanybubbles.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// commit writes synchronously on every progress step, including each step of a
				// drag.
				prefs.edit().putInt("bubbles",progress).commit();
			}
		});
		
		bubblesspeed = findViewById(R.id.bubblesspeed);
		bubblesspeed.setProgress(prefs.getInt("bubblesspeed",50));
		bubblesspeed.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				prefs.edit().putInt("bubblesspeed",progress).commit();
			}
		});
		
		// Clearing the flag here means the first onResume after creation shows neither the dialog
		// nor an ad.
		prefs.edit().putBoolean("haveBennSomewhereElse",false).commit();
	}

	public void startDrinking(View v)	{
		startActivity(new Intent(this,GiveMeMyBeer.class));	
	}
	
	public void openOptions(View v)	{
		startActivity(new Intent(this,OptionsActivity.class));	
	}
	
	@Override protected void onResume() {
		super.onResume();
		
		// The preferences are reread on every resume.
		prefs = getSharedPreferences(getPackageName(),MODE_PRIVATE);
		if (prefs.getBoolean("haveBennSomewhereElse",false))	{
			// "first" defaults to true and is written false right after this branch, so the dialog
			// appears only on the first flagged resume. Later flagged resumes show an ad instead.
			if (prefs.getBoolean("first",true))	{
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("Rating")
				.setCancelable(false)
				.setMessage ("Can you help us by rating our application on Google Play?")
				.setNegativeButton (android.R.string.no, new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
						  ads();
					  }
				})
				.setPositiveButton (android.R.string.yes, new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int whichButton) {
						  // If no activity can handle the market URI, startActivity throws and the
						  // catch shows an ad instead.
						  try {
							    Intent intent = new Intent(Intent.ACTION_VIEW);
							    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							    intent.setData(Uri.parse("market://details?id="+context.getPackageName()));
							    context.startActivity(intent);
						  } catch (Exception e) {
							  ads();
						  }
					  }
				}).show();
			} else {
				ads();
			}
			prefs.edit().putBoolean("first",false).commit();
		}
		// The flag is reset on every resume, so a single flagged return produces at most one
		// dialog or ad.
		prefs.edit().putBoolean("haveBennSomewhereElse",false).commit();
		// Requests an interstitial only when none is held or the held one has expired, so an
		// unexpired ad is kept until shown.
		if (ad==null || ad.isExpired())	{
			AdColony.requestInterstitial(ZONE_ID, listener, adOptions);
			Log.d("AAA", "requesting adcolony");
		}
	}

	/**
	 * Shows static usage instructions. The button handler is empty, so pressing it just closes the
	 * dialog.
	 */
	public void openAbout(View v)	{
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
			   
		alert.setTitle("Info")
		.setMessage(
			"How to use:\n"+
			"1. Stand sideways to your friends\n"+
			"2. Hold your phone as if you were holding a real mug. Keep the phone screen directed at your viewers.\n"+
			"3. Hold your phone close to the mouth and tilt it slowly up"
		)
		.setPositiveButton (android.R.string.yes, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
	      }
	     }).show();
	}
	
	/**
	 * Scales Math.random's [0,1) into [min,max): with min 2, max 5 and a random value of 0.5, it
	 * returns 2 + 0.5*3 = 3.5.
	 */
	public static double generateRandomDouble(double min, double max) {
	    return min + (Math.random() * (max - min));
	}
}
