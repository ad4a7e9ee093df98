/*
 * Shows a birth date on three wheels (year, month and day) and the age in whole years derived from
 * it, starting from a yyyy-MM-dd date passed in by the caller. onCreate reads that date into
 * selectTime, sets each wheel to it and installs scroll listeners. When a drag ends, they clamp
 * the day to the month's length, rebuild selectTime and recompute age. The back icon returns
 * selectTime and age as strings; if no wheel was scrolled, these are the passed-in date and its
 * age.
 */
package com.belvavex.watch.Childactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavex.watch.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 用户生日选择界面
 */
public class SelectDateActivity extends Activity {

	private TextView user_age;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	private ImageView back_icon;
	private String selectTime = null;
	private String age = null;
	private int years = 0;
	private int months = 0;
	private int days = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_date);
		initView();

		// The extra must be at least ten characters in yyyy-MM-dd form. Characters 0-4, 5-7 and
		// 8-10 are parsed as year, month and day, and a shorter string throws.
		selectTime = getIntent().getStringExtra("birtyday");
		years = Integer.parseInt(selectTime.substring(0, 4));
		months = Integer.parseInt(selectTime.substring(5, 7));
		days = Integer.parseInt(selectTime.substring(8, 10));

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		Date dt1 = null;
		try {
			dt1 = df.parse(selectTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}// 将字符串转换为date类型

		Date dt2 = new Date();
		// Age is the elapsed milliseconds divided by 86,400,000 per day, then by 365, both as
		// integer divisions. Leap days are ignored and the result rounds down; for example, 10,000
		// days gives 27.
		long age1 = (dt2.getTime() - dt1.getTime()) / (1000 * 60 * 60 * 24)
				/ 365;
		age = age1 + "";
		user_age.setText(age);

		final WheelView year = (WheelView) findViewById(R.id.year);
		Calendar cal = Calendar.getInstance();
		int curYear = cal.get(Calendar.YEAR);
		// The year wheel's item index is the year minus 1900, so index 0 is 1900 and the last
		// index is the current year.
		year.setAdapter(new NumericWheelAdapter(1900, curYear));
		year.setCyclic(false);

		final WheelView monthDay = (WheelView) findViewById(R.id.day);
		// Day wheel offers 1 to 31; a day past the chosen month's end is moved back to its last day.
		monthDay.setAdapter(new NumericWheelAdapter(1, 31));

		monthDay.setCyclic(true);

		final WheelView month = (WheelView) findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(true);

		Calendar c = Calendar.getInstance();
		int curMonth = c.get(Calendar.MONTH);
		int curDay = c.get(Calendar.WEEK_OF_MONTH);
		// Wheel indexes are zero-based: year 1945 becomes index 45, month 3 becomes index 2 and
		// day 7 becomes index 6.
		year.setCurrentItem(years - 1900);
		month.setCurrentItem(months - 1);
		monthDay.setCurrentItem(days - 1);

		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
				}
			}
		};
		year.addChangingListener(wheelListener);
		month.addChangingListener(wheelListener);
		monthDay.addChangingListener(wheelListener);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;
				Calendar chosen = Calendar.getInstance();
				// Calendar months are zero-based like the month wheel index. The day is set to 1
				// so that getActualMaximum reports the chosen month's length, and subtracting one
				// turns that length into a day index. Example: February 2001 with day index 30
				// gives a maximum of 28, so the day moves to index 27, the 28th.
				chosen.set(year.getCurrentItem() + 1900, month.getCurrentItem(), 1);
				monthDay.setCurrentItem(Math.min(monthDay.getCurrentItem(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH) - 1));
				// Rebuilds the year text from the index: indexes from 100 up add 1900, those below
				// 10 get the prefix "190", and the rest get "19". So index 5 gives 1905, 45 gives
				// 1945 and 120 gives 2020. Month and day are not zero-padded, e.g. "1945-3-7".
				if (year.getCurrentItem() >= 100) {
					selectTime = (year.getCurrentItem() + 1900) + "-"
							+ (month.getCurrentItem() + 1) + "-"
							+ (monthDay.getCurrentItem() + 1);
				} else if (year.getCurrentItem() < 10) {
					selectTime = "190" + (year.getCurrentItem()) + "-"
							+ (month.getCurrentItem() + 1) + "-"
							+ (monthDay.getCurrentItem() + 1);
				} else {
					selectTime = "19" + (year.getCurrentItem()) + "-"
							+ (month.getCurrentItem() + 1) + "-"
							+ (monthDay.getCurrentItem() + 1);
				}

				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
				Date dt1 = null;
				try {
					dt1 = df.parse(selectTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}// 将字符串转换为date类型

				Date dt2 = new Date();
				long age1 = (dt2.getTime() - dt1.getTime())
						/ (1000 * 60 * 60 * 24) / 365;
				age = age1 + "";
				user_age.setText(age);
			}
		};
		year.addScrollingListener(scrollListener);
		month.addScrollingListener(scrollListener);
		monthDay.addScrollingListener(scrollListener);
	}

	public void initView() {
		user_age = (TextView) findViewById(R.id.family_info_user_age);
		back_icon = (ImageView) findViewById(R.id.family_menu_bar);
		back_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				// Result code 20, with both "birthday" and "age" passed as strings.
				i.putExtra("birthday", selectTime);
				i.putExtra("age", age);
				setResult(20, i);
				finish();
			}
		});
	}

	/**
	 * Adds changing listener for wheel that updates the wheel label
	 * 
	 * @param wheel  the wheel
	 * @param label  the wheel label
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The label gets an "s" appended for every value except 1, e.g. "year" at 1 and
				// "years" at 2.
				wheel.setLabel(newValue != 1 ? label + "s" : label);
			}
		});
	}
}
