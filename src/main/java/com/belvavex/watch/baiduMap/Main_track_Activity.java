/*
 * Shows a watch's position on a Baidu map and fetches either its latest location or a past track
 * from a JSON POST service through Volley. At startup the activity reads the last saved coordinate
 * from the "location" preferences and drops one marker there. The locate button runs getLocation
 * on a worker thread; its reply stores the new coordinate, re-centres the map, and reports through
 * handler2 toasts and a notification. Track requests flow from getDateType, which sets TYPE and
 * picks a time window, to getTrack, whose reply fills track_list and signals handler to draw one
 * marker per point. The static time flag blocks a second location request while one is queued.
 */
package com.belvavex.watch.baiduMap;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.activity.MainActivity;
import com.belvavex.watch.animation.Activity_Animation;
import com.belvavex.watch.entity.Track_info;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Main_track_Activity extends Activity implements  OnGetGeoCoderResultListener {
	private Context context;
	MapView mMapView = null;
	BitmapDescriptor bdA;
	BaiduMap mBaiduMap = null;
	/**
	 * Position of the marker most recently drawn. Each drawing path overwrites it, so after a
	 * track is drawn it holds the last track point.
	 */
	private LatLng point;
	private Map<String,String> map;
	JsonObjectRequest newMissRequest;
	/**
	 * location_message is the notification body set just before showNotification. locamsg is the
	 * server's resultMessage on a failed locate, shown later by handler2 for arg1 0.
	 */
	private String location_message,locamsg;
	/**
	 * Replaced wholesale by each track reply. handler reads it when the message is handled, so the
	 * list it sees is the latest reply's.
	 */
	private List<Track_info> track_list;
	/**
	 * Location request state shared by every instance: 0 means a new request may start, and 1
	 * means one is queued. getLocation sets it to 1 after queueing; a code 0 or 1 reply, or a
	 * Volley error, sets it back to 0.
	 */
	public static int time = 0;
	private Intent intent;
	private MainDataParser parser;
	/**
	 * Label of the chosen track range. It is set in getDateType before the request starts and read
	 * by handler only when the reply arrives.
	 */
	private String TYPE;
	/**
	 * Message codes for handler: ONE for an empty track reply, TWO for a non-empty one.
	 */
	public final int ONE = 1;
	public final int TWO = 2;
	/**
	 * Holds o_lat and o_lng as floats. initView reads them at startup, the marker click reads them
	 * for the info window, and a successful locate reply writes them.
	 */
	SharedPreferences location = null;
	private ImageView back_icon,map_location,map_track,map_fence;
	private OverlayOptions option;
	/**
	 * Notification id counter. It starts at the int default 0 and rises on each showNotification
	 * call, so each notification gets its own id.
	 */
	private int FLAG;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在使用SDK各组件之前初始化context信息，传入ApplicationContext
		//注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_main_track);
		// initObject must run first, because initView reads the location preferences and uses
		// context in its marker listener.
		initObject();
		initView();
		Runtime.getRuntime().gc(); // 执行垃圾回收
	}

	/**
	 * Prepares the preferences, the marker icon, the launching intent, the key-value map and the
	 * track parser before any view code uses them.
	 */
	public void initObject(){
		location = getSharedPreferences("location",MODE_PRIVATE);
		bdA = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		context = this;
		intent = getIntent();
		map=new HashMap<>();
		parser = new MainDataParser();
	}
	/**
	 * Binds the map and the four toolbar icons. It then places a single marker at the saved
	 * coordinate, or at a fixed fallback coordinate, and centres the map on it.
	 */
	public void initView(){
		mMapView = (MapView) findViewById(R.id.bmapView);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// getFloat returns 0 when no value was ever stored. With a latitude of 0, or anything
		// below 1, the fallback coordinate is used instead of the saved pair.
		if (location.getFloat("o_lat", 0) < 1){
			point = new LatLng(39.963175,116.400244);
		}
		else {
			point = new LatLng(location.getFloat("o_lat", 0),
					location.getFloat("o_lng", 0));
		}
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		//构建MarkerOption，用于在地图上添加Marker
		option = new MarkerOptions()
				.position(point)
				.icon(bitmap);
		//在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLng(point);
		mBaiduMap.setMapStatus(u);
		// This listener is replaced when a today track is drawn, so it only applies to the startup
		// marker.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker arg0) {
				//创建InfoWindow展示的view
				Button button = new Button(context);
				// The text comes from static fields on MainActivity, not from this activity's
				// preferences.
				button.setText(MainActivity.addres+"\n"+MainActivity.sendtime);
				LatLng pt = new LatLng(location.getFloat("o_lat", 0),
						location.getFloat("o_lng", 0));
				//创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
				InfoWindow mInfoWindow = new InfoWindow(button, pt, 0);
				//显示InfoWindow
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true marks the click as handled by this listener.
				return true;
			} });
		back_icon = (ImageView) findViewById(R.id.track_back_image);
		map_location = (ImageView) findViewById(R.id.map_location_icon);
		map_track = (ImageView) findViewById(R.id.map_track_icon);
		map_fence = (ImageView) findViewById(R.id.map_fence_icon);
		back_icon.setOnClickListener(new clickListener());
		map_location.setOnClickListener(new clickListener());
		map_track.setOnClickListener(new clickListener());
		map_fence.setOnClickListener(new clickListener());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		Runtime.getRuntime().gc(); // 执行垃圾回收
	}

	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	/**
	 * One instance per icon, with dispatch done by view id. The fence icon has no case and falls
	 * to default, so clicking it does nothing here.
	 */
	class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.map_location_icon:
					// A click while time is 1 only shows the busy toast. The network call runs off
					// the main thread.
					if(time == 0){
						new Thread(new Runnable() {
							@Override
							public void run() {
								getLocation();
							}
						}).start();
					}else if(time == 1){
							Toast.makeText(context, "正在进行定位,请稍后再试....", Toast.LENGTH_SHORT).show();
					}
				break;

				case R.id.track_back_image:
					Main_track_Activity.this.finish();
					Activity_Animation
							.animationLR(Main_track_Activity.this);
				break;
				// The map is cleared before the dialog opens, so the single-location marker is
				// gone whether or not a range is then picked.
				case R.id.map_track_icon:
					mBaiduMap.clear();
					// The builder is handed this activity through setTrack before create is
					// called.
					CustomDialog.Builder builder = new CustomDialog.Builder(Main_track_Activity.this){
					};
					builder.setTrack(Main_track_Activity.this);
					builder.create();
					break;
				default:
					break;

			}
		}

	}

	/**
	 * Posts an auto-cancelling notification whose text is location_message. Tapping it starts this
	 * activity as a launcher-style main intent in a new task.
	 */
	private void showNotification() {

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification(R.drawable.about, "腕表助手",
                System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;

        CharSequence from = "腕表助手";
        CharSequence message = location_message;

        Intent notifyIntent = new Intent(context, Main_track_Activity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.setAction(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);

        n.setLatestEventInfo(context, from, message, appIntent);
        // FLAG++ passes the current id and then increments it, so the first call uses id 0 and the
        // next uses id 1. Earlier notifications are not replaced.
        nm.notify(FLAG++, n);
    }
	/**
	 * Posts a locate request with funcId "05" and handles the reply on Volley's listener. Code 0
	 * resets the stored latitude and longitude on MainActivity and draws the fallback marker; code
	 * 1 saves and draws the returned coordinate. It builds a new request queue on every call.
	 */
	public void getLocation(){

		RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
		try {
			// The inner data object carries the user and device ids. It is sent as a JSON string
			// inside the outer envelope, not as a nested object.
			JSONObject object_ = new JSONObject();
			object_.put("userId", EbelterWatchConstants.userId);
			object_.put("imei", EbelterWatchConstants.imei);

			JSONObject object = new JSONObject();
			object.put("bizId", "10");
			object.put("funcId", "05");
			object.put("version", "01");
			object.put("authKey", EbelterWatchConstants.authkey);
			object.put("data", object_.toString());

			// 把请求封装为Json对象
			String json = object.toString();
			// Parsing the serialised envelope again yields an equivalent JSONObject for the
			// request body.
			JSONObject jsonRequest = new JSONObject(json);
			// POST请求
			newMissRequest = new JsonObjectRequest(Request.Method.POST,
					"https://api.watch.example/sys/json/dataPost", jsonRequest,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {

							try {
								System.out.println("====================================================="+response.toString());
								JSONObject obj = new JSONObject(response.toString());
								String resultCode = obj.getString("resultCode");

								// resultCode arrives as a string. A non-numeric value makes
								// Integer.valueOf throw, and the outer catch only prints the stack
								// trace.
								if(Integer.valueOf(resultCode) == 0){
									location_message = "定位失败 无法获取到地理位置";
									showNotification();
									locamsg = obj.getString("resultMessage");
									time = 0;//可以定位
									MainActivity.wd = 0;
									MainActivity.jd = 0;
									System.out.println("=============================2========================");
									// handler2 shows locamsg for arg1 0, so locamsg must be set
									// before this message is sent.
									Message msg = Message.obtain();
									msg.arg1 = 0;
									handler2.sendMessage(msg);
									mBaiduMap.clear();
									point = new LatLng(39.963175, 116.400244);
									mBaiduMap.addOverlay(new MarkerOptions()
											.position(point)
											.icon(BitmapDescriptorFactory
													.fromResource(R.drawable.icon_gcoding)));
									//定义地图状态
									MapStatusUpdate u = MapStatusUpdateFactory
											.newLatLng(point);
									mBaiduMap.setMapStatus(u);
								}else if(Integer.valueOf(resultCode)==1){
									location_message = "有新的定位数据请查收....";
									showNotification();
									time = 0;
									JSONObject obj_ = obj.getJSONObject("resultMessage");
									location.edit().putFloat("o_lat",Float.valueOf(obj_.getString("o_lat"))).commit();
									location.edit().putFloat("o_lng",Float.valueOf(obj_.getString("o_lng"))).commit();
									System.out.println("=============================3========================");
									Message msg = Message.obtain();
									msg.arg1 = 1;
									handler2.sendMessage(msg);
									mBaiduMap.clear();
									// The same strings are parsed again for the marker. A value
									// such as "31.2" becomes 31.2f and then a double in LatLng.
									point = new LatLng(Float.valueOf(obj_.getString("o_lat")),
											Float.valueOf(obj_.getString("o_lng")));
									mBaiduMap.addOverlay(new MarkerOptions()
											.position(point)
											.icon(BitmapDescriptorFactory
													.fromResource(R.drawable.icon_gcoding)));
									//定义地图状态
									MapStatusUpdate u = MapStatusUpdateFactory
											.newLatLng(point);
									mBaiduMap.setMapStatus(u);
								}

							} catch (Exception e) {
								e.printStackTrace();

							}
						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
					time = 0;
				}
			});
			System.out.println("=====================================================");
			// time is still 0 here on the normal path, because it is set to 1 only after the
			// request is queued. This posts the "locating" toast.
			if (time == 0) {
				Message messag = Message.obtain();
				messag.arg1 = 3;
				handler2.sendMessage(messag);
			}
			newMissRequest.setRetryPolicy(new DefaultRetryPolicy(
					0,// 超时时间
					1, // 重发次数，设置为0表示不进行重发
							DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
			));
			// 添加到请求队列中
			requestQueue.add(newMissRequest);
			// The flag is set after add returns. A reply that arrives first would have its reset
			// to 0 overwritten by this line.
			time = 1;
		} catch (Exception e) {
			e.printStackTrace();

		}
	
	}

	/**
	 * Created on the thread that builds the activity, so toasts run there even when getLocation
	 * was called from a worker thread. arg1 values 0, 1 and 3 select the text; any other value
	 * shows nothing.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				Toast.makeText(context, locamsg, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.arg1 == 1) {
				Toast.makeText(context,
						"定位成功...", Toast.LENGTH_SHORT)
						.show();
			} else if (msg.arg1 == 3) {
				Toast.makeText(context,
						"正在定位。。。。。", Toast.LENGTH_SHORT)
						.show();

			}
			Runtime.getRuntime().gc(); // 执行垃圾回收

		}

	};
	/**
	 * On a null or failed result it shows a toast and leaves the map as it was. Otherwise it
	 * replaces every overlay with one marker at the found location and centres on it.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(Main_track_Activity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		} else {
			mBaiduMap.clear();
			mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_gcoding)));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
		}
	}

	/**
	 * Logs the address, or null, before the error check. The found location is then drawn the same
	 * way as in onGetGeoCodeResult.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		Log.i("", "onGetReverseGeoCodeResult:" + (result != null ? result.getAddress() : null));
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(Main_track_Activity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		} else {
			mBaiduMap.clear();
			mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_gcoding)));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));

		}
	}

	/**
	 * Posts a track query with funcId "06" for the given window. Both times must use the
	 * "yyyy-MM-dd HH:mm:ss" shape built by the date helpers below. The reply is parsed into
	 * track_list, and handler gets ONE if the list is empty and TWO otherwise.
	 */
	public void getTrack(final String starttime,final String endtime) {
		RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

		try {
			// 里面的data 键值对
			JSONObject object_ = new JSONObject();
			object_.put("userId", EbelterWatchConstants.userId);
			object_.put("imei", EbelterWatchConstants.imei);
			object_.put("startTime", starttime);
			object_.put("endTime", endtime);
			// 外面的 键值对
			JSONObject object = new JSONObject();
			object.put("bizId", "10");
			object.put("funcId", "06");
			object.put("version", "01");
			object.put("authKey", EbelterWatchConstants.authkey);
			object.put("data", object_.toString());

			// 把请求封装为Json对象
			String json = object.toString();
			System.out.println("requestString====="+object_.toString());
			JSONObject jsonRequest = new JSONObject(json);
			// POST请求
			JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST,
					"https://api.watch.example/sys/json/dataPost", jsonRequest,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {

							try {
								System.out.println("trackInfo" + response.toString());

								// Parsing failures are caught below, and in that case no message
								// reaches handler.
								track_list = parser.parserTrackData(response.toString());
								if (track_list.size() <= 0) {
									handler.sendEmptyMessage(ONE);
								} else {
									handler.sendEmptyMessage(TWO);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();

				}
			});
			// 添加到请求队列中
			requestQueue.add(newMissRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	   /**
	    * Start of today. Calendar.MONTH is zero-based, hence the +1. Only the month is
	    * zero-padded: for month 3 and day 7 the result is year-03-7 00:00:00.
	    */
	   public String date(){
    	Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		int  month=calendar.get(Calendar.MONTH)+1;
		int day=calendar.get(Calendar.DAY_OF_MONTH);
    	return month<=9 ? year+"-"+"0"+month+"-"+day+" "+"00:00:00" : year+"-"+month+"-"+day+" "+"00:00:00";
    }
	   /**
	    * End of today, formatted the same way as date.
	    */
	   public String date_(){
	    	Calendar calendar=Calendar.getInstance();
			int year=calendar.get(Calendar.YEAR);
			int  month=calendar.get(Calendar.MONTH)+1;
			int day=calendar.get(Calendar.DAY_OF_MONTH);
	    	return month<=9 ? year+"-"+"0"+month+"-"+day+" "+"23:59:59" : year+"-"+month+"-"+day+" "+"23:59:59";
	    }
    /**
     * Calendar.add rolls across month and year boundaries. On the 1st of month 3 this gives the
     * last day of month 2 at 00:00:00.
     */
    public String Yesterday(){
       Calendar calendar=Calendar.getInstance();
       calendar.add(Calendar.DAY_OF_MONTH, -1);
   	   int year=calendar.get(Calendar.YEAR);
   	   int  month=calendar.get(Calendar.MONTH)+1;
   	   int day=calendar.get(Calendar.DAY_OF_MONTH);
       return month<=9 ? year+"-"+"0"+month+"-"+day+" "+"00:00:00" : year+"-"+month+"-"+day+" "+"00:00:00";
    }
    public String Yesterday_(){
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    	int year=calendar.get(Calendar.YEAR);
    	int  month=calendar.get(Calendar.MONTH)+1;
    	int day=calendar.get(Calendar.DAY_OF_MONTH);
        return month<=9 ? year+"-"+"0"+month+"-"+day+" "+"23:59:59" : year+"-"+month+"-"+day+" "+"23:59:59";
     }
    
    /**
     * Start of the day seven days back. With zhou_ this forms an eight-calendar-day window that
     * ends at 23:59:59 today.
     */
    public String zhou(){
    	 Calendar calendar=Calendar.getInstance();
    	 calendar.add(Calendar.DAY_OF_MONTH, -7);
 		int year=calendar.get(Calendar.YEAR);
 		int  month=calendar.get(Calendar.MONTH)+1;
 		int day=calendar.get(Calendar.DAY_OF_MONTH);
     	return month<=9 ? year+"-"+"0"+month+"-"+day+" "+"00:00:00" : year+"-"+month+"-"+day+" "+"00:00:00";
    }
    /**
     * Returns the same string as date_, today at 23:59:59.
     */
    public String zhou_(){
   	 Calendar calendar=Calendar.getInstance();
		int year=calendar.get(Calendar.YEAR);
		int  month=calendar.get(Calendar.MONTH)+1;
		int day=calendar.get(Calendar.DAY_OF_MONTH);
    	return month<=9 ? year+"-"+"0"+month+"-"+(day)+" "+"23:59:59" : year+"-"+month+"-"+(day)+" "+"23:59:59";
   }
    
    /**
     * One calendar month back. Calendar pins the day when the target month is shorter, so day 31
     * of month 5 gives day 30 of month 4.
     */
    public String Month(){
    	Calendar calendar=Calendar.getInstance();
    	calendar.add(Calendar.MONTH, -1);
		int year=calendar.get(Calendar.YEAR);
		int  month=calendar.get(Calendar.MONTH)+1;
		int day=calendar.get(Calendar.DAY_OF_MONTH);
    	return month<=9 ? year+"-"+"0"+month+"-"+day+" "+"00:00:00" : year+"-"+month+"-"+day+" "+"00:00:00";
    }
    public String Month_(){
     
     	Calendar calendar=Calendar.getInstance();
 		int year=calendar.get(Calendar.YEAR);
 		int  month=calendar.get(Calendar.MONTH)+1;
 		int day=calendar.get(Calendar.DAY_OF_MONTH);
     	return month<=9 ? year+"-"+"0"+month+"-"+day+" "+"23:59:59" : year+"-"+month+"-"+day+" "+"23:59:59";
    }
	/**
	 * Maps 1 to today, 2 to yesterday, 3 to the last week and 4 to the last month. Each case sets
	 * TYPE and runs getTrack on a new thread; any other value changes nothing.
	 */
	public void getDateType(int i) {
		switch (i) {
			case 1:
				TYPE = "今天";
				new Thread(new Runnable() {
					@Override
					public void run() {
						getTrack(date(), date_());
						System.out.println("=============date \t" + date() + "\t"+ date_());
					}
				}).start();
				break;
			case 2:
				TYPE = "昨天";
				new Thread(new Runnable() {
					@Override
					public void run() {
						getTrack(Yesterday(), Yesterday_());
					}
				}).start();
				break;
			case 3:
				TYPE = "最近一周";
				new Thread(new Runnable() {
					@Override
					public void run() {
						getTrack(zhou(), zhou_());
					}
				}).start();
				break;
			case 4:
				TYPE = "最近一月";
				new Thread(new Runnable() {
					@Override
					public void run() {
						getTrack(Month(), Month_());
					}
				}).start();
				break;
		}

	}

	/**
	 * Draws track replies. Each non-empty case clears the map, adds one marker per track_list
	 * entry, and re-centres on each point in turn, so the map ends centred on the last one. For
	 * three points it ends on the third.
	 */
	Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			// A reply that comes after back was pressed finds no map.
			if (mBaiduMap == null) {
				return;
			}
			// what is compared with the instance fields ONE and TWO, which hold 1 and 2.
			switch (msg.what) {
			
			case TWO:
				// Only the today branch makes its markers clickable. The other three ranges draw
				// the same markers without a click handler.
				switch (TYPE) {
				case "今天":
					if (track_list.size() <= 0) {
						Toast.makeText(context, "没有历史轨迹....",
								Toast.LENGTH_SHORT).show();
						mBaiduMap.clear();
						point = new LatLng(39.963175, 116.400244);
						mBaiduMap.addOverlay(new MarkerOptions()
								.position(point)
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.icon_gcoding)));
						mBaiduMap.setMapStatus(MapStatusUpdateFactory
								.newLatLng(point));

					} else {
						mBaiduMap.clear();
						// Markers are added in list order, so a marker's index here equals the
						// index of its entry in track_list.
						final List<Marker> markers = new ArrayList<Marker>();
						for (int i = 0; i < track_list.size(); i++) {

							point = new LatLng(track_list.get(i).getO_lat(),
									track_list.get(i).getO_lng());
							OverlayOptions options = new MarkerOptions()
									.position(point)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.icon_gcoding));
							markers.add((Marker) mBaiduMap
									.addOverlay(options));
							mBaiduMap.setMapStatus(MapStatusUpdateFactory
									.newLatLng(point));
							// Set again on every pass and replaced after the loop, so only the
							// listener below stays active.
							mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
								    @Override
								    public boolean onMarkerClick(Marker marker) {
										return false;
									}
							});
						}
						mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
							@Override
							public boolean onMarkerClick(final Marker marker) {
								if (markers.contains(marker)) {
									// The toast shows the address of the matching track entry.
									// Returning false after it leaves the click to the map's
									// default handling.
									Toast.makeText(context, track_list.get(markers.indexOf(marker)).getAddress(), Toast.LENGTH_LONG).show();
								}
								return false;
							}
						});

					}

					break;
				// The remaining three cases repeat the drawing without the markers list, so clicks
				// show no address.
				case "昨天":
					if (track_list.size() <= 0) {
						Toast.makeText(context, "没有历史轨迹....",
								Toast.LENGTH_SHORT).show();
						mBaiduMap.clear();
						point = new LatLng(39.963175, 116.400244);

						mBaiduMap.addOverlay(new MarkerOptions()
								.position(point)
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.icon_gcoding)));
						mBaiduMap.setMapStatus(MapStatusUpdateFactory
								.newLatLng(point));

					} else {
						mBaiduMap.clear();
						for (int i = 0; i < track_list.size(); i++) {

							point = new LatLng(track_list.get(i).getO_lat(),
									track_list.get(i).getO_lng());
							OverlayOptions options = new MarkerOptions()
									.position(point)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.icon_gcoding));
							mBaiduMap.addOverlay(options);
							mBaiduMap.setMapStatus(MapStatusUpdateFactory
									.newLatLng(point));

						}

					}

					break;
				case "最近一周":
					if (track_list.size() <= 0) {
						Toast.makeText(context, "没有历史轨迹....",
								Toast.LENGTH_SHORT).show();
						mBaiduMap.clear();
						point = new LatLng(39.963175, 116.400244);

						mBaiduMap.addOverlay(new MarkerOptions()
								.position(point)
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.icon_gcoding)));
						mBaiduMap.setMapStatus(MapStatusUpdateFactory
								.newLatLng(point));

					} else {
						mBaiduMap.clear();
						for (int i = 0; i < track_list.size(); i++) {

							point = new LatLng(track_list.get(i).getO_lat(),
									track_list.get(i).getO_lng());
							OverlayOptions options = new MarkerOptions()
									.position(point)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.icon_gcoding));
							mBaiduMap.addOverlay(options);
							mBaiduMap.setMapStatus(MapStatusUpdateFactory
									.newLatLng(point));
							 
						}
						
					}
					Runtime.getRuntime().gc();
					break;
				case "最近一月":
					if (track_list.size() <= 0) {
						Toast.makeText(context, "没有历史轨迹....",
								Toast.LENGTH_SHORT).show();
						mBaiduMap.clear();
						point = new LatLng(39.963175, 116.400244);

						mBaiduMap.addOverlay(new MarkerOptions()
								.position(point)
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.icon_gcoding)));
						mBaiduMap.setMapStatus(MapStatusUpdateFactory
								.newLatLng(point));

					} else {
						mBaiduMap.clear();
						for (int i = 0; i < track_list.size(); i++) {

							point = new LatLng(track_list.get(i).getO_lat(),
									track_list.get(i).getO_lng());
							OverlayOptions options = new MarkerOptions()
									.position(point)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.icon_gcoding));
							mBaiduMap.addOverlay(options);
							mBaiduMap.setMapStatus(MapStatusUpdateFactory
									.newLatLng(point));

						}
						
					}

					break;
				}
				break;
			// Sent by getTrack when the parsed list is empty.
			case ONE:
				Toast.makeText(context, "没有活动数据", Toast.LENGTH_SHORT).show();
				break;
			}

		}

	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing the map reference makes handler drop track replies that arrive after back was
		// pressed.
		mBaiduMap = null;
		finish();

	}


}
