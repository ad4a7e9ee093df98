/*
 * Displays a toggle switch whose state changes are reported as short "open" or "close" toasts,
 * plus a back image and a function image. Every listener and the toast helper are members of the
 * anonymous timerTask. onCreate runs that task on newSingleThreadExecutor.pool to look up the
 * views and attach the listeners.
 */
package com.belvavex.watch.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvavex.watch.R;
import com.belvavex.watch.animation.Activity_Animation;
import com.zcw.togglebutton.ToggleButtons;

import java.util.TimerTask;

public class activity_togglebutton extends AccountAuthenticatorActivity {
    private Context context = this;
    private ImageView mainview_tab_image,imageView_;
    private ToggleButtons toggleButtons;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_togglebutton);
        // Until the pool runs timerTask, the toggle and images have no listeners.
        newSingleThreadExecutor.pool.execute(timerTask);
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            toggleButtons = (ToggleButtons)findViewById(R.id.toggleButtons1);
            toggleButtons.setOnToggleChanged(onToggleChanged);
            mainview_tab_image = (ImageView)findViewById(R.id.mainview_tab_image);
            mainview_tab_image.setOnClickListener(onClickListener);
            imageView_ = (ImageView)findViewById(R.id.imageView_);
            imageView_.setOnClickListener(onClickListener);
        }
        ToggleButtons.OnToggleChanged onToggleChanged = new ToggleButtons.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    showmessage("open");
                }else {
                    showmessage("close");
                }
            }
        };

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.mainview_tab_image:
                        // Activity_Animation.animationLR receives this activity right after finish
                        // is requested.
                        finish();
                        Activity_Animation.animationLR(activity_togglebutton.this);
                        break;
                    case R.id.imageView_:
                        // The imageView_ control only shows the "Function" toast; no other action
                        // is attached.
                        showmessage("Function");

                        break;
                    default:

                        break;
                }
            }
        };
        // Uses the activity's context field, since the anonymous TimerTask is not itself a
        // Context.
        public void showmessage(String values){
            Toast.makeText(context, values, Toast.LENGTH_SHORT).show();
        }
    };
}
