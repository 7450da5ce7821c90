/*
 * Converts LiveClass models into LiveClassItem rows and formats each row's subtitle as the title
 * followed by the start time.
 */
package com.quabenex.presentation.scene.live_class.list;

import android.content.Context;

import com.annimon.stream.Stream;
import com.quabenex.domain.model.LiveClass;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class LiveClassMapper {

    public LiveClassMapper() {}

    /**
     * The item's title is taken from liveClass.activity; the other fields are passed in
     * constructor order.
     */
    private LiveClassItem toItem(LiveClass liveClass) {
        return new LiveClassItem(
                liveClass.id,
                liveClass.activity,
                liveClass.presenterName,
                liveClass.startDate,
                liveClass.duration,
                liveClass.isFavorite,
                liveClass.roomId,
                liveClass.roomPassword,
                liveClass.roomUrl);
    }

    /**
     * Keeps input order and maps one item per element, so an empty input gives an empty list.
     */
    public List<LiveClassItem> toItems(List<LiveClass> liveClasses) {
        return Stream.of(liveClasses)
                .map(this::toItem)
                .toList();
    }

    /**
     * Formats with the current app locale but in the fixed time zone set here, not the device
     * default, so a class starting at 07:30 in that zone is shown as "<title>, 07:30" on any
     * device.
     */
    public String formatSubtitle(Context context, LiveClassItem item) {
        Locale locale = LocaleHelper.getCurrentLocale(context);
        DateFormat format = new SimpleDateFormat("HH:mm", locale);
        format.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        return item.title + ", " + format.format(item.startDate);
    }
}
