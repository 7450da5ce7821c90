package com.quabenex.presentation.scene.pto.installment.common;

import X5.o_2;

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

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Base adapter for installment lists; the first adapter row is reserved, so data positions are
 * offset by one.
 */
public abstract class InstallmentAdapter extends r5.a_2 {
    protected final Context context;

    /**
     * Subject exposed to subclasses and callers through getLifecycleSubject.
     */
    protected final x6.b_2 lifecycleSubject = x6.b_2.j0();

    private final o_2 lifecycleProvider;

    protected InstallmentAdapter(final Context context, final o_2 lifecycleProvider) {
        this.context = context;
        this.lifecycleProvider = lifecycleProvider;
        // Stable ids come from getGroupId and getChildId, which return positions, so ids change
        // when items move.
        setHasStableIds(true);
    }

    /**
     * Converts an adapter position to a data index: view position 3 becomes data index 2, and 0
     * becomes -1.
     */
    protected int toDataPosition(final int viewOffset) {
        return viewOffset - 1;
    }

    public o_2 getLifecycleSubject() {
        return lifecycleSubject;
    }

    /**
     * Every position reports the same type, 0.
     */
    @Override
    public int n(final int position) {
        return 0;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Child ids repeat across groups because only the child position is used.
        return childPosition;
    }

    /**
     * Delegates to canDropChild after casting; a holder of another type throws ClassCastException.
     */
    @Override
    public boolean r(final RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition, final int flatPosition, final boolean dropTarget) {
        final InstallmentViewHolder installmentHolder = (InstallmentViewHolder)holder;
        return canDropChild(installmentHolder, groupPosition, childPosition, flatPosition, dropTarget);
    }

    /**
     * Refuses every drop unless a subclass overrides it.
     */
    public boolean canDropChild(final InstallmentViewHolder holder, final int groupPosition, final int childPosition, final int flatPosition, final boolean isFromGroup) {
        return false;
    }

    @Override
    public void h(final RecyclerView.ViewHolder holder, final int fromGroup, final int fromChild, final int flatPosition) {

    }

    public class CircuitViewHolder extends InstallmentViewHolder {
        @BindView(2131362138)
        protected TextView nameTextView;

        @BindView(2131362133)
        protected ImageView checkedImageView;

        public CircuitViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final InstallmentItem.CircuitItem circuitItem) {
            nameTextView.setText(circuitItem.title);
        }
    }

    public abstract class ExerciseViewHolder extends InstallmentViewHolder {
        @BindView(2131363309)
        protected RelativeLayout rootRelativeLayout;

        @BindView(2131362397)
        protected ImageView iconImageView;

        @BindView(2131362399)
        protected TextView nameTextView;

        @BindView(2131362420)
        protected TextView repetitionTextView;

        @BindView(2131362395)
        protected RelativeLayout exerciseDoneCheckBoxLayout;

        @BindView(2131362394)
        protected CheckBox exerciseDoneCheckBox;

        @BindView(2131362392)
        protected View exerciseChangeIndicator;

        protected int exerciseIndex;

        public ExerciseViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final InstallmentItem.ExerciseItem exerciseItem) {
            PicassoHelper.fromUrl(exerciseItem.iconUrl).placeholder(2131231088).error(2131231088).fit().transform(new CropCircleTransformation()).centerCrop().into(iconImageView);
            nameTextView.setText(exerciseItem.title);
            repetitionTextView.setText(exerciseItem.repetition);
        }
    }

    /**
     * Common base so all holders can be passed through the cast in r.
     */
    public abstract class InstallmentViewHolder extends r5.b_2 {
        protected InstallmentViewHolder(final View view) {
            super(view);
        }
    }

    public class HeaderViewHolder extends InstallmentViewHolder {
        @BindView(2131362179)
        RelativeLayout containerLayout;
        @BindView(2131363016)
        TextView muscleGroupTextView;
        @BindView(2131363407)
        TextView sessionFinishedDescTextView;
        @BindView(2131363645)
        TextView caloriesTextView;
        @BindView(2131363646)
        TextView durationTextView;
        @BindView(2131363647)
        TextView exerciseCountTextView;
        @BindView(2131363168)
        RelativeLayout circularProgressBarLayout;
        @BindView(2131362676)
        ImageView backgroundImageView;
        private b6.b_2 subscription;

        /**
         * Binding must happen before subscribing, because the callback reads containerLayout.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // In a constructor the field is still null, so this check never disposes anything
            // here.
            if(this.subscription != null && !this.subscription.e()) {
                this.subscription.dispose();
            }

            // Fades the header as progress grows: progress 0.25 gives alpha 0.75; values above 1
            // give negative alpha.
            this.subscription = InstallmentAdapter.this.lifecycleProvider.V(progress -> {
                if(this.containerLayout != null) {
                    this.containerLayout.setAlpha(1.0f - (Float)progress);
                }
            });
        }

        /**
         * FEMALE_HOME and any unlisted variant use the default drawable.
         */
        private int getBackgroundResId(final InstallmentItem.InstallmentVariant variant) {
            switch(variant) {
                case MALE_GYM:
                    return 2131230890;
                case FEMALE_GYM:
                    return 2131230891;
                case MALE_HOME:
                    return 2131230899;
                default:
                    return 2131230900;
            }
        }

        /**
         * Group A and any unlisted group share the same color.
         */
        private int getProgressColorResId(final InstallmentItem.ColorGroup colorGroup) {
            switch(colorGroup) {
                case A:
                    return 2131100635;
                case B:
                    return 2131100636;
                case C:
                    return 2131100637;
                default:
                    return 2131100635;
            }
        }

        public void bind(final InstallmentItem installmentItem) {
            muscleGroupTextView.setText(installmentItem.muscleGroup);
            sessionFinishedDescTextView.setText(installmentItem.description);
            caloriesTextView.setText(installmentItem.caloriesText);
            durationTextView.setText(installmentItem.durationText);
            exerciseCountTextView.setText(installmentItem.exerciseCountText);
            int layerColor = getProgressColorResId(installmentItem.colorGroup);
            // Ring is configured first; the percentage is applied to the same layout afterwards.
            ProgressRingHelper.configureProgressLayoutWithFont(context, circularProgressBarLayout, installmentItem.progressValue, ContextCompat.getColor(context, layerColor), installmentItem.title, 2, true);
            ProgressRingHelper.setProgressBarValue(circularProgressBarLayout, installmentItem.progressPercent);
            backgroundImageView.setImageDrawable(ContextCompat.getDrawable(context, getBackgroundResId(installmentItem.variant)));
        }
    }
}
