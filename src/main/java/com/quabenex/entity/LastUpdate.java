/*
 * Pairs a sync area name with its last-update marker, read either from JSON, where absent keys
 * stay null, or from a cursor row with area and last_update columns.
 */
package com.quabenex.entity;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

public class LastUpdate implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = -6456547440410667351L;

	private static final String KEY_LAST_UPDATE = "LastUpdateTicksMobile";
	private static final String KEY_AREA = "Area";

	public String area;
	public String lastUpdate;

	public LastUpdate() {
		super();
	}

	public LastUpdate(JSONObject syncAreaJSON) {
		this.area = syncAreaJSON.has(KEY_AREA) ? syncAreaJSON.optString(KEY_AREA) : null;
		this.lastUpdate = syncAreaJSON.has(KEY_LAST_UPDATE) ? syncAreaJSON.optString(KEY_LAST_UPDATE) : null;
	}

	public LastUpdate(Cursor syncAreaCursor) {
		this.area = syncAreaCursor.getString(syncAreaCursor.getColumnIndex("area"));
		this.lastUpdate = syncAreaCursor.getString(syncAreaCursor.getColumnIndex("last_update"));
	}
}
