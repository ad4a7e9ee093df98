/*
 * Helpers for date-boundary strings, password hashing and short toasts. Each date method takes the
 * current time, moves a Calendar or Date to a boundary day and formats it with the shared df.
 * Digits in that pattern are not pattern letters, so every result names midnight of its day.
 * stringToMD5 hashes the UTF-8 bytes into lowercase hex.
 */
package com.belvavex.watch.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * Title: Utils.java
 * </p>
 * <p>
 * Description: 密码加密, 日期计算和消息提示
 * </p>
 */
public class Utils {

	/**
	 * df belongs to each Utils instance, and SimpleDateFormat keeps mutable state while
	 * formatting, so one Utils object should not be used from several threads at once.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd 00:00:00");

	/**
	 * 获得本周一的日期
	 * 
	 * @return
	 */
	public String firstDayofweek() {
		Calendar time = Calendar.getInstance();
		// With Monday as the first day, setting DAY_OF_WEEK resolves within the Monday-to-Sunday
		// week. A Sunday therefore maps back six days instead of forward one.
		time.setFirstDayOfWeek(Calendar.MONDAY);
		time.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return df.format(time.getTime());
	}

	/**
	 * 获得下周一的日期（本周结束）
	 * 
	 * @return
	 */
	public String lastDayofweek() {
		Calendar time = Calendar.getInstance();
		time.setFirstDayOfWeek(Calendar.MONDAY);
		time.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// Adding 7 days to this week's Monday gives next Monday, for example the 3rd becomes the
		// 10th. add rolls across month ends as needed.
		time.add(Calendar.DATE, +7);
		return df.format(time.getTime());
	}

	/**
	 * 获得月的第一天
	 * 
	 * @return
	 */
	public String firstDayofmonth() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 0);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return df.format(c.getTime());
	}

	/**
	 * 获得最后一天
	 * 
	 * @return
	 */
	public String lastDayofmonth() {
		Calendar ca = Calendar.getInstance();
		// getActualMaximum gives the length of the current month, for example 29 in a leap-year
		// February and 30 in April.
		ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
		return df.format(ca.getTime());
	}

	/**
	 * 获得明天日期
	 * 
	 * @return
	 */
	public String lastDay() {
		Date date = new Date();
		// Date is lenient, so the 31st plus one rolls into the 1st of the next month. Going below
		// 1 in lastyestoday rolls back the same way.
		date.setDate(date.getDate() + 1);
		return df.format(date.getTime());
	}

	/**
	 * 获得今天日期
	 * 
	 * @return
	 */
	public String firstDay() {
		Date date = new Date();
		return df.format(date.getTime());
	}

	/**
	 * 获得昨天日期
	 * 
	 * @return
	 */
	public String lastyestoday() {
		Date date = new Date();
		date.setDate(date.getDate() - 1);
		return df.format(date.getTime());
	}

	/**
	 * 获得今天日期
	 * 
	 * @return
	 */
	public String firstyestoday() {
		Date date = new Date();
		return df.format(date.getTime());
	}

	/**
	 * 字符串的MD5值, 32位小写十六进制
	 */
	public static String stringToMD5(String string) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x pads with a
				// zero. Each of the 16 digest bytes thus gives exactly two characters, 32 in all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Toast toast = null;

	public static void showMsg(Context context, String data) {
		if (toast == null)
			toast = new Toast(context);
		Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
	}

}
