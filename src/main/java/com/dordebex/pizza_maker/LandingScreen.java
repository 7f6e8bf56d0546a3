/*
 * Shows the landingscreen layout on creation; the activity holds no state and starts no screen.
 */
package com.dordebex.pizza_maker;

import android.app.Activity;
import android.os.Bundle;

public class LandingScreen extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landingscreen);
	}
}
