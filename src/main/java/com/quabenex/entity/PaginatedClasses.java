/*
 * Holds one page of free classes parsed from a JSON response: the list of class entries plus a
 * flag telling whether more pages follow. The JSON constructor builds each entry from the
 * "freeclass" array, passing the teacher index and Context on to every FreeClassInformation it
 * creates.
 */
package com.quabenex.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaginatedClasses {

    private static final String KEY_CLASSES = "freeclass";

    private static final String KEY_HAS_MORE = "has_more";

    private boolean hasMore;

    private List<FreeClassInformation> freeClassList;

    public PaginatedClasses() {
        hasMore = false;
        freeClassList = new ArrayList<FreeClassInformation>();
    }

    public PaginatedClasses(JSONObject jsonObject, int indexTeacherId, Context ctx) {
        if (jsonObject != null) {
            this.hasMore = jsonObject.optBoolean(KEY_HAS_MORE, false);
            // With a null jsonObject or no "freeclass" key, freeClassList stays null rather than
            // empty, unlike the no-argument constructor; hasMore falls back to false when its key
            // is absent.
            if (jsonObject.has(KEY_CLASSES)) {
                this.freeClassList = new ArrayList<FreeClassInformation>();
                JSONArray jArray = jsonObject.optJSONArray(KEY_CLASSES);
                for (int i = 0; i < jArray.length(); i++) {
                    this.freeClassList.add(new FreeClassInformation(jArray.optJSONObject(i), indexTeacherId, ctx));
                }
            }
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<FreeClassInformation> getFreeClassList() {
        return freeClassList;
    }

    public void setFreeClassList(List<FreeClassInformation> freeClassList) {
        this.freeClassList = freeClassList;
    }

}
