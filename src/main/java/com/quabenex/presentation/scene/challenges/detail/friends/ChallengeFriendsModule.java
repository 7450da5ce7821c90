package com.quabenex.presentation.scene.challenges.detail.friends;

import android.content.Context;

import challengefriends.ChallengeFriendsView;

/**
 * Holds the screen and the context the friends component builds its adapter and presenter from.
 */
public class ChallengeFriendsModule {
    private final ChallengeFriendsView view;

    private final Context context;

    ChallengeFriendsModule(ChallengeFriendsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    ChallengeFriendsView getView() {
        return view;
    }

    Context getContext() {
        return context;
    }
}
