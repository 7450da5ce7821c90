/*
 * Parses a JSON content node into a GenericContent whose published field is a tree of
 * PublishedItem objects. The tree is built by recursive construction, one node per nested JSON
 * object under Children. parse turns text into a JSONObject and hands it to the constructor, which
 * copies the top-level metadata and then builds the tree from the Published object. Scalar fields
 * on both types are kept as strings, with null meaning the key was absent.
 */
package com.quabenex.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericContent extends BaseEntity {

	private static final String KEY_ID = "Id";
	private static final String KEY_LANGUAGE = "Language";
	private static final String KEY_AREA = "Area";
	private static final String KEY_CHANNEL = "Channel";
	private static final String KEY_VISIBLE = "Visible";
	private static final String KEY_TAG = "Tag";
	private static final String KEY_PUBLISHED = "Published";

	public static final int CHANNEL_TYPE_TABLET = 6;
	public static final int CHANNEL_TYPE_XXHDPI = 5;
	public static final int CHANNEL_TYPE_XHDPI = 4;
	public static final int CHANNEL_TYPE_HDPI = 3;
	public static final int CHANNEL_TYPE_MDPI = 2;

	/**
	 * One node of the published tree; the same set of optional keys is read at every depth, so a
	 * node fills only the fields its JSON carries.
	 */
	public static class PublishedItem {
		private static final String KEY_TYPE = "__type";
		private static final String KEY_DESCRIPTION = "Description";
		private static final String KEY_ALT = "Alt";
		private static final String KEY_INDEX = "Index";
		private static final String KEY_CHILDREN = "Children";
		private static final String KEY_SRC = "Src";
		private static final String KEY_TEXT = "Text";
		private static final String KEY_ORDER = "Order";
		private static final String KEY_CHANNEL_TYPE = "ChannelType";
		private static final String KEY_URL = "Url";
		private static final String KEY_TITLE = "Title";
		private static final String KEY_ACTIVITY = "Activity";
		private static final String KEY_INTENSITY = "Intensity";
		private static final String KEY_DATE = "Date";
		private static final String KEY_REFERENCE = "Reference";

		public String type;
		public String description;
		public String alt;
		public String index;
		public String src;
		public String url;
		public String text;
		public String order;
		public String title;
		public String channelType;
		public String activity;
		public String intensity;
		public String date;
		public String reference;

		public List<PublishedItem> children;

		public PublishedItem(JSONObject publishedItemJson) {

			// Each field checks has() before optString so that a missing key stays null instead of
			// becoming the empty string optString falls back to. Non-string values are stored as
			// their text, e.g. an Index of 2 becomes "2".
			this.type = publishedItemJson.has(KEY_TYPE) ? publishedItemJson.optString(KEY_TYPE) : null;
			this.description = publishedItemJson.has(KEY_DESCRIPTION) ? publishedItemJson.optString(KEY_DESCRIPTION) : null;
			this.alt = publishedItemJson.has(KEY_ALT) ? publishedItemJson.optString(KEY_ALT) : null;
			this.index = publishedItemJson.has(KEY_INDEX) ? publishedItemJson.optString(KEY_INDEX) : null;
			this.src = publishedItemJson.has(KEY_SRC) ? publishedItemJson.optString(KEY_SRC) : null;
			this.url = publishedItemJson.has(KEY_URL) ? publishedItemJson.optString(KEY_URL) : null;
			this.text = publishedItemJson.has(KEY_TEXT) ? publishedItemJson.optString(KEY_TEXT) : null;
			this.order = publishedItemJson.has(KEY_ORDER) ? publishedItemJson.optString(KEY_ORDER) : null;
			this.title = publishedItemJson.has(KEY_TITLE) ? publishedItemJson.optString(KEY_TITLE) : null;
			this.channelType = publishedItemJson.has(KEY_CHANNEL_TYPE) ? publishedItemJson.optString(KEY_CHANNEL_TYPE) : null;
			this.activity = publishedItemJson.has(KEY_ACTIVITY) ? publishedItemJson.optString(KEY_ACTIVITY) : null;
			this.intensity = publishedItemJson.has(KEY_INTENSITY) ? publishedItemJson.optString(KEY_INTENSITY) : null;
			this.date = publishedItemJson.has(KEY_DATE) ? publishedItemJson.optString(KEY_DATE) : null;
			this.reference = publishedItemJson.has(KEY_REFERENCE) ? publishedItemJson.optString(KEY_REFERENCE) : null;
			// Children stays null when the key is missing, and is an empty list when the array is
			// empty. Non-object entries are skipped, so child positions can shift. If Children
			// holds a non-array value or JSON null, children is an empty list.
			if (publishedItemJson.has(KEY_CHILDREN)) {
				JSONArray childrenJSON = publishedItemJson.optJSONArray(KEY_CHILDREN);
				children = new ArrayList<PublishedItem>();
				for (int i = 0; childrenJSON != null && i < childrenJSON.length(); i++) {
					JSONObject childJson = childrenJSON.optJSONObject(i);
					if (childJson != null) {
						// Recursion depth follows the JSON nesting, adding one call frame per
						// level.
						PublishedItem child = new PublishedItem(childJson);
						children.add(child);
					}
				}
			}
		}
	}

	public String language;
	public String id;
	public String area;
	public String tag;
	public boolean visible;
	public String channel;
	/**
	 * Null when Published is missing or not a JSON object; FreeClassesContent and
	 * MeasureHelpContent read published.children without checking it.
	 */
	public PublishedItem published;

	public GenericContent(JSONObject genericContentJson) {
		this.language = genericContentJson.has(KEY_LANGUAGE) ? genericContentJson.optString(KEY_LANGUAGE) : null;
		this.id = genericContentJson.has(KEY_ID) ? genericContentJson.optString(KEY_ID) : null;
		this.channel = genericContentJson.has(KEY_CHANNEL) ? genericContentJson.optString(KEY_CHANNEL) : null;
		// A missing or non-boolean Visible gives false, the optBoolean fallback.
		this.visible = genericContentJson.optBoolean(KEY_VISIBLE);
		this.tag = genericContentJson.has(KEY_TAG) ? genericContentJson.optString(KEY_TAG) : null;
		this.area = genericContentJson.has(KEY_AREA) ? genericContentJson.optString(KEY_AREA) : null;
		// optJSONObject returns null for a missing key or a non-object value, which leaves
		// published null instead of throwing.
		JSONObject publishedItemJSON = genericContentJson.optJSONObject(KEY_PUBLISHED);
		this.published = publishedItemJSON != null ? new PublishedItem(publishedItemJSON) : null;
	}

	/**
	 * Throws JSONException when the text is not valid JSON or its top level is not an object;
	 * missing or odd fields never throw here.
	 */
	public static GenericContent parse(String genericContentJSON) throws JSONException {
		JSONObject jsonObject = new JSONObject(genericContentJSON);
		return new GenericContent(jsonObject);
	}
}
