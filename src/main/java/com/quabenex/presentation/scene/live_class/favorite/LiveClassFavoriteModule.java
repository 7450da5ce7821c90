/*
 * Carries the view and Context that the component hands out: the context goes to the adapter and
 * error mapper, the view to the presenter.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import android.content.Context;

class LiveClassFavoriteModule {

    private final LiveClassFavoriteView view;
    private final Context context;

    LiveClassFavoriteModule(LiveClassFavoriteView view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    LiveClassFavoriteView getView() {
        return view;
    }
}
