/*
 * Starts the app as a launcher would, under Robolectric, and prints its first screen as an
 * indented outline of views with their ids, texts, checked states and progress.
 */
package us.IxviZa.VirtualBeer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as the README runs it: resolves the manifest's launcher activity, runs it through its
 * lifecycle under Robolectric (the host) and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so changing the launcher activity needs no
		// change here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> kind = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// visible() attaches the window, so the views are laid out before they are printed.
		Activity activity = Robolectric.buildActivity(kind, launch).setup().visible().get();
		System.out.println("Started " + kind.getSimpleName() + ":");
		// Starting at android.R.id.content prints only the app's layout, not the window decor
		// around it.
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	/**
	 * Walks depth-first, adding two spaces per level. A CompoundButton is also a TextView, so both
	 * its text and its checked state are printed; an id is looked up only when set, as View.NO_ID
	 * has no resource name.
	 */
	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID)
			line += " " + view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof CompoundButton)
			line += ((CompoundButton) view).isChecked() ? " checked" : " unchecked";
		if (view instanceof ProgressBar)
			line += " progress " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax();
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
