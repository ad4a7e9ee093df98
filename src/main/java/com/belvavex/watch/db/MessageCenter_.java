package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance-method access to the messagecenter table.
 */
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
	 * @param paramContext
	 * @return List
	 */
	public List<MessageCenter> getAllDataPoints(Context paramContext) {
		// Returns one MessageCenter per row. An empty table or a caught exception gives an empty
		// list. The finally block closes the cursor and helper.
		ArrayList localArrayList = new ArrayList();
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		Cursor localCursor = null;
		try {
			SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
			localCursor = localSQLiteDatabase.rawQuery("SELECT * FROM messagecenter", null);
			if (localCursor != null) {
				int i = localCursor.getCount();
				if (i > 0) {
					// A new cursor sits before the first row, so moveToNext alone visits every row
					// without moveToFirst.
					while (true) {
						if (!localCursor.moveToNext())
							break;
						localArrayList.add(getBpFromCursor(localCursor));
					}
					return localArrayList;
				}
			}
		} catch (Exception localException) {
			Log.e(TAG, "Failed to getAllDataPoints!", localException);
			return localArrayList;
		} finally {
			if (localCursor != null)
				localCursor.close();
			localNetHospitalDBHelper.close();
		}
		return localArrayList;
	}

	/**
	 * delectUser. <br/>
	 * Method Description: 删除消息.
	 * 
	 * @param paramContext
	 * @param paramInt
	 */
	public void delectUser(Context paramContext, int paramInt) {

		// Deletes the message whose id equals paramInt. An unmatched id deletes nothing.
		String sql = "DELETE FROM messagecenter WHERE id = " + paramInt;
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
		localSQLiteDatabase.execSQL(sql);
		localNetHospitalDBHelper.close();
	}

	/**
	 * getBpFromCursor. <br/>
	 * Method Description: 信息.
	 * 
	 * @param paramCursor
	 * @return MessageCenter
	 */
	public MessageCenter getBpFromCursor(Cursor paramCursor) {
		// Maps the cursor's current row. user_id is read as a String and messageTypeId as an int.
		MessageCenter msg = new MessageCenter();
		msg.setMessageId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
		msg.setUserId(paramCursor.getString(paramCursor.getColumnIndex("user_id")));
		msg.setMessageTypeId(paramCursor.getInt((paramCursor.getColumnIndex("messageTypeId"))));
		msg.setMessageContent(paramCursor.getString(paramCursor.getColumnIndex("messageContent")));
		msg.setMessageTime(paramCursor.getString(paramCursor.getColumnIndex("messageTime")));
		return msg;
	}

	/**
	 * Saves the msg argument, not this instance. id is assigned by SQLite.
	 */
	public void save(Context paramContext, MessageCenter msg) {
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("user_id", msg.getUserId());
		localContentValues.put("messageTypeId", msg.getMessageTypeId());
		localContentValues.put("messageContent", msg.getMessageContent());
		localContentValues.put("messageTime", msg.getMessageTime());
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getWritableDatabase();
		localSQLiteDatabase.insert("messagecenter", null, localContentValues);
		localNetHospitalDBHelper.close();
	}

	/**
	 * getMsgByUserid. <br/>
	 * Method Description: 按用户编号查询.
	 * 
	 * @param paramContext
	 * @param userid
	 * @return ArrayList
	 */
	public ArrayList<MessageCenter> getMsgByUserid(Context paramContext, String userid) {
		// Returns an empty list when no row matches, but null on an exception, unlike
		// getAllDataPoints. userid is bound as a selection argument rather than concatenated.
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		Cursor localCursor = null;
		ArrayList localArraylist = new ArrayList();
		try {
			SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
			localCursor = localSQLiteDatabase.rawQuery("SELECT * FROM messagecenter WHERE user_id = ?",
					new String[] { userid });

			if (localCursor != null) {
				int i = localCursor.getCount();
				if (i > 0) {
					while (true) {
						if (!localCursor.moveToNext())
							break;
						localArraylist.add(getBpFromCursor(localCursor));
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			return null;
		} finally {
			if (localCursor != null)
				localCursor.close();
			localNetHospitalDBHelper.close();
		}
		return localArraylist;
	}
}
