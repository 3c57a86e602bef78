package com.garnevia.garnevia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Splash extends ActionBarActivity {

	private ActionBar actionBar;
	int i;
	Timer T;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		actionBar = getSupportActionBar();
		actionBar.hide();

		T = new Timer();
		Random r = new Random();
		// i is 1..3, so the splash lasts j[1], j[2] or j[3]: 2000, 1000 or 3000 ms.
		i = r.nextInt(3) + 1;
		int j[] = { 1000, 2000, 1000, 3000 };
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				startActivity(new Intent(Splash.this, MainActivity.class));
				T.cancel();
			}
		}, j[i]);

		// Counts i down once a second on the UI thread, never below zero, until the delayed task
		// or onDestroy cancels it.
		T.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						if (i != 0)
							i--;
					}
				});
			}
		}, 1000, 1000);

	}

	@Override
	protected void onDestroy() {
		// Leaving or rotating during the delay drops the pending start of MainActivity.
		handler.removeCallbacksAndMessages(null);
		T.cancel();
		super.onDestroy();
	}

}
