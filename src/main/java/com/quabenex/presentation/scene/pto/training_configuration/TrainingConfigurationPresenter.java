/*
 * Drives the training configuration screen by combining RxJava Singles from the injected tasks.
 * observeEnvironment combines the environment type with a toggle flag to pick gym, home or default
 * mode on the view. loadConfiguration reads the environment first, then gathers either the four
 * gym inputs or the three home inputs and shapes them through SettingsFactory into a
 * ConfigurationState for the view. updateDuration runs a lookup and reloads the configuration
 * afterwards, and each click handler fires one task, with every subscription registered through
 * BasePresenter's addDisposable.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import mvp.BasePresenter;

import com.quabenex.domain.model.Environment;

import app.flow.DisposeTask;
import app.flow.EnableTask;
import app.flow.EnvironmentLookupUseCase;
import app.flow.GlobalStateTask;
import app.flow.GroupRefreshTask;
import app.flow.HeaderTask;
import app.flow.LinkTask;
import app.flow.OpenTask;
import app.flow.RefreshTask;
import app.flow.ResetTotalUseCase;
import app.flow.SyncTask;
import app.flow.WarmupTask;

import io.reactivex.Single;

public class TrainingConfigurationPresenter extends BasePresenter {
    private final TrainingConfigurationView view;
    private final SettingsFactory settingsFactory;
    private final GroupRefreshTask backAction;
    private final OpenTask spotifyAction;
    private final WarmupTask musicSourceStates;
    private final HeaderTask primaryToggleStates;
    private final LinkTask saveAction;
    private final SyncTask durationAction;
    private final HeaderTask secondaryToggleStates;
    private final GlobalStateTask musicSourceLabels;

    private final EnableTask homeToggleStates;
    private final RefreshTask homeSecondaryStates;

    private final DisposeTask environmentStates;
    private final EnvironmentLookupUseCase startAction;
    private final ResetTotalUseCase durationStates;

    /**
     * Takes fifteen dependencies that TrainingConfigurationComponent binds by position.
     * primaryToggleStates and secondaryToggleStates share the HeaderTask type, so the compiler
     * cannot check their order.
     */
    TrainingConfigurationPresenter(
            final TrainingConfigurationView view,
            final DisposeTask environmentStates,
            final SettingsFactory settingsFactory,
            final ResetTotalUseCase durationStates,
            final HeaderTask primaryToggleStates,
            final LinkTask saveAction,

            final EnvironmentLookupUseCase startAction,
            final EnableTask homeToggleStates,
            final RefreshTask homeSecondaryStates,
            final SyncTask durationAction,

            final WarmupTask musicSourceStates,
            final GroupRefreshTask backAction,
            final OpenTask spotifyAction,
            final HeaderTask secondaryToggleStates,
            final GlobalStateTask musicSourceLabels
            ) {
        this.view = view;
        this.environmentStates = environmentStates;
        this.settingsFactory = settingsFactory;
        this.durationStates = durationStates;
        this.primaryToggleStates = primaryToggleStates;
        this.saveAction = saveAction;
        this.startAction = startAction;
        this.homeToggleStates = homeToggleStates;
        this.homeSecondaryStates = homeSecondaryStates;
        this.durationAction = durationAction;
        this.musicSourceStates = musicSourceStates;
        this.backAction = backAction;
        this.spotifyAction = spotifyAction;
        this.secondaryToggleStates = secondaryToggleStates;
        this.musicSourceLabels = musicSourceLabels;

    }

    /**
     * zip waits for a value from both Singles and combines the environment type with the flag into
     * one EnvironmentState.
     */
    void observeEnvironment() {
        addDisposable(Single.zip(
                environmentStates.execute(null),
                secondaryToggleStates.execute(null),
                this.settingsFactory::createEnvironmentState
        ).subscribe((state) -> {
            // GYM counts only when enabled is true, while HOME is chosen regardless of the flag.
            // For example, (GYM, false) falls through to default mode, but (HOME, false) still
            // shows home mode.
            if (state.enabled && state.type == Environment.Type.GYM) {
                view.showGymMode();
            } else if (state.type == Environment.Type.HOME) {
                view.showHomeMode();
            } else {
                view.showDefaultMode();
            }
        }));
    }

    /**
     * The environment type decides which inputs are fetched: only GYM takes the duration branch,
     * and every other type, including HOME, builds the home list.
     */
    void loadConfiguration() {
        Single<ConfigurationState> loaded =
                environmentStates.execute(null)
                .flatMap((env)->{
                    if (env == Environment.Type.GYM) {
                        // Combines duration, two toggle flags and the music source through
                        // createGymSettings, whose parameter order matches the four zip sources.
                        return Single.zip(
                                durationStates.execute(null),
                                primaryToggleStates.execute(null),
                                musicSourceStates.execute(null),
                                musicSourceLabels.execute(null),
                                settingsFactory::createGymSettings
                        );
                    }

                    return Single.zip(
                            homeToggleStates.execute(null),
                            homeSecondaryStates.execute(null),
                            musicSourceLabels.execute(null),
                            // the secondary home state is passed first
                            (homeToggle, homeSecondary, musicSource) ->
                                    settingsFactory.createHomeSettings(homeSecondary, homeToggle, musicSource)

                    );
                });

        this.addDisposable(loaded
                .subscribe(view::showConfigurationItems));
    }

    /**
     * Wraps the duration in lookup arguments and runs startAction. On completion it calls
     * loadConfiguration, so a newly built list reaches the view.
     */
    void updateDuration(final Duration duration) {
        this.addDisposable(
                startAction.execute(
                    settingsFactory.createDurationOption(
                        duration
                    )
                ).subscribe(this::loadConfiguration)
        );
    }

    /**
     * This handler and the three below each run their task once with a null argument and subscribe
     * without reading any result, keeping the subscription through addDisposable.
     */
    void handleSaveClick() {
        this.addDisposable(durationAction.execute(null).subscribe());
    }

    void handleBackClick() {
        this.addDisposable(spotifyAction.execute(null).subscribe());
    }

    void handleSpotifyClick() {
        this.addDisposable(backAction.execute(null).subscribe());
    }

    void handleDurationClick() {
        this.addDisposable(saveAction.execute(null).subscribe());
    }
}
