/*
 * Sets the transition animations for the next activity change. Both helpers use the platform slide
 * pair, entering from the left and leaving to the right.
 */
package com.belvavex.watch.animation;

import android.app.Activity;

public class Activity_Animation {
	public static void animationLR(Activity activity){
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
	public static void animationRL(Activity activity){
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
}
