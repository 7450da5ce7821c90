/*
 * Binds the chosen day's LiveClassItems into rows and turns taps on a row into emissions of that
 * row's item on one relay, exposed by getEvents. setItems replaces the whole list. The
 * WeekdayAdapter is only held and handed out, so the owning screen can attach it to its own list
 * and listen to its day selections.
 */
package com.quabenex.presentation.scene.live_class.list;

import io.reactivex.Observable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import v5.a_2;
import com.jakewharton.rxrelay2.PublishRelay;

/**
 * Lists a day's live classes and exposes row clicks as a stream of the clicked LiveClassItem. It
 * also holds the weekday adapter whose selections choose the day.
 */
class LiveClassListAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Read once in the constructor; rows bound later keep this locale even if the current locale
     * changes.
     */
    private final Locale locale;
    private final WeekdayAdapter weekdayAdapter;
    /**
     * A PublishRelay passes each item only to the subscribers present at that moment and never
     * ends, so taps made before anyone subscribes are lost.
     */
    private final PublishRelay eventBus = PublishRelay.create();
    /**
     * Starts empty, so getItemCount returns 0 before the first setItems.
     */
    private List items = new ArrayList<>();

    LiveClassListAdapter(Context context, WeekdayAdapter weekdayAdapter) {
        this.context = context;
        this.locale = LocaleHelper.getCurrentLocale(context);
        this.weekdayAdapter = weekdayAdapter;
    }

    WeekdayAdapter getWeekdayAdapter() {
        return weekdayAdapter;
    }

    Observable getEvents() {
        return eventBus;
    }

    /**
     * The given list is kept by reference, and notifyDataSetChanged rebinds every visible row.
     */
    void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ClassViewHolder(inflater.inflate(R.layout.item_favorite_live_class, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ClassViewHolder) holder).bind((LiveClassItem) items.get(position));
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {

        final TextView titleTextView;
        final TextView teacherTextView;
        final TextView durationTextView;
        final TextView dateTextView;
        final ImageView favoriteView;

        ClassViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            teacherTextView = itemView.findViewById(R.id.teacher_text_view);
            durationTextView = itemView.findViewById(R.id.duration_text_view);
            dateTextView = itemView.findViewById(R.id.date_text_view);
            favoriteView = itemView.findViewById(R.id.favorite_image_view);
        }

        void bind(LiveClassItem item) {
            titleTextView.setText(item.title);
            teacherTextView.setText(item.presenterName);
            durationTextView.setText(context.getString(R.string.attr_minutes, item.duration));
            // Shows the start in 24-hour hours and minutes, for example 18:05.
            dateTextView.setText(new SimpleDateFormat("HH:mm", locale).format(item.startDate));
            // A null favorite counts as false, and INVISIBLE keeps the star's space so the rows
            // stay aligned.
            favoriteView.setVisibility(Boolean.TRUE.equals(item.favorite) ? View.VISIBLE : View.INVISIBLE);
            // Each emission is replaced by this row's item and forwarded to the relay; errors are
            // swallowed so they never reach it.
            a_2.a(itemView)
                    .map(click -> item)
                    .subscribe(eventBus, error -> { });
        }
    }
}
