/*
 * Holds one body measure value with its key and update date. A nested MeasureHelpContent turns
 * tagged GenericContent items into help entries, each with a title, a description, a list of image
 * URLs and a type code. The JSON constructor clears placeholder values to empty strings, so a
 * value of "0" looks the same to callers as an absent one.
 */
package com.quabenex.entity;

import android.content.Context;

import com.quabenex.infrastructure.Utilities;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Measure {

	public static final String KEY_MEASURE_KEY = "Key";
	public static final String KEY_VALUE = "Value";
	public static final String KEY_UPDATE_DATE_MOBILE = "UpdateDateTicksMobile";
	public static final String KEY_USER_MEASURE = "Measures";
	public static final String KEY_MEASURE_BY_TYPE = "MeasuresByType";

	public String key;
	public String value;
	public String updateDate;

	public static class MeasureHelpContent implements Serializable {
		private static final long serialVersionUID = 4427729460679409469L;
		public String title;
		public String description;
		public List<String> imgUrlList;
		public String type;

		public MeasureHelpContent() {
			this.imgUrlList = new ArrayList<String>();
		}

		/**
		 * Uses only its arguments; the receiver's fields are neither read nor changed. Each item
		 * yields one entry: the title comes from the item's published text, and the description
		 * ends as the last child's text. One image URL is added per child, taken from the path
		 * child, first child, first child, children. Entries for tags outside the six listed are
		 * built but dropped, and a null list returns an empty list.
		 */
		public List<MeasureHelpContent> parseGenericContent(Context context, List<GenericContent> genericContentList) throws ParseException {
			List<MeasureHelpContent> measureHelpContentList;
			measureHelpContentList = new ArrayList<MeasureHelpContent>();
			if (genericContentList != null) {
				for (GenericContent gc : genericContentList) {
					List<GenericContent.PublishedItem> measureHelpContentPublishedItems = gc.published.children;
					MeasureHelpContent helpContent = new MeasureHelpContent();
					for (GenericContent.PublishedItem measureHelpContentPublishedItem : measureHelpContentPublishedItems) {
						List<GenericContent.PublishedItem> imageList = measureHelpContentPublishedItem.children.get(0).children.get(0).children;
						helpContent.title = gc.published.text;
						helpContent.description = measureHelpContentPublishedItem.text;
						helpContent.imgUrlList.add(Utilities.UrlUtils.getAppropriateImageUrl(context, imageList));
					}
					// Each known tag maps to a fixed type string, e.g. HOME_WAISTMEASURE_MOBILE
					// gives "2" and HOME_LEGMEASURE_MOBILE gives "9".
					if ("HOME_ARMMEASURE_MOBILE".equals(gc.tag)) {
						helpContent.type = "0";
						measureHelpContentList.add(helpContent);
					} else if ("HOME_CHESTMEASURE_MOBILE".equals(gc.tag)) {
						helpContent.type = "1";
						measureHelpContentList.add(helpContent);
					} else if ("HOME_HIPMEASURE_MOBILE".equals(gc.tag)) {
						helpContent.type = "4";
						measureHelpContentList.add(helpContent);
					} else if ("HOME_THIGHMEASURE_MOBILE".equals(gc.tag)) {
						helpContent.type = "3";
						measureHelpContentList.add(helpContent);
					} else if ("HOME_WAISTMEASURE_MOBILE".equals(gc.tag)) {
						helpContent.type = "2";
						measureHelpContentList.add(helpContent);
					} else if ("HOME_LEGMEASURE_MOBILE".equals(gc.tag)) {
						helpContent.type = "9";
						measureHelpContentList.add(helpContent);
					}
				}
			}
			return measureHelpContentList;
		}
	}

	public Measure() {

	}

	public Measure(String key, String value, String updateDate) {
		this.key = key;
		this.value = value;
		this.updateDate = updateDate;
	}

	/**
	 * The float is stored as its String.valueOf text, e.g. 72.5f gives "72.5", and updateDate
	 * stays null.
	 */
	public Measure(String key, float value) {
		this.key = key;
		this.value = String.valueOf(value);
	}

	public Measure(JSONObject measureJsonObject) {
		this.key = measureJsonObject.optString(KEY_MEASURE_KEY);
		this.updateDate = measureJsonObject.optString(KEY_UPDATE_DATE_MOBILE);
		// The literal text "null" is cleared to the empty string; a missing key already gives ""
		// from optString.
		if ("null".equals(this.updateDate)) {
			this.updateDate = "";
		}
		this.value = measureJsonObject.optString(KEY_VALUE);
		if ("null".equals(this.value) || "0".equals(this.value)) {
			this.value = "";
		}
	}
}
