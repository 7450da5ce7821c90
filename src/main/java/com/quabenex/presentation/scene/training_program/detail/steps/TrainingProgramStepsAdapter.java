/*
 * Feeds a RecyclerView with a training program: a description row, a buttons row, a title row with
 * progress, then one row per step or a single empty-list row. setProgram swaps in a StepGroup and
 * redraws everything, while the two download methods change one matching step in place and redraw
 * its row. Holders read the adapter's context and program and push their clicks into adapter-owned
 * relays, which the screen observes through the getters.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;


import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.bumptech.glide.Glide;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import java.util.List;

import io.reactivex.Observable;

import stream.ListStreams;

import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder receives plain ViewHolder and dispatches by
 * instanceof checks.
 */
class TrainingProgramStepsAdapter
		extends RecyclerView.Adapter {

	/**
	 * Only distinctness matters: getItemViewType returns these and onCreateViewHolder switches on
	 * them.
	 */
	private static final int ITEM_VIEW_TYPE_DESCRIPTION = 1;
	private static final int ITEM_VIEW_TYPE_TITLE = 2;
	private static final int ITEM_VIEW_TYPE_STEP = 3;
	private static final int ITEM_VIEW_TYPE_EMPTY = 4;
	private static final int ITEM_VIEW_TYPE_BUTTONS = 5;

	private final Context context;

	/**
	 * One relay per click kind, shared by every holder instance; a PublishRelay does not replay,
	 * so clicks made before the screen subscribes are lost.
	 */
	private final PublishRelay stepClicks = PublishRelay.create();
	private final PublishRelay stepSecondaryClicks = PublishRelay.create();
	private final PublishRelay downloadClicks = PublishRelay.create();
	private final PublishRelay tryAgainClicks = PublishRelay.create();
	private final PublishRelay buyClicks = PublishRelay.create();
	private final PublishRelay selfieClicks = PublishRelay.create();
	private final PublishRelay programClicks = PublishRelay.create();
	private final PublishRelay seeTestimonyClicks = PublishRelay.create();
	private final PublishRelay additionalClicks = PublishRelay.create();
	private final PublishRelay titleClicks = PublishRelay.create();

	/**
	 * Null until setProgram; while null getItemCount is 0, so no binding code reads it.
	 */
	private StepGroup program;

	TrainingProgramStepsAdapter(Context context) {
		this.context = context;
	}

	public Observable getProgramClicks() {
		return programClicks;
	}

	public Observable getAdditionalClicks() {
		return additionalClicks;
	}

	public Observable getBuyClicks() {
		return buyClicks;
	}

	public Observable getTitleClicks() {
		return titleClicks;
	}

	public Observable getSeeTestimonyClicks() {
		return seeTestimonyClicks;
	}

	public Observable getStepSecondaryClicks() {
		return stepSecondaryClicks;
	}

	public Observable<AdapterState> getDownloadClicks() {
		return downloadClicks;
	}

	public Observable<AdapterState> getStepClicks() {
		return stepClicks;
	}

	public Observable getSelfieClicks() {
		return selfieClicks;
	}

	public Observable getTryAgainClicks() {
		return tryAgainClicks;
	}

	/**
	 * The StepGroup is held by reference, so the download methods below change the caller's step
	 * items too.
	 */
	public void setProgram(StepGroup program) {
		this.program = program;
		notifyDataSetChanged();
	}

	/**
	 * Sets hidden on the first item whose stepId matches, which makes bindStep swap the download
	 * button for the progress bar, then redraws adapterState.position. That position must be the
	 * adapter position (item index plus 3); with no match only the redraw happens.
	 */
	public void markStepDownloaded(final AdapterState adapterState) {
		ListStreams.of(program.items)
				.filter(value -> value.stepId.equals(adapterState.stepId))
				.findFirst()
				.ifPresent(value -> value.hidden = true);
		notifyItemChanged(adapterState.position);
	}

	/**
	 * Clears hidden and stores isFullStepDownloaded in checked, so the row shows the button again
	 * with the downloaded or download icon.
	 */
	public void updateStepDownload(final AdapterState adapterState, boolean isFullStepDownloaded) {
		ListStreams.of(program.items)
				.filter(value -> value.stepId.equals(adapterState.stepId))
				.findFirst()
				.ifPresent(value -> {
					value.hidden = false;
					value.checked = isFullStepDownloaded;
				});
		notifyItemChanged(adapterState.position);
	}

	/**
	 * Three fixed rows come first. Example: 5 steps give 5 + 3 = 8 rows; a null or empty list
	 * gives 4, the fixed rows plus one empty-list row.
	 */
	@Override
	public int getItemCount() {
		if (program == null) {
			return 0;
		} else if (program.items != null && program.items.size() > 0) {
			return program.items.size() + 3;
		} else {
			return 4;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The first three rows are fixed; the rest are steps or a single empty-list row
		if (position == 0) {
			return ITEM_VIEW_TYPE_DESCRIPTION;
		} else if (position == 1) {
			return ITEM_VIEW_TYPE_BUTTONS;
		} else if (position == 2) {
			return ITEM_VIEW_TYPE_TITLE;
		}
		// Positions 3 and up; with an empty list only position 3 exists and gets the empty row.
		if (program != null && program.items != null && program.items.size() > 0) {
			return ITEM_VIEW_TYPE_STEP;
		} else {
			return ITEM_VIEW_TYPE_EMPTY;
		}
	}

	/**
	 * Dispatch is by holder class, and EmptyListViewHolder gets no bind call. Every branch reads
	 * program, which is non-null here because getItemCount returns 0 otherwise.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof DescriptionViewHolder)
			((DescriptionViewHolder) holder).bindDescription(program.header);

		// Step rows start at position 3, so position 5 maps to items.get(2); the header's enabled
		// flag goes in as the locked argument.
		if (holder instanceof StepViewHolder)
			((StepViewHolder) holder).bindStep(program.items.get(position - 3), program.header.enabled);

		if (holder instanceof ButtonsViewHolder)
			((ButtonsViewHolder) holder).bindButtons(program.header);

		// The header count drives the title row's bar, whose max is fixed at 100.
		if (holder instanceof TitlePlaylistViewHolder)
			((TitlePlaylistViewHolder) holder).bindProgress(program.header.count);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case ITEM_VIEW_TYPE_DESCRIPTION:
				return new DescriptionViewHolder(layoutInflater
						.inflate(R.layout.adapter_training_program_steps_description_item,
								parent,
								false));
			case ITEM_VIEW_TYPE_TITLE:
				return new TitlePlaylistViewHolder(layoutInflater
						.inflate(R.layout.adapter_training_program_steps_title_item,
								parent,
								false));
			case ITEM_VIEW_TYPE_STEP:
				return new StepViewHolder(layoutInflater
						.inflate(R.layout.adapter_training_program_steps_item,
								parent,
								false));
			case ITEM_VIEW_TYPE_EMPTY:
				return new EmptyListViewHolder(layoutInflater
						.inflate(R.layout.view_empty_list,
								parent,
								false));
			case ITEM_VIEW_TYPE_BUTTONS:
				return new ButtonsViewHolder(layoutInflater
						.inflate(R.layout.adapter_training_program_steps_buttons_item,
								parent,
								false));
		}
		// Reached only for a viewType outside the five constants, which getItemViewType never
		// returns.
		return null;
	}

	class DescriptionViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.desc_text_view)
		TextView descTextView;

		@BindView(R.id.additional_text)
		TextView additionalText;
		@BindView(R.id.additional_image)
		ImageView additionalImage;
		@BindView(R.id.additional_content_button_content)
		LinearLayout additionalContentButtonContainer;
		@BindView(R.id.see_testimony)
		View seeTestimony;
		@BindView(R.id.week_text_view)
		TextView weekTextView;


		DescriptionViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);

			// Wired once per holder, so testimony clicks from any recycled description row reach
			// the same relay; errors go to the empty handler.
			RxView.clicks(seeTestimony)
					.map(v -> new Empty())
					.subscribe(seeTestimonyClicks, error -> { });
		}


		public void bindDescription(StepHeader stepHeader) {
			// A null header leaves the row showing whatever it last displayed.
			if (stepHeader != null) {
				// getQuantityString picks the plural form by the count and formats it in: position
				// chooses the steps wording, total the days wording, and both plus the label fill
				// the week format string.
				final String stepsPlaceholder =
						context.getResources().getQuantityString(R.plurals.week_program_steps_plural, stepHeader.position, stepHeader.position);
				final String daysPlaceholder =
						context.getResources().getQuantityString(R.plurals.week_program_days_plural, stepHeader.total, stepHeader.total);

				weekTextView.setText(context.getString(R.string.title_week_description_format, stepsPlaceholder, daysPlaceholder, stepHeader.label));
				descTextView.setText(stepHeader.description);

				// A header that is not enabled greys the extra-content label to alpha 0.3 and uses
				// the muted visibility icon.
				additionalText.setTextColor(stepHeader.enabled ?
						ContextCompat.getColor(context, R.color.lightGreenAccent) :
						ContextCompat.getColor(context, R.color.mediumGrey));
				additionalText.setAlpha(stepHeader.enabled ? 1 : 0.3f);
				additionalImage.setBackground(stepHeader.enabled ?
						ContextCompat.getDrawable(context, R.drawable.ic_visibility) :
						ContextCompat.getDrawable(context, R.drawable.ic_visibility_mute));

				additionalContentButtonContainer.setVisibility(stepHeader.finished ? View.GONE : View.VISIBLE);
				// Only an enabled header wires this click, which emits the header's thumbnailUrl
				// into additionalClicks.
				if (stepHeader.enabled) {
					RxView.clicks(additionalContentButtonContainer)
							.map(v -> stepHeader.thumbnailUrl)
							.subscribe(additionalClicks, error -> { });
				}
			}

		}
	}

	abstract class TitleViewHolder
			extends RecyclerView.ViewHolder {


		protected TitleViewHolder() {
			super(null);
		}
	}

	class TitlePlaylistViewHolder
			extends RecyclerView.ViewHolder {

		@BindView(R.id.title_text_view)
		TextView titleTextView;

		@BindView(R.id.progress_text_view)
		TextView progressTextView;
		@BindView(R.id.progressBar)
		AnimateHorizontalProgressBar progressBar;

		TitlePlaylistViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			RxView.clicks(view)
					.map(v -> new Empty())
					.subscribe(titleClicks, error -> { });
		}

		/**
		 * progress is read against a max of 100; e.g. 40 fills 40% of the bar and is also
		 * formatted into the progress text.
		 */
		public void bindProgress(int progress) {
			progressTextView.setText(context.getString(R.string.adapter_base_training_step_progress, progress));
			progressBar.setMax(100);
			progressBar.setProgressWithAnim(progress);
		}
	}

	class ButtonsViewHolder
			extends RecyclerView.ViewHolder {

		@BindView(R.id.buy_button)
		View buyButton;
		@BindView(R.id.selfie_button)
		View selfieButton;

		ButtonsViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			RxView.clicks(buyButton)
					.map(v -> new Empty())
					.subscribe(buyClicks, error -> { });

			RxView.clicks(selfieButton)
					.map(v -> new Empty())
					.subscribe(selfieClicks, error -> { });
		}

		/**
		 * Clicks were wired in the constructor, so binding only changes background and visibility.
		 */
		public void bindButtons(StepHeader stepHeader) {
			buyButton.setBackground(stepHeader.selected ?
					ContextCompat.getDrawable(context, R.drawable.selector_side_curve_halfround_bottomleft_brightTurquoise) :
					ContextCompat.getDrawable(context, R.drawable.selector_side_curve_halfround_bottomleft_forestGreen)
			);
			// Buy shows only while the header is not enabled; selfie only at a count of exactly
			// 100, the same value that fills the title row's bar.
			buyButton.setVisibility(stepHeader.enabled ? View.GONE : View.VISIBLE);

			selfieButton.setVisibility(stepHeader.count == 100 ? View.VISIBLE : View.GONE);
		}
	}

	class StepViewHolder
			extends RecyclerView.ViewHolder {
		/**
		 * Holds the last bound item, so the download click set up once in the constructor reads
		 * the current step; it relies on bindStep having run first.
		 */
		StepItem step;
		@BindView(R.id.container)
		View container;
		@BindView(R.id.header_container)
		View headerContainer;
		@BindView(R.id.thumb_image_view)
		ImageView thumbImageView;
		@BindView(R.id.day_container_layout)
		RelativeLayout dayContainerLayout;
		@BindView(R.id.header_title_text_view)
		TextView headerTitleTextView;
		@BindView(R.id.day_text_view)
		TextView dayTextView;
		@BindView(R.id.title_text_view)
		TextView titleTextView;
		@BindView(R.id.sub_title_text_view)
		TextView subTitleTextView;
		@BindView(R.id.info_text_view)
		TextView infoTextView;
		@BindView(R.id.download_button)
		ImageView downloadButton;
		@BindView(R.id.download_progress)
		ProgressBar downloadProgress;

		StepViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			// Emits the step id, checked flag, current adapter position and a label of the element
			// string, order and title; e.g. order 2 and title Warm up give the element text
			// followed by " 2 Warm up - ".
			RxView.clicks(downloadButton)
					.map(v -> new AdapterState(
							step.stepId,
							step.checked,
							getAdapterPosition(),
							"" + context.getString(R.string.element) + " " + step.order + " " + step.title + " - "
							)
					)
					.subscribe(downloadClicks, error -> { });
		}

		public void bindStep(StepItem stepItem, boolean locked) {
			// Null items are skipped, leaving the previous content and the step field unchanged.
			if (stepItem == null) return;
			this.step = stepItem;

			// The displays_play_button resource flag selects whether Glide loads the item's
			// subtitle or its videoUrl into the thumbnail.
			Glide.with(context).load(context.getResources().getBoolean(R.bool.displays_play_button) ? stepItem.subtitle : stepItem.videoUrl).into(thumbImageView);

			headerContainer.setVisibility(stepItem.required ? View.VISIBLE : View.GONE);
			headerTitleTextView.setText(context.getString(R.string.adapter_base_training_title, stepItem.order));

			dayTextView.setText(context.getString(R.string.adapter_base_training_title, stepItem.order));
			titleTextView.setText(stepItem.title);
			subTitleTextView.setText(stepItem.description);
			infoTextView.setText(stepItem.imageUrl);

			int principalTextColor = ContextCompat.getColor(context, R.color.mediumGrey);
			int infoTextColor = ContextCompat.getColor(context, R.color.lightGreyAccent);
			int disabledTextColor = ContextCompat.getColor(context, R.color.darkGreen);
			int headerTextColor = ContextCompat.getColor(context, R.color.lightGreenAccent);

			int enabledColor = ContextCompat.getColor(context, R.color.byBlue);
			int disabledColor = ContextCompat.getColor(context, R.color.onyxthree);

			// locked is the header's enabled flag, so with it false all three are false. Example:
			// header enabled, item not locked but selectable gives isLocked false (onyxthree
			// background), isSelectable true (normal text colors) and isEnabled true.
			boolean isLocked = locked && stepItem.locked;
			boolean isSelectable = locked && stepItem.selectable;
			boolean isEnabled = locked && (stepItem.locked || stepItem.selectable);

			container.setBackgroundColor(isLocked ? enabledColor : disabledColor);
			titleTextView.setTextColor(isSelectable || isLocked ? principalTextColor : disabledTextColor);
			subTitleTextView.setTextColor(isSelectable || isLocked ? principalTextColor : disabledTextColor);
			infoTextColor = isSelectable || isLocked ? infoTextColor : disabledTextColor;
			infoTextView.setTextColor(infoTextColor);
			thumbImageView.setAlpha(isSelectable || isLocked ? 1 : 0.3f);

			dayContainerLayout.setVisibility(View.GONE);

			// With locked true exactly one of the download button or the progress bar shows,
			// chosen by hidden; with locked false both are gone.
			downloadButton.setVisibility(locked && !stepItem.hidden ? View.VISIBLE : View.GONE);
			downloadButton.setImageResource(stepItem.checked ?
					R.drawable.ic_step_downloaded:
					R.drawable.ic_step_download);
			downloadProgress.setVisibility(!locked || !stepItem.hidden ? View.GONE : View.VISIBLE);

			// Container clicks emit step id and checked, routed to stepClicks when isEnabled and
			// to stepSecondaryClicks otherwise; rows under a header that is not enabled get no
			// container subscription.
			if (locked) {
				RxView.clicks(container)
						.map(v -> new AdapterState(stepItem.stepId, stepItem.checked))
						.subscribe(isEnabled ? stepClicks : stepSecondaryClicks);
			}
		}
	}

	/**
	 * Shown in place of steps when the list is null or empty; its button feeds tryAgainClicks.
	 */
	class EmptyListViewHolder
			extends RecyclerView.ViewHolder {

		@BindView(R.id.try_again_button)
		LinearLayout tryAgainButton;

		EmptyListViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			RxView.clicks(tryAgainButton)
					.map(v -> new Empty())
					.subscribe(tryAgainClicks, error -> { });

		}
	}
}
