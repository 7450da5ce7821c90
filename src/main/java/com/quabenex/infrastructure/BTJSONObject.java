/*
 * JSONObject whose optString turns the literal text "null" into an empty string, so such a value
 * reads as empty rather than as the word null.
 */
package com.quabenex.infrastructure;

import org.json.JSONException;
import org.json.JSONObject;

public class BTJSONObject extends JSONObject {
    public BTJSONObject() {
    }

    public BTJSONObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public String optString(String key, String fallback) {
        String object = super.optString(key, fallback);
        if ("null".equals(object)) {
            object = "";
        }
        return object;
    }
}
