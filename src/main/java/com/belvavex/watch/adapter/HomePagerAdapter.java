/*
 * Drives the home ViewPager with five pages inflated once, in the order blood pressure, body
 * composition, oxygen, glucose, temperature, and keeps each page's TextViews as fields. volleypost
 * posts the user id to the data service and parses the response into a list of readings. showData
 * stores each reading in the matching field and signals this adapter's handler, which copies that
 * field into the TextViews. An empty result instead fills every view with "0.0" and sends a
 * placeholder WatchInfo to MainActivity.handler, just as a WatchInfo found in the result is sent.
 */
package com.belvavex.watch.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.activity.MainActivity;
import com.belvavex.watch.entity.BP;
import com.belvavex.watch.entity.BodyComp;
import com.belvavex.watch.entity.Glucometer;
import com.belvavex.watch.entity.Oximetry;
import com.belvavex.watch.entity.Temp;
import com.belvavex.watch.entity.WatchInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * HomePagerAdapter
 * <p>
 * 首页的ViewPager适配器
 */
public class HomePagerAdapter extends PagerAdapter {

    /**
     * These are message codes for the handler, not page indexes: OXDATA is 3, while the oxygen
     * page sits at index 2 of viewList.
     */
    public static final int BPDATA = 0;
    public static final int BCDATA = 1;
    public static final int GCDATA = 2;
    public static final int OXDATA = 3;
    public static final int TPDATA = 4;
    private Activity activity;
    /**
     * Latest reading of each kind, set by showData and read by the handler when it runs, so the
     * handler shows whatever the field holds at that moment.
     */
    private BP bp;
    private BodyComp bc;
    private Glucometer gc;
    private Oximetry ox;
    private Temp tp;
    private Context context;
    private WatchInfo watch;
    private MainDataParser mainData;
    boolean flag = true;
    //存放视图
    private List<View> viewList;
    /**
     * Page roots, inflated once and kept for the life of the adapter; instantiateItem adds these
     * same objects to the pager.
     */
    View pager_blood;
    View pager_body;
    View pager_oxygen;
    View pager_glucose;
    View pager_temp;
    /**
     * Found once in the constructor; the handler and the empty-result branch of volleypost write
     * them directly.
     */
    public TextView sys_t;
    public TextView dia_t;
    public TextView pulse;
    public TextView bp_date;
    public TextView weight_v;
    public TextView fat_v;
    public TextView muscle_v;
    public TextView water_v;
    public TextView bone_v;
    public TextView bmr_v;
    public TextView visceral_v;
    public TextView bc_date;
    public TextView bmi;
    public TextView ox_v;
    public TextView ox_date;
    public TextView gc_v;
    public TextView gc_date;
    public TextView tp_v;
    public TextView tp_date;

    //写一个handler更新ui用
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Built with no Looper argument, the handler runs on the looper of the thread that
            // constructed the adapter, so each update waits in that thread's queue. A null field
            // leaves its page unchanged.
            switch (msg.what) {
                case BCDATA:
                    if (bc != null) {
                        //刷新主页展示数据
                        weight_v.setText(bc.getWeight() + "");
                        fat_v.setText(bc.getFat() + "");
                        muscle_v.setText(bc.getMuscle() + "");
                        water_v.setText(bc.getWater() + "");
                        bone_v.setText(bc.getBone() + "");
                        bmr_v.setText(bc.getBmr() + "");
                        visceral_v.setText(bc.getVisceral() + "");
                        bc_date.setText(bc.getCreate_date() + "");
                        System.out.println("BMI \t" + bc.getBmi());
                        bmi.setText(bc.getBmi() + "");
                    }
                    break;
                case GCDATA:
                    if (gc != null) {
                        gc_v.setText(gc.getGlu() + "");
                        gc_date.setText(gc.getCreate_date() + "");
                    }
                    break;
                case OXDATA:
                    if (ox != null) {
                        ox_v.setText(ox.getSpO() + "");
                        ox_date.setText(ox.getCreate_date() + "");
                    }
                    break;
                case TPDATA:
                    if (tp != null) {
                        tp_v.setText(tp.getTemp() + "");
                        tp_date.setText(tp.getCreate_date() + "");
                    }
                    break;

                case BPDATA:
                    if (bp != null) {
                        //更新血压、心率
                        sys_t.setText(bp.getSystolic() + "");
                        dia_t.setText(bp.getDiastolic() + "");
                        pulse.setText(bp.getPulse() + "");
                        bp_date.setText(bp.getCreate_date() + "");
                    }
                    break;
            }
        }
    };

    /**
     * Inflates all five pages up front and finds their TextViews, so data can be written to pages
     * not yet attached to the pager. The order of viewList fixes the page order.
     */
    public HomePagerAdapter(Activity activity, Context cont) {
        this.activity = activity;
        context = cont;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pager_blood = inflater.inflate(R.layout.main_circular_blood, null);
        pager_body = inflater.inflate(R.layout.main_circular_body, null);
        pager_oxygen = inflater.inflate(R.layout.main_circular_oxygen, null);
        pager_glucose = inflater.inflate(R.layout.main_circular_glucose, null);
        pager_temp = inflater.inflate(R.layout.main_circular_temp, null);

        sys_t = (TextView) pager_blood.findViewById(R.id.viewpager_measure_sys_v);
        dia_t = (TextView) pager_blood.findViewById(R.id.viewpager_measure_dis_v);
        pulse = (TextView) pager_blood.findViewById(R.id.viewpager_measure_pulse_v);
        bp_date = (TextView) pager_blood.findViewById(R.id.viewpager_measure_blood_date);
        weight_v = (TextView) pager_body.findViewById(R.id.viewpager_measure_weight_v);
        fat_v = (TextView) pager_body.findViewById(R.id.viewpager_measure_fat_v);
        muscle_v = (TextView) pager_body.findViewById(R.id.viewpager_measure_muscle_v);
        water_v = (TextView) pager_body.findViewById(R.id.viewpager_measure_water_v);
        bone_v = (TextView) pager_body.findViewById(R.id.viewpager_measure_bone_v);
        bmr_v = (TextView) pager_body.findViewById(R.id.viewpager_measure_bmr_v);
        visceral_v = (TextView) pager_body.findViewById(R.id.viewpager_measure_visceral_v);
        bc_date = (TextView) pager_body.findViewById(R.id.viewpager_measure_body_date);
        bmi = (TextView) pager_body.findViewById(R.id.bmi);
        ox_v = (TextView) pager_oxygen.findViewById(R.id.viewpager_measure_oxygen_v);
        ox_date = (TextView) pager_oxygen.findViewById(R.id.viewpager_oxygen_date);
        gc_v = (TextView) pager_glucose.findViewById(R.id.viewpager_measure_glucose_v);
        gc_date = (TextView) pager_glucose.findViewById(R.id.viewpager_glucose_date);
        tp_v = (TextView) pager_temp.findViewById(R.id.viewpager_measure_temp_v);
        tp_date = (TextView) pager_temp.findViewById(R.id.viewpager_temp_date);
        viewList = new ArrayList<View>();
        viewList.add(pager_blood);
        viewList.add(pager_body);
        viewList.add(pager_oxygen);
        viewList.add(pager_glucose);
        viewList.add(pager_temp);
    }

    @Override
    public int getCount() {
        // Always five: the pages added in the constructor.
        return viewList.size();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the pre-built view instead of inflating, so a page keeps its text when removed and
        // re-added. This relies on destroyItem having removed it first, since addView throws if
        // the view still has a parent.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    // One queue serves every refresh; a queue per call left its dispatcher threads running.
    private RequestQueue requestQueue;

    /**
     * Sends one POST per call. The first call creates the queue and later calls reuse it.
     */
    public void volleypost(String userid, String authKey) {

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        // Replaced on each call; the response listener reads this field when the answer arrives.
        mainData = new MainDataParser();
        // A JSONException while building the body lands in the outer catch, and then no request is
        // queued.
        try {
            JSONObject json = new JSONObject();
            // The inner object is turned into a string and stored under "data", so the service
            // receives data as a JSON string inside the outer object, not as a nested object.
            json.put("userId", userid);
            String datajson = json.toString();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("bizId", "10");
            jsonRequest.put("funcId", "01");
            jsonRequest.put("version", "01");
            jsonRequest.put("authKey", authKey);
            jsonRequest.put("data", datajson);
            String jests = jsonRequest.toString();


            // The body string is parsed back into a JSONObject to serve as the request body.
            JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST, "https://api.watchservice.example/sys/json/dataPost", new JSONObject(jests),

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            // Volley delivers this callback on the main thread, so the direct
                            // setText calls below touch the views on the UI thread.
                            try {
                                System.out.println("getlastdata \t" + response.toString());

                                List<Object> lastlist = mainData.LastDataParser(response.toString());
                                // An empty parse result means no readings: every field, dates
                                // included, reads "0.0". MainActivity.handler still gets a message
                                // with what set to 3, carrying a WatchInfo with placeholder
                                // address text and power "0".
                                if (lastlist.size() == 0) {
                                    sys_t.setText("0.0");
                                    dia_t.setText("0.0");
                                    pulse.setText("0.0");
                                    bp_date.setText("0.0");
                                    weight_v.setText("0.0");
                                    fat_v.setText("0.0");
                                    muscle_v.setText("0.0");
                                    water_v.setText("0.0");
                                    bone_v.setText("0.0");
                                    bmr_v.setText("0.0");
                                    visceral_v.setText("0.0");
                                    bc_date.setText("0.0");
                                    bmi.setText("0.0");
                                    gc_v.setText("0.0");
                                    gc_date.setText("0.0");
                                    ox_v.setText("0.0");
                                    ox_date.setText("0.0");
                                    tp_v.setText("0.0");
                                    tp_date.setText("0.0");
                                    //把watch转到地址表
                                    Message msg = MainActivity.handler.obtainMessage();
                                    msg.what = 3;
                                    watch = new WatchInfo();
                                    watch.setAddress("没有地理位置");
                                    watch.setPower("0");
                                    msg.obj = watch;
                                    MainActivity.handler.sendMessage(msg);
                                } else {
                                    showData(lastlist);
                                }

                            } catch (Exception e) {
                                // Parser or view errors are printed and swallowed, and the views
                                // keep what they showed before.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors are only printed, and nothing on the pages
                            // changes.
                            error.printStackTrace();
                        }
                    }
            );
            requestQueue.add(newMissRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showData(List<Object> lastlist) {
        // Example: for [BP p, BP q], the loop sets bp to q and sends BPDATA twice. If the handler
        // runs after the loop, both messages show q, because a message carries only the code, not
        // the reading.
        for (int i = 0; i < lastlist.size(); i++) {

            if (lastlist.get(i) instanceof Temp) {
                tp = (Temp) lastlist.get(i);
                handler.sendEmptyMessage(TPDATA);
            }
            if (lastlist.get(i) instanceof BodyComp) {
                bc = (BodyComp) lastlist.get(i);
                handler.sendEmptyMessage(BCDATA);
            }
            if (lastlist.get(i) instanceof Glucometer) {
                gc = (Glucometer) lastlist.get(i);
                handler.sendEmptyMessage(GCDATA);
            }
            if (lastlist.get(i) instanceof Oximetry) {
                ox = (Oximetry) lastlist.get(i);

                handler.sendEmptyMessage(OXDATA);
            }
            if (lastlist.get(i) instanceof BP) {
                bp = (BP) lastlist.get(i);
                handler.sendEmptyMessage(BPDATA);
            }
            if (lastlist.get(i) instanceof WatchInfo) {
                // Watch info goes straight to MainActivity's handler with what set to 3, not
                // through this adapter's handler.
                watch = (WatchInfo) lastlist.get(i);

                Message msg = MainActivity.handler.obtainMessage();
                msg.what = 3;
                msg.obj = watch;
                MainActivity.handler.sendMessage(msg);
            }
        }
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-instantiate every page on
        // notifyDataSetChanged; since the pages are pre-built, that re-adds the same views.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // PagerAdapter's ViewGroup version forwards to the View version below, which does the
        // removal.
        super.destroyItem(container, position, object);
    }

    /**
     * Removes the page so instantiateItem can add it again later without the view still having a
     * parent; the container is cast to ViewPager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
