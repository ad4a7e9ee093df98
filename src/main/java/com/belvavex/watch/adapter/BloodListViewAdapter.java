/*
 * Binds a list of blood-pressure readings to ListView rows. adddata hands the caller's list to the
 * adapter, and getCount and getItem read that list. getView inflates a row or reuses one, casts
 * the element at that position to BP and fills in its date, systolic, diastolic and pulse values.
 * Any element that is not a BP throws ClassCastException when its row is drawn.
 */
package com.belvavex.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvavex.watch.R;
import com.belvavex.watch.entity.BP;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView自定义适配器
 */
public class BloodListViewAdapter extends BaseAdapter {
    private Context context = null;// 运行上下文
    /**
     * Each getView call overwrites this field, so it only holds the reading bound last; no other
     * method reads it.
     */
    private BP bp = new BP();
    private List<Object> listdata = new ArrayList<Object>(); // 数据集合

    public BloodListViewAdapter(Context context) {
        this.context = context;
    }

    // 载入数据
    public void adddata(List<Object> list) {
        // Keeps the caller's list itself rather than a copy, so clean() empties the caller's list
        // too. Nothing here calls notifyDataSetChanged, so the caller must, and a null list makes
        // getCount throw.
        this.listdata = list;
    }

    /**
     * 获取数据集中的项目总数
     *
     * @return 数据项总数
     */
    @Override
    public int getCount() {
        return this.listdata.size();
    }

    /**
     * 清空数据
     */
    public void clean() {
        this.listdata.clear();
    }

    /**
     * 获取一个在数据集中指定索引的数据项
     *
     * @param position 欲获取数据在数据集中的索引
     * @return 位置所指定的数据
     */
    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null; a negative position still reaches get and
        // throws.
        if (position >= this.getCount()) {
            return null;
        } else {
            return this.listdata.get(position);
        }
    }

    /**
     * 获取指定索引数据项的ID
     *
     * @param position 欲获取数据在数据集中的索引
     * @return 位置所指定的数据项ID
     */

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取在指定索引显示的视图对象
     *
     * @param position    索引
     * @param convertView 被重用的视图对象
     * @param parent      父视图
     * @return 显示在指定索引的视图对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // 如果view没有值，初始化converView
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.his_blood_data, null);
        }
        // 初始化视图中的控件
        TextView date = (TextView) convertView.findViewById(R.id.his_blood_date);
        TextView list_sys = (TextView) convertView.findViewById(R.id.his_blood_sys_v);
        TextView list_dia = (TextView) convertView.findViewById(R.id.his_blood_dia_v);
        TextView list_pulse = (TextView) convertView.findViewById(R.id.his_blood_pulse_v);

        // 填充数据到视图中
        bp = (BP) this.listdata.get(position);
        // Limit 2 splits at the first space only: "A B C" gives ["A", "B C"], shown as A above B
        // C. A date with no space gives one element, and strarray[1] throws.
        String[] strarray = bp.getCreate_date().split(" ", 2);
        date.setText(strarray[0] + "\n" + strarray[1]);
        list_sys.setText(bp.getSystolic() + "mmHg");
        list_dia.setText(bp.getDiastolic() + "mmHg");
        list_pulse.setText(bp.getPulse() + " bpm");
        // 给当前视图对象设置一个Tag对象
        convertView.setTag(position);
        return convertView;
    }

}
