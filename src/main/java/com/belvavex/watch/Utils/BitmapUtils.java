/*
 * Prepares avatar bitmaps. comp shrinks one so its longer side fits 240 pixels, reviewPicRotate
 * turns a decoded photo upright from its file's EXIF orientation, and bitmapToBase64 turns the
 * result into a single-line JPEG string.
 */
package com.belvavex.watch.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>
 * Title: BitmapUtils.java
 * </p>
 * <p>
 * Description: 头像压缩, 旋转和Base64编码
 * </p>
 */
public class BitmapUtils {
	/** 头像的最大边长 */
	private static final int MAX_SIDE = 240;

	/**
	 * 等比缩小到最大边长以内
	 */
	public Bitmap comp(Bitmap image) {
		// Worked example: a 400x300 image has side 400, so it becomes 400*240/400=240 by
		// 300*240/400=180. Integer division rounds each side down while keeping the aspect ratio.
		int side = Math.max(image.getWidth(), image.getHeight());
		if (side <= MAX_SIDE) {
			return image;
		}
		return Bitmap.createScaledBitmap(image, image.getWidth() * MAX_SIDE / side,
				image.getHeight() * MAX_SIDE / side, true);
	}

	/**
	 * JPEG编码后转Base64, 没有图片时为null
	 */
	public String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent pixels do not survive. NO_WRAP leaves out line
		// breaks so the string can travel as one value.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 按照照片的EXIF方向旋转
	 */
	public static Bitmap reviewPicRotate(Bitmap bitmap, String path) {
		int degree = 0;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Orientations other than 90, 180 and 270, including the flipped ones, leave degree at 0,
		// and so does a file that cannot be read. In those cases the bitmap is returned as it was.
		if (degree == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
