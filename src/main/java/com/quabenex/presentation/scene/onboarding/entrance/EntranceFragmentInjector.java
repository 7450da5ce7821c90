/*
 * Static setters that write the presenter, analytics tracker and player straight into
 * EntranceFragment's package-visible fields; EntranceComponent calls all three on each inject, and
 * since they only assign, a null argument leaves the field null.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import com.google.android.exoplayer2.SimpleExoPlayer;

import analytics.events.AnalyticsTracker;
import dagger.MembersInjector;
import app.onboarding.EntrancePresenter;

public abstract class EntranceFragmentInjector implements MembersInjector<EntranceFragment> {
    public static void injectPlayer(EntranceFragment instance, SimpleExoPlayer player) {
        instance.player = player;
    }

    public static void injectNavigator(EntranceFragment instance, AnalyticsTracker navigator) {
        instance.navigator = navigator;
    }

    public static void injectPresenter(EntranceFragment instance, EntrancePresenter presenter) {
        instance.presenter = presenter;
    }
}
