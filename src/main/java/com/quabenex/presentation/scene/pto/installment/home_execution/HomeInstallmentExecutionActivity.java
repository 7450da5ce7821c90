/*
 * Hosts the home installment execution screen on the music-player base activity: onCreate inflates
 * the tabbed layout, frees the orientation, attaches the content fragment, then attaches a
 * fragment built from the launching intent's extras. Two relays are exposed to listeners: one
 * fires on every window focus change, the other once when the activity is truly finishing. Each
 * action event from the fragment opens the music player.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.scene.pto.training_music_player.TrainingMusicPlayerActivity;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

public class HomeInstallmentExecutionActivity extends TrainingMusicPlayerActivity {

    /**
     * The id is stored under INSTALLMENT_ID_KEY, and attachFragment hands the whole extras bundle
     * to the fragment.
     */
    public static Intent newIntent(Context context, int installmentId) {
        Intent intent = new Intent(context, HomeInstallmentExecutionActivity.class);
        intent.putExtra("INSTALLMENT_ID_KEY", installmentId);
        return intent;
    }

    private final PublishRelay<Empty> focusRelay = PublishRelay.create();

    private void attachFragment() {
        HomeInstallmentExecutionFragment fragment = HomeInstallmentExecutionFragment.newInstance(getIntent().getExtras());
        fragment.getActionEvents().subscribe(e -> showMusicPlayer());
        replaceContentFragment(fragment);
    }

    public Observable<Empty> getFocusEvents() {
        return focusRelay;
    }

    /** Emits once when the activity is finishing, before its fragment goes. */
    private final PublishRelay<Empty> exitRelay = PublishRelay.create();

    public Observable<Empty> getExitEvents() {
        return exitRelay;
    }

    @Override
    protected void onDestroy() {
        // isFinishing separates final teardown from a destroy caused by recreation, such as
        // rotation, so exit listeners are not fired on a configuration change.
        if (isFinishing()) {
            exitRelay.accept(new Empty());
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_tabs_with_music_player, false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        attachContentFragment();
        attachFragment();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on both gaining and losing focus, because hasFocus is not passed on.
        focusRelay.accept(new Empty());
    }
}
