/*
 * Drives the app's start-up path under Robolectric. The launcher intent resolves to Splash, which
 * finishes after three seconds of looper time and starts MainActivity; MainActivity may then start
 * IntroActivity. The other tests check three things: leaving Splash early starts nothing, the
 * first MainActivity copies the bundled dictionary asset byte for byte and sets its title, and the
 * intro changes image and dots on swipes and appears on the first two starts only. Every test
 * begins from the fresh-install state that PhoneTest sets up.
 */
package com.garnevia.garnevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

public class AppStartTest extends PhoneTest {

	/** Starts the app as the launcher does and prints what the phone shows. */
	@Test
	public void launcherShowsSplashThenMainActivity() {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the activity that the manifest marks as the launcher, so the assertion checks
		// the manifest rather than a hard-coded class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		assertFalse(splash.getSupportActionBar().isShowing());
		System.out.println("phone: Splash showing, no action bar");

		// Advances the main looper by three seconds so Splash's delayed work runs; its finishing
		// state and the next started intent are read only after this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println("phone: MainActivity up, title \"" + main.getSupportActionBar().getTitle() + "\"");
		// The intro may not be started, or may finish at once, so this only prints, and does not
		// assert, when it stays open.
		Intent intro = shadowOf(main).getNextStartedActivity();
		if (intro != null && !Robolectric.buildActivity(IntroActivity.class, intro).setup().get().isFinishing())
			System.out.println("phone: IntroActivity shown over it");
	}

	@Test
	public void leavingSplashBeforeItsDelayOpensNothing() {
		// Takes Splash through its whole lifecycle before the delay ends; the null below means
		// nothing was started after it was destroyed.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().pause().stop().destroy().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void firstStartCopiesDictionaryAndOpensIntro() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		try (InputStream bundled = main.getAssets().open("dbdic_en")) {
			// PhoneTest deletes copiedDb before each test, so equal bytes prove that this start
			// wrote the copy.
			assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(copiedDb.toPath()));
		}
		assertEquals("\u062f\u06cc\u06a9\u0634\u0646\u0631\u06cc \u0627\u06a9\u0628\u0627\u062a\u0627\u0646",
				main.getSupportActionBar().getTitle());
		assertEquals(IntroActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void introSwipesAndShowsOnFirstTwoStartsOnly() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		ImageView main = (ImageView) intro.findViewById(R.id.imgMain);
		ImageView dot1 = (ImageView) intro.findViewById(R.id.imgS01);
		ImageView dot2 = (ImageView) intro.findViewById(R.id.imgS02);

		// After a 100-pixel leftward drag, help01 is expected. After a 200-pixel drag, help02 is
		// expected with the two dots swapped. A rightward drag brings back help01.
		swipe(intro, 300, 200);
		assertEquals(R.drawable.help01, shadowOf(main.getDrawable()).getCreatedFromResId());
		swipe(intro, 300, 100);
		assertEquals(R.drawable.help02, shadowOf(main.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.cir1, shadowOf(dot1.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.cir2, shadowOf(dot2.getDrawable()).getCreatedFromResId());
		swipe(intro, 100, 300);
		assertEquals(R.drawable.help01, shadowOf(main.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.cir2, shadowOf(dot1.getDrawable()).getCreatedFromResId());

		// This is the test's second IntroActivity, which stays open; the third finishes at once,
		// so the intro shows on the first two starts only.
		assertFalse(Robolectric.buildActivity(IntroActivity.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(IntroActivity.class).setup().get().isFinishing());
	}
}
