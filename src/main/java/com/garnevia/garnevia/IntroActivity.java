/*
 * Shows a three-slide help screen where horizontal swipes move between images and three indicator
 * dots mark the current slide. onCreate hides the action bar, counts launches in the "mySp"
 * preferences under "splash_counter", and finishes the activity once that count is above 1 unless
 * MainActivity.f_intro is set. onTouchEvent records the x position on press and compares it on
 * release; a long enough swipe changes index, sets the main image from imgs_main and calls
 * ShowSlide to update the dots and fade the image in.
 */
package com.garnevia.garnevia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class IntroActivity extends ActionBarActivity {

	/**
	 * index is static; onCreate sets it back to the first slide, which it shows. count must equal
	 * imgs_main.length.
	 */
	public static int index = 0, count = 3;
	/**
	 * Indexed by index, so slide n shows imgs_main[n].
	 */
	public static int[] imgs_main = {R.drawable.help01, R.drawable.help02,R.drawable.help03};
	public static int[] imgs_slides = {R.drawable.cir1, R.drawable.cir2}; 
	
	private ImageView imgMain,imgS01,imgS02,imgS03;
	private float x1;
	/**
	 * Compared with the difference between the release and press x coordinates of the touch
	 * events.
	 */
	static final int MIN_DISTANCE = 150;

    SharedPreferences sp;
    public static int counter;
	public Animation anim;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		
		   ActionBar ab = getSupportActionBar();  
		   ab.hide();
		   
		   sp = getSharedPreferences("mySp", MODE_PRIVATE);
		    SharedPreferences.Editor editor = sp.edit();
		    if(sp.contains("splash_counter")){
		        // Example: on the first launch the key is absent and counter goes from 0 to 1; the
		        // second launch reads 1, which is not above 1, and stores 2; the third reads 2 and
		        // finishes unless the menu set f_intro.
		        counter = Integer.parseInt(sp.getString("splash_counter", ""));
		        if(counter>1 && !MainActivity.f_intro){
		             finish();
		        }
		    }
		        // finish() does not end onCreate, so the count is still raised and stored, and the
		        // views below are still set up, on a launch that finishes.
		        counter++; 
		        editor.putString("splash_counter", String.valueOf(counter));
		        editor.commit();
		        
		   anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		   
		   imgMain = (ImageView) findViewById(R.id.imgMain);
		   imgS01  = (ImageView) findViewById(R.id.imgS01);
		   imgS02  = (ImageView) findViewById(R.id.imgS02);
		   imgS03  = (ImageView) findViewById(R.id.imgS03);
		   
		   imgS01.setImageResource(R.drawable.cir2);
		   // index is static and keeps the last slide of an earlier instance, so it is reset to
		   // match the first dot highlighted above.
		   index = 0;
		}
	
	
	    /**
	     * cir2 marks the active dot and cir1 the others; an index outside 0 to 2 changes nothing.
	     */
	    public void ShowSlide(){
	    	if(index == 0){
				imgS01.setImageResource(R.drawable.cir2);
				imgS02.setImageResource(R.drawable.cir1);
				imgS03.setImageResource(R.drawable.cir1);
                imgMain.setAnimation(anim);
                imgMain.startAnimation(anim);
			}else if(index == 1){
				imgS01.setImageResource(R.drawable.cir1);
				imgS02.setImageResource(R.drawable.cir2);
				imgS03.setImageResource(R.drawable.cir1);
                imgMain.setAnimation(anim);
                imgMain.startAnimation(anim);
			}else if(index == 2){
				imgS01.setImageResource(R.drawable.cir1);
				imgS02.setImageResource(R.drawable.cir1);
				imgS03.setImageResource(R.drawable.cir2);
                imgMain.setAnimation(anim);
                imgMain.startAnimation(anim);
			}
		}
	    
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch(event.getAction()){
		  case MotionEvent.ACTION_DOWN:
			  x1 =  event.getX();
			  break;
		  case MotionEvent.ACTION_UP:
			  float x2 = event.getX();
                  // Example: press at x 400 and release at x 200 gives deltaX -200, whose size
                  // exceeds 150; x2 is less than x1, so index goes forward from 0 to 1.
                  float deltaX = x2 - x1;
                  if (Math.abs(deltaX) > MIN_DISTANCE) {
                	  //the user swiped left to right...
                	  if (x2 > x1){
                		  if(index > 0){
                			  index--;
                              imgMain.setImageResource(imgs_main[index]);
                              ShowSlide();
                		  }else if(index == 0){
            				index = 0;
                            imgMain.setImageResource(imgs_main[index]);
                            ShowSlide();
            			}
                	  }else{
                		  // With count 3, index rises to 2 at most, and a leftward swipe on slide
                		  // 2 leaves it there.
                		  if(index < count-1){
                			  index++;
                              imgMain.setImageResource(imgs_main[index]);
                              ShowSlide();
                		  }else if(index == count){
            				index = 0;
                            imgMain.setImageResource(imgs_main[index]);
                            ShowSlide();
            			}
                	  }
                  }
			  break;
		}
		return super.onTouchEvent(event);
	}
    
    
}
