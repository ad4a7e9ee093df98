package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the map SDK's initializer; the stand-in map needs no set-up.
 */
public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
