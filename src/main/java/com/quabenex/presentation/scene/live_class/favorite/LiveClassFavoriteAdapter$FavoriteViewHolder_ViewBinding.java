/*
 * Connects the five views of a favorite-list row to a FavoriteViewHolder and releases them again.
 * The constructor looks up each view in the row by id and stores it in the holder's matching
 * field. unbind sets those fields back to null, and it may run only once per binding, because a
 * second call finds target already null and throws.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import butterknife.internal.Utils;

public class LiveClassFavoriteAdapter$FavoriteViewHolder_ViewBinding implements Unbinder {
    private LiveClassFavoriteAdapter.FavoriteViewHolder target;

    @UiThread
    public LiveClassFavoriteAdapter$FavoriteViewHolder_ViewBinding(LiveClassFavoriteAdapter.FavoriteViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails when the row lacks the id or the view has
        // another class. The quoted field name appears in that failure message.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.teacherTextView = Utils.findRequiredViewAsType(source, R.id.teacher_text_view, "field 'teacherTextView'", TextView.class);
        target.durationTextView = Utils.findRequiredViewAsType(source, R.id.duration_text_view, "field 'durationTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
        target.favoriteView = Utils.findRequiredViewAsType(source, R.id.favorite_image_view, "field 'favoriteView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveClassFavoriteAdapter.FavoriteViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the holder's fields, so any later unbind call fails the check above.
        this.target = null;

        target.titleTextView = null;
        target.teacherTextView = null;
        target.durationTextView = null;
        target.dateTextView = null;
        target.favoriteView = null;
    }
}
