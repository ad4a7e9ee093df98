/*
 * Lets the user pick a birth date on three wheels and returns it together with an age in years.
 * onCreate reads a yyyy-MM-dd string from the "birtyday" extra, or uses today's date if there is
 * none. It sets the year wheel (1900 to the current year), the month wheel and the day wheel to
 * that date and shows the age computed from it. When scrolling stops on any wheel, the shared
 * scroll listener resizes the day wheel for the chosen month, clamps the day, rebuilds selectTime
 * and recomputes the age. The back icon returns selectTime and the age under result code 20.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavex.watch.R;
import com.belvavex.watch.animation.Activity_Animation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * For Family Wheel Activity
 */
public class SelectDateActivity extends Activity {
	// Time changed flag
	private boolean timeScrolled = false;
	/**
	 * The current choice as year-month-day text; the back button returns it as the "birthday"
	 * extra.
	 */
	private String selectTime = null;
	private ImageView back_icon;
	
	private int years = 0;
	private int months = 0;
	private int days = 0;
	SimpleDateFormat df = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_date);
		// initView must run first because the age computation below writes into user_age.
		initView();
		
		Intent  intent = getIntent();
		selectTime = intent.getStringExtra("birtyday");
		/** 获取系统时间 格式:yyyy-MM-dd */
		if(selectTime == null ||selectTime.equals("")){
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			selectTime = df.format(date);
		}
		
		/** Year, month, day */
		String[] time_ = selectTime.split("-");
		// Expects three dash-separated numeric parts; anything else throws here.
		years = Integer.parseInt(time_[0]);
		months = Integer.parseInt(time_[1]);
		days = Integer.parseInt(time_[2]);
		
		/**Calculation age*/
		df = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1 = null;
		try {
			dt1 = df.parse(selectTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}	
        @SuppressWarnings("deprecation")
		Date dt2 = new Date();
        // Age is the whole number of elapsed days divided by 365 with integer division, ignoring
        // leap days: 3652 elapsed days give 3652/365 = 10. If parsing failed above, dt1 is still
        // null and this line throws.
        age  = (dt2.getTime()-dt1.getTime())/(24 * 60 * 60*1000)/365+"";
        user_age.setText(age);
		
		WheelView year = (WheelView) findViewById(R.id.year);
		Calendar cal = Calendar.getInstance();
		// Item 0 is 1900, so a year's item index is year-1900, which setCurrentItem below relies
		// on.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, cal.get(Calendar.YEAR));
		year.setAdapter(numericWheelAdapter1);
		year.setCyclic(false);

		WheelView day = (WheelView) findViewById(R.id.day);
		NumericWheelAdapter  numericWheelAdapter3 = new NumericWheelAdapter(1, 31); 
		day.setAdapter(numericWheelAdapter3);
		day.setCyclic(true);

		WheelView month = (WheelView) findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		month.setAdapter(numericWheelAdapter2);
		month.setCyclic(true);
			
		Calendar c = Calendar.getInstance();
		int curMonth = c.get(Calendar.MONTH);//The current month 
		int curDay = c.get(Calendar.WEEK_OF_MONTH);//On this month in a few weeks
		
		// Wheel indexes are zero-based: month 3 is item 2 and day 15 is item 14.
		year.setCurrentItem(years-1900);
		month.setCurrentItem(months-1);
		day.setCurrentItem(days-1);

		// This changing listener has an empty body; all recalculation happens when scrolling
		// finishes.
		OnWheelChangedListener listener = new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
			}
		};
		year.addChangingListener(listener);
		month.addChangingListener(listener);
		day.addChangingListener(listener);
		
		class OnWheelScrollListener1 implements OnWheelScrollListener{
			@Override
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The day wheel is first reset to 1..30 and replaced only for 31-day months and
				// February, so 30-day months keep this range.
				day.setAdapter(new NumericWheelAdapter(1, 30));
				timeScrolled = false;
				int n_year = year.getCurrentItem()+1900;
				int n_month = month.getCurrentItem() + 1;
				int n_day = day.getCurrentItem() + 1;
			
				if (n_month == 1 || n_month == 3 || n_month == 5 || n_month == 7
						|| n_month == 8 || n_month == 10 || n_month == 12) {
					day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (n_month == 2) {
					if ((n_year % 4 == 0 && n_year % 100 != 0)
							|| (n_year % 400 == 0)) {
						day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
				Calendar chosen = Calendar.getInstance();
				chosen.set(n_year, n_month - 1, 1);
				// Clamps the day to the real length of the chosen month. Day 31 in month 4 becomes
				// 30, and day 30 in a non-leap February becomes 28.
				n_day = Math.min(n_day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
				day.setCurrentItem(n_day - 1);

				user_age.setText((year.getCurrentItem()+""+":"+(month.getCurrentItem())+""+":"+(day.getCurrentItem())+""));
				// Each branch gives the year 1900+index: index 5 gives "190"+"5" = 1905 and index
				// 45 gives "19"+"45" = 1945. Month and day are not zero-padded (e.g. "1945-3-7"),
				// and SimpleDateFormat still parses that form.
				if(year.getCurrentItem()>=100){
					selectTime = (n_year+""+"-"+n_month+""+"-"+n_day+""+"");
					
				}else if(year.getCurrentItem()<10){
					n_year=Integer.parseInt("190"+year.getCurrentItem());
					selectTime = (n_year+""+"-"+n_month+""+"-"+n_day+""+"");
				}else{
					n_year=Integer.parseInt("19"+year.getCurrentItem());
					selectTime = (n_year+""+"-"+n_month+""+"-"+n_day+""+"");
				}
				/**Calculation age*/
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date dt1 = null;
				try {
					dt1 = df.parse(selectTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Date dt2 = new Date();
				// Same 365-day age formula as in onCreate, now applied to the newly chosen date.
				age  = (dt2.getTime()-dt1.getTime())/(24 * 60 * 60*1000)/365+"";
				user_age.setText((age)+"");
				
			}	
		}
		
		// One listener instance serves all three wheels, so scrolling any one of them recomputes
		// the full date.
		OnWheelScrollListener scrollListener = new OnWheelScrollListener1();
		year.addScrollingListener(scrollListener);
		month.addScrollingListener(scrollListener);
		day.addScrollingListener(scrollListener);
	
		
	}
	
	private TextView user_age ;
	public void initView(){
		user_age =(TextView)findViewById(R.id.family_info_user_age);
		back_icon = (ImageView)findViewById(R.id.family_menu_bar);
		back_icon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("birthday", selectTime);
				data.putExtra("age", age);
				// Result code 20 carries the "birthday" and "age" extras; age is whatever was last
				// computed, in onCreate or after the latest scroll.
				SelectDateActivity.this.setResult(20, data);
				SelectDateActivity.this.finish();
				Activity_Animation.animationLR(SelectDateActivity.this);
			}
		});
	}
	/**
	 * Adds changing listener for wheel that updates the wheel label
	 * @param wheel the wheel
	 * @param label the wheel label
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		// Sets the wheel's label to the given text, with "s" appended unless the new value is
		// exactly 1.
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(newValue != 1 ? label + "s" : label);
			}
		});
	}
	
	private String age;  
	/**
	 * Counts whole years from birthDay to now. It takes the year difference and subtracts one if
	 * this year's birthday month is still to come, or if it is the same month and the day is still
	 * to come. A year difference of 20, with birth month 3 day 15 and current month 3 day 10,
	 * gives 19. A birthDay later than now throws IllegalArgumentException.
	 */
	public String getAge(Date birthDay) throws Exception {  
		Calendar cal = Calendar.getInstance();    
			       //出生日期晚于当前时间，无法计算    
		if (cal.getTime().before(birthDay)) {    
			throw new IllegalArgumentException(    
			"The birthDay is before Now.It's unbelievable!");    
		}  
	                  // 当前年月日    
		int yearNow = cal.get(Calendar.YEAR);      
		int monthNow = cal.get(Calendar.MONTH) + 1;      
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);  
	              // 生日年月日    
		cal.setTime(birthDay);    
		int yearBirth = cal.get(Calendar.YEAR);    
		int monthBirth = cal.get(Calendar.MONTH) + 1;    
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);  
		// 计算整岁数    
		int age = yearNow - yearBirth;    
		if (monthNow <= monthBirth) {    
			if (monthNow == monthBirth) {      
				              // monthNow==monthBirth         
				if (dayOfMonthNow < dayOfMonthBirth) {     
					age--;   
				}   
			}else{    
				              // monthNow<monthBirth    
				age--;  
			}  
		}  
		return age+"";    
      }  
}
