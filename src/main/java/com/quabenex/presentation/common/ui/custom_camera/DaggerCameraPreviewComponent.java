/*
 * Wires the camera preview screen from a CameraPreviewModule and an AppComponent, injecting a
 * CameraPreviewFragment with a navigator and a newly built presenter. The navigator and Context
 * providers are created once in initialize and shared by every later call. createPresenter and the
 * create helpers build new use cases, a new formatter and a new OverlayFactory each time they run.
 * The use cases draw their shared dependencies and repositories from the AppComponent, while the
 * view and Context come from the module.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import javax.inject.Provider;

import app.challenge.usecase.FetchChallengeSchedule;
import app.challenge.usecase.FetchChallengeScheduleFactory;

import profile.ChallengeUseCase;
import profile.ChallengeUseCaseFactory;

import app.flow.PhotoSaveUseCase;
import app.flow.PhotoSaveUseCaseFactory;
import app.flow.ArchiveTask;
import app.flow.ArchiveTaskFactory;

import app.training.ProgramUpdateUseCase;
import app.training.ProgramUpdateFactory;

import app.di.AppComponent;

import format.MeasureFormatter;
import format.MeasureFormatterFactory;

import android.content.Context;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

final class DaggerCameraPreviewComponent implements CameraPreviewComponent {
    /**
     * Both providers are set in initialize during construction and reused by every inject call.
     */
    private Provider navigatorProvider;

    private Provider contextProvider;

    private final DaggerCameraPreviewComponent self = this;

    private final CameraPreviewModule module;

    private final AppComponent appComponent;

    /**
     * Arguments follow the order of the CameraPreviewPresenter constructor. Calling inject twice
     * yields two separate presenters, each with its own set of use cases.
     */
    private CameraPreviewPresenter createPresenter() {
        return new CameraPreviewPresenter(CameraPreviewViewFactory.provideView(module), createOverlayFactory(), createSaveUseCase(), createWorkoutUseCase(), createProgramUseCase(), createChallengeUseCase(), createPhotoSaveUseCase());
    }

    /**
     * Every use case factory here first receives the same two AppComponent dependencies, then one
     * data source. That source is challengeRepository here and trainingContentRepository,
     * profileRepository or audio in the others; ArchiveTask and PhotoSaveUseCase both use audio.
     */
    private FetchChallengeSchedule createWorkoutUseCase() {
        return FetchChallengeScheduleFactory.create(Preconditions.checkComponentReturn(appComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(appComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(appComponent.challengeRepository()));
    }

    private ProgramUpdateUseCase createProgramUseCase() {
        return ProgramUpdateFactory.create(Preconditions.checkComponentReturn(appComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(appComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(appComponent.trainingContentRepository()));
    }

    private ChallengeUseCase createChallengeUseCase() {
        return ChallengeUseCaseFactory.create(Preconditions.checkComponentReturn(appComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(appComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(appComponent.profileRepository()));
    }

    private ArchiveTask createSaveUseCase() {
        return ArchiveTaskFactory.create(Preconditions.checkComponentReturn(appComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(appComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(appComponent.audio()));
    }

    /**
     * OverlayFactory and its MeasureFormatter take their Context from the same contextProvider, so
     * both use the module's Context.
     */
    private OverlayFactory createOverlayFactory() {
        return new OverlayFactory((Context) contextProvider.get(), createResourceProvider());
    }

    private MeasureFormatter createResourceProvider() {
        return MeasureFormatterFactory.create((Context) contextProvider.get());
    }

    private PhotoSaveUseCase createPhotoSaveUseCase() {
        return PhotoSaveUseCaseFactory.create(Preconditions.checkComponentReturn(appComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(appComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(appComponent.audio()));
    }

    /**
     * NavigatorFactory and ContextFactory only store the module, so its getters run when get is
     * first called, not here.
     */
    private void initialize(final CameraPreviewModule module, final AppComponent appComponent) {
        this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(module));
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(module));
    }

    @Override
    public void inject(CameraPreviewFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * Sets the navigator first and then the presenter, both through
     * CameraPreviewFragment_MembersInjector's static setters.
     */
    private CameraPreviewFragment injectFragment(CameraPreviewFragment instance) {
        CameraPreviewFragment_MembersInjector.injectNavigator(instance, (M5.b_2) navigatorProvider.get());
        CameraPreviewFragment_MembersInjector.injectPresenter(instance, createPresenter());

        return instance;
    }

    /**
     * The fields are assigned before initialize runs, and createPresenter depends on both of them
     * later.
     */
    private DaggerCameraPreviewComponent(CameraPreviewModule module,
                                         AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
        initialize(module, appComponent);
    }

    /**
     * Obtain a Builder, supply module and appComponent, then call build.
     */
    public static Builder builder() {
        return new Builder();
    }

    static final class Builder {
        private CameraPreviewModule module;

        private AppComponent appComponent;

        /**
         * The setters may be called in either order, and each passes its argument through
         * checkInstance.
         */
        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkInstance(component);
            return this;
        }

        /**
         * Each required part goes through checkBuilderRequirement before the component is
         * constructed.
         */
        public CameraPreviewComponent build() {
            Preconditions.checkBuilderRequirement(module, CameraPreviewModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCameraPreviewComponent(module, appComponent);
        }

        public Builder module(CameraPreviewModule module) {
            this.module = Preconditions.checkInstance(module);
            return this;
        }

        private Builder() {
        }
    }
}
