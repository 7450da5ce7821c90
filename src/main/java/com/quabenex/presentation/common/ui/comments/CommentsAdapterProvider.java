/*
 * Static factory that returns a new CommentsAdapter built on the given Context on every call.
 */
package com.quabenex.presentation.common.ui.comments;

import app.inject.Provider2;

import android.content.Context;

public abstract class CommentsAdapterProvider implements Provider2 {

    public static CommentsAdapter createAdapter(Context context) {
        return new CommentsAdapter(context);
    }
}
