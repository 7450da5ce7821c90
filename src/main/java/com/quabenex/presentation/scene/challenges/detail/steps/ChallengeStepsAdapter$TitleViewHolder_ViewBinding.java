/*
 * Binding class for TitleViewHolder: the constructor looks up a required title text view but keeps
 * no target, and unbind has no state to clear, so every call to it throws IllegalStateException.
 * The adapter's onCreateViewHolder never creates a TitleViewHolder.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class ChallengeStepsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
	@UiThread
	public ChallengeStepsAdapter$TitleViewHolder_ViewBinding(ChallengeStepsAdapter.TitleViewHolder target, View source) {
		// TitleViewHolder has no field to receive the view, so binding never completes
		TextView titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
		throw null;
	}

	@Override
	@CallSuper
	public void unbind() {
		throw new IllegalStateException("Bindings already cleared.");
	}
}
