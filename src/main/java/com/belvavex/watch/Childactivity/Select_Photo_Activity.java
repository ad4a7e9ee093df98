/*
 * Dialog-style screen that lets the user take a photo, pick one from the gallery or cancel. Each
 * button starts the camera or the picker for a result. onActivityResult then hands the returned
 * intent back to the caller and closes, so the caller gets either that intent or the default
 * canceled result.
 */
package com.belvavex.watch.Childactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.belvavex.watch.R;

/**
 * 选择头像: 拍照, 从相册选择或取消. 结果码1, 相册返回图片的Uri, 拍照返回data里的图片
 */
public class Select_Photo_Activity extends Activity implements View.OnClickListener {
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_photo_dialog);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PHOTO);
			break;
		// Any other clicked view, here the cancel button, closes the screen without setting a
		// result.
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes are handled alike, so the caller tells camera from gallery by what
		// the intent holds. A canceled or empty return sets nothing, and the caller receives
		// RESULT_CANCELED.
		if (resultCode == RESULT_OK && data != null) {
			setResult(1, data);
		}
		finish();
	}
}
