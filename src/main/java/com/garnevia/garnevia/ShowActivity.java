/*
 * Shows one favorite word and its translation at a time and moves through the list with horizontal
 * swipes. The list comes from the static arrays and selected index held by FavoriteActivity.
 * onCreate copies the starting index and count into static fields and fills the three text views.
 * It also starts a text-to-speech engine that reads the word aloud once US English is ready, and
 * again on each tap of the word. onTouchEvent pairs a down event with an up event to detect a
 * swipe, and the share menu item sends the current pair as plain text.
 */
package com.garnevia.garnevia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.Locale;

public class ShowActivity extends ActionBarActivity {

	private ActionBar actionBar;
	private TextView tvWord;
	private TextView tvTranslate;
	private TextView tvNumber;
	/**
	 * These are static, so they outlive the activity; onCreate reassigns both from
	 * FavoriteActivity each time it runs.
	 */
	public static int index;
	public static int count;
	public Animation fadeIn;
	/**
	 * A swipe must move more than this many pixels sideways; for example, down at x=100 and up at
	 * x=300 gives deltaX 200, which counts.
	 */
	static final int MIN_DISTANCE = 150;
	private float x1, x2;
	TextToSpeech tts;
	String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);

		fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		// color
		actionBar = getSupportActionBar();
		actionBar.setTitle("علاقمندی");
		// The bar colour is taken from MainActivity.colors at MainActivity.rnd, so it matches
		// whatever index MainActivity chose.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor(MainActivity.colors[MainActivity.rnd])));

		tvWord = (TextView) findViewById(R.id.tvWord);
		tvTranslate = (TextView) findViewById(R.id.tvTranslate);
		tvNumber = (TextView) findViewById(R.id.tvNumber);

		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/comic.ttf");
		Typeface font_davat = Typeface.createFromAsset(getAssets(),
				"fonts/davat.ttf");
		tvWord.setTypeface(custom_font);
		tvTranslate.setTypeface(font_davat);
		tvNumber.setTypeface(custom_font);

		tvWord.setAnimation(fadeIn);
		tvTranslate.setAnimation(fadeIn);
		tvWord.startAnimation(fadeIn);
		tvTranslate.startAnimation(fadeIn);
		
		index=FavoriteActivity.selected_index;
		count=FavoriteActivity.count;
		tvWord.setText(FavoriteActivity.fav_word[index]);
		tvTranslate.setText(FavoriteActivity.fav_translate[index]);
		// The counter is 1-based: index 0 with count 5 reads "word 1 of 5".
		tvNumber.setText(" word   " + (index+1) + " of " + count);
		

		// Speech waits for onInit. The word is read only when initialization succeeds and US
		// English data is present; otherwise only an error is logged.
		tts = new TextToSpeech(ShowActivity.this,
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							int result = tts.setLanguage(Locale.US);
							if (result == TextToSpeech.LANG_MISSING_DATA
									|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
								Log.e("error", "This Language is not supported");

							} else {
								ConvertTextToSpeech();
							}
						} else
							Log.e("error", "Initilization Failed!");
					}
				});

		tvWord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConvertTextToSpeech();
			}
		});

	}

	private void ConvertTextToSpeech() {
		text = tvWord.getText().toString();
		// Both branches use QUEUE_FLUSH, so a new reading replaces any utterance still playing.
		if (null == text || "".equals(text)) {
			text = "";
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		} else
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			// A positive deltaX means the finger moved right, which shows the previous word; a
			// move left shows the next word.
			float deltaX = x2 - x1;
			if (Math.abs(deltaX) > MIN_DISTANCE) {
				if (x2 > x1) {
					// At index 0 a right swipe only rewrites the first word, with no counter
					// update or fade.
					if (index >0) {
						index--;
						tvWord.setText(FavoriteActivity.fav_word[index]);
						tvTranslate.setText(FavoriteActivity.fav_translate[index]);
						tvNumber.setText(" word   " + (index + 1) + " of " + count);
						tvWord.startAnimation(fadeIn);
						tvTranslate.startAnimation(fadeIn);
					} else if (index ==0) {
						index=0;
						tvWord.setText(FavoriteActivity.fav_word[index]);
						tvTranslate.setText(FavoriteActivity.fav_translate[index]);
					}
				}
				else if (x2 < x1) {
					// The last valid position is count-1, so a left swipe on the last word falls
					// through and changes nothing.
					if (index<count-1) {
						index++;
						tvWord.setText(FavoriteActivity.fav_word[index]);
						tvTranslate.setText(FavoriteActivity.fav_translate[index]);
						tvNumber.setText(" word   " + (index+1) + " of " + count);
						tvWord.startAnimation(fadeIn);
						tvTranslate.startAnimation(fadeIn);
					} else if (index == count) {
						index=0;
						tvWord.setText(FavoriteActivity.fav_word[index]);
						tvTranslate.setText(FavoriteActivity.fav_translate[index]);
					}
				}
			}
			break;
		}
		// Touches still go on to the default handling, whether or not a swipe was acted on.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine's service connection.
		if (tts != null)
			tts.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean b = true;
		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.mnShareFav:
			ShareText();
			// After the chooser is started, the share item reports false; every other item reports
			// true.
			b = false;
			break;
		default:
		}
		return b;
	}

	public void ShareText() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The shared text is the word and its translation on separate lines.
		String my_string = tvWord.getText().toString() + "\n"
				+ tvTranslate.getText().toString();
		intent.putExtra(Intent.EXTRA_TEXT, my_string);
		startActivity(Intent.createChooser(intent, "Share this text via"));
	}
}
