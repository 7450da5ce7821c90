/*
 * Hosts a music player fragment in the pullUpFrame container and shows or hides it with custom
 * animations instead of replacing it. onCreate reuses a fragment the manager already holds under
 * FRAGMENT_TAG or makes a new one, registers a headset broadcast receiver and subscribes to the
 * fragment's close events, so onCreate must run before showMusicPlayer or hideMusicPlayer use
 * fragmentManager. Headset broadcasts become two relays that the fragment subscribes to. The back
 * key and configuration changes both go through hideMusicPlayer.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.receiver.ReceiverRegistrar;

public class TrainingMusicPlayerActivity extends ToolbarActivity {

    /**
     * showMusicPlayer, hideMusicPlayer and onCreate all look the fragment up by this tag, so it
     * must stay the same across recreation.
     */
    private static final String FRAGMENT_TAG = "SIMPLE_MUSIC_PLAYER_FRAGMENT";

    private FragmentManager fragmentManager;
    private TrainingMusicPlayerFragment fragment;

    private HeadsetPlugReceiver headsetReceiver;

    /**
     * Fed by HeadsetPlugReceiver; a PublishRelay delivers only to current subscribers, so a
     * fragment that attaches later misses earlier headset events.
     */
    private final PublishRelay<Empty> pluggedSubject = PublishRelay.create();
    private final PublishRelay<Empty> unpluggedSubject = PublishRelay.create();

    /**
     * Holds the close-event subscription from subscribeFragmentEvents until onDestroy clears it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    private void clearDisposables() {
        disposables.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        // After recreation the manager restores the fragment under FRAGMENT_TAG, and reusing it
        // keeps a single player instead of adding a second copy.
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) instanceof TrainingMusicPlayerFragment) {
            fragment = (TrainingMusicPlayerFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        } else if (fragment == null) {
            fragment = TrainingMusicPlayerFragment.newInstance();
        }

        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        ReceiverRegistrar.register(this, headsetReceiver, filter);

        subscribeFragmentEvents();
    }

    private void subscribeFragmentEvents() {

        // Each close event from the fragment hides the player; this one subscription is made on
        // whichever fragment instance was chosen in onCreate.
        addDisposable(fragment.getCloseEvents()
                .subscribe(notUsed -> hideMusicPlayer()));
    }

    public void hideMusicPlayer() {

        // Only a fragment that is both found under the tag and added is hidden, so calling this
        // before showMusicPlayer has ever run does nothing.
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) != null && fragment.isAdded()) {

            // Controls are switched off before the hide; showMusicPlayer switches them back on.
            fragment.setControlsClickable(false);

            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.setCustomAnimations(R.anim.music_player_in, R.anim.music_player_out);

            ft.hide(fragment);
            // commitNowAllowingStateLoss applies the change at once and does not throw if the
            // activity state was already saved, as can happen for the call posted from
            // onConfigurationChanged.
            ft.commitNowAllowingStateLoss();
        }
    }

    public Observable<Empty> getPluggedSubject() {
        return pluggedSubject;
    }

    public Observable<Empty> getUnpluggedSubject() {
        return unpluggedSubject;
    }

    /**
     * Can be called before onCreate; it then creates the fragment so the caller gets its seek
     * relay, and onCreate keeps that instance unless the manager already holds one.
     */
    public Observable<Integer> getInstructorSeekEvents() {

        if (fragment == null) {
            fragment = TrainingMusicPlayerFragment.newInstance();
        }

        return fragment.getInstructorSeekEvents();
    }

    public void showMusicPlayer() {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.setCustomAnimations(R.anim.music_player_in, R.anim.music_player_out);

        // The first show adds the fragment to pullUpFrame under the tag; later shows only un-hide
        // the instance the manager already holds.
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            ft.add(R.id.pullUpFrame, fragment, FRAGMENT_TAG);
        } else {
            ft.show(fragmentManager.findFragmentByTag(FRAGMENT_TAG));
        }

        fragment.setControlsClickable(true);

        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {

        // While the player is visible, back closes it instead of leaving the activity.
        if (fragment.isVisible()) {
            hideMusicPlayer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posting to the frame delays the hide until the view's message queue runs it, after the
        // current configuration handling has returned.
        findViewById(R.id.pullUpFrame).post(this::hideMusicPlayer);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the close subscription dropped before the base
        // teardown.
        unregisterReceiver(headsetReceiver);
        clearDisposables();
        super.onDestroy();
    }

    private class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A state of 0 means unplugged; any other value, including the -1 default when the
            // extra is missing, counts as plugged.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);

                if (state != 0) {
                    pluggedSubject.accept(new Empty());
                } else {
                    unpluggedSubject.accept(new Empty());
                }
            }
        }
    }
}
