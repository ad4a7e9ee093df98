/*
 * Lets the user pick one of six reminder kinds by tapping rows, and hands the choice back to the
 * calling screen as an integer. onCreate loads the layout, then initView finds every row and image
 * and attaches a click listener to each. The listener marks the tapped row by showing its image
 * and hiding the other five, and records the row's number in the shared field type. The field is
 * read only when the back icon is tapped: it goes into the result Intent and the screen closes.
 */
package com.belvavex.watch.Childactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvavex.watch.R;
import com.belvavex.watch.animation.Activity_Animation;

public class RemindTypeActivity extends Activity {
	private ImageView back_icon;
	private RelativeLayout   take_drugs;
	private RelativeLayout   blood_measure;
	private RelativeLayout   glu_measure;
	private RelativeLayout   temp_measure;
	private RelativeLayout   body_measure;
	private RelativeLayout   oxy_measure;
	private ImageView  take_drugs_image;
	private ImageView   blood_measure_image;
	private ImageView   glu_measure_image;
	private ImageView   temp_measure_image;
	private ImageView   body_measure_image;
	private ImageView   oxy_measure_image;
	private Context   context;
	
	/**
	 * Chosen reminder kind, 1 to 6 in the order the rows are handled in onClick (1 for the
	 * take_drugs row up to 6 for the oxy_measure row). It starts at 1, so leaving without tapping
	 * any row returns 1.
	 */
	private int type=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind_pinglv);
		initObject();
		initView();		
	}
	public void initObject() {
		context  = this;
	}
	/**
	 * initView
	 */
	public void initView() {
		// Each findViewById result is cast and used without a null check, so every id here must
		// exist in activity_remind_pinglv, or the setOnClickListener calls below throw.
		take_drugs = (RelativeLayout) findViewById(R.id.main_add_remind_take_drugs_layout);
		blood_measure = (RelativeLayout) findViewById(R.id.main_add_remind_blood_measure_layout);
		glu_measure = (RelativeLayout) findViewById(R.id.main_add_remind_glu_measure_layout);
		temp_measure = (RelativeLayout) findViewById(R.id.main_add_remind_temp_measure_layout);
		body_measure = (RelativeLayout) findViewById(R.id.main_add_remind_body_measure_layout);
		oxy_measure = (RelativeLayout) findViewById(R.id.main_add_remind_oxy_measure_layout);
		
		take_drugs_image = (ImageView) findViewById(R.id.main_add_remind_take_drugs_image);
		blood_measure_image = (ImageView) findViewById(R.id.main_add_remind_blood_measure_image);
		glu_measure_image = (ImageView) findViewById(R.id.main_add_remind_glu_measure_image);
		temp_measure_image = (ImageView) findViewById(R.id.main_add_remind_temp_measure_image);
		body_measure_image = (ImageView) findViewById(R.id.main_add_remind_body_measure_image);
		oxy_measure_image = (ImageView) findViewById(R.id.main_add_remind_oxy_measure_image);
		back_icon = (ImageView) findViewById(R.id.drug_back_icon);
		// Each view gets its own listener instance, but the listeners hold no state of their own,
		// so all of them read and write the activity's type field.
		take_drugs.setOnClickListener(new layoutClickListener());
		blood_measure.setOnClickListener(new layoutClickListener());
		glu_measure.setOnClickListener(new layoutClickListener());
		temp_measure.setOnClickListener(new layoutClickListener());
		body_measure.setOnClickListener(new layoutClickListener());
		oxy_measure.setOnClickListener(new layoutClickListener());
		back_icon.setOnClickListener(new layoutClickListener());
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.remind_type, menu);
		return true;
	}
	 /**
	  * A single handler serves all seven views and tells them apart only by view id; a click from
	  * a view with any other id matches no case and changes nothing.
	  */
	 class layoutClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				
				// Every row case follows the same pattern: it shows its own image, hides the other
				// five, then sets type. After any row tap exactly one image is visible and type
				// matches it.
				case R.id.main_add_remind_take_drugs_layout:
					take_drugs_image.setVisibility(View.VISIBLE);
					blood_measure_image.setVisibility(View.INVISIBLE);
					glu_measure_image.setVisibility(View.INVISIBLE);
					temp_measure_image.setVisibility(View.INVISIBLE);
					body_measure_image.setVisibility(View.INVISIBLE);
					oxy_measure_image.setVisibility(View.INVISIBLE);
					type  = 1;
					break;
				case R.id.main_add_remind_blood_measure_layout:
					take_drugs_image.setVisibility(View.INVISIBLE);
					blood_measure_image.setVisibility(View.VISIBLE);
					glu_measure_image.setVisibility(View.INVISIBLE);
					temp_measure_image.setVisibility(View.INVISIBLE);
					body_measure_image.setVisibility(View.INVISIBLE);
					oxy_measure_image.setVisibility(View.INVISIBLE);
					type  = 2;
					break;
				case R.id.main_add_remind_glu_measure_layout:
					take_drugs_image.setVisibility(View.INVISIBLE);
					blood_measure_image.setVisibility(View.INVISIBLE);
					glu_measure_image.setVisibility(View.VISIBLE);
					temp_measure_image.setVisibility(View.INVISIBLE);
					body_measure_image.setVisibility(View.INVISIBLE);
					oxy_measure_image.setVisibility(View.INVISIBLE);
					type  = 3;
					break;
				case R.id.main_add_remind_temp_measure_layout:
					take_drugs_image.setVisibility(View.INVISIBLE);
					blood_measure_image.setVisibility(View.INVISIBLE);
					glu_measure_image.setVisibility(View.INVISIBLE);
					temp_measure_image.setVisibility(View.VISIBLE);
					body_measure_image.setVisibility(View.INVISIBLE);
					oxy_measure_image.setVisibility(View.INVISIBLE);
					type  = 4;
					break;
				case R.id.main_add_remind_body_measure_layout:
					take_drugs_image.setVisibility(View.INVISIBLE);
					blood_measure_image.setVisibility(View.INVISIBLE);
					glu_measure_image.setVisibility(View.INVISIBLE);
					temp_measure_image.setVisibility(View.INVISIBLE);
					body_measure_image.setVisibility(View.VISIBLE);
					oxy_measure_image.setVisibility(View.INVISIBLE);
					type  = 5;
					break;
				case R.id.main_add_remind_oxy_measure_layout:
					take_drugs_image.setVisibility(View.INVISIBLE);
					blood_measure_image.setVisibility(View.INVISIBLE);
					glu_measure_image.setVisibility(View.INVISIBLE);
					temp_measure_image.setVisibility(View.INVISIBLE);
					body_measure_image.setVisibility(View.INVISIBLE);
					oxy_measure_image.setVisibility(View.VISIBLE);
					type  = 6;
					break;
					
				// The result code is 20 rather than RESULT_OK, with extra "type" holding the last
				// tapped row's number. For example, tapping the glu_measure row and then the back
				// icon returns type 3.
				case R.id.drug_back_icon:
					Intent  i  =  new  Intent();
					i.putExtra("type", type);
					setResult(20, i);
					finish();
					Activity_Animation.animationLR(RemindTypeActivity.this);
					break;
					}
				}
			}
}
