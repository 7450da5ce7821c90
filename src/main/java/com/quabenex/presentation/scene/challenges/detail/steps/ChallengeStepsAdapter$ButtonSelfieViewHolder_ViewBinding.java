/*
 * Binds the selfie button of ButtonSelfieViewHolder from its item view and releases it on unbind.
 * Unbind works only once, because it nulls the stored target and a second call then throws.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class ChallengeStepsAdapter$ButtonSelfieViewHolder_ViewBinding implements Unbinder {
	private ChallengeStepsAdapter.ButtonSelfieViewHolder target;

	@UiThread
	public ChallengeStepsAdapter$ButtonSelfieViewHolder_ViewBinding(ChallengeStepsAdapter.ButtonSelfieViewHolder target, View source) {
		this.target = target;

		// This lookup fails with an exception naming the quoted field if the layout lacks the id.
		target.selfieButton = Utils.findRequiredView(source, R.id.selfie_button, "field 'selfieButton'");
	}

	@Override
	@CallSuper
	public void unbind() {
		ChallengeStepsAdapter.ButtonSelfieViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.selfieButton = null;
	}
}
