/*
 * Tests the main screen's look-up. cText drives a suggestion list and a translation view, and each
 * is shown or hidden depending on what was typed. The tests also check the search field's own
 * behaviour: the clear icon, a length cap and Enter handling. Finally they check the first rows
 * that getAllRecords returns.
 */
package com.garnevia.garnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class LookUpTest extends PhoneTest {

	private MyEditText cText;
	private TextView tvShow;
	private ListView lstSimilar;

	@Before
	public void onMainScreen() {
		MainActivity main = startMain();
		cText = (MyEditText) main.findViewById(R.id.cText);
		tvShow = (TextView) main.findViewById(R.id.tvShow);
		lstSimilar = (ListView) main.findViewById(R.id.lstSimilar);
	}

	@Test
	public void typingSuggestsAndTranslates() {
		cText.setText("a");
		// A one-letter prefix fills exactly 15 suggestions, all starting with it, and the
		// translation is hidden while the list shows.
		assertEquals(15, lstSimilar.getCount());
		for (int i = 0; i < 15; i++)
			assertTrue(((String) lstSimilar.getItemAtPosition(i)).startsWith("a"));
		assertEquals(View.VISIBLE, lstSimilar.getVisibility());
		assertEquals(View.GONE, tvShow.getVisibility());

		cText.setText("cat");
		assertEquals("\u06af\u0631\u0628\u0647", tvShow.getText().toString());
		cText.setText("catz");
		// An unknown word shows the text not found instead of a translation.
		assertEquals("not found", tvShow.getText().toString());
		cText.performClick();
		// Clicking the field sets the list to INVISIBLE, which keeps its space, while clearing the
		// text sets it to GONE, which gives the space up.
		assertEquals(View.INVISIBLE, lstSimilar.getVisibility());
		cText.setText("");
		assertEquals(View.GONE, lstSimilar.getVisibility());
	}

	@Test
	public void pickingASuggestionShowsItsTranslation() {
		cText.setText("ap");
		shadowOf(lstSimilar).performItemClick(0);
		// Row 0 for ap is apple; picking it writes the word back into the field, shows its
		// translation and hides the list.
		assertEquals("apple", cText.getText().toString());
		assertEquals("\u0633\u06cc\u0628", tvShow.getText().toString());
		assertEquals(View.VISIBLE, tvShow.getVisibility());
		assertEquals(View.GONE, lstSimilar.getVisibility());
	}

	@Test
	public void searchFieldClearsCutsAndSwallowsEnter() {
		assertEquals(48, cText.getHeight());
		cText.setText("dog");
		assertNotNull(cText.getCompoundDrawables()[2]);
		// An up event 20 pixels inside the right edge hits the clear icon, which sits in the end
		// slot, index 2, and is present only while there is text.
		cText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cText.getWidth() - 20, 10, 0));
		assertEquals("", cText.getText().toString());
		assertNull(cText.getCompoundDrawables()[2]);

		cText.setText("abcdefghijklmnopqrstuvwxy");
		// 25 letters are cut down to the first 20.
		assertEquals("abcdefghijklmnopqrst", cText.getText().toString());
		cText.setText("dog");
		cText.setSelection(3);
		// Enter with the cursor at the end leaves the text as it was, so the key inserts no
		// newline; the onEditorAction call with DONE only has to not throw.
		cText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("dog", cText.getText().toString());
		cText.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void firstWordsOfTheDictionary() {
		DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		List<String> first = db.getAllRecords();
		// getAllRecords returns 15 words here, from able to angry, the same count as the
		// suggestions for a.
		assertEquals(15, first.size());
		assertEquals("able", first.get(0));
		assertEquals("angry", first.get(14));
	}
}
