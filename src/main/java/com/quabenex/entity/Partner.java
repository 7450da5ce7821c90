/*
 * Describes a partner with an id, name, images and two colors, built either from a web-service
 * JSON object or from a local database row, and defines fixed partner ids, names and
 * string-resource endpoint ids. The JSON and Cursor constructors fill the same fields from
 * differently named keys, and equals compares all of them, the strings ignoring case.
 */
package com.quabenex.entity;

import android.database.Cursor;

import com.quabenex.R;

import org.json.JSONObject;

public class Partner extends BaseEntity {

    public static final String JSON_ARRAY_NAME = "Partners";

    public static final String JSON_COUPON_KEY = "coupon_string";

    /**
     * Key names read by the JSON constructor; they differ from the database column names read by
     * the Cursor constructor, so both must be kept in step when a field is added.
     */
    public static final String KEY_PARTNER_ID = "Id";
    public static final String KEY_NAME = "Name";
    public static final String KEY_IMAGE = "Image";
    public static final String KEY_BACKGROUND_IMAGE = "BackgroundImage";
    public static final String KEY_LIGHT_COLOR = "LightColor";
    public static final String KEY_DARK_COLOR = "DarkColor";
    public static final String KEY_TABLET_BACKGROUND_IMAGE = "TabletBackgroundImage";

    // Define partner ids -------------------------------------------
    // Do not change this partner Id numbers.
    // Partner Tim - 1
    // Partner Banco Original - 2

    public static final int PARTNER_TIM = 1;
    public static final int PARTNER_BANCO_ORIGINAL = 2;
    /**
     * Value meaning no partner matched; it lies outside the positive ids defined above.
     */
    public static final int PARTNER_NOT_FOUND = -1;
    // End define partner ids -------------------------------------------

    // Define partner names -------------------------------------------
    public static final String PARTNER_TIM_NAME = "TIM";
    public static final String PARTNER_BANCO_ORIGINAL_NAME = "BANCO ORIGINAL";
    // End define partner names -------------------------------------------


    // Define partner endpoints -------------------------------------------
    public static final int PARTNER_TIM_STATUS_ENDPOINT = R.string.service_partner_acotel_status;
    /**
     * These hold Android string resource ids, not URLs; the endpoint text must be looked up
     * through a Context's resources.
     */
    public static final int PARTNER_TIM_CANCEL_ENDPOINT = R.string.service_partner_acotel_cancel;
    // End define partner endpoints ----------------------------------------

    public int partnerId;

    public String name;

    public String image;

    public String backgroundImage;

    public String tabletBackgroundImage;

    public String lightColor;

    public String darkColor;

    public Partner() {
    }

    /**
     * optString returns an empty string for a missing key and the text "null" for a JSON null, so
     * each string field ends up empty in both cases; a missing or non-numeric id becomes 0.
     */
    public Partner(JSONObject partnerJson) {
        this.partnerId = partnerJson.optInt(KEY_PARTNER_ID);
        this.name = partnerJson.optString(KEY_NAME).equals("null") ? "" : partnerJson.optString(KEY_NAME);
        this.image = partnerJson.optString(KEY_IMAGE).equals("null") ? "" : partnerJson.optString(KEY_IMAGE);
        this.backgroundImage = partnerJson.optString(KEY_BACKGROUND_IMAGE).equals("null") ? "" : partnerJson.optString(KEY_BACKGROUND_IMAGE);
        this.lightColor = partnerJson.optString(KEY_LIGHT_COLOR).equals("null") ? "" : partnerJson.optString(KEY_LIGHT_COLOR);
        this.darkColor = partnerJson.optString(KEY_DARK_COLOR).equals("null") ? "" : partnerJson.optString(KEY_DARK_COLOR);
        this.tabletBackgroundImage = partnerJson.optString(KEY_TABLET_BACKGROUND_IMAGE).equals("null") ? "" : partnerJson.optString(KEY_TABLET_BACKGROUND_IMAGE);
    }

    /**
     * Reads the row the cursor is positioned on; the image columns are named background and
     * tablet_background rather than the JSON keys, and null column values stay null here, unlike
     * the JSON path.
     */
    public Partner(Cursor partnerCursor) {
        this.partnerId = partnerCursor.getInt(partnerCursor.getColumnIndex("partner_id"));
        this.name = partnerCursor.getString(partnerCursor.getColumnIndex("name"));
        this.image = partnerCursor.getString(partnerCursor.getColumnIndex("image"));
        this.backgroundImage = partnerCursor.getString(partnerCursor.getColumnIndex("background"));
        this.lightColor = partnerCursor.getString(partnerCursor.getColumnIndex("light_color"));
        this.darkColor = partnerCursor.getString(partnerCursor.getColumnIndex("dark_color"));
        this.tabletBackgroundImage = partnerCursor.getString(partnerCursor.getColumnIndex("tablet_background"));
    }

    @Override
    public String toString() {
        // Produces one line such as "Partner: id=1 | name=X | ... | darkcolor=Y", with null fields
        // printed as null.
        StringBuffer buf = new StringBuffer();
        buf.append("Partner: " + "id=" + this.partnerId + " | "
                + "name=" + this.name + " | "
                + "image=" + this.image + " | "
                + "background=" + this.backgroundImage + " | "
                + "tabletBackground=" + this.tabletBackgroundImage + " | "
                + "lightcolor=" + this.lightColor + " | "
                + "darkcolor=" + this.darkColor);

        return buf.toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof Partner) {
            Partner p = (Partner) o;
            // Compares the id exactly and every string ignoring case; two null string fields are
            // equal, and hashCode is not overridden to match.
            if ((p.partnerId == this.partnerId &&
                    equalsIgnoreCaseOrNull(p.name, this.name)) &&
                    equalsIgnoreCaseOrNull(p.image, this.image) &&
                    equalsIgnoreCaseOrNull(p.backgroundImage, this.backgroundImage) &&
                    equalsIgnoreCaseOrNull(p.tabletBackgroundImage, this.tabletBackgroundImage) &&
                    equalsIgnoreCaseOrNull(p.lightColor, this.lightColor) &&
                    equalsIgnoreCaseOrNull(p.darkColor, this.darkColor)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Null-tolerant, case-insensitive comparison: (null, null) is true, (null, "a") and ("a",
     * null) are false, and ("Red", "red") is true.
     */
    private static boolean equalsIgnoreCaseOrNull(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

}
