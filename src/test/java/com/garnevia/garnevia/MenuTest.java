/*
 * Exercises MainActivity's options menu and back key, with cText preset to cat. The tests cover
 * speech on start and from the menu, the share chooser, the about screen, reopening the intro, the
 * back-key dialog and the exit item. Each one reads the activity a menu item started through
 * openedBy. The exit test installs a security manager so that System.exit throws instead of
 * stopping the test JVM, and it restores the previous manager afterwards.
 */
package com.garnevia.garnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.security.Permission;
import java.util.Locale;

public class MenuTest extends PhoneTest {

	private MainActivity main;

	@Before
	public void onMainScreen() {
		main = startMain();
		((EditText) main.findViewById(R.id.cText)).setText("cat");
	}

	/**
	 * Returns the intent the click started, or null if it started nothing; reading it removes it
	 * from the queue, so call this once per click.
	 */
	private Intent openedBy(int menuItem) {
		shadowOf(main).clickMenuItem(menuItem);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void speaksTheTypedWord() {
		// US English is registered as available and the engine's init is fired by hand; on
		// success, the preset word cat is spoken.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(main.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("cat", shadowOf(main.tts).getLastSpokenText());

		((EditText) main.findViewById(R.id.cText)).setText("dog");
		shadowOf(main).clickMenuItem(R.id.mnSpeack);
		assertEquals("dog", shadowOf(main.tts).getLastSpokenText());
		// A second MainActivity taken through destroy must leave its speech engine shut down.
		MainActivity left = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
		assertTrue(shadowOf(left.tts).isShutdown());
	}

	@Test
	public void sharesWordAndTranslation() {
		Intent chooser = openedBy(R.id.mnShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("cat\n\u06af\u0631\u0628\u0647", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutShowsTheApp() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, openedBy(R.id.mn_about)).setup().get();
		// The first child of android.R.id.content is the inflated layout root, and its first two
		// children are expected to be the name text and the about text.
		ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());
		assertEquals(about.getString(R.string.about), ((TextView) screen.getChildAt(1)).getText().toString());
	}

	@Test
	public void introFromTheMenuStaysAfterTheThirdStart() {
		// With splash_counter set to 2 in the mySp preferences, the automatic intro finishes at
		// once, yet the intro opened from the menu stays.
		main.getSharedPreferences("mySp", 0).edit().putString("splash_counter", "2").commit();
		assertTrue(Robolectric.buildActivity(IntroActivity.class).setup().get().isFinishing());
		Intent intro = openedBy(R.id.mn_intro);
		assertFalse(Robolectric.buildActivity(IntroActivity.class, intro).setup().get().isFinishing());
	}

	@Test
	public void backAsksAndNoKeepsTheAppRunning() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// No dismisses the dialog; idle runs the queued work so the assertions see its effect.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	/** What System.exit throws in the test below, so the test JVM keeps running. */
	private static class ExitCaught extends SecurityException {
	}

	@Test
	public void exitEndsTheProcess() {
		SecurityManager before = System.getSecurityManager();
		// checkPermission does nothing, so every other check passes; only checkExit throws.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing here stops System.exit before the JVM halts, and the exception reaches
				// the test through clickMenuItem or idle.
				throw new ExitCaught();
			}
		});
		try {
			try {
				shadowOf(main).clickMenuItem(R.id.mn_exit);
				fail("menu exit did not end the process");
			} catch (ExitCaught expected) {
			}
			// The click on Yes sits outside the try, so the exit is expected only once idle runs
			// the queued work.
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			try {
				shadowOf(Looper.getMainLooper()).idle();
				fail("Yes did not end the process");
			} catch (ExitCaught expected) {
			}
		} finally {
			// Restored in finally so that later tests run under the previous manager even when an
			// assertion fails.
			System.setSecurityManager(before);
		}
	}
}
