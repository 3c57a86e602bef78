/*
 * Base class for the Robolectric tests. Before each test it deletes the copied dictionary and
 * clears IntroActivity.counter and MainActivity.f_intro. It also offers helpers that start
 * MainActivity and send a horizontal swipe.
 */
package com.garnevia.garnevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Each test starts as on a fresh install: no copied dictionary, and the activities' static state
 * as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {

	/**
	 * Built from DataBase's own path and name, so it is the file the first MainActivity copies the
	 * asset into.
	 */
	static final File copiedDb = new File(DataBase.appPath + DataBase.dbName);

	@Before
	public void freshInstall() {
		copiedDb.delete();
		IntroActivity.counter = 0;
		MainActivity.f_intro = false;
	}

	/** MainActivity on screen, with the intro that it starts taken off the started list. */
	static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(main).getNextStartedActivity();
		return main;
	}

	/** A finger down at fromX and up at toX, below the views at the top of the screen. */
	static void swipe(Activity activity, float fromX, float toX) {
		// Only x changes between the down and up events, so the gesture is purely horizontal; a
		// fromX greater than toX is a leftward drag.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 400, 0));
	}
}
