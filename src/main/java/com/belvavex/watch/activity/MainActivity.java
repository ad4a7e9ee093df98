/*
 * Runs the watch app's home screen: a left drawer menu, a ViewPager of watch data with five
 * indicator dots, and header views for the current family member and the watch's battery, height
 * and address. onCreate sets up services, views, listeners and the pager in that order. It then
 * installs the static handler and parses the login JSON on a worker thread, which picks the first
 * family member, stores its user id and IMEI in EbelterWatchConstants and asks the pager adapter
 * to fetch the latest data. Clicks are not acted on at once: each is posted to the handler with
 * its view id, and GoToActivity then highlights the menu entry, checks that a member is bound and
 * opens the matching screen. onActivityResult can later switch the member by rewriting the same
 * shared constants and fetching again.
 */
package com.belvavex.watch.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.adapter.BitmapCache;
import com.belvavex.watch.adapter.HomePagerAdapter;
import com.belvavex.watch.animation.Activity_Animation;
import com.belvavex.watch.baiduMap.LocationActivity;
import com.belvavex.watch.baiduMap.Main_track_Activity;
import com.belvavex.watch.entity.FamilyMember;
import com.belvavex.watch.entity.WatchInfo;
import com.example.cicle.view.CircularImageView;
import com.igexin.sdk.PushManager;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

import org.json.JSONException;

public class MainActivity extends FragmentActivity {

    public static String sendtime;
    public static String addres;
    public static double jd;
    public static double wd;
    public HomePagerAdapter homepage;
    private MainDataParser mainparser;
    /**
     * Members parsed from the login JSON; receiveLoginData uses only index 0.
     */
    private List<Object> userinfolist;
    private ImageLoader mImageLoader;
    private RequestQueue mQueue;
    private Context context;
    private DrawerLayout mDrawerLayout;
    private Main_MenuLeftFragment leftFrag;
    /**
     * Handler message codes: SIDESLIP carries a clicked view id in obj, and SHOWUSERINFO fills the
     * header from members.
     */
    public final int SIDESLIP = 1;
    private final int SHOWUSERINFO = 2;
    public final int CHECKUSER = 5;
    /**
     * Null until onCreate assigns it, which happens before the login thread starts, so that thread
     * finds it set when it sends SHOWUSERINFO.
     */
    public static Handler handler = null;
    private ViewPager pager;
    private ViewGroup group;
    private Utils utils = null;
    private RelativeLayout last_data;
    private RelativeLayout track;
    private RelativeLayout message_center;
    private RelativeLayout household_member;
    private RelativeLayout alarm_settings;
    private RelativeLayout remote_calls;
    private RelativeLayout history_data;
    private RelativeLayout main_location_view;

    private ImageView mainview_tab_image;

    private TextView main_username;
    private CircularImageView main_userImage;

    private LinearLayout setting_layout;
    private LinearLayout exit_account_layout;
    private LinearLayout check_userinfo_layout;

    private TextView lastdate_t;
    private TextView history_t;
    private TextView track_t;
    private TextView message_t;
    private TextView house_t;
    private TextView alarm_t;
    private TextView remote_t;
    private TextView alarm_settings_t;

    private ImageView lastdate_i;
    private ImageView history_i;
    private ImageView track_i;
    private ImageView message_i;
    private ImageView house_member_i;
    private ImageView alarm_i;
    private ImageView remote_i;

    private TextView battery;
    private TextView altitude;
    private TextView address;
    private ImageView imageView;
    /**
     * One dot per pager position, built in initpageadapter and recoloured by pageChangeLis.
     */
    private ImageView[] imageViews;
    /**
     * Written by the login thread in receiveLoginData and read on the main thread when
     * SHOWUSERINFO is handled.
     */
    private FamilyMember members;
    /**
     * Starts true and is switched by ConnectionChangeReceiver; getLastData sends no request while
     * it is false.
     */
    public boolean isNetWork = true;

    DisplayMetrics metric = new DisplayMetrics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_PAN pans the window above the soft keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_main);
        System.out.println("PushManager"+PushManager.getInstance().isPushTurnedOn(this));
        // The order matters: initpageadapter passes the context set in initObject to the adapter,
        // and initEvents needs the mDrawerLayout that initView finds.
        initObject();
        initView();
        initEvents();
        initpageadapter();


        // The handler is public and static so any class, and the login parsing thread, can post to
        // the main thread through it. what 1 opens the view whose id is in obj, 2 shows the
        // current member, and 3 shows battery, height and address from a WatchInfo in obj.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SIDESLIP:
                        // obj is the view id that SideslipLisener boxed into the message.
                        int id=(Integer)msg.obj;
                        GoToActivity(id);
                        break;

                    case SHOWUSERINFO:

                        // Volley's ImageLoader shows ic_menu_rotate while the picture URL loads
                        // and ic_delete if the load fails.
                        if (members.getFamily_picture() != null) {
                            ImageLoader.ImageListener listener = ImageLoader.getImageListener(main_userImage, android.R.drawable.ic_menu_rotate, android.R.drawable.ic_delete);
                            mImageLoader.get(members.getFamily_picture(), listener);
                            System.out.println("==================="+members.getFamily_picture());
                        }
                        // The header label shows the member's role; a null role leaves the earlier
                        // text in place.
                        if (members.getFamily_Role() != null) {
                            main_username.setText(members.getFamily_Role());
                            System.out.println("==================="+members.getFamily_Role());
                        }

                        break;
                    case 3:
                        WatchInfo watch = (WatchInfo) msg.obj;
                        // A null WatchInfo is ignored. Battery, height and address are shown.
                        if (watch != null) {
                            System.out.println("======>message \t" + watch.getPower() + "\t" + watch.getHigh() + "\t" + watch.getAddress());
                            battery.setText(watch.getPower());
                            altitude.setText(watch.getHigh());
                            address.setText(watch.getAddress());
                        }
                        break;


                    default:
                        break;
                }
            }

        };
        //启动线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the main thread, so the header is updated through handler. A
                // JSONException from the parser is only printed, and no member is selected.
                try {
                    //解析登录传过来的json数据
                    receiveLoginData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //初始化一些服务的类
    public void initObject() {
        // context is this activity; it backs the Volley queue, the toasts and most of the Intents
        // built here.
        context = this;
        mQueue = Volley.newRequestQueue(context);
        mainparser = new MainDataParser();
        // A single ImageLoader over the shared queue with a BitmapCache, used for the avatar both
        // in the handler and in onActivityResult.
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
        utils = new Utils();
    }

    //初始化一些控件的ID
    private void initView() {
        leftFrag = new Main_MenuLeftFragment();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);

        // Only the left drawer is used. The right one is locked closed so that a swipe from the
        // right edge cannot open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);


        last_data = (RelativeLayout) this.findViewById(R.id.latest_data);
        history_data = (RelativeLayout) this.findViewById(R.id.history_data);
        track = (RelativeLayout) this.findViewById(R.id.track);
        message_center = (RelativeLayout) this.findViewById(R.id.message_center);
        household_member = (RelativeLayout) this.findViewById(R.id.household_member);
        alarm_settings = (RelativeLayout) this.findViewById(R.id.alarm_settings);
        remote_calls = (RelativeLayout) this.findViewById(R.id.remote_calls);

        main_location_view = (RelativeLayout) this.findViewById(R.id.main_location_view);

        mainview_tab_image = (ImageView) this.findViewById(R.id.mainview_tab_image);


        setting_layout = (LinearLayout) this.findViewById(R.id.setting_layout);
        exit_account_layout = (LinearLayout) this.findViewById(R.id.exit_account_layout);
        check_userinfo_layout = (LinearLayout) this.findViewById(R.id.check_userinfo_layout);

        lastdate_i = (ImageView) this.findViewById(R.id.latest_data_i);
        history_i = (ImageView) this.findViewById(R.id.history_data_i);
        track_i = (ImageView) this.findViewById(R.id.track_i);
        message_i = (ImageView) this.findViewById(R.id.message_center_i);
        house_member_i = (ImageView) this.findViewById(R.id.household_member_i);
        alarm_i = (ImageView) this.findViewById(R.id.alarm_settings_i);
        remote_i = (ImageView) this.findViewById(R.id.remote_calls_i);


        main_userImage = (CircularImageView) this.findViewById(R.id.main_user_image);
        main_username = (TextView) this.findViewById(R.id.main_user_name);
        lastdate_t = (TextView) this.findViewById(R.id.latest_data_t);
        history_t = (TextView) this.findViewById(R.id.history_data_t);
        track_t = (TextView) this.findViewById(R.id.track_t);
        message_t = (TextView) this.findViewById(R.id.message_center_t);
        house_t = (TextView) this.findViewById(R.id.household_member_t);
        alarm_t = (TextView) this.findViewById(R.id.alarm_settings_t);
        remote_t = (TextView) this.findViewById(R.id.remote_calls_t);

        battery = (TextView) this.findViewById(R.id.main_view_battery_v);
        altitude = (TextView) this.findViewById(R.id.main_view_elevation_v);
        address = (TextView) this.findViewById(R.id.main_view_address_v);
        alarm_settings_t = (TextView) this.findViewById(R.id.alarm_settings_t);

        // A tap on the tab image reaches GoToActivity's mainview_tab_image case, which opens the
        // drawer.
        mainview_tab_image.setOnClickListener(new SideslipLisener());
        alarm_settings_t.setOnTouchListener(new onTouchListener());


        // Every clickable entry shares SideslipLisener, which sends its own view id through the
        // handler to GoToActivity.
        RelativeLayout[] layout = {last_data, history_data, track, message_center, household_member, main_location_view, alarm_settings, remote_calls};
        for (int i = 0; i < layout.length; i++) {
            layout[i].setOnClickListener(new SideslipLisener());
        }

        LinearLayout[] linearLayout = {check_userinfo_layout, exit_account_layout, setting_layout};
        for (int i = 0; i < linearLayout.length; i++) {
            linearLayout[i].setOnClickListener(new SideslipLisener());
        }

        // The same panels, except main_location_view, also get onTouchListener, which highlights
        // an entry as soon as it is touched.
        RelativeLayout[] layout2 = {last_data, history_data, track, message_center, household_member, alarm_settings, remote_calls};
        for (int i = 0; i < layout2.length; i++) {
            layout2[i].setOnTouchListener(new onTouchListener());
        }
    }


    /**
     * msg must be non-null, since toString is called on it.
     */
    public void showmsg(String msg) {
        Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show();
    }

    //跳转
    public void GoToActivity(int view_id) {
        Intent intent = new Intent();

        // Menu cases call TextImageChange before the member check, so an entry refused by
        // checkImeiUserId still shows as selected.
        switch (view_id) {
            // Latest data stays on this screen: it closes the drawer and fetches again through
            // getLastData.
            case R.id.latest_data:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                TextImageChange(1);
                getLastData();
                break;
            case R.id.history_data:
                TextImageChange(2);
                // When no member is bound, the method returns here and skips the gc call at the
                // end; the track case uses an if instead and still reaches it.
                if (!checkImeiUserId()) {
                    return;
                }
                startActivity(intent.setClass(context, Main_HistoryDataActivity.class));
                break;
            case R.id.track:
                TextImageChange(3);
                if (checkImeiUserId()) {
                    startActivity(new Intent(context, Main_track_Activity.class));
                }
                break;
            case R.id.message_center:
                TextImageChange(4);
                if (!checkImeiUserId()) {
                    return;
                }
                startActivity(intent.setClass(MainActivity.this, Main_msg_Activity.class));
                break;
            case R.id.household_member:
                TextImageChange(6);
                startActivity(new Intent(context, Main_FamilyMemberActivity.class));
                break;
            case R.id.alarm_settings:
                TextImageChange(5);
                startActivity(intent.setClass(context, Main_remind_SettingActivity.class));
                break;
            case R.id.remote_calls:
                TextImageChange(7);
                // ACTION_DIAL with no data opens the dialer with no number filled in; it does not
                // place a call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, null);
                startActivity(intent1);
                break;
            case R.id.main_location_view:
                if (!checkImeiUserId()) {
                    return;
                }
                startActivity(intent.setClass(context, LocationActivity.class));
                break;
            // Sets the left drawer unlocked as it opens, so from then on it can also be swiped
            // open and shut.
            case R.id.mainview_tab_image:
                TextImageChange(1);
                mDrawerLayout.openDrawer(Gravity.LEFT);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
                break;
            // The result comes back in onActivityResult, which checks only for result code 100 and
            // not for request code 123.
            case R.id.check_userinfo_layout:
                Intent testIntent = new Intent(context, test.class);
                startActivityForResult(testIntent, 123);
                break;
            // Plays the exit animation and closes this screen; the user id and IMEI in
            // EbelterWatchConstants keep their values.
            case R.id.exit_account_layout:
                Activity_Animation.animationLR(this);
                finish();
                break;
            case R.id.setting_layout:
                startActivity(intent.setClass(context, Main_SettingActivity.class));
                break;
            default:
                break;
        }
        Runtime.getRuntime().gc(); //尝试回收内存
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with code 100 is treated as a member switch. data must then carry the
        // imageview, txt, userid and imei extras, because txt, userid and imei are dereferenced
        // with toString.
        if (resultCode == 100) {
            // The avatar and label are replaced with the returned member's picture URL and text,
            // as SHOWUSERINFO does at startup.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(main_userImage, android.R.drawable.ic_menu_rotate, android.R.drawable.ic_delete);

            mImageLoader.get(data.getStringExtra("imageview"), listener);

            main_username.setText(data.getStringExtra("txt").toString().trim());
            // Rewriting these shared constants makes later checkImeiUserId and getLastData calls
            // act on the new member.
            EbelterWatchConstants.userId = data.getStringExtra("userid").toString().trim();
            EbelterWatchConstants.imei = data.getStringExtra("imei").toString().trim();

            //将时间设置为0
            Main_track_Activity.time = 0;
            getLastData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 初始化监听
    private void initEvents() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is the main content, and drawerView is the menu
                // being dragged.
                View mContent = mDrawerLayout.getChildAt(0);
                View mMenu = drawerView;

                // slideOffset runs from 0 when closed to 1 when open, so scale runs from 1 to 0
                // and rightScale shrinks the content from 1.0 to 0.8. At offset 0.5, scale is 0.5
                // and rightScale is 0.9.
                float scale = 1 - slideOffset;

                float rightScale = 0.8f + scale * 0.2f;

                // The tag must be set because equals is called on it. A tag equal to LEFT picks
                // this branch, and any other tag takes the right-drawer branch. At offset 0.5 the
                // menu scales to 0.85 with alpha 0.8, and the content shifts right by half the
                // menu width while it shrinks about its left-middle point.
                if (drawerView.getTag().equals("LEFT")) {
                    float leftScale = 1 - 0.3f * scale;

                    ViewHelper.setScaleX(mMenu, leftScale);
                    ViewHelper.setScaleY(mMenu, leftScale);
                    ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
                    ViewHelper.setTranslationX(mContent,
                            mMenu.getMeasuredWidth() * (1 - scale));
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else   {
                    ViewHelper.setTranslationX(mContent,
                            -mMenu.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });

    }

    //初始化pageadpater
    public void initpageadapter() {
        // getLastData calls this adapter's volleypost, so the adapter must exist before onCreate
        // starts the login thread.
        homepage = new HomePagerAdapter(this, context);
        pager = (ViewPager) findViewById(R.id.main_viewPager);

        pager.setAdapter(homepage);

        group = (ViewGroup) findViewById(R.id.viewpager_main_viewGroup);
        pager.setOnPageChangeListener(pageChangeLis);
        // The count of five is fixed here and not read from the adapter. Each dot is 20 by 20
        // pixels, and the first starts selected to match page 0.
        imageViews = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            imageView = new ImageView(MainActivity.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 20);
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.main_small_dots_select);
            } else {
                imageView.setBackgroundResource(R.drawable.main_small_dots_unselect);
            }
            group.addView(imageView);
        }
    }


    /**
     * 从服务器上获取最近的手表数据
     */
    public void getLastData() {
        // While the receiver reports no network, only a message is shown and no request is made.
        if (!isNetWork) {
            Utils.showMsg(context, getResources().getString(R.string.no_network));
            return;
        }
        // The request itself is made in HomePagerAdapter.volleypost with the current user id and
        // auth key from EbelterWatchConstants.
        homepage.volleypost(EbelterWatchConstants.userId, EbelterWatchConstants.authkey);
    }


    /**
     * Runs on the worker thread started in onCreate. It reads the json extra from the launching
     * Intent and turns it into FamilyMember objects.
     */
    public void receiveLoginData() throws JSONException {

        //parser json
        userinfolist = mainparser.userInfoParser(getIntent().getStringExtra("json"));
        System.out.println("json_date \t" + getIntent().getStringExtra("json"));
        // With no members, the family member screen opens so one can be added, and the shared ids
        // are left as they were.
        if (userinfolist.size() < 1) {
            startActivity(new Intent(context, Main_FamilyMemberActivity.class));
        } else {
            // The loop always breaks after its first pass, so only the first member becomes
            // current. For a list of three, index 0 is used and the other two are ignored.
            for (int i = 0; i < userinfolist.size(); i++) {
                members = (FamilyMember) userinfolist.get(i);
                EbelterWatchConstants.userId = members.getFamily_userid();
                EbelterWatchConstants.imei = members.getFamily_imei();
                // The header update goes through handler because this code runs off the main
                // thread, while getLastData is called directly from this thread.
                handler.sendEmptyMessage(SHOWUSERINFO);
                //获取最新的数据
                getLastData();
                break;
            }
        }
    }

    /**
     * 检测用户是否绑定了手表
     */
    public boolean checkImeiUserId() {
        // Both the IMEI and the user id must be non-empty, or a message is shown and the caller's
        // screen is refused. The constants must be non-null, since equals is called on them.
        if (EbelterWatchConstants.imei.equals("") || EbelterWatchConstants.userId.equals("")) {
            Utils.showMsg(context, "暂时没有家庭成员,请添加");
            return false;
        }
        return true;
    }

    /**
     * Highlights one menu entry: it gets its select icon and 19sp text, and the six others get
     * their unselect icon and 17sp. The codes are 1 latest data, 2 history, 3 track, 4 messages, 5
     * alarm, 6 family and 7 calls; any other value changes nothing.
     */
    public void TextImageChange(int type) {
        switch (type) {
            case 1:
                lastdate_i.setImageResource(R.drawable.latest_data_icon_latest_data_select);
                lastdate_t.setTextSize(19);

                history_i.setImageResource(R.drawable.history_data_icon_unselect);
                history_t.setTextSize(17);

                message_i.setImageResource(R.drawable.message_center_icon_unselect);
                message_t.setTextSize(17);

                house_member_i.setImageResource(R.drawable.household_member_icon_unselect);
                house_t.setTextSize(17);

                alarm_i.setImageResource(R.drawable.alarm_settings_icon_unselect);
                alarm_t.setTextSize(17);

                remote_i.setImageResource(R.drawable.remote_calls_icon_unselect);
                remote_t.setTextSize(17);

                track_i.setImageResource(R.drawable.track_icon_unselect);
                track_t.setTextSize(17);


                break;

            case 2:
                lastdate_i.setImageResource(R.drawable.latest_data_icon_latest_data_unselect);
                lastdate_t.setTextSize(17);

                history_i.setImageResource(R.drawable.history_data_icon_select);
                history_t.setTextSize(19);

                message_i.setImageResource(R.drawable.message_center_icon_unselect);
                message_t.setTextSize(17);

                house_member_i.setImageResource(R.drawable.household_member_icon_unselect);
                house_t.setTextSize(17);

                alarm_i.setImageResource(R.drawable.alarm_settings_icon_unselect);
                alarm_t.setTextSize(17);

                remote_i.setImageResource(R.drawable.remote_calls_icon_unselect);
                remote_t.setTextSize(17);

                track_i.setImageResource(R.drawable.track_icon_unselect);
                track_t.setTextSize(17);
                break;

            case 3:
                lastdate_i.setImageResource(R.drawable.latest_data_icon_latest_data_unselect);
                lastdate_t.setTextSize(17);

                history_i.setImageResource(R.drawable.history_data_icon_unselect);
                history_t.setTextSize(17);

                message_i.setImageResource(R.drawable.message_center_icon_unselect);
                message_t.setTextSize(17);

                house_member_i.setImageResource(R.drawable.household_member_icon_unselect);
                house_t.setTextSize(17);

                alarm_i.setImageResource(R.drawable.alarm_settings_icon_unselect);
                alarm_t.setTextSize(17);

                remote_i.setImageResource(R.drawable.remote_calls_icon_unselect);
                remote_t.setTextSize(17);

                track_i.setImageResource(R.drawable.track_icon_select);
                track_t.setTextSize(19);
                break;
            case 4:
                lastdate_i.setImageResource(R.drawable.latest_data_icon_latest_data_unselect);
                lastdate_t.setTextSize(17);

                history_i.setImageResource(R.drawable.history_data_icon_unselect);
                history_t.setTextSize(17);

                message_i.setImageResource(R.drawable.message_center_icon_select);
                message_t.setTextSize(19);

                house_member_i.setImageResource(R.drawable.household_member_icon_unselect);
                house_t.setTextSize(17);

                alarm_i.setImageResource(R.drawable.alarm_settings_icon_unselect);
                alarm_t.setTextSize(17);

                remote_i.setImageResource(R.drawable.remote_calls_icon_unselect);
                remote_t.setTextSize(17);

                track_i.setImageResource(R.drawable.track_icon_unselect);
                track_t.setTextSize(17);
                break;
            case 5:
                lastdate_i.setImageResource(R.drawable.latest_data_icon_latest_data_unselect);
                lastdate_t.setTextSize(17);

                history_i.setImageResource(R.drawable.history_data_icon_unselect);
                history_t.setTextSize(17);

                message_i.setImageResource(R.drawable.message_center_icon_unselect);
                message_t.setTextSize(17);

                house_member_i.setImageResource(R.drawable.household_member_icon_unselect);
                house_t.setTextSize(17);

                alarm_i.setImageResource(R.drawable.alarm_settings_icon_select);
                alarm_t.setTextSize(19);

                remote_i.setImageResource(R.drawable.remote_calls_icon_unselect);
                remote_t.setTextSize(17);

                track_i.setImageResource(R.drawable.track_icon_unselect);
                track_t.setTextSize(17);
                break;
            case 6:
                lastdate_i.setImageResource(R.drawable.latest_data_icon_latest_data_unselect);
                lastdate_t.setTextSize(17);

                history_i.setImageResource(R.drawable.history_data_icon_unselect);
                history_t.setTextSize(17);

                message_i.setImageResource(R.drawable.message_center_icon_unselect);
                message_t.setTextSize(17);

                house_member_i.setImageResource(R.drawable.household_member_icon_select);
                house_t.setTextSize(19);

                alarm_i.setImageResource(R.drawable.alarm_settings_icon_unselect);
                alarm_t.setTextSize(17);

                remote_i.setImageResource(R.drawable.remote_calls_icon_unselect);
                remote_t.setTextSize(17);

                track_i.setImageResource(R.drawable.track_icon_unselect);
                track_t.setTextSize(17);
                break;
            case 7:
                lastdate_i.setImageResource(R.drawable.latest_data_icon_latest_data_unselect);
                lastdate_t.setTextSize(17);

                history_i.setImageResource(R.drawable.history_data_icon_unselect);
                history_t.setTextSize(17);

                message_i.setImageResource(R.drawable.message_center_icon_unselect);
                message_t.setTextSize(17);

                house_member_i.setImageResource(R.drawable.household_member_icon_unselect);
                house_t.setTextSize(17);

                alarm_i.setImageResource(R.drawable.alarm_settings_icon_unselect);
                alarm_t.setTextSize(17);

                remote_i.setImageResource(R.drawable.remote_calls_icon_select);
                remote_t.setTextSize(19);

                track_i.setImageResource(R.drawable.track_icon_unselect);
                track_t.setTextSize(17);
                break;
            default:
                break;
        }

    }


    public class SideslipLisener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Removing any pending SIDESLIP first makes taps within 100 ms collapse into one. If
            // tap A is followed by tap B 50 ms later, only B's target opens.
            handler.removeMessages(SIDESLIP);
            Message msg = Message.obtain();
            msg.what = SIDESLIP;
            msg.obj = view.getId();

            handler.sendMessageDelayed(msg, 100);
        }
    }


    // 监听器改写
    private ViewPager.OnPageChangeListener pageChangeLis = new ViewPager.OnPageChangeListener() {

        // Marks the dot at the selected index. An index of 5 or more matches no dot and leaves
        // them all unselected.
        @Override
        public void onPageSelected(int selectItems) {
            for (int i = 0; i < 5; i++) {
                if (i == selectItems) {
                    imageViews[i].setBackgroundResource(R.drawable.main_small_dots_select);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.main_small_dots_unselect);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    // 滑动点击事件改写
    class onTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (v.getId()) {
                case R.id.latest_data:
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                    TextImageChange(1);
                    break;

                case R.id.history_data:
                    TextImageChange(2);
                    break;
                case R.id.track:
                    TextImageChange(3);
                    break;
                case R.id.message_center:
                    TextImageChange(4);
                    break;
                case R.id.household_member:
                    TextImageChange(6);
                    break;
                case R.id.alarm_settings:
                    TextImageChange(5);
                    break;
                case R.id.remote_calls:
                    TextImageChange(7);
                    break;
                case R.id.mainview_tab_image:
                    TextImageChange(1);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    // Receiver for network state changes
    class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {// Network is Avaliable
                Toast.makeText(context, R.string.good_network, Toast.LENGTH_LONG).show();
                isNetWork = true;
            } else {
                // Network is unavailable
                isNetWork = false;
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
            }

        }
    }
}
