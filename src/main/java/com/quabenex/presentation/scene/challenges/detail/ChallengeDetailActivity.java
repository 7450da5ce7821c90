/*
 * Hosts the challenge steps fragment and runs its subscribe flow. Each id from the fragment's step
 * clicks shows progress, runs StartChallenge with that id, then hides progress and opens the
 * subscription confirmation, with the tablet flag choosing its form. A failure becomes an error
 * display on the fragment and is completed inside that click's chain. Back presses never close the
 * activity here; they are pushed onto the bus instead.
 */
package com.quabenex.presentation.scene.challenges.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.scene.challenges.detail.steps.ChallengeStepsFragment;

import app.challenge.usecase.StartChallenge;
import app.challenge.usecase.StartChallengeFactory;
import app.di.AppComponent;
import app.navigation.ActivityNavigator;

import component.api.ComponentProvider;

import errors.ErrorMapper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * A challenge's detail: its steps (ChallengeStepsFragment) for the slug it is opened with. The steps'
 * subscribe button subscribes the user (StartChallenge), then the subscription confirmation opens.
 */
public class ChallengeDetailActivity extends ToolbarActivity {
    /**
     * The whole extras bundle is handed to the steps fragment, so under this key the slug reaches
     * it.
     */
    static final String EXTRA_CHALLENGE_ID = "CHALLENGE_ID";

    /** Emits on back, so the steps screen warns while a step download runs, else closes. */
    private final PublishSubject<Object> bus = PublishSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent newIntent(Context context, String slug) {
        Intent intent = new Intent(context, ChallengeDetailActivity.class);
        intent.putExtra(EXTRA_CHALLENGE_ID, slug);
        return intent;
    }

    public PublishSubject<Object> getBus() {
        return bus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_challenge_detail, true);
        setBackArrowNavigation();
        // After a rotation the fragment manager restores the steps fragment, so it is only added
        // on first creation, and the lookup below finds either instance.
        if (savedInstanceState == null) {
            replaceContentFragment(ChallengeStepsFragment.newInstance(getIntent().getExtras()));
        }
        // the steps shown, new or restored after a rotation, subscribe on their subscribe clicks
        ChallengeStepsFragment steps = (ChallengeStepsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The application must implement ComponentProvider and return an AppComponent, or these
        // casts throw.
        AppComponent app = (AppComponent) ((ComponentProvider) getApplication()).getComponent();
        StartChallenge subscribe = StartChallengeFactory.create(app.threadExecutor(), app.postExecutionThread(), app.challengeRepository(), app.guestAuthRepo());
        // Errors end only the inner chain for one click (onErrorComplete), so the outer click
        // stream survives a failed subscription and later clicks still work.
        disposables.add(steps.getStepClicks().doOnNext(id -> steps.showProgress())
                .flatMapCompletable(id -> subscribe.execute(new StartChallenge.Params(id))
                        .doOnComplete(() -> {
                            steps.hideProgress();
                            ActivityNavigator.openSubscriptionConfirmation(this, id, getResources().getBoolean(R.bool.is_tablet));
                        })
                        .doOnError(e -> steps.showErrorDisplay(new ErrorMapper(this).map(e)))
                        .onErrorComplete())
                .subscribe());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends the click subscription, so no confirmation opens after the activity is
        // destroyed.
        disposables.dispose();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called: the activity only closes if a bus subscriber finishes
        // it.
        bus.onNext(new Object());
    }
}
