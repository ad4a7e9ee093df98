package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the push SDK. initialize turns push on and, as the SDK does once it has
 * registered, hands the app its client id: a broadcast to ACTION with the extras action 10002
 * and clientid. Messages reach the app the same way (action 10001 with a byte[] payload); the
 * real SDK's push server is not rebuilt, so a run or a test sends those broadcasts itself.
 */
public class PushManager {
	public static final String ACTION = "com.igexin.sdk.action.belvavex";
	private static final PushManager INSTANCE = new PushManager();
	private final String clientId = UUID.randomUUID().toString().replace("-", "");
	private boolean turnedOn;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		turnedOn = true;
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	public boolean isPushTurnedOn(Context context) {
		return turnedOn;
	}
}
