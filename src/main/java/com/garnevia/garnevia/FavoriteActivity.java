/*
 * Loads the stored favorites from the database into three parallel arrays (ids, words,
 * translations) and lists the words. A tap stores the tapped position in the static selected_index
 * before it opens ShowActivity. A long press deletes that row by its id and then reloads
 * everything, so the arrays and the list stay in step.
 */
package com.garnevia.garnevia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the favorite words. A tap opens ShowActivity on that word, which reads the static arrays
 * below; a long press removes the favorite.
 */
public class FavoriteActivity extends ActionBarActivity {

	public static String[] fav_word;
	public static String[] fav_translate;
	/**
	 * Static, so another screen can read them without a reference to this activity; count always
	 * equals fav_word.length from the most recent load.
	 */
	public static int selected_index, count;
	private String[] fav_id;
	private ListView lstFavorites;
	private DataBase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

		db = new DataBase(this);
		lstFavorites = (ListView) findViewById(R.id.lstFavorites);
		ShowFavorites();

		lstFavorites.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Set before startActivity, so the index is in place by the time ShowActivity
				// starts.
				selected_index = position;
				startActivity(new Intent(FavoriteActivity.this, ShowActivity.class));
			}
		});

		lstFavorites.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				db.open();
				// This relies on fav_id lining up with the list rows; that holds because all three
				// arrays come from the same ShowFavorites call.
				db.Delete("tbl_favorites", Integer.parseInt(fav_id[position]));
				db.close();
				ShowFavorites();
				// Returning true consumes the press, so no ordinary click follows it.
				return true;
			}
		});
	}

	// DisplayFavorites: 0 gives the word ids, 1 the words, 2 their translations.
	public void ShowFavorites() {
		db.open();
		fav_id = db.DisplayFavorites(0);
		fav_word = db.DisplayFavorites(1);
		fav_translate = db.DisplayFavorites(2);
		db.close();
		count = fav_word.length;
		lstFavorites.setAdapter(new ArrayAdapter<String>(this,
				R.layout.list_template, R.id.tvRowItem, fav_word));
	}
}
