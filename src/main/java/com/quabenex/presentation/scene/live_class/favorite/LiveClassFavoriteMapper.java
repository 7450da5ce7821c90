/*
 * Converts domain LiveClass objects into LiveClassFavoriteItem rows, keeping their order and
 * copying presenterName into teacherName.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.LiveClass;

import java.util.List;

class LiveClassFavoriteMapper {

    public LiveClassFavoriteMapper() {
    }

    private LiveClassFavoriteItem toItem(LiveClass liveClass) {
        return new LiveClassFavoriteItem(
                liveClass.id,
                liveClass.activity,
                liveClass.presenterName,
                liveClass.startDate,
                liveClass.duration,
                liveClass.isFavorite);
    }

    /**
     * Each element is cast to LiveClass, so any other type throws ClassCastException. An empty
     * input gives an empty list.
     */
    public List mapAll(List liveClasses) {
        return Stream.of(liveClasses)
                .map(liveClass -> toItem((LiveClass) liveClass))
                .toList();
    }
}
