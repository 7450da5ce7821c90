/*
 * Drives a RecyclerView of a workout's circuits and exercises, plus one extra row at the end for
 * finishing. setItems flattens the circuits into a list of SetGroup headers and SetItem exercises,
 * and each row's view type comes from its item's class. The position after the list is always the
 * finish row. Holders push clicks into two relays, so a caller subscribes once to get the clicked
 * exercise or a finish signal. findItemPosition and refreshItem locate and redraw single items.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;

import java.util.ArrayList;
import java.util.List;

import java.util.Optional;
import stream.Collectors;
import stream.ListStreams;

import app.log.PicassoHelper;

import transforms.ImageTransform;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;

import v5.RxView;

class HomeInstallmentExecutionAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Holds the SetGroup headers and SetItem exercises in display order; only setItems replaces
     * it.
     */
    private List items = new ArrayList<>();

    HomeInstallmentExecutionAdapter(Context context) {
        this.context = context;
    }

    private int indexOfItem(Object object) {
        return items.indexOf(object);
    }

    /**
     * Returns null outside the list, which is the case for the finish row at position
     * items.size().
     */
    private Object getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * For a SetItem, the item just before its first same-object entry is checked. With items [A,
     * a1, a2, C, c1], a1 yields 0 (header A) while a2 yields 2 from indexOf. An object that is
     * absent, or any item in single-circuit mode, falls through to indexOf, which gives -1 when
     * absent.
     */
    public int findItemPosition(Object object) {
        if (object instanceof SetItem) {
            // An exercise that directly follows its circuit header maps to the header's position
            Optional maybeSetGroup = ListStreams.of(items).takeWhile(item -> item != object).findLast();
            if (maybeSetGroup.isPresent() && maybeSetGroup.get() instanceof SetGroup) {
                return indexOfItem(maybeSetGroup.get());
            }
        }

        return indexOfItem(object);
    }

    /**
     * exerciseClicks carries the SetItem bound to the clicked row, and finishClicks carries an
     * Empty.
     */
    private final PublishRelay<Object> exerciseClicks = PublishRelay.create();
    private final PublishRelay<Object> finishClicks = PublishRelay.create();

    public Observable<Object> getExerciseClicks() {
        return exerciseClicks;
    }

    public Observable<Object> getFinishClicks() {
        return finishClicks;
    }

    public void refreshItem(Object object) {
        // Finds the item with indexOf in the current list and redraws just that row.
        notifyItemChanged(indexOfItem(object));
    }

    public void setItems(List items) {
        // The cast in the filter requires every element of the argument to be a SetGroup; circuits
        // with no sets are dropped first.
        List<SetGroup> circuits = ListStreams.of(items)
                .filter(setGroup -> ((SetGroup) setGroup).sets.size() > 0)
                .toList();
        // A single circuit is listed without its header
        if (circuits.size() == 1) {
            this.items = ListStreams.of(circuits.get(0).sets).map(set -> (SetItem) set).toList();
        } else {
            // With circuits A (2 sets), B (0) and C (1), B is dropped and the list becomes [A, a1,
            // a2, C, c1]. If only A survived, the list would be [a1, a2]; with no circuits left it
            // is empty and only the finish row shows.
            this.items = ListStreams.of(circuits)
                    .flatMap(circuit -> ListStreams.concat(ListStreams.ofArray(new SetGroup[]{circuit}), ListStreams.of(circuit.sets)))
                    .toList();
        }
        notifyDataSetChanged();
    }

    private static final int TYPE_CIRCUIT_HEADER = 1;
    private static final int TYPE_EXERCISE = 2;
    private static final int TYPE_FINISH = 3;

    @Override
    public int getItemCount() {
        // The count is one more than the items, so even an empty list shows the finish row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position test runs first, so the finish row never reads items; other rows become
        // headers only for a SetGroup.
        if (position == getItemCount() - 1) {
            return TYPE_FINISH;
        } else {
            Object item = getItem(position);
            if (item instanceof SetGroup) {
                return TYPE_CIRCUIT_HEADER;
            } else {
                return TYPE_EXERCISE;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For the finish row, item is null, but neither branch matches that holder, so nothing is
        // bound.
        Object item = getItem(position);

        if (holder instanceof CircuitHeaderViewHolder) {
            CircuitHeaderViewHolder viewHolder = (CircuitHeaderViewHolder) holder;

            SetGroup circuit = (SetGroup) item;
            viewHolder.bind(circuit);
        } else if (holder instanceof ExerciseViewHolder) {
            ExerciseViewHolder viewHolder = (ExerciseViewHolder) holder;

            SetItem exercise = (SetItem) item;
            viewHolder.bind(exercise);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;

        // Only the three types from getItemViewType arrive here; any other value would leave
        // holder null.
        switch (viewType) {
            case TYPE_CIRCUIT_HEADER:
                holder = new CircuitHeaderViewHolder(inflater.inflate(R.layout.list_training_circuit_name, parent, false));
                break;
            case TYPE_EXERCISE:
                holder = new ExerciseViewHolder(inflater.inflate(R.layout.list_home_training_exercise, parent, false));
                break;
            case TYPE_FINISH:
                holder = new FinishTrainingViewHolder(inflater.inflate(R.layout.list_home_finish_training, parent, false));
                break;
        }

        return holder;
    }

    class CircuitHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circuit_header_name_text_view)
        TextView nameTextView;
        @BindView(R.id.checkedImageView)
        ImageView checkedImageView;

        CircuitHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SetGroup circuit) {
            nameTextView.setText(circuit.groupName);
            // The check icon appears only while the circuit's expanded flag is set.
            checkedImageView.setVisibility(circuit.expanded ? View.VISIBLE : View.GONE);
        }
    }

    class ExerciseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.containerLayout)
        RelativeLayout containerLayout;
        @BindView(R.id.exercise_name_text_view)
        TextView nameTextView;
        @BindView(R.id.descriptionTextView)
        TextView descriptionTextView;
        @BindView(R.id.thumbnailImageView)
        ImageView thumbnailImageView;
        @BindView(R.id.completedImageView)
        ImageView completedImageView;

        /**
         * Holds the item last bound; the click stream reads it at click time, so clicks follow
         * rebinds.
         */
        SetItem exercise;

        ExerciseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Keeps RecyclerView from recycling this holder for another position.
            setIsRecyclable(false);

            // Each click emits the holder's current exercise into exerciseClicks; errors go to the
            // empty handler, never into the relay.
            RxView.clicks(itemView)
                    .map(e -> exercise)
                    .subscribe(exerciseClicks, error -> { });
        }

        public void bind(SetItem exercise) {
            this.exercise = exercise;

            nameTextView.setText(exercise.name);
            descriptionTextView.setText(exercise.description);
            // A null or empty URL loads the placeholder directly. Otherwise the URL is loaded,
            // with the placeholder shown while loading and on error; both paths fit, transform and
            // center-crop the same way.
            if (TextUtils.isEmpty(exercise.thumbnailUrl)) {
                PicassoHelper.fromResource(R.drawable.thumbnail_placeholder)
                        .fit()
                        .transform(new ImageTransform())
                        .centerCrop()
                        .into(thumbnailImageView);
            } else {
                PicassoHelper.fromUrl(exercise.thumbnailUrl)
                        .placeholder(R.drawable.thumbnail_placeholder)
                        .error(R.drawable.thumbnail_placeholder)
                        .fit()
                        .transform(new ImageTransform())
                        .centerCrop()
                        .into(thumbnailImageView);
            }
            // A completed row fades the thumbnail to half opacity, strikes through the name and
            // shows the tick; setPaintFlags replaces the whole flag set.
            thumbnailImageView.setAlpha(exercise.completed ? 0.5f : 1f);
            nameTextView.setPaintFlags(exercise.completed ? Paint.STRIKE_THRU_TEXT_FLAG : 0);
            completedImageView.setVisibility(exercise.completed ? View.VISIBLE : View.GONE);
            // Selection is independent of completion, so a row can be both faded and highlighted.
            nameTextView.setTextColor(ContextCompat.getColor(context, exercise.selected ? R.color.teal : R.color.textPrimary));
            containerLayout.setBackgroundColor(ContextCompat.getColor(context, exercise.selected ? R.color.teal_highlighted : R.color.white));
        }
    }

    class FinishTrainingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.finishTrainingButton)
        RelativeLayout finishTrainingButton;

        FinishTrainingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Any tap on the finish row emits a fresh Empty into finishClicks.
            RxView.clicks(itemView)
                    .map(e -> new Empty())
                    .subscribe(finishClicks, error -> { });
        }
    }
}
