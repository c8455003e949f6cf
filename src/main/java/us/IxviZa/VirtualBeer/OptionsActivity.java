/*
 * Lets the user cycle through drink flavours with left and right arrows, showing each preview
 * image, and stores the chosen index under "flavourr" only when ok is pressed. MyBeer reads that
 * same key every frame to pick its liquid drawable from liquids, so the choice takes effect when
 * drawing resumes. Opening the screen also makes it full screen, keeps it awake and sets a
 * "haveBennSomewhereElse" flag.
 */
package us.IxviZa.VirtualBeer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.startapp.sdk.adsbase.StartAppAd;

public class OptionsActivity extends Activity {
	private Context context = this;
	Activity activity = this;

	ImageView flavour, left, right, ok;
	private SharedPreferences prefs;
	/**
	 * Index into both flavours and liquids; arrow clicks change it in memory only, so leaving with
	 * back keeps the stored flavour.
	 */
	private int currentFlavour = 1;
	private CheckBox foam, burp, sounds;
	private RadioButton r1, r2, r3;

	// flavour preview images and the matching liquid drawables, same index
	public static final int[] flavours = { R.drawable.flavour1, R.drawable.flavour2,
			R.drawable.flavour3 ,R.drawable.flavour4,R.drawable.flavour5, R.drawable.flavour6 };
	/**
	 * Indexed by the same saved value as flavours, so both arrays must keep equal length and
	 * matching order.
	 */
	public static final int[] liquids = { R.drawable.liquid, R.drawable.liquid2,
			R.drawable.liquid3,R.drawable.liquid4, R.drawable.liquid5, R.drawable.liquid6};

	@Override
	public void onBackPressed() {
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		//requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//making it full screen
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//stay awake:
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		
		//set the content of our activity
		setContentView(R.layout.activity_options);

		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		prefs.edit().putBoolean("haveBennSomewhereElse", true).commit();

		left = findViewById(R.id.left);
		right = findViewById(R.id.right);
		ok = findViewById(R.id.ok);
		flavour = findViewById(R.id.flavour);
		// With nothing saved yet this defaults to index 1, the second flavour.
		currentFlavour = prefs.getInt("flavourr", 1);

		flavour.setImageResource(flavours[currentFlavour]);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				currentFlavour--;
				// Wraps around: pressing left at 0 jumps to the last index, 5.
				if (currentFlavour < 0) {
					currentFlavour = flavours.length - 1;
				}
				flavour.setImageResource(flavours[currentFlavour]);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				currentFlavour++;
				if (currentFlavour > flavours.length - 1) {
					currentFlavour = 0;
				}
				flavour.setImageResource(flavours[currentFlavour]);
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Persisting here is the only place the selection reaches MyBeer.
				prefs.edit().putInt("flavourr", currentFlavour).commit();
				finish();
			}
		});
	}

	
	
}// class
