/*
 * Builds one reminder row per Remind_info, showing its time, its repeat days as weekday labels,
 * its type and an on/off toggle. Flipping the toggle writes "1" or "0" back into the same list
 * item. It then reports the row position and new state to the owning reminder settings activity.
 */
package com.belvavex.watch.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavex.watch.R;
import com.belvavex.watch.activity.Main_remind_SettingActivity;
import com.belvavex.watch.entity.Remind_info;
import com.zcw.togglebutton.ToggleButtons;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class RemindListViewAdapter extends BaseAdapter {
	private Context context = null;
	private Activity remind_act;
	private Remind_info remind = new Remind_info();
	private List<Remind_info> listdata = new ArrayList<Remind_info>();

	public RemindListViewAdapter(Context context, Activity activity) {
		this.context = context;
		this.remind_act = activity;

	}

	public void adddata(List<Remind_info> listdata) {
		this.listdata = listdata;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	public void clean() {
		listdata.clear();
	}

	@Override
	public Object getItem(int position) {
		return position >= getCount() ? null : listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);

		// A fresh row is inflated on every call, so the recycled view argument is never reused and
		// each row gets its own toggle listener.
		view = inflater.inflate(R.layout.activity_main_remind_list, null);
		TextView time = (TextView) view.findViewById(R.id.main_remind_list_time_v);
		TextView day = (TextView) view.findViewById(R.id.main_remind_list_day_v);
		TextView type = (TextView) view.findViewById(R.id.main_remind_list_type_v);
		ToggleButtons toggleButtons = (ToggleButtons) view.findViewById(R.id.main_remind_list_button_v_);
		toggleButtons.showContextMenu();

		remind = listdata.get(position);
		time.setText(remind.getRemindTime());
		// The repeat field holds comma-separated day numbers from 1 to 7. Empty pieces are
		// skipped, numbers outside that range add nothing, and a non-numeric piece throws
		// NumberFormatException. For "1,3" the text becomes "周一 周三 ".
		String[] repeatDays = remind.getRemindRepeat().split(",");
		String dateValue = "";
		for (int i = 0; i < repeatDays.length; i++) {
			if (!repeatDays[i].equals("")) {
				switch (Integer.parseInt(repeatDays[i])) {
				case 1:
					dateValue += "周一 ";
					break;
				case 2:
					dateValue += "周二 ";
					break;
				case 3:
					dateValue += "周三 ";
					break;
				case 4:
					dateValue += "周四 ";
					break;
				case 5:
					dateValue += "周五 ";
					break;
				case 6:
					dateValue += "周六 ";
					break;
				case 7:
					dateValue += "周日";
					break;
				}
			}
		}
		// Only "1" and "0" set the toggle; any other value leaves it in the state the layout gives
		// it.
		if ("1".equals(remind.getOnOff())) {
			toggleButtons.setToggleOn();
		} else if ("0".equals(remind.getOnOff())) {
			toggleButtons.setToggleOff();
		}
		day.setText(dateValue);
		type.setText(remind.getRemindType());
		// 为ToggleButton添加事件处理
		toggleButtons.setOnToggleChanged(new ToggleButtons.OnToggleChanged() {
			// The callback uses the final position captured when this row was built. The cast
			// below needs remind_act to be a Main_remind_SettingActivity, or it throws
			// ClassCastException.
			@Override
			public void onToggle(boolean on) {
				// The in-memory item is updated and the list screen saves the change.
				if (on) {
					listdata.get(position).setOnOff("1");
				} else {
					listdata.get(position).setOnOff("0");
				}
				((Main_remind_SettingActivity) remind_act).getItemSwitch(position, on ? 1 : 0);
			}
		});
		return view;
	}

}
