package com.belvavex.watch.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.R;
import com.example.cicle.view.CircularImageView;

import java.util.Vector;

/**
 * Members are appended one at a time through adddata. With no clear method, the list only grows
 * for the life of the adapter.
 */
public class UserSwitch_list_ViewAdapter extends BaseAdapter {
	
	private Context context = null;
	/**
	 * This field is replaced on each adddata call, so it holds only the most recently added
	 * member.
	 */
	family_member member = new family_member();
	/**
	 * This is a raw Vector, so getView casts each element back to family_member.
	 */
	Vector<family_member> members = new Vector<family_member>();
	CircularImageView user_icon;//头像
	TextView familyRole;//身份
	TextView user_mobile;//联系方式
	TextView user_imei;//设备imei号
	ImageView switch_correct;//选择
	//缓存Vollley库
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	public UserSwitch_list_ViewAdapter(Context context) {
		this.context = context;
        // Each adapter builds its own request queue and ImageLoader, so loaded images are shared
        // only within this adapter.
        mQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
	}
	public void adddata(String picture,String familyRole,String userId,String mobile,String imei){
		member = new family_member();
		member.picture = picture; 
		member.familyRole = familyRole; 
		member.userId = userId; 
		member.mobile = mobile; 
		member.imei = imei; 

		members.add(member);
		System.out.println("size\t"+members.size());
	}
	/**
	 * How many items are in the data set represented by this Adapter.
	 *
	 * @return Count of items.
	 */
	@Override
	public int getCount() {
		return members.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position Position of the item whose data we want within the adapter's
	 *                 data set.
	 * @return The data at the specified position.
	 */
	@Override
	public Object getItem(int position) {
		// This returns the position itself, not the member, so callers must not cast the result to
		// family_member.
		return position;
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 *
	 * @param position The position of the item within the adapter's data set whose
	 *                 row id we want.
	 * @return The id of the item at the specified position.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Get a View that displays the data at the specified position in the data set.
	 * You can either create a View manually or inflate it from an XML layout file.
	 * When the View is inflated, the parent View (GridView, ListView...) will apply
	 * layout parameters defined in the cell's layout file.
	 *
	 * @param position    The position of the item within the adapter's data set of
	 *                    the item whose view we want.
	 * @param convertView The old view to reuse, if possible. Note: You should check
	 *                    that this view is non-null and of an appropriate type before
	 *                    using. If it is not possible to convert this view to display
	 *                    the correct data, this method can create a new view.
	 * @param parent      The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_user_switch_list, null);
		}
		family_member user = members.get(position);
		// The row's views are looked up on every call and stored in fields, so those fields always
		// point at the most recently bound row.
		user_icon = (CircularImageView) convertView.findViewById(R.id.family_add_user_icon);
		familyRole = (TextView) convertView.findViewById(R.id.family_user_identity);
		user_mobile = (TextView) convertView.findViewById(R.id.family_user_phone_v);
		user_imei = (TextView) convertView.findViewById(R.id.family_watch_imei_v);
		switch_correct = (ImageView) convertView.findViewById(R.id.user_switch_correct);
		familyRole.setText(user.familyRole);
		user_mobile.setText(user.mobile);
		user_imei.setText(user.imei);
		Log.i("picture", user.picture);
		// Volley shows ic_menu_rotate while the image loads and ic_delete if the request fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(user_icon, android.R.drawable.ic_menu_rotate,
                android.R.drawable.ic_delete);
		mImageLoader.get(user.picture, listener); 
	
		
		return convertView;
	}
	
	/**
	 * This holds one member's values as passed to adddata. userId is stored but no row displays
	 * it.
	 */
	class family_member{
		public String picture;
		public String familyRole;
		public String userId;
		public String mobile;
		public String imei;
	
	}
}
