/*
 * Process-wide application object: onCreate stores itself in the static instance, starts the push
 * SDK, registers a creator and an updater with HealthyDBHelper and opens the private
 * "belvavexInfo" preferences that getSettings returns.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvavex.watch.db.HealthyDBCreator;
import com.belvavex.watch.db.HealthyDBHelper;
import com.belvavex.watch.db.HealthyUpdater1;
import com.igexin.sdk.PushManager;

import java.util.LinkedList;
import java.util.List;

public class WatchApplication extends Application {
	public Context context = this;
	public List<Activity> activityList = new LinkedList<Activity>();
	public static WatchApplication instance;// 单例
	
	private SharedPreferences settings;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		
		// 个推
		PushManager.getInstance().initialize(getApplicationContext());
		HealthyDBHelper.setHealthyDBHelper(new HealthyDBCreator(),new HealthyUpdater1());
		
		settings = this.getSharedPreferences("belvavexInfo", MODE_PRIVATE);
	}
	
	/**
	 * Returns the instance stored in onCreate. If called before that, it builds a plain
	 * WatchApplication on which onCreate has not run, so its settings are null.
	 */
	public static WatchApplication getInstance(){
		if(instance == null) {
			instance = new WatchApplication();
		}
		return instance;
	}
	
	/**
	 * Finishes every activity held in activityList, then ends the process with status 0.
	 */
	public void exit(){
		for (Activity activity :activityList){
			activity.finish();
		}
		System.exit(0);
	}
	
	public SharedPreferences getSettings() {
		return settings;
	}

	public void setSettings(SharedPreferences settings) {
		this.settings = settings;
	}
	
}
