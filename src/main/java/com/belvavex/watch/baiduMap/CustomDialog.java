/*
 * Builds a themed dialog of four radio buttons that pick a date range for a track screen. A choice
 * is turned into a code from 1 to 4 and sent to the track activity's getDateType, and then the
 * dialog closes. setTrack has to be called on the Builder before the user makes a choice.
 */
package com.belvavex.watch.baiduMap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvavex.watch.R;

public class CustomDialog extends Dialog{
	public CustomDialog(Context context) {
		super(context);
	}
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
	public static class Builder{
		private Context context;
		
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private View contentView;
		
		/**
		 * These are filled in only by create(), so they stay null until then.
		 */
		public RadioButton today, yestoday, week_before, month_before;

		private Main_track_Activity track;
		public Main_track_Activity getTrack() {
			return track;
		}

		public void setTrack(Main_track_Activity track) {
			this.track = track;
		}

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCanceledOnTouchOutside(){
			return null;
		}
		public Builder setContentView(View v){
			this.contentView = v;
			return this;
		}
		/**
		 * Inflates the layout, binds the radio buttons and wires the listener, then shows the
		 * dialog before returning it.
		 */
		public CustomDialog create(){
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.custom_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			RadioGroup radiogroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
			today =(RadioButton) layout.findViewById(R.id.map_date_today);
			yestoday =(RadioButton) layout.findViewById(R.id.map_date_yestoday);
			week_before =(RadioButton) layout.findViewById(R.id.map_date_weekbefore);
			month_before =(RadioButton) layout.findViewById(R.id.map_date_monthbefore);
			
			// A single listener handles all four buttons, and checking any of them sends the code
			// and dismisses the dialog at once.
			radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Today maps to 1, yesterday to 2, week before to 3 and month before to 4. An
					// id not listed keeps the previous datetype.
					switch(checkedId){//Group的Check事件是点击这个Group中的RadioButton或CheckBox时触法的事件
						
						case R.id.map_date_today:
							datetype = 1;
							break;
				
						case R.id.map_date_yestoday:
							datetype = 2;
							break;
						case R.id.map_date_weekbefore:
							datetype = 3;
							break;
						case R.id.map_date_monthbefore:
							datetype = 4;
							break;
					}
					// getTrack() is dereferenced here, so a Builder without setTrack fails at this
					// point.
					getTrack().getDateType(datetype);
					dialog.dismiss();
				}
				
				
					
			});
		
			dialog.setContentView(layout);
			dialog.show();
			dialog.setCancelable(true);
			
			return dialog;
			
		}
		/**
		 * This is 0 until a button is checked or setDatetype is called.
		 */
		public int datetype;
		public int getDatetype() {
			return datetype;
		}

		public void setDatetype(int datetype) {
			this.datetype = datetype;
		}
	}
}
