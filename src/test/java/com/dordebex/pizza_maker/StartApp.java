/*
 * Follows the app's launch chain. It resolves the launcher intent to its activity, builds that
 * activity under Robolectric and prints the elapsed seconds, the screen's name and its title bar.
 * It then polls for the next intent the screen starts and repeats until none comes.
 */
package com.dordebex.pizza_maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a device would, with Robolectric in the device's place: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Set when JUnit creates the test instance, so printed times count from then.
	 */
	private final long start = System.nanoTime();

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		while (intent != null) {
			ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			ActionBar bar = activity.getActionBar();
			System.out.printf("%5.1f s  %s  title bar: %s%n", (System.nanoTime() - start) / 1e9,
					screen.getSimpleName(), bar == null || !bar.isShowing() ? "hidden" : bar.getTitle());
			intent = null;
			// 100 ticks of 100 ms give each screen about 10 s to start the next one; a screen that
			// starts nothing, as LandingScreen, ends the loop.
			for (int tick = 0; intent == null && tick < 100; tick++) {
				Thread.sleep(100);
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}
}
