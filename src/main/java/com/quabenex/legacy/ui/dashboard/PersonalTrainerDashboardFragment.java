/*
 * Shows a personal trainer level card: a title with the level number, an overall progress bar, and
 * up to three progress rings, one per training category. Loading, content and error layouts are
 * stacked in one view. Each onResume shows the loading layout and asks PersonalTrainerManager for
 * a LevelProgress through summaryCallback, which onCreateView creates. A usable result fills the
 * rings and bar and shows the content; an error or an unusable result shows the zeroed empty
 * state. Ring and bar animations run once per loaded result, when onVisibleOnScreen finds the
 * first row on screen.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.legacy.util.ProgressRingHelper;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.tracking.ActivityEntry;
import app.tracking.LevelProgress;
import app.tracking.TrainingCategory;
import manager.PersonalTrainerManager;
import listeners.DashboardVisibilityListener;

public class PersonalTrainerDashboardFragment extends Fragment implements DashboardVisibilityListener {

    private RelativeLayout rowOne;
    private RelativeLayout rowTwo;
    private RelativeLayout rowThree;
    private PersonalTrainerManager presenter;
    private LevelProgress summary;
    private Context appContext;
    /**
     * Created in onCreateView and reused by onResume and by taps on the error layout, so onResume
     * depends on onCreateView having run.
     */
    private LoadCallback summaryCallback;
    /**
     * The overall progress bar of this instance's view.
     */
    private ProgressBar progressBar;
    private View rootView;
    private LinearLayout dataLayout;
    private LinearLayout loadingLayout;
    private TextView titleText;
    private TextView subtitleText;
    private StatsChartFragment.OnEmptyClickListener listener;
    private LinearLayout errorLayout;
    private TextView messageText;
    /**
     * Keeps onVisibleOnScreen from animating more than once. It is reset to false whenever a
     * usable result arrives.
     */
    private boolean isRendered = false;
    /**
     * Set when a result arrives without categories or without a level. It decides what a tap on
     * the error layout does and whether the error message is shown.
     */
    private boolean hasError = false;

    private void showLoading() {
        errorLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.bringToFront();
    }

    /**
     * Maps the number of categories to the last argument passed to ProgressRingHelper: 1 category
     * gives 3, 2 give 2, and none, 3 or more, or a null list give 1.
     */
    private int countRows(List categories) {
        if (categories != null) {
            switch (categories.size()) {
                case 1:
                    return 3;
                case 2:
                    return 2;
                default:
                    return 1;
            }
        }

        return 1;
    }

    private void bindViews() {
        rowOne = rootView.findViewById(R.id.rowOne);
        rowTwo = rootView.findViewById(R.id.rowTwo);
        rowThree = rootView.findViewById(R.id.rowThree);
        progressBar = rootView.findViewById(R.id.progressBar);
        titleText = rootView.findViewById(R.id.titleText);
        subtitleText = rootView.findViewById(R.id.subtitleText);
        dataLayout = rootView.findViewById(R.id.dataLayout);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        errorLayout = rootView.findViewById(R.id.emptyStepsLayout);
        messageText = rootView.findViewById(R.id.messageText);
    }

    /**
     * Hides all three rows, then fills and shows one row for each non-null category at indices 0
     * to 2, coloured orange, green and purple in that order. Categories after the third are
     * ignored. Each label is the upper-cased workout type string looked up from the category name,
     * and each total reads completed/total, for example 4/10.
     */
    private void renderRows() {
        if (summary.getTraining() != null) {
            int totalRows = countRows(summary.getTraining());

            rowOne.setVisibility(View.GONE);
            rowTwo.setVisibility(View.GONE);
            rowThree.setVisibility(View.GONE);

            for (int i = 0; i < summary.getTraining().size(); i++) {
                TrainingCategory training = (TrainingCategory) summary.getTraining().get(i);

                if (training != null) {
                    String total = training.getCompletedExercises() + "/" + training.getTotalExercises();
                    String name = appContext.getResources().getString(
                            ActivityEntry.WorkoutType.idForLabel(training.getName())).toUpperCase();

                    if (i == 0) {
                        ProgressRingHelper.configureProgressLayout(appContext, rowOne, total, appContext.getResources().getColor(R.color.quabenex_orange), name, totalRows);
                        rowOne.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        ProgressRingHelper.configureProgressLayout(appContext, rowTwo, total, appContext.getResources().getColor(R.color.quabenex_green), name, totalRows);
                        rowTwo.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        ProgressRingHelper.configureProgressLayout(appContext, rowThree, total, appContext.getResources().getColor(R.color.quabenex_purple), name, totalRows);
                        rowThree.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Resets every ring to 0/0 with no label, sets the title to the plain title followed by a
     * dash, sets the bar to 0, and then shows the error layout.
     */
    private void showEmptyState() {
        ProgressRingHelper.configureProgressLayout(appContext, rowOne, "0/0", appContext.getResources().getColor(R.color.quabenex_orange), "", 1);
        ProgressRingHelper.configureProgressLayout(appContext, rowTwo, "0/0", appContext.getResources().getColor(R.color.quabenex_green), "", 1);
        ProgressRingHelper.configureProgressLayout(appContext, rowThree, "0/0", appContext.getResources().getColor(R.color.quabenex_purple), "", 1);

        titleText.setText(appContext.getString(R.string.metrics_personal_trainer_title) + " -");
        progressBar.setProgress(0);

        showError();
    }

    /**
     * Sets the title to the trainer title plus the level number. It sets the bar to the share of
     * completed exercises across all categories, using integer division: 7 of 9 gives 700/9 = 77.
     * A zero total gives 0 rather than dividing by zero. If onVisibleOnScreen then runs,
     * animateProgress replaces this value with the level completion.
     */
    private void updateProgress() {
        if (summary != null) {
            String totalTag = appContext.getString(R.string.metrics_personal_trainer_title)
                    + " " + summary.getLevelNumber();
            titleText.setText(totalTag);

            int totalExercises = 0;
            int completeExercises = 0;

            // A null category in the list is skipped, as in renderRows.
            for (int i = 0; i < summary.getTraining().size(); i++) {
                TrainingCategory category = (TrainingCategory) summary.getTraining().get(i);
                if (category != null) {
                    completeExercises = completeExercises + category.getCompletedExercises();
                    totalExercises = totalExercises + category.getTotalExercises();
                }
            }

            if (totalExercises != 0) {
                progressBar.setProgress((completeExercises * 100) / totalExercises);
            } else {
                progressBar.setProgress(0);
            }
        }
    }

    /**
     * Ends by calling onVisibleOnScreen, so the rings animate at once when the card is already on
     * screen.
     */
    private void showContent() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        dataLayout.bringToFront();
        onVisibleOnScreen();
    }

    /**
     * Leaves dataLayout's visibility unchanged and raises the error layout above it. When hasError
     * is false (a failed request), a tap retries the load. When hasError is true (an unusable
     * result), a tap goes to the empty-click listener, if one is set.
     */
    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.bringToFront();

        errorLayout.setOnClickListener((view) -> {
            if (!hasError) {
                presenter.loadPersonalTrainer(summaryCallback);
            } else if (listener != null) {
                listener.onEmptyClick();
            }
        });

        // The message is set only for an unusable result and only while the fragment is attached,
        // since getResources needs a host. Any exception falls back to an empty message.
        if (hasError && isAdded()) {
            try {
                messageText.setText(getResources().getString(R.string.personal_weekly_error));
            } catch (Exception e) {
                messageText.setText("");
            }
        }
    }

    /**
     * Acts only when part of rowOne is on screen, and only once per result. Each category with
     * exercises animates its ring to its own percentage (3 of 4 gives 75), and then the bar
     * animates to the level completion. Categories with a zero total are skipped, so nothing
     * divides by zero.
     */
    @Override
    public void onVisibleOnScreen() {
        Rect rect = new Rect();
        if (getRowOne() != null && getRowOne().getLocalVisibleRect(rect) && !isRendered) {
            if (summary != null && summary.getTraining() != null) {
                for (int i = 0; i < summary.getTraining().size(); i++) {
                    TrainingCategory training = (TrainingCategory) summary.getTraining().get(i);

                    if (training != null && training.getTotalExercises() > 0) {
                        int percentage = ((training.getCompletedExercises() * 100) / training.getTotalExercises());
                        if (i == 0) {
                            ProgressRingHelper.animateProgressBar(rowOne, percentage);
                        } else if (i == 1) {
                            ProgressRingHelper.animateProgressBar(rowTwo, percentage);
                        } else if (i == 2) {
                            ProgressRingHelper.animateProgressBar(rowThree, percentage);
                        }
                    }
                }
            }

            animateProgress();
            isRendered = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_trainer_dashboard_fragment, container, false);
        // appContext is the activity itself here, which the manager needs as a FragmentActivity.
        appContext = getActivity();
        presenter = new PersonalTrainerManager((FragmentActivity) appContext);

        bindViews();
        bindViews();

        summaryCallback = new LoadCallback<LevelProgress>() {
            @Override
            public void onSuccess(LevelProgress result) {
                onLoaded(result);
            }

            @Override
            public void onError(ErrorResponse error) {
                Logger.error("DashboardPersonalTrainerFragment", "Erro!");
                showEmptyState();
            }

            @Override
            public void onProgress(int progress) {
            }

            // A result is usable only when it has a non-empty training list and a non-zero level
            // number.
            public void onLoaded(LevelProgress progress) {
                if (progress != null && progress.getTraining() != null &&
                    progress.getTraining().size() > 0 && progress.getLevelNumber() != 0) {
                    // Update variables in level section
                    errorLayout.setVisibility(View.GONE);
                    summary = progress;
                    // Reset so that the new values animate on the next visibility check.
                    isRendered = false;

                    renderRows();
                    updateProgress();
                    showContent();
                } else {
                    hasError = true;
                    showEmptyState();
                }

            }

            @Override
            public void onCancel() {
            }
        };

        return rootView;
    }

    /**
     * Reloads on every resume and shows the loading layout first.
     */
    @Override
    public void onResume() {
        super.onResume();

        showLoading();
        presenter.loadPersonalTrainer(summaryCallback);
    }

    public RelativeLayout getRowOne() {
        if (rowOne != null) {
            return rowOne;
        }
        return null;
    }

    /**
     * Counts the bar up from 0 to the level's current completion over 2000 ms. Without a summary
     * nothing happens.
     */
    public void animateProgress() {
        if (summary != null) {
            ValueAnimator animator = ValueAnimator.ofInt(0, summary.getCurrentLevelComplete());
            animator.setDuration(2000);
            animator.addUpdateListener(ValueAnimator -> {
                int animatedValue = (Integer) ValueAnimator.getAnimatedValue();
                progressBar.setProgress(animatedValue);
            });
            animator.start();
        }
    }

    public void setListener(StatsChartFragment.OnEmptyClickListener listener) {
        this.listener = listener;
    }
}
