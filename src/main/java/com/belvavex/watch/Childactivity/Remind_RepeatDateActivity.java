/*
 * Lets the user toggle weekdays for a repeating reminder and returns the chosen days as one
 * comma-joined string. Each day row keeps a flag and a text fragment, and a tap flips both and
 * shows or hides that day's check image. Tapping the back icon joins the seven fragments into
 * value. If nothing is selected, a toast keeps the screen open; otherwise the string is returned
 * to the caller with result code 30. Monday starts selected and the other six days start cleared.
 */
package com.belvavex.watch.Childactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvavex.watch.R;
import com.belvavex.watch.animation.Activity_Animation;

public class Remind_RepeatDateActivity extends Activity {
	private Context context = null;
	private RelativeLayout   date_monday;
	private RelativeLayout   date_tuesday;
	private RelativeLayout   date_wednesday;
	private RelativeLayout   date_thursday;
	private RelativeLayout   date_friday;
	private RelativeLayout   date_saturday;
	private RelativeLayout   date_sunday;
	private ImageView        monday_image;
	private ImageView        tuesday_image;
	private ImageView        wednesday_image;
	private ImageView        thursday_image;
	private ImageView        friday_image;
	private ImageView        saturday_image;
	private ImageView        sunday_image;
	private ImageView        back_icon;
	/**
	 * Built only when the back icon is tapped, by joining the seven day fragments.
	 */
	private String     value  = "";
	/**
	 * Each fragment is "" when its day is off, or a comma plus the day number (1 Monday to 7
	 * Sunday) when on. Monday alone starts as "1" with no comma, so an untouched screen returns
	 * "1".
	 */
	private String     oneValue = "1";
	private String     twoValue = "";
	private String     threeValue = "";
	private String     fourValue = "";
	private String     fiveValue = "";
	private String     sixValue = "";
	private String     sevenValue = "";
	/**
	 * flagN true means the next tap on day N selects it; false means the next tap clears it.
	 * Monday starts selected, so its first tap clears it; the other days start unselected.
	 */
	private  boolean   flag1;
	private  boolean   flag2 = true;
	private  boolean   flag3 = true;
	private  boolean   flag4 = true;
	private  boolean   flag5 = true;
	private  boolean   flag6 = true;
	private  boolean   flag7 = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind__repeatdate);
		initObject();
		initView();
	}

	public void initObject() {
		context = this;
	}	
	/**
	 * initView
	 */
	public void initView() {
		date_monday = (RelativeLayout) findViewById(R.id.main_remind_repeat_date_monday_layout);
		date_tuesday = (RelativeLayout) findViewById(R.id.main_remind_repeat_date_tuesday_layout);
		date_wednesday = (RelativeLayout) findViewById(R.id.main_remind_repeat_date_wednesday_layout);
		date_thursday = (RelativeLayout) findViewById(R.id.main_remind_repeat_date_thursday_layout);
		date_friday = (RelativeLayout) findViewById(R.id.main_remind_repeat_date_friday_layout);
		date_saturday = (RelativeLayout) findViewById(R.id.main_remind_repeat_date_saturday_layout);
		date_sunday = (RelativeLayout) findViewById(R.id.main_remind_repeat_date_sunday_layout);
		monday_image = (ImageView) findViewById(R.id.main_remind_repeat_date_monday_image); 
		tuesday_image = (ImageView) findViewById(R.id.main_remind_repeat_date_tuesday_image); 
		wednesday_image = (ImageView) findViewById(R.id.main_remind_repeat_date_wednesday_image); 
		thursday_image = (ImageView) findViewById(R.id.main_remind_repeat_date_thursday_image); 
		friday_image = (ImageView) findViewById(R.id.main_remind_repeat_date_friday_image); 
		saturday_image = (ImageView) findViewById(R.id.main_remind_repeat_date_saturday_image); 
		sunday_image = (ImageView) findViewById(R.id.main_remind_repeat_date_sunday_image); 
		back_icon = (ImageView) findViewById(R.id.remind_repeat_back_icon);
		date_monday.setOnClickListener(new layoutClickListener());
		date_tuesday.setOnClickListener(new layoutClickListener());
		date_wednesday.setOnClickListener(new layoutClickListener());
		date_thursday.setOnClickListener(new layoutClickListener());
		date_friday.setOnClickListener(new layoutClickListener());
		date_saturday.setOnClickListener(new layoutClickListener());
		date_sunday.setOnClickListener(new layoutClickListener());
		back_icon.setOnClickListener(new layoutClickListener());
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.remind__repeat_date, menu);
		return true;
	}
	 class layoutClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			// All seven day cases toggle the same way: either show the image, set the fragment and
			// clear the flag, or do the reverse. Because flag1 starts false, Monday's first tap
			// takes the else branch, hiding its image and emptying oneValue. A second tap then
			// sets ",1".
			case R.id.main_remind_repeat_date_monday_layout:
				if(flag1){
				  monday_image.setVisibility(View.VISIBLE);
				  oneValue  = ","+1;
				  flag1  = false;
				}else {
				  monday_image.setVisibility(View.INVISIBLE);
				  oneValue  = "";
				  flag1 = true;
				}
		        break;
			case R.id.main_remind_repeat_date_tuesday_layout:
				if(flag2){
					tuesday_image.setVisibility(View.VISIBLE);
					twoValue  = ","+2;
					flag2 = false;
				}else{
					tuesday_image.setVisibility(View.INVISIBLE);
					flag2 = true;
					twoValue  = "";
				}
				break;
			case R.id.main_remind_repeat_date_wednesday_layout:
				if(flag3){
					wednesday_image.setVisibility(View.VISIBLE);
					threeValue = ","+3;
					flag3 = false;
				}else{
					   wednesday_image.setVisibility(View.INVISIBLE);
					   threeValue = "";
					   flag3 = true;
				}
		       		break;
			case R.id.main_remind_repeat_date_thursday_layout:
				if(flag4){
					 thursday_image.setVisibility(View.VISIBLE);
					 fourValue = ","+4;
					 flag4 = false;
				 }else {
					 thursday_image.setVisibility(View.INVISIBLE);
					 fourValue = "";
					 flag4 = true;
				}
		       		break;
			case R.id.main_remind_repeat_date_friday_layout:
				  if(flag5){
					  friday_image.setVisibility(View.VISIBLE);
					  fiveValue = ","+5;
					  flag5  = false;
				  }else{
					  friday_image.setVisibility(View.INVISIBLE);
					  fiveValue = "";
					  flag5 = true;
				  }
		       	       break;
			case R.id.main_remind_repeat_date_saturday_layout:
				if(flag6){
					saturday_image.setVisibility(View.VISIBLE);
					sixValue  = ","+6;
					flag6 = false;
				}else{
					saturday_image.setVisibility(View.INVISIBLE);
					sixValue = "";
					flag6  = true;
				}
		       	       break;
			case R.id.main_remind_repeat_date_sunday_layout:
				  if(flag7){
					  sevenValue  = ","+7;
					  sunday_image.setVisibility(View.VISIBLE);
					  flag7  = false;
				  }else{
					  sunday_image.setVisibility(View.INVISIBLE);
					  sevenValue = "";
					  flag7 = true;
				  }
		       	       break;
			case R.id.remind_repeat_back_icon:
				 // Fragments are joined in Monday-to-Sunday order whatever the tap order, so
				 // tapping Friday and then Tuesday on a fresh screen gives "1,2,5". Once Monday
				 // has been cleared, the result starts with a comma, e.g. ",3,7". A re-selected
				 // Monday gives ",1" rather than "1".
				 value  = oneValue+twoValue+threeValue+fourValue+fiveValue+sixValue+sevenValue;
				  // Only the length of the joined string is logged, not its content.
				  Log.i("value", value.length()+"");
				  // An empty string means every day is off. The toast asks for at least one date,
				  // and the screen stays open with no result set.
				  if(value.length()<1){
					  Toast.makeText(context, "请至少选择一个日期", Toast.LENGTH_SHORT).show();
				  }else {
					    Intent i = new Intent();
					    i.putExtra("value", value);
					    // Result code 30 with extra "value" carrying the joined string.
					    setResult(30, i);
					    finish();
					    Activity_Animation.animationLR(Remind_RepeatDateActivity.this);
					}
		       		break;
			}
		}
	}
}
