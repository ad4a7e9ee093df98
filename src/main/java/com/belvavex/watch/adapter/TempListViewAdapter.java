/*
 * Binds a list of Temp readings to history rows, showing each reading's timestamp split onto two
 * lines and its value followed by °C. Like the oximetry adapter, it takes its list by reference
 * through adddata and empties it with clean.
 */
package com.belvavex.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavex.watch.R;
import com.belvavex.watch.entity.Temp;

import java.util.ArrayList;
import java.util.List;

public class TempListViewAdapter extends BaseAdapter {
	private Context context = null;
	private Temp tp = new Temp();
	private List<Object> listdata = new ArrayList<Object>();
	public TempListViewAdapter(Context context) {
		this.context = context;
	}
	
	public void adddata(List<Object> listdata){
		this.listdata = listdata;
	}
	@Override
	public int getCount() {
		return listdata.size();
	}
	public void clean(){
		listdata.clear();
	}
	@Override
	public Object getItem(int position) {
		// There is no bounds check here, so an out-of-range position throws instead of returning
		// null.
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (view == null) {
			view = inflater.inflate(R.layout.his_temp_data, null);
		}
		TextView date_temp = (TextView) view
				.findViewById(R.id.his_temp_date);
		TextView data_temp = (TextView) view
				.findViewById(R.id.his_temp_data_v);
		tp = (Temp) listdata.get(position);
		
		// getCreate_date must be non-null and contain a space; a value "A B" shows as "A" above
		// "B".
		String[] strarray = tp.getCreate_date().split(" ", 2);
		date_temp.setText(new StringBuilder().append(strarray[0]).append("\n").append(strarray[1]).toString());
		data_temp.setText(new StringBuilder().append(tp.getTemp()).append("°C").toString());
		
		return view;
	}

}
