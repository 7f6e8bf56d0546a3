/*
 * Checks the splash activity under Robolectric. At launch it shows no title bar over its splash
 * background and zeroes Splash.id2. It then hands over to LandingScreen after its wait, at once
 * when _active is cleared, and also when its thread is interrupted. The timing tests use real
 * threads and real sleeps, so they take seconds.
 */
package com.dordebex.pizza_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Window;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private static int backgroundOf(Activity activity) {
		// Gives the resource id the content view's background was created from, so it can be
		// compared with R.drawable ids.
		return shadowOf(shadowOf(activity).getContentView().getBackground()).getCreatedFromResId();
	}

	/** Polls what the splash started, for up to the given time; null if it started nothing. */
	private static Intent startedWithin(Splash splash, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Checks once before sleeping, so an intent already started returns at once; with millis
		// of 0 it checks exactly once.
		Intent started = shadowOf(splash).getNextStartedActivity();
		while (started == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			started = shadowOf(splash).getNextStartedActivity();
		}
		return started;
	}

	/** The splash screens' waiting threads that are alive now. */
	private static Set<Thread> splashThreads() {
		Set<Thread> threads = new HashSet<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matches threads whose class is declared inside Splash, such as an anonymous Thread
			// subclass; a plain Thread running a Runnable would not match.
			if (thread.getClass().getEnclosingClass() == Splash.class) {
				threads.add(thread);
			}
		}
		return threads;
	}

	@Test
	public void launchShowsSplashWithoutTitleAndResetsId2() {
		// Sets a slot to a nonzero value first, so the zero check below proves that launching
		// resets id2.
		Splash.id2[7] = 5;
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNull(splash.getActionBar());
		assertEquals(R.drawable.splash, backgroundOf(splash));
		for (Integer slot : Splash.id2) {
			assertEquals(Integer.valueOf(0), slot);
		}
	}

	@Test
	public void afterTheWaitSplashHandsOverToLandingScreen() throws Exception {
		long start = System.currentTimeMillis();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Nothing may start in the first 2.5 s; the next poll then allows up to 10 s more, and the
		// elapsed check requires at least 3.5 s in all.
		assertNull(startedWithin(splash, 2500));
		Intent started = startedWithin(splash, 10000);
		assertNotNull(started);
		assertTrue(System.currentTimeMillis() - start >= 3500);
		assertTrue(splash.isFinishing());
		assertEquals(LandingScreen.class.getName(),
				splash.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		LandingScreen landing = Robolectric.buildActivity(LandingScreen.class, started).setup().get();
		assertEquals(R.drawable.landing_page_bg, backgroundOf(landing));
		assertEquals("Pizza Maker", landing.getActionBar().getTitle());
	}

	@Test
	public void clearingActiveHandsOverWithinATickAndEndsTheThreadWithoutError() throws Exception {
		// Comparing thread sets taken before and after setup singles out this splash's thread even
		// if earlier tests left theirs alive; next() throws if none appeared.
		Set<Thread> earlier = splashThreads();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Set<Thread> started = splashThreads();
		started.removeAll(earlier);
		Thread splashThread = started.iterator().next();
		List<Throwable> uncaught = new CopyOnWriteArrayList<>();
		// The handler is set before _active is cleared, so anything the thread throws while
		// stopping is recorded here.
		splashThread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		splash._active = false;
		assertNotNull(startedWithin(splash, 2000));
		assertTrue(splash.isFinishing());
		splashThread.join(2000);
		// On a device, anything thrown out of the splash thread kills the app.
		assertEquals(List.of(), uncaught);
	}

	@Test
	public void interruptingTheSplashThreadStillHandsOver() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		for (Thread thread : splashThreads()) {
			thread.interrupt();
		}
		assertNotNull(startedWithin(splash, 2000));
		assertTrue(splash.isFinishing());
	}
}
