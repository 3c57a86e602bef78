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
	Timer timer;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		actionBar = getSupportActionBar();
		actionBar.hide();

		timer = new Timer();
		Random r = new Random();
		// i is 1..3, so the splash lasts delays[1], delays[2] or delays[3]: 2000, 1000 or 3000 ms.
		i = r.nextInt(3) + 1;
		int delays[] = { 1000, 2000, 1000, 3000 };
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				startActivity(new Intent(Splash.this, MainActivity.class));
				timer.cancel();
			}
		}, delays[i]);

		// Counts i down once a second on the UI thread, never below zero, until the delayed task
		// or onDestroy cancels it.
		timer.scheduleAtFixedRate(new TimerTask() {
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
		timer.cancel();
		super.onDestroy();
	}

}
