/*
 * Binds the title, the percent text and the animated progress bar of TitlePlaylistViewHolder, and
 * releases them on unbind. The adapter's bind for that holder sets the bar maximum to 100 and
 * animates to the percent, so progressBar must be the AnimateHorizontalProgressBar class from the
 * imported library.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

public class ChallengeStepsAdapter$TitlePlaylistViewHolder_ViewBinding implements Unbinder {
	private ChallengeStepsAdapter.TitlePlaylistViewHolder target;

	@UiThread
	public ChallengeStepsAdapter$TitlePlaylistViewHolder_ViewBinding(ChallengeStepsAdapter.TitlePlaylistViewHolder target, View source) {
		this.target = target;

		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
		target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progress_text_view, "field 'progressTextView'", TextView.class);
		// This id is the camel-case progressBar, unlike the snake-case ids of the other lookups,
		// so the layout must use exactly that name.
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AnimateHorizontalProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChallengeStepsAdapter.TitlePlaylistViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTextView = null;
		target.progressTextView = null;
		target.progressBar = null;
	}
}
