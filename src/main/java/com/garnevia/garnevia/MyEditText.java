/*
 * An EditText that shows a clear icon at its right edge while it holds text, empties itself when
 * that icon is tapped, and cuts input to MAX_LENGTH characters. The constructor sizes the field to
 * the icon's height and attaches an editor-action listener, a touch listener and a text watcher.
 * The watcher adds or removes the icon on each change, and the touch listener hit-tests the icon's
 * area on release.
 */
package com.garnevia.garnevia;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class MyEditText extends EditText {
	  private static final int MAX_LENGTH = 20;
	  public MyEditText(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	      setBackgroundResource(android.R.drawable.edit_text);
	    }
	    setOnEditorActionListener(new OnEditorActionListener() {
	      @Override
	      public synchronized boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        // Consumes only a key-down Enter event; a null event, as sent for keyboard action
	        // buttons, and every other event fall through to default handling.
	        if (event == null || (event.getAction() != KeyEvent.ACTION_DOWN) || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER))
	          return false;
	        else
	          return true;
	      }
	    });

	    Drawable clearIcon = getResources().getDrawable(R.drawable.ic_action_remove);
	    setHeight(clearIcon.getIntrinsicHeight());
	    // setCompoundDrawables draws the drawable at its own bounds, so they must be set before
	    // the icon is attached.
	    clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

	    setOnTouchListener(new OnTouchListener() {
	      
	      @Override
	      public boolean onTouch(View v, MotionEvent event) {
	        // a tap on the clear icon empties the field
	        if (getCompoundDrawables()[2] != null) {
	          if (event.getAction() == MotionEvent.ACTION_UP) {
	            // Example: width 300, right padding 10 and an icon 48 wide make any release with x
	            // above 242 count as a tap on the icon.
	            if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
	              
	              // The icon is removed once the field is cleared.
	              setText("");
	              setCompoundDrawables(null, null, null, null);
	            }
	          }
	        }
	        // Returning false lets the EditText still handle the touch for focus and cursor
	        // placement.
	        return false; 
	      }
	    });

	    addTextChangedListener(new TextWatcher() {
	      
	      @Override
	      public void onTextChanged(CharSequence s, int start, int before, int count) {
	        // the clear icon is shown only while there is text
	        Drawable drawable = getText().toString().equals("") ? null : clearIcon;
	        setCompoundDrawables(
	            null, 
	            null, 
	            drawable,
	            null);
	      }
	      
	      @Override
	      public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
	      }
	      
	      @Override
	      public void afterTextChanged(Editable s) {
	        // Example: a paste giving 21 characters is cut to the first 20; setText runs this
	        // watcher again with 20, which is not above MAX_LENGTH, so it stops, and setSelection
	        // puts the cursor at the end.
	        if (s != null && s.length() > MAX_LENGTH) {
	          setText(s.subSequence(0, MAX_LENGTH));
	          setSelection(MAX_LENGTH);
	        }
	      }
	    });
	  }
	}
