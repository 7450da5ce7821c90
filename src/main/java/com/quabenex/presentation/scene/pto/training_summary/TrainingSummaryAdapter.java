/*
 * Turns a TrainingSummaryModel into a RecyclerView list. Position 0 is a header with up to three
 * progress rings and start and edit controls, and each later position shows one entry of the
 * model's items. User actions leave through three PublishRelay streams exposed as Observables:
 * start and edit clicks emit Empty, while row clicks and switch touches emit the row's
 * TrainingAction. setData swaps the whole model and redraws. Header ring clicks change the
 * selected session inside that same model object and redraw every row. With no data the list is
 * empty.
 */
package com.quabenex.presentation.scene.pto.training_summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;

import java.util.List;

import app.legacy.util.ProgressRingHelper;

import app.log.PicassoHelper;

import com.jakewharton.rxrelay2.PublishRelay;

import v5.RxView;

import io.reactivex.Observable;

class TrainingSummaryAdapter extends RecyclerView.Adapter {
    /**
     * View type ids; getItemViewType, onCreateViewHolder and onBindViewHolder must all agree on
     * these values.
     */
    private final int viewTypeHeader = 1;
    private final int viewTypeSimple = 2;
    private final int viewTypeSwitch = 3;
    private final Context context;

    private TrainingSummaryModel data;
    /**
     * Relays have no error or completion signal, so outside subscribers stay attached for the
     * adapter's lifetime. View holders push clicks into the relays, and callers read them through
     * the getters.
     */
    private final PublishRelay startClicks = PublishRelay.create();
    private final PublishRelay editClicks = PublishRelay.create();
    private final PublishRelay itemClicks = PublishRelay.create();

    TrainingSummaryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Home and gym variants of the same action share one icon, and MY_EQUIPMENTS has no case of
     * its own, so it falls to the dumbbell default.
     */
    private int getIconRes(TrainingSummaryModel.TrainingAction action) {
        switch (action) {
            case DOWNLOAD_TRAINING:
                return R.drawable.ic_sync_white;
            case TRAINING_CONFIG:
                return R.drawable.ic_tune_white;
            case HOW_TO_TRAINING_HOME:
            case HOW_TO_TRAINING_GYM:
                return R.drawable.ic_school;
            case CHANGE_ENVIRONMENT_HOME:
            case CHANGE_ENVIRONMENT_GYM:
                return R.drawable.ic_settings;
            case NEW_TRAINING:
                return R.drawable.ic_refresh;
            default:
                return R.drawable.ic_dumbbell;
        }
    }

    /**
     * Each action has its own title, and the default label is grouped with MY_EQUIPMENTS, so an
     * unmatched value shows that title.
     */
    private int getTitleRes(TrainingSummaryModel.TrainingAction action) {
        switch (action) {
            case DOWNLOAD_TRAINING:
                return R.string.training_summary_action_download_training;
            case TRAINING_CONFIG:
                return R.string.training_summary_action_training_config;
            case HOW_TO_TRAINING_HOME:
                return R.string.training_summary_action_how_to_training_home;
            case HOW_TO_TRAINING_GYM:
                return R.string.training_summary_action_how_to_training_gym;
            case CHANGE_ENVIRONMENT_HOME:
                return R.string.training_summary_action_change_environment_home;
            case CHANGE_ENVIRONMENT_GYM:
                return R.string.training_summary_action_change_environment_gym;
            case NEW_TRAINING:
                return R.string.training_summary_action_new_training;
            default:
            case MY_EQUIPMENTS:
                return R.string.training_summary_action_my_equipments;
        }
    }

    /**
     * Returned without a type argument; each emission is an Empty from the header's edit text.
     */
    Observable getEditClicks() {
        return editClicks;
    }

    /**
     * Emits the action of a tapped row or of a released switch.
     */
    Observable<TrainingSummaryModel.TrainingAction> getItemClicks() {
        return itemClicks;
    }

    Observable getStartClicks() {
        return startClicks;
    }

    /**
     * Replaces the model as a whole and rebinds every row; passing null empties the list.
     */
    public void setData(TrainingSummaryModel data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One header plus one row per action: homeItems gives 6 positions and gymItems gives 7.
        if (data != null) {
            return 1 + data.items.length;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row types come from items shifted by one for the header, and only DOWNLOAD_TRAINING gets
        // the switch layout. Positions above 0 exist only while data is set, so data is not null
        // when this branch runs.
        if (position == 0) {
            return viewTypeHeader;
        } else if (data.items[position - 1] == TrainingSummaryModel.TrainingAction.DOWNLOAD_TRAINING) {
            return viewTypeSwitch;
        } else {
            return viewTypeSimple;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // For example, with homeItems position 1 is DOWNLOAD_TRAINING and binds as a switch row,
        // while position 5 is NEW_TRAINING, where data.items.length equals position.
        if (getItemViewType(position) == viewTypeHeader) {
            ((HeaderViewHolder) holder).bindData(data);
        } else if (getItemViewType(position) == viewTypeSimple) {
            final SimpleItemViewHolder vh = (SimpleItemViewHolder) holder;
            vh.bindItem(data.items[position - 1], data.items.length == position);
        } else {
            final SwitchItemViewHolder vh = (SwitchItemViewHolder) holder;
            vh.bindSwitchItem(data.items[position - 1], data.switchChecked, data.items.length == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeHeader) {
            // Inflates with attachToRoot false, because the RecyclerView adds the row view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_summary_header, parent, false);

            return new HeaderViewHolder(v);
        } else if (viewType == viewTypeSimple) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_training_summary_action, parent, false);
            return new SimpleItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_training_summary_action_switch, parent, false);
            return new SwitchItemViewHolder(v);
        }
    }

    class SwitchItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_icon)
        ImageView itemIcon;
        @BindView(R.id.item_text)
        TextView itemText;
        @BindView(R.id.switch_item)
        Switch switchItem;

        SwitchItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Sets the icon, title and checked state, then subscribes this switch's touch stream into
         * itemClicks for this bind.
         */
        private void bindSwitchItem(final TrainingSummaryModel.TrainingAction action, boolean checked, boolean isLast) {
            itemIcon.setImageDrawable(ContextCompat.getDrawable(context, TrainingSummaryAdapter.this.getIconRes(action)));
            itemText.setText(TrainingSummaryAdapter.this.getTitleRes(action));
            switchItem.setChecked(checked);

            // Only ACTION_UP passes, so one touch gesture emits the action once rather than also
            // on down and move events. The empty error handler keeps a stream error from being
            // rethrown as unhandled.
            RxView.touches(switchItem)
                    .filter(motionEvent -> motionEvent.getAction() == MotionEvent.ACTION_UP)
                    .map(__ -> action)
                    .subscribe(itemClicks, error -> { });
        }
    }

    class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_icon)
        ImageView itemIcon;
        @BindView(R.id.item_text)
        TextView itemText;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        SimpleItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Clicks anywhere on the row layout emit this row's action into itemClicks, using the
         * action captured when the row was bound.
         */
        private void bindItem(final TrainingSummaryModel.TrainingAction action, boolean isLast) {
            itemIcon.setImageDrawable(ContextCompat.getDrawable(context, TrainingSummaryAdapter.this.getIconRes(action)));
            itemText.setText(TrainingSummaryAdapter.this.getTitleRes(action));

            RxView.clicks(itemLayout).map(__ -> action).subscribe(itemClicks, error -> { });
        }
    }

    /**
     * Holds the header's views and a reference to the bound model. That reference is the same
     * object the adapter holds, so a session selected here is seen by the next bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.today_training)
        TextView todayTraining;
        @BindView(R.id.muscle_group)
        TextView muscleGroup;
        @BindView(R.id.sessions_finished)
        TextView sessionsFinished;
        @BindView(R.id.start_training_text)
        TextView startTrainingText;
        @BindView(R.id.edit_sheet_text)
        TextView editSheetText;
        @BindView(R.id.my_training)
        TextView myTraining;
        @BindView(R.id.start_training_button)
        RelativeLayout startTrainingButton;

        @BindView(R.id.left_progressBarLayout)
        RelativeLayout mLeftCircularProgressBarLayout;
        @BindView(R.id.middle_progressBarLayout)
        RelativeLayout mMiddleCircularProgressBarLayout;
        @BindView(R.id.right_progressBarLayout)
        RelativeLayout mRightCircularProgressBarLayout;

        @BindView(R.id.background)
        @Nullable
        ImageView background;

        private TrainingSummaryModel data;

        /**
         * Click streams are subscribed once here, when the holder is created, not on every bind.
         */
        HeaderViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            setupClickListeners();
        }

        /**
         * Texts and session state are filled only when data and data.progress exist, while the
         * background step sits outside that check and reads data.profile.
         */
        private void bindData(TrainingSummaryModel data) {
            this.data = data;
            if (data != null && data.progress != null) {
                myTraining.setText(data.title);
                todayTraining.setText(context.getString(R.string.training_summary_today_training, this.data.progress.title));
                // Ring values need a sessions list, and the ring layout and session texts also
                // need a selected session.
                if (this.data.progress.sessions != null) {
                    updateProgressCircles();

                    if (this.data.progress.selectedSession != null) {
                        drawSessionCircles();
                        muscleGroup.setText(this.data.progress.selectedSession.name);
                        // The counts become strings for the sessions-finished format, for example
                        // done 2 and total 5.
                        sessionsFinished.setText(context.getString(R.string.training_summary_sessions_finished, "" + this.data.progress.selectedSession.doneCount, "" + this.data.progress.selectedSession.totalCount));
                    }
                }

                if (this.data.progress.selectedSession != null) {
                    // A session counts as finished once doneCount reaches totalCount. For example,
                    // 4 of 4 disables the start button, hides the edit text and dims the start
                    // text, while 3 of 4 keeps them active. A total of 0 counts as finished at
                    // once.
                    boolean finished = this.data.progress.selectedSession.doneCount >= this.data.progress.selectedSession.totalCount;
                    startTrainingButton.setEnabled(!finished);
                    editSheetText.setVisibility(finished ? View.GONE : View.VISIBLE);
                    startTrainingText.setTextColor(ContextCompat.getColor(context,
                            finished ? R.color.color_white_three : R.color.color_white));
                }
            }
            // background is optional in the layout, so the image load is skipped when that view is
            // absent.
            if (background != null)
                PicassoHelper.fromResource(getBackgroundRes(this.data.profile)).into(background);
        }

        // Ring style depends on how many sessions are shown and whether this one is selected
        private int getProgressStyle(int sessions, boolean selected) {

            // For example, with three sessions the selected ring gets 2 and the others get 1, and
            // with two it is 3 and 2. A single session always gets 3, and any other count keeps
            // the initial 1.
            int style = 1;

            switch (sessions) {
                case 1:
                    style = 3;
                    break;
                case 2:
                    if (selected) {
                        style = 3;
                    } else {
                        style = 2;
                    }
                    break;
                case 3:
                    if (selected) {
                        style = 2;
                    } else {
                        style = 1;
                    }
                    break;
            }
            return style;
        }

        private void setupClickListeners() {
            // Circle indexes match session positions: left is 0, middle is 1 and right is 2.
            RxView.clicks(mLeftCircularProgressBarLayout)
                    .subscribe(__ -> onCircleClicked(0));
            RxView.clicks(mMiddleCircularProgressBarLayout)
                    .subscribe(__ -> onCircleClicked(1));
            RxView.clicks(mRightCircularProgressBarLayout)
                    .subscribe(__ -> onCircleClicked(2));
            // Start and edit clicks carry no payload, only a new Empty each time.
            RxView.clicks(startTrainingButton)
                    .map(__ -> new Empty())
                    .subscribe(startClicks, error -> { });
            RxView.clicks(editSheetText)
                    .map(__ -> new Empty())
                    .subscribe(editClicks, error -> { });
        }

        /**
         * Rebinding all rows after the selection change makes bindData redraw the rings, texts and
         * button state for the new session.
         */
        private void onCircleClicked(int index) {
            selectSession(index);
            notifyDataSetChanged();
        }

        private void selectSession(int index) {
            // Indexes past the end of the list are ignored. With two sessions, tapping the right
            // ring keeps the current selection, though onCircleClicked still redraws.
            if (data != null && data.progress != null && data.progress.sessions != null && data.progress.sessions.size() > index) {
                data.progress.selectedSession = data.progress.sessions.get(index);
            }
        }

        /**
         * Pushes each session's percentage into its ring; data.progress.sessions must be non-null,
         * which bindData checks before calling this.
         */
        void updateProgressCircles() {

            List<TrainingSummaryModel.TrainingSession> sessions = data.progress.sessions;
            TrainingSummaryModel.TrainingSession session;
            int count = sessions.size();

            for (int i = 0; i < count; i++) {
                session = sessions.get(i);

                if (session != null && session.totalCount > 0) {
                    // Integer percentage rounded down: 3 done of 8 gives 300 / 8 = 37. Null
                    // sessions and sessions with a total of 0 are skipped, which also avoids
                    // dividing by zero.
                    int progress = ((100 * session.doneCount) / session.totalCount);
                    switch (i) {
                        case 0:
                            ProgressRingHelper.setProgressBarValue(mLeftCircularProgressBarLayout, progress);
                            break;
                        case 1:
                            ProgressRingHelper.setProgressBarValue(mMiddleCircularProgressBarLayout, progress);
                            break;
                        // Every index from 2 upward targets the right ring, so a fourth session
                        // would overwrite the third one's value.
                        default:
                            ProgressRingHelper.setProgressBarValue(mRightCircularProgressBarLayout, progress);
                            break;
                    }
                }
            }
        }

        /**
         * FEMALE_HOME shares its branch with default, so that image is also the fallback.
         */
        public int getBackgroundRes(TrainingSummaryModel.ProfileType type) {
            switch (type) {
                case MALE_GYM:
                    return R.drawable.bg_male_gym;
                case FEMALE_GYM:
                    return R.drawable.bg_female_gym;
                case MALE_HOME:
                    return R.drawable.bg_male_home;
                default:
                case FEMALE_HOME:
                    return R.drawable.bg_female_home;
            }
        }

        /**
         * Lays out the rings for the current session list and runs after updateProgressCircles in
         * bindData, only when a session is selected.
         */
        void drawSessionCircles() {
            List<TrainingSummaryModel.TrainingSession> sessions = data.progress.sessions;
            TrainingSummaryModel.TrainingSession session;

            // Hiding all three first means only positions that hold a session reappear: two
            // sessions show left and middle and leave right hidden.
            mLeftCircularProgressBarLayout.setVisibility(View.GONE);
            mMiddleCircularProgressBarLayout.setVisibility(View.GONE);
            mRightCircularProgressBarLayout.setVisibility(View.GONE);

            for (int i = 0; i < sessions.size(); i++) {
                session = sessions.get(i);

                if (session != null) {
                    String progress = session.doneCount + "/" + session.totalCount;
                    // Highlighting uses reference equality, so selectedSession must be one of the
                    // objects in sessions, which selectSession ensures.
                    boolean hightlighted = data.progress.selectedSession == session;

                    RelativeLayout layout;
                    int color;
                    // Each position has a fixed color: left is orange, middle teal and right very
                    // light pink, and indexes past 2 reuse the right ring.
                    switch (i) {
                        case 0:
                            layout = mLeftCircularProgressBarLayout;
                            color = ContextCompat.getColor(context, R.color.color_orange);
                            break;
                        case 1:
                            layout = mMiddleCircularProgressBarLayout;
                            color = ContextCompat.getColor(context, R.color.color_teal);
                            break;
                        default:
                            layout = mRightCircularProgressBarLayout;
                            color = ContextCompat.getColor(context, R.color.color_very_light_pink);
                            break;
                    }

                    if (layout != null && color != -1) {
                        // The style depends on the total number of sessions and on the highlight,
                        // not on the index.
                        int style = getProgressStyle(sessions.size(), hightlighted);
                        ProgressRingHelper.configureProgressLayoutWithFont(context,
                                layout, progress, color, session.label, style, hightlighted);
                        layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
