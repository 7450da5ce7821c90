/*
 * Looks up the subscribe holder's button in its item view at construction and drops the reference
 * on unbind. Unbind clears the target first, so only the first call succeeds.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class ChallengeStepsAdapter$ButtonSubscribeViewHolder_ViewBinding implements Unbinder {
	private ChallengeStepsAdapter.ButtonSubscribeViewHolder target;

	@UiThread
	public ChallengeStepsAdapter$ButtonSubscribeViewHolder_ViewBinding(ChallengeStepsAdapter.ButtonSubscribeViewHolder target, View source) {
		this.target = target;

		// If the id is missing, this lookup throws, and the message carries the quoted field name.
		target.button = Utils.findRequiredView(source, R.id.button, "field 'button'");
	}

	@Override
	@CallSuper
	public void unbind() {
		ChallengeStepsAdapter.ButtonSubscribeViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.button = null;
	}
}
