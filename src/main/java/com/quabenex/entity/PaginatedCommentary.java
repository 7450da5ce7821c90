/*
 * Builds one page of comments from a JSON object. Each object in the "comments" array becomes a
 * Commentary, "has_more" tells whether another page exists, and "quantity" gives the total.
 * Missing keys fall back to an empty list, false and the parsed count.
 */
package com.quabenex.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a class's comments: the comments, whether more pages follow, and the total count.
 */
public class PaginatedCommentary {
    public static final String KEY_COMMENTS = "comments";
    public static final String KEY_HAS_MORE = "has_more";
    public static final String KEY_QUANTITY = "quantity";

    /**
     * Final and returned directly by getCommentaryList, so every caller works on this same list.
     */
    private final List<Commentary> commentaryList = new ArrayList<>();
    private boolean hasMore;
    private int quantity;

    public PaginatedCommentary() {
    }

    /** A null body gives an empty page. */
    public PaginatedCommentary(JSONObject obj) {
        if (obj == null) return;
        JSONArray comments = obj.optJSONArray(KEY_COMMENTS);
        if (comments != null) {
            for (int i = 0; i < comments.length(); i++) {
                JSONObject comment = comments.optJSONObject(i);
                // Array entries that are not objects are skipped, so the list can be shorter than
                // the array.
                if (comment != null) commentaryList.add(new Commentary(comment));
            }
        }
        hasMore = obj.optBoolean(KEY_HAS_MORE, false);
        // Without a quantity key the count of parsed comments is used. For example, three valid
        // objects and one bad entry give 3.
        quantity = obj.optInt(KEY_QUANTITY, commentaryList.size());
    }

    public List<Commentary> getCommentaryList() {
        return commentaryList;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getQuantity() {
        return quantity;
    }
}
