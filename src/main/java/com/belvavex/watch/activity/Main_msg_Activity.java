/*
 * Shows stored measurement, location and power records as a scrollable list, one row per record in
 * the TYPE table of SQL_TYPE.db. On creation it reads each TYPE column into its own list, so one
 * index across the lists describes one record. The adapter then picks a row layout from that
 * record's dataType code. A long press asks for confirmation, then deletes the record from the
 * table and from every list before refreshing. When the "exception" preference holds 2,
 * temperature, oxygen and sugar values outside fixed ranges are drawn in red. The screen finishes
 * as soon as it is paused and closes its database when destroyed.
 */
package com.belvavex.watch.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.db.SQL_TYPE;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavex.watch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Main_msg_Activity extends Activity {
	private ImageView msg_left;
	/**
	 * Assigned at construction to the activity itself, so dialogs, inflation and the database
	 * helper all use this activity as their context.
	 */
	private Context context = this;
	private ListView listview_date;
	/**
	 * Shared by every getView call, which stores each newly inflated row here before returning it.
	 */
	private View view;
	/**
	 * Holds the layout code for each row, 1 to 8, and its size is the adapter's row count. The
	 * other lists must keep the same length for getView and deletion to index them safely.
	 */
	private List<Integer> dataType = new ArrayList<Integer>();
	/**
	 * Holds each row's _id as text, the key used by the delete; the adapter's own item id is only
	 * the list position.
	 */
	private List<String> ids = new ArrayList<String>();
	private List<String> temperature = new ArrayList<String>();
	private List<String> temperature_time = new ArrayList<String>();
	private List<String> so2 = new ArrayList<String>();
	private List<String> so2_testTime = new ArrayList<String>();
	private List<String> bloodsugar = new ArrayList<String>();
	private List<String> bloodsugar_testTime = new ArrayList<String>();
	private List<String> diastolic = new ArrayList<String>();
	private List<String> systolic = new ArrayList<String>();
	private List<String> heartRateValue = new ArrayList<String>();
	private List<String> systolic_testTime = new ArrayList<String>();
	private List<String> bmi = new ArrayList<String>();
	private List<String> fat = new ArrayList<String>();
	private List<String> fat_testTime = new ArrayList<String>();
	private List<String> address = new ArrayList<String>();
	private List<String> o_lat = new ArrayList<String>();
	private List<String> o_lng = new ArrayList<String>();
	private List<String> address_testTime = new ArrayList<String>();
	private List<String> power = new ArrayList<String>();
	private List<String> power_testTime = new ArrayList<String>();
	/**
	 * Opened from the "exception" file; its "exception" int decides whether out-of-range readings
	 * are highlighted.
	 */
	SharedPreferences getsharedpreferences;
	private SQL_TYPE sqliteopenhelper_;
	private SQLiteDatabase database;
	private Cursor cursor;
	/**
	 * Records the type code of the last row passed to getItemViewType.
	 */
	private int FLAG;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_activity_);
		initview();
		
	}
	/**
	 * Binds the views and listeners, then loads the table one column per query. Index i means the
	 * same record in every list only while each separate SELECT returns rows in the same order,
	 * since none of them sorts.
	 */
	private void initview() {
		msg_left = (ImageView)findViewById(R.id.msg_left);
		listview_date =(ListView)findViewById(R.id.listview_date);
		listview_date.setAdapter(baseAdapter);
		listview_date.setOnItemLongClickListener(onItemLongClickListener);
		msg_left.setOnClickListener(onClickListener);
		// Reads happen at draw time, so a changed preference takes effect the next time rows are
		// drawn.
		getsharedpreferences = context.getSharedPreferences("exception", Context.MODE_PRIVATE);
		sqliteopenhelper_ = new SQL_TYPE(context, "SQL_TYPE.db",null, 1);
		database = sqliteopenhelper_.getReadableDatabase();
		cursor = database.rawQuery("SELECT dataType FROM TYPE", null);
		while(cursor.moveToNext())
		{
			// The column is read as text and parsed, so a null or non-numeric dataType throws here
			// and creation fails.
			dataType.add(Integer.valueOf(cursor.getString(0)));
			System.out.println("======> \t"+cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT _id FROM TYPE", null);
		while(cursor.moveToNext())
		{
			ids.add(cursor.getString(0));
		}
		// Moves the list toward its last row, and the adapter already reports dataType.size() rows
		// at this point.
		listview_date.setSelection(dataType.size());
		cursor = database.rawQuery("SELECT temperature FROM TYPE", null);
		while(cursor.moveToNext())
		{
			temperature.add(cursor.getString(0));
		}
		// Temperature rows take their time from the plain testTime column; the other kinds have
		// their own *_testTime columns.
		cursor = database.rawQuery("SELECT testTime FROM TYPE", null);
		while(cursor.moveToNext())
		{
			temperature_time.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT so2 FROM TYPE", null);
		while(cursor.moveToNext())
		{
				so2.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT so2_testTime FROM TYPE", null);
		while(cursor.moveToNext())
		{
			so2_testTime.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT bloodsugar FROM TYPE", null);
		while(cursor.moveToNext())
		{
			bloodsugar.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT bloodsugar_testTime FROM TYPE", null);
		while(cursor.moveToNext())
		{
			bloodsugar_testTime.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT diastolic FROM TYPE", null);
		while(cursor.moveToNext())
		{
			diastolic.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT systolic FROM TYPE", null);
		while(cursor.moveToNext())
		{
			systolic.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT heartRateValue FROM TYPE", null);
		while(cursor.moveToNext())
		{
			heartRateValue.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT systolic_testTime FROM TYPE", null);
		while(cursor.moveToNext())
		{
			systolic_testTime.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT bmi FROM TYPE", null);
		while(cursor.moveToNext())
		{
			bmi.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT fat FROM TYPE", null);
		while(cursor.moveToNext())
		{
			fat.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT fat_testTime FROM TYPE", null);
		while(cursor.moveToNext())
		{
			fat_testTime.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT address FROM TYPE", null);
		while(cursor.moveToNext())
		{
			address.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT o_lat FROM TYPE", null);
		while(cursor.moveToNext())
		{
			o_lat.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT o_lng FROM TYPE", null);
		while(cursor.moveToNext())
		{
			o_lng.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT address_testTime FROM TYPE", null);
		while(cursor.moveToNext())
		{
			address_testTime.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT power FROM TYPE", null);
		while(cursor.moveToNext())
		{
			power.add(cursor.getString(0));
		}
		cursor = database.rawQuery("SELECT power_testTime FROM TYPE", null);
		while(cursor.moveToNext())
		{
			power_testTime.add(cursor.getString(0));
		}
		
		
		
	}
	@Override
	protected void onPause() {
		// Finishing on pause means leaving the screen, even briefly, destroys it, so a return
		// always reloads the table from scratch.
		finish();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the cursor from the last query is still referenced, so that is the one closed here.
		if(cursor!=null){
			cursor.close();
		}
		if(database!=null){
			database.close();
		}
		Runtime.getRuntime().gc();
	}
	/**
	 * Deletion removes the pressed message, of any kind, from every in-memory list, the displayed
	 * rows and the TYPE table.
	 */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int index, long id) {
			// Not cancelable, so the dialog closes only through its confirm or cancel button.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setTitle("消息中心");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The row is deleted by its stored _id before the lists shift. Doing it after
					// the removals would read the _id of the next record instead.
					database.delete("TYPE", "_id=?", new String[] { ids.get(index) });
					for (List<?> column : Arrays.asList(dataType, ids, temperature, temperature_time, so2, so2_testTime,
							bloodsugar, bloodsugar_testTime, diastolic, systolic, heartRateValue, systolic_testTime, bmi,
							fat, fat_testTime, address, o_lat, o_lng, address_testTime, power, power_testTime)) {
						// index is a primitive int, so List.remove(int) runs and removes by
						// position. That matters for the Integer list dataType, where
						// remove(Object) would look for a matching value instead.
						column.remove(index);
					}
					baseAdapter.notifyDataSetChanged();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.show();
			System.gc();
			// Returning false leaves the long press unconsumed by this listener.
			return false;
		}
	};
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 返回键
			finish();
		}
	};
	
	BaseAdapter baseAdapter = new BaseAdapter() {
		@Override
		public int getItemViewType(int position) {
			// Returns the dataType code for codes 1 to 8 and 0 for any other value. For example, a
			// stored "7" makes viewType 7, which getView draws as a location row.
			int viewType=0;
			if(dataType.get(position)==1){
				viewType = 1;
				FLAG = 1;
			}
			else if(dataType.get(position)==2){
				viewType = 2;
				FLAG = 2;
			}
			else if(dataType.get(position)==3){
				viewType = 3;
				FLAG = 3;
			}
			else if(dataType.get(position)==4){
				viewType = 4;
				FLAG = 4;
			}
			else if(dataType.get(position)==5){
				viewType = 5;
				FLAG = 5;
			}
			else if(dataType.get(position)==6){
				viewType = 6;
				FLAG = 6;
			}
			else if(dataType.get(position)==7){
				viewType = 7;
				FLAG = 7;
			}
			else if(dataType.get(position)==8){
				viewType = 8;
				FLAG = 8;
			}
			return viewType;
		}
		public Object getItem(int position) {
			return dataType.get(position);
		}
		// The position stands in for the id; deletion looks up the real key in ids instead.
		public long getItemId(int position) {
			return position;
		}
		// Inflates a fresh row layout on every call and ignores convertView, then fills it from
		// the parallel lists at the same position. The type codes map to layouts as follows: 1
		// temperature, 2 oxygen, 3 sugar, 4 blood pressure, 5 BMI and fat, 6 a fixed layout, 7
		// location, 8 power.
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position); 
			switch (type) {
			case 1:
				view = View.inflate(context, R.layout.item5, null);
				TextView textView5_date = (TextView)view.findViewById(R.id.textView5_date);
				TextView msg_item5_temperature = (TextView)view.findViewById(R.id.msg_item5_temperature);
				// The default of 1 leaves highlighting off, and only a stored 2 turns it on.
				if(getsharedpreferences.getInt("exception", 1)==2){
					// The value is trimmed and parsed as a float, so it must be numeric when
					// highlighting is on. For example, "37.5" gives 37.5, which is above 37, so
					// the text turns red, while "36.5" stays in range.
					if(Float.valueOf(temperature.get(position).toString().trim())<36||Float.valueOf(temperature.get(position).toString().trim())>37)
					{
						msg_item5_temperature.setTextColor(Color.RED);
					}
				}
				textView5_date.setText(temperature_time.get(position).toString().trim());
				msg_item5_temperature.setText(temperature.get(position).toString().trim()+"℃");
				break;
			case 2:
				view = View.inflate(context, R.layout.item6, null);
				TextView xueyang_time = (TextView)view.findViewById(R.id.xueyang_time);
				TextView xueyang_values = (TextView)view.findViewById(R.id.xueyang_values);
				if(getsharedpreferences.getInt("exception", 1)==2){
					// The in-range band is 94 to 100 inclusive. For example, "93" is below 94 and
					// turns red.
					if(Float.valueOf(so2.get(position).toString().trim())<94||Float.valueOf(so2.get(position).toString().trim())>100)
					{
						xueyang_values.setTextColor(Color.RED);
					}
				}
				xueyang_time.setText(so2_testTime.get(position).toString());
				xueyang_values.setText(so2.get(position).toString());
				
				break;
			case 3:
				view = View.inflate(context, R.layout.item4, null);
				TextView xuetang_time = (TextView)view.findViewById(R.id.xuetang_time);
				TextView xuetang_values = (TextView)view.findViewById(R.id.xuetang_values);
				if(getsharedpreferences.getInt("exception", 1)==2){
					// The in-range band is 3.9 to 10.1 inclusive. For example, "10.2" exceeds 10.1
					// and turns red, while "5.6" stays in range, and the unit is added only for
					// display.
					if(Float.valueOf(bloodsugar.get(position).toString().trim())<3.9f||Float.valueOf(bloodsugar.get(position).toString().trim())>10.1f)
					{
						xuetang_values.setTextColor(Color.RED);
					}
				}
				xuetang_time.setText(bloodsugar_testTime.get(position).toString());
				xuetang_values.setText(bloodsugar.get(position).toString()+"mmol/L");
				break;
			case 4:
				view = View.inflate(context, R.layout.item1, null);
				// Shows the time, the systolic and diastolic values and the heart rate from the
				// same record, without any range check.
				TextView Blood_pressure_measurement_time = (TextView)view.findViewById(R.id.Blood_pressure_measurement_time__);
				TextView sousya = (TextView)view.findViewById(R.id.sousya);
				TextView textView6 = (TextView)view.findViewById(R.id.textView6);
				TextView textView7_ = (TextView)view.findViewById(R.id.textView7_);
				Blood_pressure_measurement_time.setText(systolic_testTime.get(position).toString().trim());
				textView6.setText(diastolic.get(position).trim());
				sousya.setText(systolic.get(position).toString().trim());
				textView7_.setText(heartRateValue.get(position).toString().trim());
				break;
			case 5:
				view = View.inflate(context, R.layout.item07, null);
				TextView Blood_pressure_measurement_time_____ = (TextView)view.findViewById(R.id.Blood_pressure_measurement_time_____);
				TextView tichengf = (TextView)view.findViewById(R.id.tichengf);
				TextView zhifang = (TextView)view.findViewById(R.id.zhifang);
				Blood_pressure_measurement_time_____.setText(fat_testTime.get(position).toString().trim());
				zhifang.setText(fat.get(position).toString().trim());
				tichengf.setText(bmi.get(position).toString().trim());
				
				break;
			// Type 6 inflates its layout as is, without filling any field from the lists.
			case 6:
				view = View.inflate(context, R.layout.item05, null);
				break;
			case 7:
				view = View.inflate(context, R.layout.item3, null);
				TextView msg_item3_time = (TextView)view.findViewById(R.id.text);
				TextView jwd = (TextView)view.findViewById(R.id.jwd);
				TextView weizhi = (TextView)view.findViewById(R.id.weizhi);
				msg_item3_time.setText(address_testTime.get(position).toString());
				// Latitude and longitude share one view, separated by a newline so each appears on
				// its own line.
				jwd.setText(o_lat.get(position).toString().trim()+"\n"+o_lng.get(position).toString().trim());
				weizhi.setText(address.get(position).toString().trim());
				break;
			case 8:
				view = View.inflate(context, R.layout.item2, null);
				TextView power_time = (TextView)view.findViewById(R.id.power_time);
				TextView power_values = (TextView)view.findViewById(R.id.power_values);
				power_time.setText(power_testTime.get(position).toString());
				power_values.setText(power.get(position).toString().trim());
				
				break;
			default:
				break;
			}
			return view;
		}
		@Override
		public int getCount() {
			// The count follows dataType, so a deletion must shrink that list before
			// notifyDataSetChanged for the row to vanish.
			return dataType.size();
		}
	};
}
