package com.quabenex.presentation.scene.challenges.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.scene.challenges.detail.steps.ChallengeStepsFragment;

import io.reactivex.subjects.PublishSubject;

/** A challenge's detail: its steps (ChallengeStepsFragment) for the slug it is opened with. */
public class ChallengeDetailActivity extends ToolbarActivity {
    static final String EXTRA_CHALLENGE_ID = "CHALLENGE_ID";

    /** Emits on back, so the steps screen warns while a step download runs, else closes. */
    private final PublishSubject<Object> bus = PublishSubject.create();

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
        if (savedInstanceState == null) {
            replaceContentFragment(ChallengeStepsFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    public void onBackPressed() {
        bus.onNext(new Object());
    }
}
