/*
 * Wires the friends screen by assigning the fragment's fields directly. Each inject gives the
 * fragment a new adapter on the module's context and a new presenter on the module's view, whose
 * FetchChallengeFriends use case is built from the app component's thread executor, post-execution
 * thread and challenge repository. The builder passes any unset value through to build, so a
 * missing module or component shows up only when inject uses it, as a NullPointerException.
 */
package com.quabenex.presentation.scene.challenges.detail.friends;

import app.challenge.usecase.FetchChallengeFriends;
import app.di.AppComponent;

import challengefriends.ChallengeFriendsComponent;
import challengefriends.ChallengeFriendsPresenter;

/**
 * Wires the friends screen: a new adapter and presenter on every injection, the presenter's use
 * case from the application component's executors and challenge repository.
 */
public final class DaggerChallengeFriendsComponent implements ChallengeFriendsComponent {
    private final AppComponent applicationComponent;

    private final ChallengeFriendsModule challengeFriendsModule;

    private DaggerChallengeFriendsComponent(AppComponent applicationComponent, ChallengeFriendsModule challengeFriendsModule) {
        this.applicationComponent = applicationComponent;
        this.challengeFriendsModule = challengeFriendsModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(ChallengeFriendsFragment fragment) {
        // Assigned directly, so the fragment's adapter and presenter fields must be visible from
        // this package.
        fragment.adapter = new ChallengeFriendsAdapter(challengeFriendsModule.getContext());
        // The view comes from the module, not from the fragment being injected.
        fragment.presenter = new ChallengeFriendsPresenter(challengeFriendsModule.getView(),
                new FetchChallengeFriends(applicationComponent.threadExecutor(), applicationComponent.postExecutionThread(),
                        applicationComponent.challengeRepository()));
    }

    public static final class Builder {
        private AppComponent applicationComponent;

        private ChallengeFriendsModule challengeFriendsModule;

        private Builder() {
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

        public Builder challengeFriendsModule(ChallengeFriendsModule challengeFriendsModule) {
            this.challengeFriendsModule = challengeFriendsModule;
            return this;
        }

        public ChallengeFriendsComponent build() {
            return new DaggerChallengeFriendsComponent(applicationComponent, challengeFriendsModule);
        }
    }
}
