package com.belvavex.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.R;
import com.example.cicle.view.CircularImageView;

import java.util.Vector;

/**
 * This adapter shows the same member rows, but with a typed Vector, a clean() method and a
 * ViewHolder kept in each row's tag.
 */
@SuppressWarnings("unused")
public class test_baseadapter extends BaseAdapter {
	private Context context = null;
	private Vector<family_member> members = new Vector<family_member>();
	// 缓存Vollley库
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	public test_baseadapter(Context context) {
		this.context = context;
		// Every instance creates its own Volley queue, so image caching is per adapter.
		mQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
	}

	public void adddata(String picture, String familyRole, String userId, String mobile, String imei) {
		family_member member = new family_member();
		member.picture = picture;
		member.familyRole = familyRole;
		member.userId = userId;
		member.mobile = mobile;
		member.imei = imei;
		members.add(member);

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

	public void clean() {
		members.clear();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position Position of the item whose data we want within the adapter's data set.
	 * @return The data at the specified position.
	 */
	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return position >= getCount() ? null : members.get(position);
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
	 * @param view        The old view to reuse, if possible. Note: You should check
	 *                    that this view is non-null and of an appropriate type before
	 *                    using. If it is not possible to convert this view to display
	 *                    the correct data, this method can create a new view.
	 * @param parent      The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder viewHolder;
		// Child views are looked up only when a row is inflated. Recycled rows reuse the holder
		// from their tag, which is set only on this branch.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.test_layout, null);
			viewHolder.user_icon = (CircularImageView) view.findViewById(R.id.family_add_user_icon);
			viewHolder.familyRole = (TextView) view.findViewById(R.id.family_user_identity);
			viewHolder.user_mobile = (TextView) view.findViewById(R.id.family_user_phone_v);
			viewHolder.user_imei = (TextView) view.findViewById(R.id.family_watch_imei_v);
			
			// The click listener is attached once per inflated row. It does not use the position,
			// so it stays correct when the row is reused.
			View check = view.findViewById(R.id.ischeck);
            check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "load...", Toast.LENGTH_LONG).show();				
				}
			});
			
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The position must be below size(), or Vector.get throws ArrayIndexOutOfBoundsException.
		family_member member = members.get(position);
		viewHolder.familyRole.setText(member.familyRole);
		viewHolder.user_mobile.setText(member.mobile);
		viewHolder.user_imei.setText(member.imei);
		// The placeholder is shown while the picture loads, and ic_delete is shown on failure.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.user_icon, android.R.drawable.ic_menu_rotate,
				android.R.drawable.ic_delete);
		mImageLoader.get(member.picture, listener);

		return view;
	}

	/**
	 * The holder caches a row's child views so findViewById runs once per inflated row, not on
	 * every bind.
	 */
	class ViewHolder {
		CircularImageView user_icon;// 头像
		TextView familyRole;// 身份
		TextView user_mobile;// 联系方式
		TextView user_imei;// 设备imei号
	}

	/**
	 * This is a non-static inner class, so each member is tied to an adapter instance.
	 */
	public class family_member {
		public String picture;
		public String familyRole;
		public String userId;
		public String mobile;
		public String imei;

	}
}
