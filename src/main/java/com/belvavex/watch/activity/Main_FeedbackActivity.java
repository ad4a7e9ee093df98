/*
 * Static feedback screen: it inflates the feedback layout and wires only the back image. A click
 * on that image finishes the activity and then calls Activity_Animation.animationLR with this
 * activity for the exit transition.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belvavex.watch.R;
import com.belvavex.watch.animation.Activity_Animation;

public class Main_FeedbackActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		findViewById(R.id.feedback_back_image).setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
				finish();
				Activity_Animation.animationLR(Main_FeedbackActivity.this);
				
			}
		});
		
	}
}
