/*
 * Stores and loads rows of the messagecenter table as MessageCenter objects, either all rows or
 * only those of one user_id. All methods are instance methods. save takes the message to store as
 * a parameter and does not use this object's fields. Both list methods build their objects through
 * getMessageFromCursor and close cursor and helper in finally blocks.
 */
package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter_ extends MessageCenter {
	private static final long serialVersionUID = -2659614086489837437L;
	private static MessageCenter msg = new MessageCenter();
	private static String TAG = "messageCenter";

	public MessageCenter_() {
	}

	/**
	 * getAllDataPoints. <br/>
	 * Method Description: 获取消息信息.
	 * 
	 * @param context
	 * @return List
	 */
	public List<MessageCenter> getAllDataPoints(Context context) {
		List<MessageCenter> data = new ArrayList<MessageCenter>();
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM messagecenter", null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// A new cursor sits before the first row, so the first moveToNext lands on row
					// 0. It returns false once the rows run out.
					while (true) {
						if (!cursor.moveToNext())
							break;
						data.add(getMessageFromCursor(cursor));
					}
					// Returning here still runs finally, so cursor and helper are closed.
					return data;
				}
			}
		} catch (Exception e) {
			// Errors are logged, and the rows read so far are returned.
			Log.e(TAG, "Failed to getAllDataPoints!", e);
			return data;
		} finally {
			if (cursor != null)
				cursor.close();
			helper.close();
		}
		return data;
	}

	/**
	 * delete. <br/>
	 * Method Description: 删除消息.
	 * 
	 * @param context
	 * @param id
	 */
	public void delete(Context context, int id) {

		// Deletes the message with the given id. An unmatched id deletes nothing.
		String sql = "DELETE FROM messagecenter WHERE id = " + id;
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.execSQL(sql);
		helper.close();
	}

	/**
	 * getMessageFromCursor. <br/>
	 * Method Description: 信息.
	 * 
	 * @param cursor
	 * @return MessageCenter
	 */
	public MessageCenter getMessageFromCursor(Cursor cursor) {
		MessageCenter msg = new MessageCenter();
		msg.setMessageId(cursor.getInt(cursor.getColumnIndex("id")));
		// user_id is read as a String, while id and messageTypeId are read as ints.
		msg.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
		msg.setMessageTypeId(cursor.getInt((cursor.getColumnIndex("messageTypeId"))));
		msg.setMessageContent(cursor.getString(cursor.getColumnIndex("messageContent")));
		msg.setMessageTime(cursor.getString(cursor.getColumnIndex("messageTime")));
		return msg;
	}

	/**
	 * Inserts the given msg, not this object. id is left for SQLite to assign, and create_date is
	 * not written.
	 */
	public void save(Context context, MessageCenter msg) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		ContentValues values = new ContentValues();
		values.put("user_id", msg.getUserId());
		values.put("messageTypeId", msg.getMessageTypeId());
		values.put("messageContent", msg.getMessageContent());
		values.put("messageTime", msg.getMessageTime());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert("messagecenter", null, values);
		helper.close();
	}

	/**
	 * getMsgByUserid. <br/>
	 * Method Description: 按用户编号查询.
	 * 
	 * @param context
	 * @param userid
	 * @return ArrayList
	 */
	public ArrayList<MessageCenter> getMsgByUserid(Context context, String userid) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		Cursor cursor = null;
		ArrayList<MessageCenter> data = new ArrayList<MessageCenter>();
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// userid is bound to the placeholder rather than joined into the SQL text, so it is
			// compared as a value against user_id.
			cursor = db.rawQuery("SELECT * FROM messagecenter WHERE user_id = ?",
					new String[] { userid });

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (true) {
						if (!cursor.moveToNext())
							break;
						data.add(getMessageFromCursor(cursor));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike getAllDataPoints, a failure here returns null instead of a list, so callers
			// must check for it.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			helper.close();
		}
		return data;
	}
}
