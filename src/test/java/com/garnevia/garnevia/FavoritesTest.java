/*
 * Checks favorites end to end from the main screen. A word typed in cText and saved with the
 * favorite menu item is stored only if it is known. The favorites menu item opens
 * FavoriteActivity, where a tap opens ShowActivity and a long press deletes. storedFavorites reads
 * the words column straight from the database, so the assertions see what was written and not only
 * the list. The ShowActivity test also covers fonts, paging by swipe with its counter, speech when
 * the word is tapped, and the shared text.
 */
package com.garnevia.garnevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FavoritesTest extends PhoneTest {

	private MainActivity main;

	@Before
	public void onMainScreen() {
		main = startMain();
	}

	/**
	 * Acts like a user: set the search text, then pick the menu item, which stores the word
	 * currently in cText.
	 */
	private void addFavorite(String word) {
		((EditText) main.findViewById(R.id.cText)).setText(word);
		shadowOf(main).clickMenuItem(R.id.favorite);
	}

	private String[] storedFavorites() {
		DataBase db = new DataBase(main);
		db.open();
		// Index 1 selects the words column, the same one FavoriteActivity lists.
		return db.DisplayFavorites(1);
	}

	private FavoriteActivity openFavoritesCatAndDog() {
		addFavorite("cat");
		addFavorite("dog");
		shadowOf(main).clickMenuItem(R.id.mn_fav);
		// The intent MainActivity started is the one used to build FavoriteActivity; visible()
		// gives the list real child views for the touch test below.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(FavoriteActivity.class, intent).setup().visible().get();
	}

	@Test
	public void addingStoresKnownWordsOnly() {
		addFavorite("cat");
		assertEquals("\u0644\u063a\u062a \u0628\u0647 \u0644\u06cc\u0633\u062a \u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f",
				ShadowToast.getTextOfLatestToast());
		// catz is not in the dictionary, so the other toast text appears and the stored list below
		// still holds only cat.
		addFavorite("catz");
		assertEquals("\u0644\u063a\u062a\u06cc \u0628\u0631\u0627\u06cc \u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0645\u0646\u062f\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a",
				ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] {"cat"}, storedFavorites());
	}

	@Test
	public void listOpensAndRemovesFavorites() {
		FavoriteActivity favorites = openFavoritesCatAndDog();
		ListView list = (ListView) favorites.findViewById(R.id.lstFavorites);
		assertEquals(2, FavoriteActivity.count);

		shadowOf(list).performItemClick(1);
		// Row 1 is dog, the second word added, so the static index is 1 when ShowActivity starts.
		assertEquals(1, FavoriteActivity.selected_index);
		assertEquals(ShowActivity.class.getName(),
				shadowOf(favorites).getNextStartedActivity().getComponent().getClassName());

		long now = SystemClock.uptimeMillis();
		View first = list.getChildAt(0);
		// A press with no matching up event, held for two seconds of looper time, becomes a long
		// press on the first row, cat.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, first.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, list.getCount());
		// Both the adapter and the database lose cat, because the long press deletes the row and
		// then reloads.
		assertArrayEquals(new String[] {"dog"}, storedFavorites());
	}

	@Test
	public void showStepsSpeaksAndShares() {
		FavoriteActivity favorites = openFavoritesCatAndDog();
		shadowOf((ListView) favorites.findViewById(R.id.lstFavorites)).performItemClick(0);
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class,
				shadowOf(favorites).getNextStartedActivity()).setup().visible().get();
		TextView word = (TextView) show.findViewById(R.id.tvWord);
		TextView number = (TextView) show.findViewById(R.id.tvNumber);
		assertEquals("cat", word.getText().toString());
		// The counter text keeps its leading and inner spaces exactly as the screen builds it, so
		// the comparison is exact.
		assertEquals(" word   1 of 2", number.getText().toString());
		assertEquals("fonts/comic.ttf", shadowOf(word.getTypeface()).getFontDescription().getFamilyName());
		assertEquals("fonts/davat.ttf", shadowOf(((TextView) show.findViewById(R.id.tvTranslate))
				.getTypeface()).getFontDescription().getFamilyName());

		// Two leftward swipes are expected to land on dog, the last word, and two rightward ones
		// to return to cat; the counter follows the word each time.
		swipe(show, 300, 100);
		swipe(show, 300, 100);
		assertEquals("dog", word.getText().toString());
		assertEquals(" word   2 of 2", number.getText().toString());
		swipe(show, 100, 300);
		swipe(show, 100, 300);
		assertEquals("cat", word.getText().toString());
		assertEquals(" word   1 of 2", number.getText().toString());

		word.performClick();
		// show.tts is read directly, so that field must stay visible to this package.
		assertEquals("cat", shadowOf(show.tts).getLastSpokenText());
		shadowOf(show).clickMenuItem(R.id.mnShareFav);
		Intent send = shadowOf(show).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the word, a newline, then its translation.
		assertEquals("cat\n\u06af\u0631\u0628\u0647", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
