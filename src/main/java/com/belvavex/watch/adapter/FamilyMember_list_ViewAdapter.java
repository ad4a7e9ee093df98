/*
 * Shows family members in a ListView, each row with a round avatar, family role, mobile number and
 * watch IMEI. Callers append one member at a time through adddata, which wraps the five strings in
 * a family_member kept in a Vector. getView reuses rows through a ViewHolder stored in the row's
 * tag and starts a Volley image load for the member's picture. The adapter creates its own request
 * queue and ImageLoader in the constructor.
 */
package com.belvavex.watch.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.R;
import com.example.cicle.view.CircularImageView;

import java.util.Vector;

/**
 * ListView自定义适配器
 */
public class FamilyMember_list_ViewAdapter extends BaseAdapter {
    /**
     * Caches a row's child views so a recycled row skips findViewById. It also remembers the row's
     * pending image request so that request can be cancelled when the row is rebound.
     */
    static class ViewHolder {
        CircularImageView user_icon;
        TextView familyRole;
        TextView user_mobile;
        TextView user_imei;
        ImageLoader.ImageContainer image;
    }

    /**
     * Plain holder for one member's fields. As a non-static inner class, each instance keeps a
     * reference to its adapter.
     */
    public class family_member {
        public String familyRole;
        public String mobile;
        public String userId;
        public String picture;
        public String imei;
    }

    private Context context = null;// 运行上下文
    private Vector<family_member> members = new Vector<family_member>();
    private ImageLoader mImageLoader;
    private RequestQueue mQueue;

    public FamilyMember_list_ViewAdapter(Context context) {
        this.context = context;
        mQueue = Volley.newRequestQueue(context);
        // Every image load in getView goes through this loader and queue, so both must exist
        // before the first row is bound.
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());

    }

    /**
     * 载入数据
     *
     * @param picture    用户头像地址
     * @param familyRole 家庭角色
     * @param userId     用户ID
     * @param mobile     用户手机号码
     * @param imei       watchII Imei
     */
    public void adddata(String picture, String familyRole, String userId, String mobile, String imei) {
        family_member member = new family_member();
        member.picture = picture;
        member.familyRole = familyRole;
        member.userId = userId;
        member.mobile = mobile;
        member.imei = imei;
        // Appends without checking for duplicates; userId is stored but not shown by getView. The
        // caller must call notifyDataSetChanged to redraw.
        this.members.add(member);

    }

    /**
     * 获取数据集中的项目总数
     *
     * @return 数据项总数
     */
    @Override
    public int getCount() {
        return this.members.size();
    }

    /**
     * 清空数据
     */
    public void clean() {
        this.members.clear();
    }

    /**
     * 获取一个在数据集中指定索引的数据项
     *
     * @param position 欲获取数据在数据集中的索引
     * @return 位置所指定的数据
     */
    @Override
    public Object getItem(int position) {
        // Returns null past the end, and otherwise the family_member object, so callers can read
        // fields such as userId.
        if (position >= this.getCount()) {
            return null;
        } else {
            return this.members.get(position);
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
        ViewHolder viewHolder;
        // 如果view没有值，初始化converView
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.activity_family_list, null);
            viewHolder.user_icon = (CircularImageView) convertView.findViewById(R.id.family_add_user_icon);
            viewHolder.familyRole = (TextView) convertView.findViewById(R.id.family_user_identity);
            viewHolder.user_mobile = (TextView) convertView.findViewById(R.id.family_user_phone_v);
            viewHolder.user_imei = (TextView) convertView.findViewById(R.id.family_watch_imei_v);
            // The tag holds the ViewHolder, and the else branch casts it back on reuse; putting
            // anything else in the tag would break that cast.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // 填充数据到视图中
        family_member member = this.members.get(position);
        viewHolder.familyRole.setText(member.familyRole);
        viewHolder.user_mobile.setText(member.mobile);
        viewHolder.user_imei.setText(member.imei);

        Log.i("marvinpicture", member.picture);

        //Volley 的 ImageLoader 加载头像
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.user_icon, android.R.drawable.ic_menu_rotate, android.R.drawable.ic_delete);
        // A reused row may still have a request pending for the member it showed before;
        // cancelling it keeps a late response from painting the wrong avatar. The new listener
        // shows ic_menu_rotate while loading and ic_delete if the load fails.
        if (viewHolder.image != null) {
            viewHolder.image.cancelRequest();
        }
        viewHolder.image = mImageLoader.get(member.picture, listener);

        return convertView;
    }

}
