/*
 * Shows the about screen by inflating its layout; it keeps no state and handles no input.
 */
package com.garnevia.garnevia;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * A screen about the app: its name and a line about it.
 */
public class AboutActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
