/*
 * Binds and releases the four views of a SubscribedChallangesAdapter row holder. The constructor
 * fills the title, subtitle, thumbnail and lock badge container from the source view; unbind
 * clears the stored holder and then each of those fields.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import viewbinding.ViewFinder;

import butterknife.Unbinder;

import com.quabenex.R;

public class SubscribedChallangesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
        private SubscribedChallangesAdapter.ItemViewHolder target;

        @UiThread
        public SubscribedChallangesAdapter$ItemViewHolder_ViewBinding(SubscribedChallangesAdapter.ItemViewHolder target, View source) {

                this.target = target;

                target.titleTextView = ViewFinder.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
                target.subTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
                // The field thumbImageView is bound to the view whose id is thumbnail, so the
                // field name and the id differ here.
                target.thumbImageView = ViewFinder.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbImageView'", ImageView.class);
                // The lock badge container must be declared as a RelativeLayout in the row layout
                // for this typed lookup to match.
                target.badgeLockContainer = ViewFinder.findRequiredViewAsType(source, R.id.badgeLockContainer, "field 'badgeLockContainer'", RelativeLayout.class);
        }

        @Override
        @CallSuper
        public void unbind() {
                // The holder is copied to a local before the field is nulled so that its views can
                // still be cleared; a second unbind call would throw a NullPointerException.
                SubscribedChallangesAdapter.ItemViewHolder target = this.target;

                this.target = null;

                target.titleTextView = null;
                target.subTitleTextView = null;
                target.thumbImageView = null;
                target.badgeLockContainer = null;
        }
}
