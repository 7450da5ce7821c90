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

/**
 * Builds camera preview dependencies from the module and the app component.
 */
final class DaggerCameraPreviewComponent implements CameraPreviewComponent {
    /**
     * Navigator and context providers are wrapped once in initialize and reused by every
     * injection.
     */
    private Provider navigatorProvider;

    private Provider contextProvider;

    private final DaggerCameraPreviewComponent self = this;

    private final CameraPreviewModule module;

    private final AppComponent appComponent;

    /**
     * A new presenter and its use cases are created on each injection; they are not cached.
     */
    private CameraPreviewPresenter createPresenter() {
        return new CameraPreviewPresenter(CameraPreviewViewFactory.provideView(module), createOverlayFactory(), createSaveUseCase(), createWorkoutUseCase(), createProgramUseCase(), createChallengeUseCase(), createPhotoSaveUseCase());
    }

    private FetchChallengeSchedule createWorkoutUseCase() {
        return FetchChallengeScheduleFactory.create(O5.b_2.c(appComponent.linkedAccountsFragmentMembers()), O5.b_2.c(appComponent.linkedAccountsComponent()), O5.b_2.c(appComponent.challengeRepository()));
    }

    private ProgramUpdateUseCase createProgramUseCase() {
        return ProgramUpdateFactory.create(O5.b_2.c(appComponent.linkedAccountsFragmentMembers()), O5.b_2.c(appComponent.linkedAccountsComponent()), O5.b_2.c(appComponent.trainingContentRepository()));
    }

    private ChallengeUseCase createChallengeUseCase() {
        return ChallengeUseCaseFactory.create(O5.b_2.c(appComponent.linkedAccountsFragmentMembers()), O5.b_2.c(appComponent.linkedAccountsComponent()), O5.b_2.c(appComponent.profileRepository()));
    }

    private ArchiveTask createSaveUseCase() {
        return ArchiveTaskFactory.create(O5.b_2.c(appComponent.linkedAccountsFragmentMembers()), O5.b_2.c(appComponent.linkedAccountsComponent()), O5.b_2.c(appComponent.audio()));
    }

    private OverlayFactory createOverlayFactory() {
        // Overlay factory and resource provider both take the same cached context.
        return new OverlayFactory((Context) contextProvider.get(), createResourceProvider());
    }

    private MeasureFormatter createResourceProvider() {
        return MeasureFormatterFactory.create((Context) contextProvider.get());
    }

    private PhotoSaveUseCase createPhotoSaveUseCase() {
        return PhotoSaveUseCaseFactory.create(O5.b_2.c(appComponent.linkedAccountsFragmentMembers()), O5.b_2.c(appComponent.linkedAccountsComponent()), O5.b_2.c(appComponent.audio()));
    }

    private void initialize(final CameraPreviewModule module, final AppComponent appComponent) {
        this.navigatorProvider = O5.a_2.a(NavigatorFactory.create(module));
        this.contextProvider = O5.a_2.a(ContextFactory.create(module));
    }

    @Override
    public void inject(CameraPreviewFragment fragment) {
        injectFragment(fragment);
    }

    private CameraPreviewFragment injectFragment(CameraPreviewFragment instance) {
        // The navigator is injected into the permissionManager field.
        CameraPreviewFragment_MembersInjector.injectNavigator(instance, (M5.b_2) navigatorProvider.get());
        CameraPreviewFragment_MembersInjector.injectPresenter(instance, createPresenter());

        return instance;
    }

    private DaggerCameraPreviewComponent(CameraPreviewModule module,
                                         AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
        // The providers must be set up before inject runs, since injection reads them.
        initialize(module, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    static final class Builder {
        private CameraPreviewModule module;

        private AppComponent appComponent;

        public Builder appComponent(AppComponent component) {
            this.appComponent = (AppComponent) O5.b_2.b(component);
            return this;
        }

        public CameraPreviewComponent build() {
            // Both module and appComponent are required; build checks each before creating the
            // component.
            O5.b_2.a(module, CameraPreviewModule.class);
            O5.b_2.a(appComponent, AppComponent.class);
            return new DaggerCameraPreviewComponent(module, appComponent);
        }

        public Builder module(CameraPreviewModule module) {
            this.module = (CameraPreviewModule) O5.b_2.b(module);
            return this;
        }

        private Builder() {
        }
    }
}
