/*
 * Wires the custom-training fragment's presenter by hand in the style of a Dagger component.
 * Builder collects a CustomTrainingModule and an AppComponent, and the constructor stores them and
 * sets up the context provider. Each inject call assembles a new CustomTrainingPresenter from the
 * module's context and service plus use cases built over the app component's remote source, local
 * source and session store, then writes it into the fragment.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import android.content.Context;

import customtraining.CustomTrainingListener;
import customtraining.CustomTrainingPresenter;
import app.di.AppComponent;
import domain.CustomTrainingUseCase;
import domain.CustomTrainingUseCaseFactory;
import domain.UserDataUseCase;
import domain.UserDataUseCaseFactory;
import errors.ErrorMapper;
import app.di3.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CustomTrainingComponent implements CustomTrainingListener {
    private Provider<Context> contextProvider;
    private final CustomTrainingComponent customTrainingComponent = this;
    private final CustomTrainingModule customTrainingModule;
    private final AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new presenter on every call; the service comes from the module through
     * CustomTrainingServiceProvider, which throws NullPointerException if the module holds a null
     * service.
     */
    private CustomTrainingPresenter customTrainingPresenter() {
        return new CustomTrainingPresenter(contextProvider.get(), errorMapper(),
                CustomTrainingServiceProvider.provideService(customTrainingModule), customTrainingUseCase());
    }

    private ErrorMapper errorMapper() {
        return new ErrorMapper(contextProvider.get());
    }

    /**
     * Each call asks the app component again for its three data sources and builds a fresh
     * UserDataUseCase for the result; dagger's checkNotNullFromComponent throws
     * NullPointerException if any of them is null.
     */
    private CustomTrainingUseCase customTrainingUseCase() {
        return CustomTrainingUseCaseFactory.newInstance(
                Preconditions.checkNotNullFromComponent(appComponent.remoteDataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.localDataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.sessionStore()),
                userDataUseCase());
    }

    private UserDataUseCase userDataUseCase() {
        return UserDataUseCaseFactory.newInstance(
                Preconditions.checkNotNullFromComponent(appComponent.remoteDataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.localDataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.sessionStore()));
    }

    private void initialize(CustomTrainingModule customTrainingModule, AppComponent appComponent) {
        // The context comes from the module, not the app component, so the presenter and
        // ErrorMapper get whatever context was passed into the module.
        contextProvider = DoubleCheck.provider(CustomTrainingContextProvider.create(customTrainingModule));
    }

    private CustomTrainingFragment injectCustomTrainingFragment(CustomTrainingFragment fragment) {
        CustomTrainingFragmentInjector.injectPresenter(fragment, customTrainingPresenter());
        return fragment;
    }

    @Override
    public void inject(CustomTrainingFragment fragment) {
        injectCustomTrainingFragment(fragment);
    }

    /**
     * Private, so instances come only from Builder.build, which has already checked that neither
     * argument is null.
     */
    private CustomTrainingComponent(CustomTrainingModule customTrainingModule, AppComponent appComponent) {
        this.customTrainingModule = customTrainingModule;
        this.appComponent = appComponent;
        initialize(customTrainingModule, appComponent);
    }

    public static final class Builder {
        private CustomTrainingModule module;
        private AppComponent component;

        /**
         * Rejects null at once with NullPointerException instead of waiting for build.
         */
        public Builder dependencies(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Both module and dependencies must have been called first, in either order; a missing one
         * makes checkBuilderRequirement throw IllegalStateException. The result is typed as the
         * listener interface, so callers only see inject.
         */
        public CustomTrainingListener build() {
            Preconditions.checkBuilderRequirement(module, CustomTrainingModule.class);
            Preconditions.checkBuilderRequirement(component, AppComponent.class);
            return new CustomTrainingComponent(module, component);
        }

        public Builder module(CustomTrainingModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {}
    }

}
