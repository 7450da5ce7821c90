/*
 * onCreate builds the dependency graph. onCreateView then sets up the toolbar, the exercise list
 * and the blurred timer, hands the presenter the inherited installmentId and starts loading. The
 * presenter drives the screen through the view callbacks: showExecution builds the adapter once
 * and routes every row action back to presenter calls; updateDialogResult opens the series value
 * dialog; showMessage plays or pauses the coach audio; close opens the finish screen. onDetach
 * stops the execution, destroys the presenter and releases both players.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.ui.PtoSeriesInfoTextDialog;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentSummaryFragment;

import app.input.SeriesInput;
import app.navigation.ActivityNavigator;
import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

/**
 * The gym execution screen (content of GymInstallmentExecutionActivity): the installment's
 * circuits and series with the rest timer; the presenter loads and saves the execution, the
 * options menu asks the host for the music player.
 */
public class GymInstallmentExecutionFragment extends InstallmentSummaryFragment implements InstallmentExecutionView {

    RelativeLayout mRootLayout;
    ProgressBar mProgressBar;
    TimerView mTimerView;

    /**
     * Both players are released in onDetach; showMessage plays the coach audio through player.
     */
    SimpleExoPlayer player;
    SimpleExoPlayer secondaryPlayer;
    InstallmentExecutionPresenter presenter;

    /**
     * A relay has no terminal events, so the host can keep listening across any number of menu
     * taps.
     */
    private final PublishRelay<Empty> musicPlayerRequests = PublishRelay.create();
    /**
     * Holds the last state given to showExecution; it is null after resetViews.
     */
    private GymExecutionScreen screen;
    /**
     * Created by the first showExecution and kept for the fragment's life; once it exists, later
     * calls only swap the rows.
     */
    private GymInstallmentExecutionAdapter adapter;

    public static GymInstallmentExecutionFragment newInstance(Bundle args) {
        GymInstallmentExecutionFragment fragment = new GymInstallmentExecutionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Emits when the user asks for the music player (the menu's music action). */
    public Observable<Empty> observeMusicPlayerRequests() {
        return musicPlayerRequests;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected in onCreate, before onCreateView reads presenter and exerciseHelper.
        GymExecutionComponent.builder()
                .setComponent(new GymInstallmentExecutionModule(this, getContext()))
                .setModule(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gym_installment_execution, container, false);
        ButterKnife.bind(this, view);

        setupActionBar();
        showHomeAsUp();
        applyHomeIndicatorTint();
        configureTransparentToolbar();
        setHasOptionsMenu(true);
        initExerciseList();
        exerciseHelper.a(mExerciseRecyclerView);
        mTimerView.setupBlur(mRootLayout);

        // installmentId is inherited from InstallmentSummaryFragment; it is wrapped and given to
        // the presenter ahead of the loading calls.
        presenter.setInstallmentId(new InstallmentId(installmentId));
        presenter.loadSettings();
        presenter.applyRestTime();
        // -1 is passed here and passed again to stopExecution in onDetach.
        presenter.startExecution(-1);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_installment_execution, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Only the save item emits, and the return value is still the superclass's.
            musicPlayerRequests.accept(new Empty());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // The execution is stopped before destroy, while the presenter is still intact.
            presenter.stopExecution(-1);
            presenter.destroy();
        }
        if (player != null) {
            player.release();
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.release();
        }
    }

    @Override
    public void setLoading(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateDialogResult(GymExecutionScreen.SeriesInfoState seriesInfoState, boolean show) {
        // Nothing opens on a hide request or without a state. Each show builds a new dialog, which
        // dismisses itself after passing its two values on.
        if (show && seriesInfoState != null) {
            PtoSeriesInfoTextDialog dialog = new PtoSeriesInfoTextDialog(getContext());
            dialog.bind(seriesInfoState);
            dialog.observeResult().subscribe(values -> {
                updateSeries(seriesInfoState, (Pair<Integer, Integer>) values);
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /** The dialog's digits by field type: field 0 load, distance, steps or jumps, field 1 repetitions or m:ss duration. */
    private void updateSeries(GymExecutionScreen.SeriesInfoState series, Pair<Integer, Integer> values) {
        // setDetails needs at least two entries, because index 1 is read unconditionally.
        GymExecutionScreen.SeriesField primary = (GymExecutionScreen.SeriesField) series.setDetails.get(0);
        GymExecutionScreen.SeriesField secondary = (GymExecutionScreen.SeriesField) series.setDetails.get(1);
        if (primary.setType == GymExecutionScreen.SeriesField.SetType.LOAD) {
            // The load comes in tenths from the dialog: 125 gives 12.5, with kind and unit kept
            // from the primary field.
            presenter.updateWeight(new SeriesLoad(series, new SeriesInput(primary.load.kind, values.first / 10.0, primary.load.unit, "")));
        } else if (primary.setType == GymExecutionScreen.SeriesField.SetType.DISTANCE) {
            // Distance is in tenths too: 35 gives 3.5.
            presenter.updateRest(new SeriesDistance(series, values.first / 10.0));
        } else if (primary.setType == GymExecutionScreen.SeriesField.SetType.STEPS || primary.setType == GymExecutionScreen.SeriesField.SetType.JUMPS) {
            // Steps and jumps keep the whole number; any other primary type sends nothing for
            // field 0.
            presenter.updateSetStatus(new SeriesWeight(series, new SeriesInput(primary.load.kind, values.first, primary.load.unit, "")));
        }
        if (secondary.setType == GymExecutionScreen.SeriesField.SetType.REPETITION) {
            // Repetitions go as text: 12 becomes "12".
            presenter.loadExecution(new SeriesNote(series, String.valueOf(values.second)));
        } else {
            // The digits are read as m:ss: 130 gives 1*60+30 = 90 seconds and 245 gives 165;
            // digits past 59 simply add in, so 199 gives 159.
            presenter.updateNotes(new SeriesCount(series, values.second / 100 * 60 + values.second % 100));
        }
    }

    @Override
    public void showCompletion() {
        // Completion saves the whole installment, just as the finish-training row does.
        presenter.saveExecution(new RoundValue(installmentId));
    }

    @Override
    public void showExecution(GymExecutionScreen gymExecution) {
        this.screen = gymExecution;
        if (adapter != null) {
            // A reload keeps the list and what it has opened; only the rows change.
            adapter.setItems(gymExecution.exercises);
            isLoaded = true;
            setLoading(false);
            return;
        }
        // The adapter gets the scroll subject and the timer's stop, idle and running subjects, so
        // the rows and the timer share those streams.
        adapter = new GymInstallmentExecutionAdapter(getContext(), scrollSubject, gymExecution,
                mTimerView.getStopSubject(), mTimerView.getIdleSubject(), mTimerView.getRunningSubject());
        // The wiring below runs only here, once per fragment, so reloads never add duplicate
        // subscriptions.
        mExerciseRecyclerView.setAdapter(exerciseHelper.d(adapter));
        // The rows' clicks go to the presenter, which saves them and shows the installment again;
        // a series flagged enabled is still to do, as the home execution flags its sets.
        adapter.exerciseDoneClicks().subscribe(row -> presenter.updateMetric(new CountFlag(((GymExecutionScreen.ExerciseRow) row).itemId, !((GymExecutionScreen.ExerciseRow) row).hasOverload)));
        // Next flags the tapped series itself false, marking it done; previous flags the tapped
        // series' next as true, so that series is to do again.
        adapter.nextClicks().subscribe(series -> presenter.updateReps(new SeriesFlag((GymExecutionScreen.SeriesInfoState) series, false)));
        adapter.previouslyClicks().subscribe(series -> presenter.updateReps(new SeriesFlag(((GymExecutionScreen.SeriesInfoState) series).next, true)));
        // The three effort buttons differ only in the perception level they send.
        adapter.easyClicks().subscribe(series -> presenter.updateFeedback(new SeriesPerception((GymExecutionScreen.SeriesInfoState) series, GymExecutionScreen.SeriesInfoState.PerceptionLevel.EASY)));
        adapter.moderateClicks().subscribe(series -> presenter.updateFeedback(new SeriesPerception((GymExecutionScreen.SeriesInfoState) series, GymExecutionScreen.SeriesInfoState.PerceptionLevel.MODERATE)));
        adapter.hardClicks().subscribe(series -> presenter.updateFeedback(new SeriesPerception((GymExecutionScreen.SeriesInfoState) series, GymExecutionScreen.SeriesInfoState.PerceptionLevel.HARD)));
        adapter.valueClicks().subscribe(series -> presenter.confirmDialog((GymExecutionScreen.SeriesInfoState) series));
        // Detail opens straight from here, without going through the presenter.
        adapter.detailClicks().subscribe(exerciseId -> ActivityNavigator.openExerciseDetail(getContext(), (Integer) exerciseId));
        adapter.finishTrainingClicks().subscribe(ignored -> presenter.saveExecution(new RoundValue(installmentId)));
        // The coach button's taps give the series' id; the presenter answers its coach audio.
        adapter.assistantClicks().subscribe(seriesId -> presenter.updateSession(new CountValue((Integer) seriesId)));
        // Resting runs the timer by itself; the coach's audio holds it; otherwise the user runs it.
        adapter.stateChanges().subscribe(state -> mTimerView.setState(state == GymInstallmentExecutionAdapter.ExecutionState.RESTING ? TimerView.State2.DEACTIVATED_RUNNING
                : state == GymInstallmentExecutionAdapter.ExecutionState.PLAYING_COACH ? TimerView.State2.DEACTIVATED_IDLE : TimerView.State2.MANUAL));
        // The screen is marked loaded only after every subscription is in place.
        isLoaded = true;
        setLoading(false);
    }

    @Override
    public void showRestTime(int time) {
        mTimerView.setTime(time);
    }

    @Override
    public void close() {
        // The finish screen's flag comes from a boolean resource; then this screen closes.
        ActivityNavigator.openFinishTraining(getActivity(), getResources().getBoolean(R.bool.shouldRandomizeSubtitle));
        closeScreen();
    }

    @Override
    public void resetViews() {
        // The adapter is kept, so the next showExecution still takes the reload path.
        this.screen = null;
        isLoaded = false;
    }

    /**
     * The presenter's only message is the coach audio (its file, else its URL) of the series whose
     * coach button was tapped: a tap plays it, the next one stops it.
     */
    @Override
    public void showMessage(String message) {
        // A tap while playing pauses. The next tap sets the item again and prepares it, so the
        // audio restarts from the beginning rather than resuming.
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            return;
        }
        player.setMediaItem(MediaItem.fromUri(Uri.parse(message)));
        player.prepare();
        player.setPlayWhenReady(true);
    }
}
