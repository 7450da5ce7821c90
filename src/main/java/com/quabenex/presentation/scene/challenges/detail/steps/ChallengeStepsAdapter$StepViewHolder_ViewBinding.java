/*
 * Binds the ten views of a step row for StepViewHolder at construction and nulls them all on
 * unbind. The adapter's holder hooks a click stream on downloadButton straight after ButterKnife
 * binds it, and its bind method writes to every field here. Each lookup must therefore succeed
 * before the holder is usable, and unbind can run only once.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class ChallengeStepsAdapter$StepViewHolder_ViewBinding implements Unbinder {
	private ChallengeStepsAdapter.StepViewHolder target;

	@UiThread
	public ChallengeStepsAdapter$StepViewHolder_ViewBinding(ChallengeStepsAdapter.StepViewHolder target, View source) {
		this.target = target;

		// container is fetched as a plain View because the holder only sets its background color
		// and observes its clicks. The remaining lookups are checked against their declared
		// classes.
		target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
		target.lockedItemView = Utils.findRequiredViewAsType(source, R.id.locked_item_view, "field 'lockedItemView'", RelativeLayout.class);
		target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_image_view, "field 'thumbImageView'", ImageView.class);
		target.dayContainerLayout = Utils.findRequiredViewAsType(source, R.id.day_container_layout, "field 'dayContainerLayout'", RelativeLayout.class);
		target.dayTextView = Utils.findRequiredViewAsType(source, R.id.day_text_view, "field 'dayTextView'", TextView.class);
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
		target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
		target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_text_view, "field 'infoTextView'", TextView.class);
		target.downloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", ImageView.class);
		target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChallengeStepsAdapter.StepViewHolder target = this.target;
		// A null target means unbind already ran, so a second call fails here instead of nulling
		// the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the holder's references to this row's views.
		target.container = null;
		target.lockedItemView = null;
		target.thumbImageView = null;
		target.dayContainerLayout = null;
		target.dayTextView = null;
		target.titleTextView = null;
		target.subTitleTextView = null;
		target.infoTextView = null;
		target.downloadButton = null;
		target.downloadProgress = null;
	}
}
