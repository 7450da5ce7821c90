/*
 * Groups a measure key with a series of history points, each holding IMC, an x-axis and a y-axis
 * value as strings. From JSON the whole series arrives at once. From a cursor, each row yields a
 * MeasureHistory holding a single point.
 */
package com.quabenex.entity;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeasureHistory {

	public static final String KEY_MEASURE_KEY = "Key";
	public static final String KEY_MEASURE_HISTORY_RESPONSE = "MeasureHistoryResponse";
	public static final String KEY_MEASURE_HISTORY_VAULES_RESPONSE = "MeasureHistoryValuesResponse";


	public static class MeasureHistoryValue {

		public static final String KEY_IMC = "IMC";
		public static final String KEY_XAXIS = "XAxisMobile";
		public static final String KEY_YAXIS = "YAxis";

		public String IMC;
		public String xAxis;
		public String yAxis;

		public MeasureHistoryValue() {

		}

		public MeasureHistoryValue(JSONObject measureHistoryValuesJsonObject) {
			this.IMC = measureHistoryValuesJsonObject.optString(KEY_IMC);
			this.xAxis = measureHistoryValuesJsonObject.optString(KEY_XAXIS);
			this.yAxis = measureHistoryValuesJsonObject.optString(KEY_YAXIS);
		}

		public MeasureHistoryValue(String IMC, String xAxis, String yAxis) {
			this.IMC = IMC;
			this.xAxis = xAxis;
			this.yAxis = yAxis;
		}

		public MeasureHistoryValue(Cursor measureHistoryValueCursor) {
			this.IMC = measureHistoryValueCursor.getString(measureHistoryValueCursor.getColumnIndex("IMC"));
			this.xAxis = measureHistoryValueCursor.getString(measureHistoryValueCursor.getColumnIndex("XAxisMobile"));
			this.yAxis = measureHistoryValueCursor.getString(measureHistoryValueCursor.getColumnIndex("YAxis"));
		}
	}

	public String key;
	/**
	 * Starts as an empty list so that the cursor constructor can add to it; the list constructor
	 * replaces it with the caller's own list, not a copy.
	 */
	public List<MeasureHistoryValue> measureHistoryValueList = new ArrayList<MeasureHistoryValue>();

	public static final String PARAM_RANGE = "range";
	public static final String PARAM_MEASURE_TYPE = "measureType";

	public MeasureHistory() {
	}

	/**
	 * Reads Key, IMC, XAxisMobile and YAxis from the current row, so the cursor must sit on a row
	 * with these columns.
	 */
	public MeasureHistory(Cursor measureHistoryCursor) {
		this.key = measureHistoryCursor.getString(measureHistoryCursor.getColumnIndex("Key"));
		this.measureHistoryValueList.add(new MeasureHistory.MeasureHistoryValue(measureHistoryCursor));
	}

	public MeasureHistory(String key, List<MeasureHistoryValue> measureHistoryValueList) {
		this.key = key;
		this.measureHistoryValueList = measureHistoryValueList;
	}

	public MeasureHistory(JSONObject measureJsonObject) {
		this.key = measureJsonObject.optString(KEY_MEASURE_KEY);
		List<MeasureHistoryValue> measureHistoryValueList = new ArrayList<MeasureHistoryValue>();
		// The values array must be present and hold only objects. A missing array gives null here,
		// and a non-object entry passes null to MeasureHistoryValue; either case throws
		// NullPointerException.
		JSONArray measureHistoryValuesJsonArray = measureJsonObject.optJSONArray(KEY_MEASURE_HISTORY_VAULES_RESPONSE);
		for (int i = 0; i < measureHistoryValuesJsonArray.length(); i++) {
			measureHistoryValueList.add(new MeasureHistoryValue(measureHistoryValuesJsonArray.optJSONObject(i)));
		}
		this.measureHistoryValueList = measureHistoryValueList;
	}
}
