/*
 * Fetches the family members from the server, lists them, and returns the one the user picks to
 * the calling activity. onCreate builds the adapter, starts the member request and attaches the
 * adapter. When the response arrives, the parsed FamilyMember list is kept in memberList and each
 * entry is copied into the adapter's own rows. Tapping a row's check area reads memberList at that
 * row's position, puts picture, role, user id and IMEI into a result intent with code 100, and
 * finishes. A static isNetWork flag, set by ConnectionChangeReceiver, decides whether the request
 * is sent at all.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.adapter.BitmapCache;
import com.belvavex.watch.animation.Activity_Animation;
import com.belvavex.watch.entity.FamilyMember;
import com.example.cicle.view.CircularImageView;

import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class test extends Activity {
	private Context context = this;
	private LinearLayout family_layout;
	private ImageView family_menu_bar;
	private ImageView add_user_i;
	private ListView familyList;
	public test_baseadapter familyadapter;
	public static Handler handler = null;
	/**
	 * Static, so the receiver's last result is shared by every instance; it starts true, so the
	 * first load is attempted before any connectivity broadcast arrives.
	 */
	private static boolean isNetWork = true;
	private FamilyMember member;
	MainDataParser parser;
	List<Object> memberList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		initview();
		get_family_member();
		// The adapter is attached while the request is still in flight; rows appear later, as
		// showMemberData adds them and notifies.
		familyList.setAdapter(familyadapter);
	}

	public void initview() {
		parser = new MainDataParser();
		familyadapter = new test_baseadapter(context);
		member = new FamilyMember();
		familyList = (ListView) findViewById(R.id.family_user_list);

		add_user_i = (ImageView) findViewById(R.id.family_add_user_icon);

		family_menu_bar = (ImageView) findViewById(R.id.family_menu_bar);
		family_menu_bar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_Animation.animationRL(test.this);
				finish();
			}
		});
		family_layout = (LinearLayout) findViewById(R.id.family_layout);

	}

	// 获取家人数据
	public void get_family_member() {
		// When the flag is false no request is made and the list stays empty.
		if (!isNetWork) {
			Utils.showMsg(context,
					getResources().getString(R.string.no_network));
		} else {
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			try {
				JSONObject param = new JSONObject();
				param.put("bizId", "10");
				param.put("funcId", "08");
				param.put("version", "01");
				// Here "data" is an empty JSON object nested directly rather than a string, and
				// the auth key comes from EbelterWatchConstants.
				param.put("authKey", EbelterWatchConstants.authkey);

				JSONObject paObject = new JSONObject();

				param.put("data", paObject);

				String requestString = param.toString();

				JsonObjectRequest newMissRequest = new JsonObjectRequest(
						Method.POST,
						"https://api.example/sys/json/dataPost",
						new JSONObject(requestString),
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject json) {
								try {
									System.out.println("==================== \t"
											+ json);
									// Any exception from parsing or from showMemberData is only
									// printed; rows added before the failure stay in the list.
									memberList = parser
											.family_member_parser(json
													.toString());
									showMemberData(memberList);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								System.out.println("error");
							}
						});
				requestQueue.add(newMissRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Appends members in list order, so adapter row i matches memberList index i, which the row
	 * click depends on; notifyDataSetChanged is called once per member.
	 */
	public void showMemberData(List<Object> memberList2) {
		for (int i = 0; i < memberList2.size(); i++) {
			member = (FamilyMember) memberList2.get(i);
			familyadapter.adddata(member.getFamily_picture(),
					member.getFamily_Role(), member.getFamily_userid(),
					member.getFamily_mobile(), member.getFamily_imei());
			familyadapter.notifyDataSetChanged();

		}

	}

	/**
	 * Keeps its own copy of each member as plain string fields in a Vector and loads pictures
	 * through an ImageLoader backed by BitmapCache.
	 */
	class test_baseadapter extends BaseAdapter {
		private RequestQueue mQueue;
		private ImageLoader mImageLoader;

		public class family_member {
			public String picture;
			public String familyRole;
			public String userId;
			public String imei;
			public String mobile;
		}

		private Context context = null;
		private Vector<family_member> members = new Vector<family_member>();

		public test_baseadapter(Context context) {
			super();
			this.context = context;
			mQueue = Volley.newRequestQueue(context);
			mImageLoader = new ImageLoader(mQueue, new BitmapCache());

		}

		public void adddata(String picture, String familyRole, String userId,
				String mobile, String imei) {
			family_member typeSet = new family_member();
			typeSet.picture = picture;
			typeSet.familyRole = familyRole;
			typeSet.userId = userId;
			typeSet.mobile = mobile;
			typeSet.imei = imei;

			members.add(typeSet);
		}

		@Override
		public int getCount() {
			return members.size();
		}

		public void clean() {
			members.clear();
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the end yield null instead of throwing; negative positions are
			// not checked.
			return (position >= getCount()) ? null : members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A row is inflated and wired only when no recycled view is given; a recycled row reuses
		 * its ViewHolder, so the click listener reads the current row from holder.position instead
		 * of capturing position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			final LayoutInflater layoutInflater = LayoutInflater.from(context);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = layoutInflater.inflate(
						R.layout.test_layout,
						null);
				holder.user_icon = (CircularImageView) convertView
						.findViewById(R.id.family_add_user_icon);
				holder.familyRole = (TextView) convertView
						.findViewById(R.id.family_user_identity);
				holder.user_mobile = (TextView) convertView
						.findViewById(R.id.family_user_phone_v);
				holder.user_imei = (TextView) convertView
						.findViewById(R.id.family_watch_imei_v);

				final ImageButton imageButton_ = (ImageButton) convertView
						.findViewById(R.id.is_check);

				RelativeLayout imageButton = (RelativeLayout) convertView
						.findViewById(R.id.ischeck);
				final ViewHolder row = holder;
				imageButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						imageButton_.setVisibility(View.VISIBLE);
						// row.position is refreshed on every getView, so a recycled view returns
						// the member it now shows, not the one it was first built for.
						FamilyMember aaa = (FamilyMember) memberList.get(row.position);
						Intent intent = new Intent();
						intent.putExtra("imageview", aaa.getFamily_picture());
						intent.putExtra("txt", aaa.getFamily_Role());
						intent.putExtra("userid", aaa.getFamily_userid());
						intent.putExtra("imei", aaa.getFamily_imei());
						// The caller receives result code 100 with these four extras, and finish()
						// closes the list at once.
						setResult(100, intent);
						finish();

					}
				});

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.position = position;
			final family_member typeSet = members.get(position);

			holder.familyRole.setText(typeSet.familyRole);
			holder.user_mobile.setText(typeSet.mobile);
			holder.user_imei.setText(typeSet.imei);

			// The rotate icon shows while the picture loads, and the delete icon shows if the load
			// fails.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					holder.user_icon, android.R.drawable.ic_menu_rotate,
					android.R.drawable.ic_delete);
			// A recycled row may still be loading the previous row's picture; cancelling it keeps
			// a late response from overwriting this row's icon.
			if (holder.image != null) {
				holder.image.cancelRequest();
			}
			holder.image = mImageLoader.get(typeSet.picture, listener);
			view = convertView;
			return view;
		}

		class ViewHolder {
			CircularImageView user_icon;
			TextView familyRole;
			TextView user_mobile;
			TextView user_imei;
			int position;
			ImageLoader.ImageContainer image;
		}

	}

	class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();

			// No active network, or one reported unavailable, sets the flag to false; this affects
			// only later calls to get_family_member, not a request already sent.
			if (netInfo != null && netInfo.isAvailable()) {
				Toast.makeText(context, R.string.good_network, Toast.LENGTH_LONG)
						.show();
				isNetWork = true;
			} else {
				isNetWork = false;
				Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG)
						.show();
			}

		}
	}

}
