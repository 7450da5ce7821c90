/*
 * Base RecyclerView adapter for installment screens; its rows are addressed by group and child
 * positions, and their ids are taken from those positions. It defines a header holder, which shows
 * installment totals, a progress ring and a variant background and fades with values from
 * lifecycleProvider. It also defines a circuit holder showing a title and an abstract exercise
 * holder showing icon, title and repetition. By default, drop checks refuse and the callback h
 * does nothing, leaving that behaviour to subclasses.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import io.reactivex.Observable;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.legacy.util.ProgressRingHelper;

import app.log.PicassoHelper;
import com.quabenex.R;

import io.reactivex.disposables.Disposable;
import com.jakewharton.rxrelay2.PublishRelay;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public abstract class InstallmentAdapter extends r5.a_2 {
    protected final Context context;

    /**
     * Subclasses push into this relay and getLifecycleSubject exposes it; as a PublishRelay it
     * never terminates and gives each subscriber only values pushed after it subscribes.
     */
    protected final PublishRelay lifecycleSubject = PublishRelay.create();

    /**
     * Each HeaderViewHolder subscribes to this stream in its constructor; every value must be a
     * Float.
     */
    private final Observable lifecycleProvider;

    protected InstallmentAdapter(final Context context, final Observable lifecycleProvider) {
        this.context = context;
        this.lifecycleProvider = lifecycleProvider;
        // Set in the constructor because RecyclerView rejects setHasStableIds once observers are
        // registered.
        setHasStableIds(true);
    }

    /**
     * Shifts a view offset back by one: offset 3 gives data index 2, and offset 0 gives -1, which
     * is not a valid index.
     */
    protected int toDataPosition(final int viewOffset) {
        return viewOffset - 1;
    }

    public Observable getLifecycleSubject() {
        return lifecycleSubject;
    }

    /**
     * Returns 0 for every position.
     */
    @Override
    public int n(final int position) {
        return 0;
    }

    /**
     * The id is the group position itself, so group 4 has id 4.
     */
    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    /**
     * Only the child position is used, so child 0 of any group has id 0.
     */
    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    /**
     * Casts the holder to InstallmentViewHolder, so any other holder type throws
     * ClassCastException, and defers to canDropChild. The last flag arrives as dropTarget and is
     * passed on as isFromGroup.
     */
    @Override
    public boolean r(final RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition, final int flatPosition, final boolean dropTarget) {
        final InstallmentViewHolder installmentHolder = (InstallmentViewHolder)holder;
        return canDropChild(installmentHolder, groupPosition, childPosition, flatPosition, dropTarget);
    }

    /**
     * The default refuses every drop; a subclass must override this to allow one.
     */
    public boolean canDropChild(final InstallmentViewHolder holder, final int groupPosition, final int childPosition, final int flatPosition, final boolean isFromGroup) {
        return false;
    }

    /**
     * Empty by default, so this callback has no effect unless a subclass overrides it.
     */
    @Override
    public void h(final RecyclerView.ViewHolder holder, final int fromGroup, final int fromChild, final int flatPosition) {

    }

    /**
     * ButterKnife fills the fields during construction, so they are usable as soon as the
     * constructor returns.
     */
    public class CircuitViewHolder extends InstallmentViewHolder {
        @BindView(R.id.circuit_header_name_text_view)
        protected TextView nameTextView;

        @BindView(R.id.checked_image_view)
        protected ImageView checkedImageView;

        public CircuitViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Only the title is set; checkedImageView is left as it is.
         */
        public void bind(final InstallmentItem.CircuitItem circuitItem) {
            nameTextView.setText(circuitItem.title);
        }
    }

    /**
     * exerciseIndex is not assigned here and stays 0 unless a subclass sets it.
     */
    public abstract class ExerciseViewHolder extends InstallmentViewHolder {
        @BindView(R.id.root_relative_layout)
        protected RelativeLayout rootRelativeLayout;

        @BindView(R.id.icon_image_view)
        protected ImageView iconImageView;

        @BindView(R.id.exercise_name_text_view)
        protected TextView nameTextView;

        @BindView(R.id.repetition_text_view)
        protected TextView repetitionTextView;

        @BindView(R.id.exercise_done_check_box_layout)
        protected RelativeLayout exerciseDoneCheckBoxLayout;

        @BindView(R.id.exercise_done_check_box)
        protected CheckBox exerciseDoneCheckBox;

        @BindView(R.id.exercise_change_indicator)
        protected View exerciseChangeIndicator;

        protected int exerciseIndex;

        public ExerciseViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final InstallmentItem.ExerciseItem exerciseItem) {
            // The same placeholder drawable shows while loading and after a load error. The image
            // is fitted to the view, cut to a circle and center-cropped.
            PicassoHelper.fromUrl(exerciseItem.iconUrl).placeholder(R.drawable.exercise_icon_placeholder).error(R.drawable.exercise_icon_placeholder).fit().transform(new CropCircleTransformation()).centerCrop().into(iconImageView);
            nameTextView.setText(exerciseItem.title);
            // repetition is a String, so setText shows it as text rather than looking it up as a
            // resource id.
            repetitionTextView.setText(exerciseItem.repetition);
        }
    }

    /**
     * Common supertype that the drop check in r casts to.
     */
    public abstract class InstallmentViewHolder extends r5.b_2 {
        protected InstallmentViewHolder(final View view) {
            super(view);
        }
    }

    public class HeaderViewHolder extends InstallmentViewHolder {
        @BindView(R.id.container_layout)
        RelativeLayout containerLayout;
        @BindView(R.id.muscle_group_text_view)
        TextView muscleGroupTextView;
        @BindView(R.id.session_finished_desc_text_view)
        TextView sessionFinishedDescTextView;
        @BindView(R.id.calories_text_view)
        TextView caloriesTextView;
        @BindView(R.id.duration_text_view)
        TextView durationTextView;
        @BindView(R.id.exercise_count_text_view)
        TextView exerciseCountTextView;
        @BindView(R.id.circular_progress_bar_layout)
        RelativeLayout circularProgressBarLayout;
        @BindView(R.id.background_image_view)
        ImageView backgroundImageView;
        private Disposable subscription;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if(this.subscription != null && !this.subscription.isDisposed()) {
                this.subscription.dispose();
            }

            // Subscribes once per holder at construction rather than in bind, so a recycled holder
            // keeps the same subscription. The existing-subscription check runs before any
            // assignment.
            this.subscription = InstallmentAdapter.this.lifecycleProvider.subscribe(progress -> {
                if(this.containerLayout != null) {
                    // Alpha is the inverse of progress: 0.25 gives 0.75 and 1 makes the header
                    // transparent. The null check covers values arriving after unbind has cleared
                    // containerLayout, and a value that is not a Float throws ClassCastException.
                    this.containerLayout.setAlpha(1.0f - (Float)progress);
                }
            });
        }

        /**
         * FEMALE_HOME, and any value not listed, falls to the default drawable.
         */
        private int getBackgroundResId(final InstallmentItem.InstallmentVariant variant) {
            switch(variant) {
                case MALE_GYM:
                    return R.drawable.bg_installment_male_gym;
                case FEMALE_GYM:
                    return R.drawable.bg_installment_female_gym;
                case MALE_HOME:
                    return R.drawable.bg_installment_male_home;
                default:
                    return R.drawable.bg_installment_female_home;
            }
        }

        /**
         * A, B and C map to their own colors, and the default also returns group A's color.
         */
        private int getProgressColorResId(final InstallmentItem.ColorGroup colorGroup) {
            switch(colorGroup) {
                case A:
                    return R.color.installment_progress_group_a;
                case B:
                    return R.color.installment_progress_group_b;
                case C:
                    return R.color.installment_progress_group_c;
                default:
                    return R.color.installment_progress_group_a;
            }
        }

        public void bind(final InstallmentItem installmentItem) {
            muscleGroupTextView.setText(installmentItem.muscleGroup);
            sessionFinishedDescTextView.setText(installmentItem.description);
            caloriesTextView.setText(installmentItem.caloriesText);
            durationTextView.setText(installmentItem.durationText);
            exerciseCountTextView.setText(installmentItem.exerciseCountText);
            // Resource id only; ContextCompat.getColor turns it into a color int on the next line.
            int layerColor = getProgressColorResId(installmentItem.colorGroup);
            // The ring is configured with progressValue, the group color and the title before its
            // value is set from progressPercent.
            ProgressRingHelper.configureProgressLayoutWithFont(context, circularProgressBarLayout, installmentItem.progressValue, ContextCompat.getColor(context, layerColor), installmentItem.title, 2, true);
            ProgressRingHelper.setProgressBarValue(circularProgressBarLayout, installmentItem.progressPercent);
            // The background is resolved from the variant on every bind, so a recycled holder does
            // not keep the previous item's image.
            backgroundImageView.setImageDrawable(ContextCompat.getDrawable(context, getBackgroundResId(installmentItem.variant)));
        }
    }
}
