/*
 * Binds a list of oximetry records to history rows. Each row shows the record's timestamp on two
 * lines, its getSpO value with a percent sign and its pulse with a unit suffix. Callers supply the
 * list through adddata and can empty it with clean; the list view then calls getCount and getView.
 */
package com.belvavex.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavex.watch.R;
import com.belvavex.watch.entity.Oximetry;

import java.util.ArrayList;
import java.util.List;

public class OxyListViewAdapter extends BaseAdapter {
	private Context context = null;
	private Oximetry ox = new Oximetry();
	private List<Object> listdate = new ArrayList<Object>();
	public OxyListViewAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Keeps the caller's list object itself rather than a copy of it, so a later clean empties
	 * that same list.
	 */
	public void adddata(List<Object> listdate){
		this.listdate = listdate;
	}
	@Override
	public int getCount() {
		return listdate.size();
	}
	public void clean(){
		listdate.clear();
	}
	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing; a negative position still
		// throws.
		return position>=getCount() ? null : listdate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (view == null) {
			view = inflater.inflate(R.layout.his_oxy_data, null);
		}
		TextView date_oxy = (TextView) view
				.findViewById(R.id.his_oxy_date);
		TextView data_oxy = (TextView) view
				.findViewById(R.id.his_oxy_data_v);
		TextView data_pulse = (TextView) view
				.findViewById(R.id.his_oxy_pulse_v);

		ox = (Oximetry) listdate.get(position);
		
		String str = new StringBuilder().append(ox.getCreate_date()).toString();
				
		// Splits at the first space only, so "A B C" becomes "A" and "B C". The date text must
		// contain a space, or strarray[1] is out of bounds.
		String[] strarray =str.split(" ",2);
		date_oxy.setText(new StringBuilder().append(strarray[0]).append("\n").append(strarray[1]).toString());
		data_oxy.setText(new StringBuilder().append(ox.getSpO()).append("%").toString());
		
		data_pulse.setText(new StringBuilder().append(ox.getPulse()).append("次/分").toString());
		view.setTag(position);
		
		return view;
	}

}
