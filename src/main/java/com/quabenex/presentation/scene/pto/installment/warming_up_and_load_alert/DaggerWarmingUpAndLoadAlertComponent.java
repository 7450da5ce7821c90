/*
 * Assembles a WarmingUpAndLoadAlertFragment's dependencies from a WarmingUpAndLoadAlertModule and
 * a parent AppComponent. The Builder requires both before construction. The constructor stores
 * them, then initialize sets up the media player provider. Each inject call builds a new presenter
 * from the module's view, three use cases created from parent dependencies and a fresh
 * GenderRequestMapper. It sets that presenter on the fragment, then sets a MediaPlayer taken from
 * the stored provider.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import android.media.MediaPlayer;

import app.di.AppComponent;
import app.flow.DisposeTask;
import app.flow.DisposeTaskFactory;
import app.flow.TrainingCompletionFactory;
import app.flow.TrainingCompletionUseCase;
import profile.GetPlayerGenderUseCase;
import profile.GetPlayerGenderUseCaseFactory;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

final class DaggerWarmingUpAndLoadAlertComponent implements WarmingUpAndLoadAlertComponent {

    private final WarmingUpAndLoadAlertModule module;
    /**
     * Built once in initialize and wrapped by DoubleCheck.provider, so every fragment this component injects
     * gets that wrapper's MediaPlayer rather than calling the module directly.
     */
    private Provider mediaPlayerProvider;
    private final AppComponent parent;
    private final DaggerWarmingUpAndLoadAlertComponent self = this;

    private DaggerWarmingUpAndLoadAlertComponent(WarmingUpAndLoadAlertModule module, AppComponent appComponent) {
        this.module = module;
        this.parent = appComponent;
        initialize(module, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private DisposeTask provideInteractor() {
        // Each parent dependency goes through Preconditions.checkComponentReturn before use; a new DisposeTask is built on
        // every call, never cached.
        return DisposeTaskFactory.create(Preconditions.checkComponentReturn(this.parent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(this.parent.linkedAccountsComponent()), Preconditions.checkComponentReturn(this.parent.audio()));
    }

    /**
     * Uses the same first two parent dependencies as provideInteractor, with appContext in place
     * of audio; a new use case is created on every call.
     */
    private GetPlayerGenderUseCase provideUseCase() {
        return GetPlayerGenderUseCaseFactory.create(Preconditions.checkComponentReturn(this.parent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(this.parent.linkedAccountsComponent()), Preconditions.checkComponentReturn(this.parent.appContext()));
    }

    private void initialize(WarmingUpAndLoadAlertModule module, AppComponent appComponent) {
        this.mediaPlayerProvider = DoubleCheck.provider(MediaPlayerProvider.create(module));
    }

    /**
     * The presenter is set before the media player; each call builds a new presenter, so injecting
     * the same fragment twice replaces the first one.
     */
    private WarmingUpAndLoadAlertFragment injectFragment(WarmingUpAndLoadAlertFragment fragment) {
        WarmingUpAndLoadAlertFragment_MembersInjector.setPresenter(fragment, createPresenter());
        WarmingUpAndLoadAlertFragment_MembersInjector.setMediaPlayer(fragment, (MediaPlayer) this.mediaPlayerProvider.get());
        return fragment;
    }

    /**
     * Needs four parent dependencies, adding profileRepository to those of provideInteractor; it
     * is also rebuilt on every call.
     */
    private TrainingCompletionUseCase provideRouter() {
        return TrainingCompletionFactory.newInstance(Preconditions.checkComponentReturn(this.parent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(this.parent.linkedAccountsComponent()), Preconditions.checkComponentReturn(this.parent.audio()), Preconditions.checkComponentReturn(this.parent.profileRepository()));
    }

    private WarmingUpAndLoadAlertPresenter createPresenter() {
        // Arguments follow the presenter constructor's order: view, router, gender use case,
        // mapper, interactor. GenderRequestMapper's constructor is package-private, which this
        // same-package class can reach.
        return new WarmingUpAndLoadAlertPresenter(AlertViewProvider.provideView(this.module), provideRouter(), provideUseCase(), new GenderRequestMapper(), provideInteractor());
    }

    @Override
    public void inject(WarmingUpAndLoadAlertFragment fragment) {
        // The fragment returned by injectFragment is discarded.
        injectFragment(fragment);
    }

    /**
     * Reachable only through builder(); its setters return the builder so calls can be chained
     * before build.
     */
    static final class Builder {

        private WarmingUpAndLoadAlertModule module;
        private AppComponent parent;

        private Builder() {
        }

        public Builder module(WarmingUpAndLoadAlertModule module) {
            // Passing null here goes through Preconditions.checkInstance before it is stored.
            this.module = Preconditions.checkInstance(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // Same null check as module; calling either setter twice keeps the last value.
            this.parent = Preconditions.checkInstance(appComponent);
            return this;
        }

        public WarmingUpAndLoadAlertComponent build() {
            // Both module and appComponent must have been set; build checks each with Preconditions.checkBuilderRequirement
            // before constructing the component.
            Preconditions.checkBuilderRequirement(this.module, WarmingUpAndLoadAlertModule.class);
            Preconditions.checkBuilderRequirement(this.parent, AppComponent.class);
            return new DaggerWarmingUpAndLoadAlertComponent(this.module, this.parent);
        }
    }
}
