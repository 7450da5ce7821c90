package com.quabenex.infrastructure;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads remote images through Picasso; an empty address loads nothing (the placeholder shows).
 */
public final class PicassoWrapper {
    private PicassoWrapper() {
    }

    public static RequestCreator load(Context context, String url) {
        return Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url);
    }
}
