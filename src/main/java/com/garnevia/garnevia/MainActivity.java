/*
 * Runs the dictionary screen: each change to the text field queries the bundled SQLite database
 * for up to 15 words starting with the text and for the exact word's translation, and tapping a
 * suggestion puts it in the field and shows the translation. onCreate first starts IntroActivity
 * over itself and makes sure the database file has been copied from the assets before any query.
 * Every database use opens DataBase's handle, queries and closes it again, so no handle stays open
 * between events. The options menu speaks, shares or favorites the current word, or opens other
 * screens; text-to-speech is stopped in onPause and shut down in onDestroy.
 */
package com.garnevia.garnevia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends ActionBarActivity {

	private MyEditText cText;
	private TextView tvResult;
	private ListView lstSimilar;
	private DataBase db;
	public int _id_word = 0;
	public static String[] colors = { "#18CBF3","#3D8EF1","#18CBF3" };
	public static int rnd;
	TextToSpeech tts;
	String[] arrResource;
	String text;

	/**
	 * Static, so once the menu sets it, it stays true for the rest of the process and
	 * IntroActivity no longer finishes itself on later launches.
	 */
	public static boolean f_intro = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		   startActivity(new Intent(MainActivity.this, IntroActivity.class));
		   
		 // nextInt(2) gives 0 or 1, so rnd is 1 or 2 and picks the second or third entry of
		 // colors.
		 rnd = new Random().nextInt(2)+ 1;
		 ActionBar actionbar = getSupportActionBar();
		 actionbar.setTitle("\u062f\u06cc\u06a9\u0634\u0646\u0631\u06cc \u0627\u06a9\u0628\u0627\u062a\u0627\u0646");
	     actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colors[rnd])));

		db = new DataBase(this);
		// Copies the asset database only when it cannot be opened; open and close here leave no
		// handle held, since each later query reopens.
		db.dbXCopy();
		db.open();
		db.close();
		
		cText = (MyEditText) findViewById(R.id.cText);
		tvResult = (TextView) findViewById(R.id.tvShow);
		lstSimilar = (ListView) findViewById(R.id.lstSimilar);

		cText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// The translation is set on every change but stays hidden; it is shown only when a
				// suggestion is tapped.
				tvResult.setVisibility(View.GONE);

				try {
					db.open();
					// Display runs on the handle opened above, which is closed before SearchDic
					// opens and closes its own. A query placed after it needs a new open().
					arrResource = db.Display("" + s);
					db.close();
					lstSimilar
							.setAdapter(new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.list_template, R.id.tvRowItem,arrResource));
					tvResult.setText(SearchDic("" + s));
					// With an empty field Display matches every word through the pattern "%" and
					// still fills the list, so the list is hidden here instead.
					if (cText.length() == 0) {
						lstSimilar.setVisibility(View.GONE);
					} else {
						lstSimilar.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
			}
		});
		
		cText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// INVISIBLE hides the list but keeps its space in the layout, unlike GONE used
				// elsewhere.
				lstSimilar.setVisibility(View.INVISIBLE);
				
			}
		});

		lstSimilar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					String SelectedItem = lstSimilar.getItemAtPosition(position)
							.toString();
					// setText runs the text watcher at once, which hides the result and refills
					// the list; the two lines below must follow it or the watcher would undo them.
					cText.setText(SelectedItem);
					tvResult.setVisibility(View.VISIBLE);
					lstSimilar.setVisibility(View.GONE);
				} catch (Exception e) {

				}
			}
		});
		

        // When the engine starts and US English is available, onInit speaks the field's text once,
        // which is empty at that point.
        tts = new TextToSpeech(MainActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                    } else {
                        ConvertTextToSpeech();
                    }}
                    else
                        Log.e("error", "Initilization Failed!");
            }
    });
	}
	
	
    @Override
    protected void onPause() {
        if(tts != null){
           tts.stop();
        }
        super.onPause();
     }

    @Override
    protected void onDestroy() {
        // Releases the speech engine's service connection.
        if(tts != null){
           tts.shutdown();
        }
        super.onDestroy();
     }
    

    /**
     * Speaks the field's current text, dropping anything still queued; both branches call speak,
     * the empty case with an empty string.
     */
    private void ConvertTextToSpeech() {
    text = cText.getText().toString();
    if (text == null || "".equals(text)) {
      text = "";
      tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    } else
    {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    }


	/**
	 * Returns the translation of the exact word, or the text "not found" from Select when there is
	 * none.
	 */
	public String SearchDic(String item) {
		String Result;
		db.open();
		Result = db.Select(item,"translate");
		db.close();
		return Result;
	}
	

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {

	        // The back key opens a confirmation dialog; its positive button ends the whole process
	        // and its negative one only dismisses it.
	        if (keyCode == KeyEvent.KEYCODE_BACK ){

	            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

				alertDialog.setTitle("\u062e\u0631\u0648\u062c...");
				alertDialog.setMessage("\u0622\u06cc\u0627 \u0642\u0635\u062f \u062e\u0631\u0648\u062c \u062f\u0627\u0631\u06cc\u062f\u061f");
				alertDialog.setIcon(R.drawable.ic_launcher);

				alertDialog.setPositiveButton("\u0628\u0644\u0647",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						System.exit(0);				
					}
				});

				alertDialog.setNegativeButton("\u062e\u06cc\u0631", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
	            alertDialog.show();

	}
	        return super.onKeyUp(keyCode, event);
	 }

	public void ShareText() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The shared text is the typed word, a newline, then whatever the result view holds, even
		// while that view is hidden.
		String my_string = cText.getText().toString() + "\n" + tvResult.getText().toString();
		intent.putExtra(Intent.EXTRA_TEXT,my_string);
		startActivity(Intent.createChooser(intent, "Share this text via"));
	}
	
public void Favorites_Add() {
    try {
        db.open();
        // For an unknown word, Select returns "not found". parseInt then throws, and the catch
        // closes the database and shows the second toast. An id of 0 is not stored.
        _id_word = Integer.parseInt(db.Select(cText.getText().toString(),"id"));
        if (_id_word != 0){
        	db.InsertFavorite(_id_word);
        	Toast.makeText(getApplicationContext(),
					  "\u0644\u063a\u062a \u0628\u0647 \u0644\u06cc\u0633\u062a \u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", Toast.LENGTH_SHORT)
					  .show();
        }
        db.close(); 
    } catch (Exception e) {
    	// Closes the handle opened above, which the exception skipped closing in the try block.
    	db.close();
    	Toast.makeText(getApplicationContext(),
				  "\u0644\u063a\u062a\u06cc \u0628\u0631\u0627\u06cc \u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0645\u0646\u062f\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a", Toast.LENGTH_SHORT)
				  .show();
    }
}
	

@Override
public boolean onCreateOptionsMenu(Menu menu) {	
  getMenuInflater().inflate(R.menu.main, menu); 
  return true; 
}


@Override
public boolean onOptionsItemSelected(MenuItem item) {
  // Each item handled here returns false, and any other item returns true.
  switch (item.getItemId())  {
  case R.id.mnSpeack:
      ConvertTextToSpeech();
  return false;
  case R.id.favorite:
      Favorites_Add();
  return false;
  case R.id.mnShare:
	  ShareText();
  return false;
  case R.id.mn_fav:
	  startActivity(new Intent(MainActivity.this,FavoriteActivity.class));
  return false;
  case R.id.mn_about:
	  startActivity(new Intent(MainActivity.this,AboutActivity.class));
  return false;
  case R.id.mn_intro:
	    // Set before starting the intro so its launch-count check does not finish it at once.
	    f_intro = true;
	    startActivity(new Intent(MainActivity.this,IntroActivity.class));
  return false;
  case R.id.mn_exit:
       System.exit(0);      
  return false;
  default:
  return true;
}
}
	
}
