/*
 * Binds the try-again button of EmptyListViewHolder, typed as a LinearLayout, and releases it on
 * unbind. The adapter's holder subscribes to clicks on this field right after binding, so the
 * field must be set by then.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class ChallengeStepsAdapter$EmptyListViewHolder_ViewBinding implements Unbinder {
	private ChallengeStepsAdapter.EmptyListViewHolder target;

	@UiThread
	public ChallengeStepsAdapter$EmptyListViewHolder_ViewBinding(ChallengeStepsAdapter.EmptyListViewHolder target, View source) {
		this.target = target;

		target.tryAgainButton = Utils.findRequiredViewAsType(source, R.id.try_again_button, "field 'tryAgainButton'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChallengeStepsAdapter.EmptyListViewHolder target = this.target;
		// The target is read and cleared before the field is nulled, so any repeat unbind throws
		// here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tryAgainButton = null;
	}
}
