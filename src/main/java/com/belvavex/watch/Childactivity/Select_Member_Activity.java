/*
 * Shows a screen for choosing one member role from ten tappable rows, keeps the chosen role's
 * display text in select_value, and sends that text back to the calling activity when the back
 * icon is tapped. onCreate inflates the layout, then initView looks up the rows and marker icons
 * and attaches a click listener to each. Every listener is an inner-class instance, so all of them
 * read and write the activity's shared fields. A row tap updates select_value and shows only that
 * row's marker, and the back tap packages select_value into the result intent and finishes.
 */
package com.belvavex.watch.Childactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvavex.watch.R;
import com.belvavex.watch.animation.Activity_Animation;

/**
 * The ten layout/icon field pairs correspond one-to-one by name prefix, and a row's case in
 * onClick always shows its paired icon.
 */
public class Select_Member_Activity extends Activity {
	private Context context;
	private RelativeLayout yeye_l;
	private RelativeLayout nainai_l;
	private RelativeLayout baba_l;
	private RelativeLayout mama_l;
	private RelativeLayout daerzi_l;
	private RelativeLayout xiaoerzi_l;
	private RelativeLayout danver_l;
	private RelativeLayout xiaonver_l;
	private RelativeLayout waigong_l;
	private RelativeLayout waipo_l;
	private ImageView yeye_i;
	private ImageView nainai_i;
	private ImageView baba_i;
	private ImageView mama_i;
	private ImageView daerzi_i;
	private ImageView xiaoerzi_i;
	private ImageView danver_i;
	private ImageView xiaonver_i;
	private ImageView waigong_i;
	private ImageView waipo_i;
	private ImageView back_icon;

	private String select_value;// 用于存放所选的成员角色

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView runs, because findViewById only finds views in
		// the inflated content.
		setContentView(R.layout.select__member_activity);
		// initObject runs before initView, so context is already set when the views are wired.
		initObject();
		initView();
	}

	private void initView() {
		// Defaults the selection to the yeye string so a back tap with no row chosen still returns
		// a value. initView runs on every onCreate and nothing here saves the field, so a
		// recreated activity starts again from this default.
		select_value = getResources().getString(R.string.yeye);
		yeye_l = (RelativeLayout) findViewById(R.id.roles_yeye_layout);
		nainai_l = (RelativeLayout) findViewById(R.id.roles_nainai_layout);
		baba_l = (RelativeLayout) findViewById(R.id.roles_baba_layout);
		mama_l = (RelativeLayout) findViewById(R.id.roles_mama_layout);
		daerzi_l = (RelativeLayout) findViewById(R.id.roles_daerzi_layout);
		xiaoerzi_l = (RelativeLayout) findViewById(R.id.roles_xiaoaerzi_layout);
		danver_l = (RelativeLayout) findViewById(R.id.roles_danver_layout);
		xiaonver_l = (RelativeLayout) findViewById(R.id.roles_xiaonver_layout);
		waigong_l = (RelativeLayout) findViewById(R.id.roles_waigong_layout);
		waipo_l = (RelativeLayout) findViewById(R.id.roles_waipo_layout);

		// The ids for yeye_i and nainai_i end in "_correct" while the other eight end in "_icon".
		// Keep these ids in step with the layout file when renaming.
		yeye_i = (ImageView) findViewById(R.id.roles_yeye_correct);
		nainai_i = (ImageView) findViewById(R.id.roles_nainai_correct);
		baba_i = (ImageView) findViewById(R.id.roles_baba_icon);
		mama_i = (ImageView) findViewById(R.id.roles_mama_icon);
		daerzi_i = (ImageView) findViewById(R.id.roles_daerzi_icon);
		xiaoerzi_i = (ImageView) findViewById(R.id.roles_xiaoaerzi_icon);
		danver_i = (ImageView) findViewById(R.id.roles_danver_icon);
		xiaonver_i = (ImageView) findViewById(R.id.roles_xiaonver_icon);
		waigong_i = (ImageView) findViewById(R.id.roles_waigong_icon);
		waipo_i = (ImageView) findViewById(R.id.roles_waipo_icon);
		back_icon = (ImageView) findViewById(R.id.roles_back_icon);

		// A separate listener object is created per view, but they hold no state of their own, so
		// one shared instance would behave the same.
		yeye_l.setOnClickListener(new itemClickListener());
		nainai_l.setOnClickListener(new itemClickListener());
		baba_l.setOnClickListener(new itemClickListener());
		mama_l.setOnClickListener(new itemClickListener());
		daerzi_l.setOnClickListener(new itemClickListener());
		xiaoerzi_l.setOnClickListener(new itemClickListener());
		danver_l.setOnClickListener(new itemClickListener());
		xiaonver_l.setOnClickListener(new itemClickListener());
		waigong_l.setOnClickListener(new itemClickListener());
		waipo_l.setOnClickListener(new itemClickListener());
		back_icon.setOnClickListener(new itemClickListener());
	}

	private void initObject() {
		context = this;
	}

	/**
	 * A non-static inner class, so onClick can call the activity's getResources, setResult and
	 * finish and reach its fields directly.
	 */
	class itemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dispatches on the tapped view's id. Any id without a case falls through the switch
			// and changes nothing.
			switch (v.getId()) {
			// Only this path sets a result; leaving by the system back key ends the activity with
			// Android's default RESULT_CANCELED and no intent data.
			case R.id.roles_back_icon: {
				Intent data = new Intent();
				// The caller must read the extra under the exact key "select_value" from the
				// returned intent in its onActivityResult.
				data.putExtra("select_value", select_value);
				// The caller must check for result code 30 rather than RESULT_OK to recognise this
				// reply.
				setResult(30, data);
				// setResult is called before finish so the result is attached by the time the
				// activity closes.
				finish();
				// Runs the transition helper with this activity right after finish, while the
				// activity is still running.
				Activity_Animation.animationLR(Select_Member_Activity.this);
				break;
			}
			// Each row case follows the same pattern: load the row's string resource into
			// select_value, then set its own marker VISIBLE and the other nine INVISIBLE. That
			// keeps exactly one marker on screen after any tap. INVISIBLE rather than GONE keeps
			// each row's layout size fixed.
			case R.id.roles_yeye_layout: {
				select_value = getResources().getString(R.string.yeye);
				yeye_i.setVisibility(View.VISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			// Tapping yeye and then nainai leaves select_value as the nainai string. Only nainai_i
			// is visible afterwards, because this case also hides yeye_i.
			case R.id.roles_nainai_layout: {
				select_value = getResources().getString(R.string.nainai);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.VISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.roles_baba_layout: {
				select_value = getResources().getString(R.string.baba);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.VISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.roles_mama_layout: {
				select_value = getResources().getString(R.string.mama);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.VISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.roles_daerzi_layout: {
				select_value = getResources().getString(R.string.daerzi);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.VISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			// The layout id spells "xiaoaerzi" while the string resource and fields use
			// "xiaoerzi". Both names must match their definitions exactly.
			case R.id.roles_xiaoaerzi_layout: {
				select_value = getResources().getString(R.string.xiaoerzi);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.VISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.roles_danver_layout: {
				select_value = getResources().getString(R.string.danver);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.VISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.roles_xiaonver_layout: {
				select_value = getResources().getString(R.string.xiaonver);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.VISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.roles_waigong_layout: {
				select_value = getResources().getString(R.string.waigong);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.VISIBLE);
				waipo_i.setVisibility(View.INVISIBLE);
				break;
			}
			// Example: tapping this row sets select_value to the waipo string and leaves only
			// waipo_i visible. A following back tap returns that string under "select_value" with
			// result code 30.
			case R.id.roles_waipo_layout: {
				select_value = getResources().getString(R.string.waipo);
				yeye_i.setVisibility(View.INVISIBLE);
				nainai_i.setVisibility(View.INVISIBLE);
				baba_i.setVisibility(View.INVISIBLE);
				mama_i.setVisibility(View.INVISIBLE);
				danver_i.setVisibility(View.INVISIBLE);
				xiaonver_i.setVisibility(View.INVISIBLE);
				daerzi_i.setVisibility(View.INVISIBLE);
				xiaoerzi_i.setVisibility(View.INVISIBLE);
				waigong_i.setVisibility(View.INVISIBLE);
				// When adding a new role, add its visibility line to every case, or an earlier
				// marker can stay visible next to the new one.
				waipo_i.setVisibility(View.VISIBLE);
				break;
			}
			}
		}
	}
}
