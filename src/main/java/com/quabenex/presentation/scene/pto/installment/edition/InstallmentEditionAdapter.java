/*
 * Shows an editable installment as a grid: a header at position 0, then one cell for each entry of
 * installment.exercises, either a circuit title or an exercise. setInstallment swaps the data and
 * redraws everything, while getGroupCount, getGroupItemViewType and bindItem all read that same
 * installment and convert positions with toDataPosition. Events from each exercise cell are mapped
 * to that cell's EditionExercise and published on clickRelay, which getClickRelay exposes.
 * Exercise cells show their edit state through an indicator color and faded icon and text.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentAdapter;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentItem;

class InstallmentEditionAdapter extends InstallmentAdapter {

	private EditionInstallment installment;
	/**
	 * Delivers each emitted exercise only to subscribers present at that moment; a PublishRelay
	 * never sends a terminal event.
	 */
	private final PublishRelay clickRelay = PublishRelay.create();

	InstallmentEditionAdapter(Context context, Observable eventStream) {
		super(context, eventStream);
	}

	/**
	 * Typed as a plain Observable, so callers see only the subscribing side.
	 */
	Observable<Object> getClickRelay() {
		return clickRelay;
	}

	void setInstallment(EditionInstallment data) {
		installment = data;
		// A full refresh is needed because every position, including the header at 0, depends on
		// this object.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public void bindGroupViewHolder(final RecyclerView.ViewHolder holder, final int position, int viewType) {
		// Delegates to bindItem, which casts the holder according to the view type.
		bindItem((InstallmentViewHolder) holder, position, viewType);
	}

	@Override
	public InstallmentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// The view type from getGroupItemViewType picks the layout: 2 header, 0 circuit, anything
		// else the exercise cell.
		if (viewType == 2) {
			final View headerView = inflater.inflate(R.layout.pto_installment_edition_header_item, parent, false);
			return new HeaderViewHolder(headerView);
		}

		if (viewType == 0) {
			final View circuitView = inflater.inflate(R.layout.pto_installment_circuit_grid_item, parent, false);
			return new CircuitViewHolder(circuitView);
		}

		final View exerciseView = inflater.inflate(R.layout.pto_installment_edition_exercise_grid_item, parent, false);
		return new EditionExerciseViewHolder(exerciseView);
	}

	public void bindItem(InstallmentViewHolder holder, int position, int viewType) {
		if (viewType == 2) {
			((HeaderViewHolder) holder).bind(installment);
			return;
		}

		// Position 0 is the header, so data positions come from toDataPosition rather than the raw
		// position.
		if (viewType == 0) {
			((CircuitViewHolder) holder).bind((InstallmentItem.CircuitItem) installment.exercises.get(toDataPosition(position)));
			return;
		}

		// Any other view type is left unbound.
		if (viewType == 1) {
			((EditionExerciseViewHolder) holder).bind((EditionExercise) installment.exercises.get(toDataPosition(position)));
		}
	}

	// 2: header at the top, 0: circuit, 1: exercise
	@Override
	public int getGroupItemViewType(int position) {
		if (position == 0) {
			return 2;
		}

		// Anything that is not a CircuitItem, including an EditionExercise, gets the exercise
		// cell.
		final Object item = installment.exercises.get(toDataPosition(position));
		return (item instanceof InstallmentItem.CircuitItem) ? 0 : 1;
	}

	@Override
	public int getGroupCount() {
		// Before setInstallment is first called there is nothing to show, not even the header.
		if (installment == null) {
			return 0;
		}

		// One extra slot for the header; for example, three entries give a count of 4.
		return installment.exercises.size() + 1;
	}

	class EditionExerciseViewHolder extends ExerciseViewHolder {

		EditionExerciseViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Made visible once here because every cell of this holder type shows the edit-state
			// indicator.
			exerciseChangeIndicator.setVisibility(View.VISIBLE);

			// The exercise is looked up when the event arrives, using getAdapterPosition, so it
			// matches the cell's current position after rebinding. The empty error handler means
			// an error, such as a failed cast, silently ends this cell's stream instead of
			// reaching RxJava's global handler.
			v5.a_2
					.a(itemView)
					.map(ignored -> (EditionExercise) installment.exercises.get(toDataPosition(getAdapterPosition())))
					.subscribe(clickRelay, error -> { });
		}

		@Override
		public void bind(InstallmentItem.ExerciseItem item) {
			// Base binding runs first and the state styling then overrides it; a plain
			// ExerciseItem keeps the base look.
			super.bind(item);

			if (item instanceof EditionExercise) {
				final EditionExercise exercise = (EditionExercise) item;
				final int color = ContextCompat.getColor(InstallmentEditionAdapter.this.context, colorFor(exercise.state));

				// mutate() gives this view its own drawable, so the filter does not tint other
				// cells sharing the same background.
				exerciseChangeIndicator.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC);
				iconImageView.setAlpha(iconAlpha(exercise.state));
				nameTextView.setAlpha(nameAlpha(exercise.state));
				repetitionTextView.setAlpha(nameAlpha(exercise.state));
				// withReplacement clears repetition, so replaced exercises have their repetition
				// line hidden.
				repetitionTextView.setVisibility(TextUtils.isEmpty(exercise.repetition) ? View.GONE : View.VISIBLE);
			}
		}

		/**
		 * REPLACED and DISABLED get their own colors; NORMAL falls through to the default.
		 */
		private int colorFor(EditionExercise.EditionExerciseState state) {
			switch (state) {
				case REPLACED:
					return R.color.state_replaced;
				case DISABLED:
					return R.color.state_disabled;
				default:
					return R.color.state_normal;
			}
		}

		/**
		 * Only DISABLED dims the icon, to 0.5; the text is faded further, to 0.3.
		 */
		private float iconAlpha(EditionExercise.EditionExerciseState state) {
			switch (state) {
				case DISABLED:
					return 0.5f;
				default:
					return 1f;
			}
		}

		/**
		 * Used for both name and repetition text; every state except DISABLED stays fully opaque.
		 */
		private float nameAlpha(EditionExercise.EditionExerciseState state) {
			switch (state) {
				case DISABLED:
					return 0.3f;
				default:
					return 1f;
			}
		}
	}
}
