/*
 * Binds and releases the thumbnail view of a ConcludedChalangesAdapter row holder. The constructor
 * fills thumbnail from the source view, and unbind clears both the stored holder and its thumbnail
 * field.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import viewbinding.ViewFinder;

import butterknife.Unbinder;

import com.quabenex.R;

public class ConcludedChalangesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
        private ConcludedChalangesAdapter.ItemViewHolder target;

        @UiThread
        public ConcludedChalangesAdapter$ItemViewHolder_ViewBinding(ConcludedChalangesAdapter.ItemViewHolder target, View source) {

                this.target = target;

                target.thumbnail = ViewFinder.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
                // The holder is copied to a local before the field is nulled so that its view can
                // still be cleared; calling unbind a second time would throw a
                // NullPointerException.
                ConcludedChalangesAdapter.ItemViewHolder target = this.target;

                this.target = null;

                target.thumbnail = null;
        }
}
