/*
 * Fills the four views of DescriptionViewHolder (three text views and one linear layout) from the
 * inflated item at construction, and nulls them on unbind. Each lookup also checks the view's
 * class. Unbind works only once, because it clears the stored target before touching the fields.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class ChallengeStepsAdapter$DescriptionViewHolder_ViewBinding implements Unbinder {
	private ChallengeStepsAdapter.DescriptionViewHolder target;

	@UiThread
	public ChallengeStepsAdapter$DescriptionViewHolder_ViewBinding(ChallengeStepsAdapter.DescriptionViewHolder target, View source) {
		this.target = target;

		// Each findRequiredViewAsType call throws an exception naming the quoted field if the id
		// is absent or the view is not of the given class.
		target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
		target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
		target.additionalContentButtonContainer = Utils.findRequiredViewAsType(source, R.id.additional_content_button_container, "field 'additionalContentButtonContainer'", LinearLayout.class);
		target.weekTextView = Utils.findRequiredViewAsType(source, R.id.week_text_view, "field 'weekTextView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChallengeStepsAdapter.DescriptionViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.descTextView = null;
		target.dateTextView = null;
		target.additionalContentButtonContainer = null;
		target.weekTextView = null;
	}
}
