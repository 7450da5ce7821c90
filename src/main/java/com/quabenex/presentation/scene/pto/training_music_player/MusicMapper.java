package com.quabenex.presentation.scene.pto.training_music_player;

import music.Track;

import app.flow.MusicSourceUseCase;

import android.text.TextUtils;

import com.quabenex.domain.model.Music;
import com.quabenex.domain.model.MusicSource;

import java.util.List;

import stream.ListStreams;

/**
 * Converts between domain music types and this screen's models.
 */
class MusicMapper {

    public Track createItem(String title, String artist, String url) {
        Track item = new Track();
        // Placeholder tag values are shown as empty text
        item.name = TextUtils.isEmpty(title) ? title : "<unknown>".equals(title) ? "" : title;
        item.artist = TextUtils.isEmpty(artist) ? artist : "<unknown>".equals(artist) ? "" : artist;
        item.url = url;
        return item;
    }

    public MusicSourceUseCase.MusicSourceArgs toSourceArgs(SourceParams params) {
        MusicOrigin origin = params.origin;
        // Any origin other than QUABENEX, including null, maps to the user's local source.
        MusicSource source = origin == MusicOrigin.QUABENEX ? MusicSource.QUABENEX : MusicSource.USER_LOCAL;
        return new MusicSourceUseCase.MusicSourceArgs(source);
    }

    /**
     * Elements must be Music; any other type fails the cast while mapping.
     */
    public MusicListModel toListModel(List playlist) {
        List<Track> items = ListStreams.of(playlist).map((music) -> {
            Music musicItem = (Music) music;
            return createItem(musicItem.name, musicItem.artist, musicItem.url);
        }).toList();

        return new MusicListModel(items);
    }

    public MusicSourceModel toSourceModel(MusicSource source) {
        // Same two-way rule as toSourceArgs: anything but QUABENEX is treated as local.
        return new MusicSourceModel(source == MusicSource.QUABENEX ? MusicOrigin.QUABENEX : MusicOrigin.USER_LOCAL);
    }
}
