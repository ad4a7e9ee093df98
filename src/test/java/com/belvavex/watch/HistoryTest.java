/*
 * Tests the history screen and the history parser under Robolectric. Each test logs in with its
 * own mobile number against a watch IMEI and then drives Main_HistoryDataActivity through the
 * shared WatchRun helpers. Screen tests pick a reading kind and a period, then wait until the list
 * holds an exact row count before reading a row, so the row count also checks that a longer period
 * brought in more readings. The parser test sends the history request for each of the five data
 * types and checks the newest of three parsed entries.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.activity.Main_HistoryDataActivity;
import com.belvavex.watch.entity.BP;
import com.belvavex.watch.entity.BodyComp;
import com.belvavex.watch.entity.Glucometer;
import com.belvavex.watch.entity.Oximetry;
import com.belvavex.watch.entity.Temp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends WatchRun {

	/**
	 * Order matters here: logIn runs before the activity is opened, and the activity gets an empty
	 * Intent with no extras from the caller.
	 */
	private static Main_HistoryDataActivity history(String mobile, String imei) throws Exception {
		logIn(mobile, imei);
		return open(Main_HistoryDataActivity.class, new Intent());
	}

	/**
	 * The wait needs three things: an adapter is set, it holds exactly count rows, and at least
	 * min(count, 2) children are laid out. For example, count 3 needs 2 children, count 1 needs 1
	 * and count 0 needs none, so getChildAt is never read before its row exists.
	 */
	private static ListView rows(Main_HistoryDataActivity screen, int count) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.his_list_view_layout);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > Math.min(count, 2) - 1);
		return list;
	}

	@Test
	public void aKindOverAPeriodShowsItsReadingsInRange() throws Exception {
		Main_HistoryDataActivity screen = history("13855550001", "862950000000001");
		// With the default period the temperature kind should give one row; the week and month
		// clicks then expect 2 and then 3 rows.
		click(screen, R.id.his_temp_i);
		assertTrue(screen.findViewById(R.id.his_temp_i).isSelected());
		assertEquals("36.6°C", text(rows(screen, 1).getChildAt(0), R.id.his_temp_data_v));
		click(screen, R.id.his_date_week);
		assertEquals("37.9°C", text(rows(screen, 2).getChildAt(0), R.id.his_temp_data_v));
		click(screen, R.id.his_date_month);
		assertEquals("36.2°C", text(rows(screen, 3).getChildAt(0), R.id.his_temp_data_v));
		// Switching the kind keeps the month period, so blood pressure also expects 3 rows.
		click(screen, R.id.his_blood_i);
		ListView blood = rows(screen, 3);
		// The row count alone does not show that blood-pressure row views have replaced the
		// temperature ones, so the test waits for the systolic view in the second row before
		// reading it.
		waitUntil(() -> blood.getChildAt(1).findViewById(R.id.his_blood_sys_v) != null);
		assertEquals("135mmHg", text(blood.getChildAt(1), R.id.his_blood_sys_v));
		assertEquals("88mmHg", text(blood.getChildAt(1), R.id.his_blood_dia_v));
	}

	@Test
	public void anEmptyPeriodSaysSoAndClearsTheList() throws Exception {
		Main_HistoryDataActivity screen = history("13855550002", "862950000000002");
		click(screen, R.id.his_oxy_i);
		// The oximetry list is filled first, so the null adapter checked after the
		// body-composition click shows that an existing list was cleared.
		rows(screen, 1);
		click(screen, R.id.his_fat_i);
		waitForToast("暂时没有数据");
		assertNull(((ListView) screen.findViewById(R.id.his_list_view_layout)).getAdapter());
	}

	@Test
	public void eachKindParsesItsRows() throws Exception {
		history("13855550003", "862950000000001");
		MainDataParser parser = new MainDataParser();
		// The end time is the first-day timestamp moved to the last second of that day, so a value
		// ending in 00:00:00 becomes the same day at 23:59:59.
		String week = new com.belvavex.watch.Utils.Utils().firstDay().replace("00:00:00", "23:59:59");
		for (int type = 1; type <= 5; type++) {
			// The dataType runs from 1 to 5, and the switch maps 1 to oximetry, 2 to blood
			// pressure, 3 to body composition, 4 to glucose and 5 (default) to temperature.
			JSONObject reply = call("10", "02", "01", EbelterWatchConstants.authkey, new JSONObject()
					.put("userId", EbelterWatchConstants.userId).put("dataType", type)
					.put("startTime", "2000-1-1 00:00:00").put("endTime", week));
			List<Object> rows = parser.history_parser(reply.toString());
			assertEquals(3, rows.size());
			// Index 2 is taken as the newest entry, so the parser is expected to return entries
			// oldest first.
			Object newest = rows.get(2);
			switch (type) {
			case 1:
				assertEquals(98, ((Oximetry) newest).getSpO());
				break;
			case 2:
				assertEquals(72, ((BP) newest).getPulse());
				assertEquals(79, ((BP) newest).getDiastolic());
				break;
			case 3:
				assertEquals(1520, ((BodyComp) newest).getBmr());
				break;
			case 4:
				// The float checks use a delta of 0, so each parsed value must equal its literal
				// exactly.
				assertEquals(5.6f, ((Glucometer) newest).getGlu(), 0);
				break;
			default:
				assertEquals(36.6f, ((Temp) newest).getTemp(), 0);
				break;
			}
		}
	}
}
