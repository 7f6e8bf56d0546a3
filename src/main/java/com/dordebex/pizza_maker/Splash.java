package com.dordebex.pizza_maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class Splash extends Activity {
	
	public static Integer current=0;
	public static Integer id1[]= new Integer[50];
	public static Integer id2[]= new Integer[50];
	public static int position=0;
	protected boolean _active = true;
	protected int _splashTime = 4000; // time to display the splash screen in ms	
	/** Called when the activity is first created. */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// the savedInstanceState is a reference to allow you to pass values from
		// the previous instance of the activity should the current be terminated early
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
			
		// Every splash start zeroes all 50 id2 slots.
		for(int l=0;l<50;l++){
			id2[l]=0;
			
		}
		
		Log.d("test","THe progeam was here");
	
		
		
		// thread for displaying the SplashScreen
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Polls every 100 ms, so clearing _active ends the wait within one tick; a
					// full wait is 40 ticks.
					while(_active && (waited < _splashTime)) {
						sleep(100);
						if(_active) {
							waited += 100;
						}
					}
	           } catch(InterruptedException e) {
	        	   // do nothing
			  } finally {
				  // Runs even after an interrupt, so the landing screen always starts.
				  finish();
				  Intent intent = new Intent("com.dordebex.pizza_maker.LandingScreen");
				  startActivity(intent);
				  interrupt();
	           }
	       }
		};
		splashThread.start();
	}
	
}
