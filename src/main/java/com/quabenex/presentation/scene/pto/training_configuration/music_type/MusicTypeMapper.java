/*
 * Translates between the domain MusicSource and the screen's MusicType, using the Context to fetch
 * display labels from string resources.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import app.flow.MusicSourceMatchUseCase;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.domain.model.MusicSource;

class MusicTypeMapper {

    private final Context context;

    MusicTypeMapper(Context context) {
        this.context = context;
    }

    /**
     * Compared with ==, so a null source does not throw and falls through to the MY_MUSICS branch
     * below.
     */
    public MusicTypeItem toItem(MusicSource source) {
        if (source == MusicSource.QUABENEX) {
            return new MusicTypeItem(MusicType.QUABENEX, context.getResources().getString(R.string.brand_name));
        } else if (source == MusicSource.SPOTIFY) {
            return new MusicTypeItem(MusicType.SPOTIFY, context.getResources().getString(R.string.music_type_spotify));
        }
        // Any source other than QUABENEX or SPOTIFY, including null, maps to MY_MUSICS.
        return new MusicTypeItem(MusicType.MY_MUSICS, context.getResources().getString(R.string.music_type_my_musics));
    }

    /**
     * Reverses toItem for SPOTIFY and QUABENEX; MY_MUSICS, and also null, reach the fallback
     * branch and become USER_LOCAL.
     */
    public MusicSourceMatchUseCase.MusicSourceMatchArgs toSourceParam(MusicType source) {
        if (source == MusicType.QUABENEX) {
            return new MusicSourceMatchUseCase.MusicSourceMatchArgs(MusicSource.QUABENEX);
        } else if (source == MusicType.SPOTIFY) {
            return new MusicSourceMatchUseCase.MusicSourceMatchArgs(MusicSource.SPOTIFY);
        }
        return new MusicSourceMatchUseCase.MusicSourceMatchArgs(MusicSource.USER_LOCAL);
    }
}
