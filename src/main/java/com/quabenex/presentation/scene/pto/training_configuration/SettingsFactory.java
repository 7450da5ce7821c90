/*
 * Turns the raw values emitted by the presenter's tasks into presentation objects: the ordered gym
 * and home settings lists, the music source option with its localized label, the environment state
 * and the duration lookup arguments. Its create methods take parameters in the same order as the
 * presenter's zip combiners, so they are passed as method references. The Context is used only to
 * read string resources.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.MusicSource;

import com.quabenex.presentation.scene.pto.training_configuration.music_type.MusicType;

import app.flow.EnvironmentLookupUseCase;

import java.util.ArrayList;
import java.util.List;

class SettingsFactory  {

    private final Context context;

    SettingsFactory(Context context) {
        this.context = context;
    }

    public EnvironmentLookupUseCase.IndexArgs createDurationOption(Duration duration) {
        return new EnvironmentLookupUseCase.IndexArgs(duration.duration);
    }

    /**
     * Builds four rows in a fixed order: music label, duration, primary toggle, secondary toggle.
     * The music row is at index 0 in both the gym and home lists.
     */
    public ConfigurationState createGymSettings(
            int duration,
            boolean switch01,
            boolean switch02,
            MusicSource musicSource
    ) {
        List items = new ArrayList();
        // Keeps only the label, so a null musicSource still yields a row holding the my-musics
        // label text.
        items.add(new ConfigurationState.ConfigurationItem.MusicSourceItem(createMusicSourceOption(musicSource).label));
        // The int is boxed to Integer here, and DurationItem.getValueAsString later casts it back.
        items.add(new ConfigurationState.ConfigurationItem.DurationItem(duration));
        items.add(new ConfigurationState.ConfigurationItem.GymPrimaryToggleItem(switch01));
        items.add(new ConfigurationState.ConfigurationItem.GymSecondaryToggleItem(switch02));

        ConfigurationState configuration = new ConfigurationState();
        configuration.items = items;

        return configuration;
    }

    /**
     * Builds three rows: the music label, then the home primary and home secondary toggles, with
     * no duration row.
     */
    public ConfigurationState createHomeSettings(boolean switch01, boolean switch02, MusicSource musicSource) {
        List items = new ArrayList();
        items.add(new ConfigurationState.ConfigurationItem.MusicSourceItem(createMusicSourceOption(musicSource).label));
        items.add(new ConfigurationState.ConfigurationItem.HomePrimaryToggleItem(switch01));
        items.add(new ConfigurationState.ConfigurationItem.HomeSecondaryToggleItem(switch02));

        ConfigurationState configuration = new ConfigurationState();
        configuration.items = items;

        return configuration;
    }

    /**
     * QUABENEX and SPOTIFY are matched explicitly. Anything else, including null, maps to MY_MUSICS.
     */
    public MusicSourceOption createMusicSourceOption(MusicSource musicSource) {
        if (musicSource == MusicSource.QUABENEX) {
            return new MusicSourceOption(
                    MusicType.QUABENEX,
                    context.getResources().getString(R.string.quabenex_music_source)
            );
        }

        if (musicSource == MusicSource.SPOTIFY) {
            return new MusicSourceOption(
                    MusicType.SPOTIFY,
                    context.getResources().getString(R.string.spotify_music_source)
            );
        }

        return new MusicSourceOption(
                MusicType.MY_MUSICS,
                context.getResources().getString(R.string.my_musics_music_source)
        );
    }

    /**
     * Unboxes enabled when constructing EnvironmentState, so a null Boolean throws
     * NullPointerException.
     */
    public EnvironmentState createEnvironmentState(Environment.Type environment, Boolean enabled) {
        return new EnvironmentState(environment, enabled);
    }
}
