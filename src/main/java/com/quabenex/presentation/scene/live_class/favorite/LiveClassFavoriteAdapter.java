/*
 * Shows favorite live classes as list rows and turns emissions tied to each row's favorite image
 * into a stream of items. Rows are inflated from item_favorite_live_class and filled by
 * FavoriteViewHolder from a LiveClassFavoriteItem. Every holder feeds one shared relay, and
 * getEvents exposes that relay to the presenter.
 */
package com.quabenex.presentation.scene.live_class.favorite;

import io.reactivex.Observable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import v5.a_2;
import com.jakewharton.rxrelay2.PublishRelay;

class LiveClassFavoriteAdapter extends RecyclerView.Adapter {

    /**
     * Read once at construction, so a later locale change does not reach the date text.
     */
    private final Locale locale;
    private final Context context;
    /**
     * A raw list whose elements are cast to LiveClassFavoriteItem on bind. It starts empty, so
     * getItemCount is 0 until setItems runs.
     */
    private List items;
    /**
     * A PublishRelay emits only to current subscribers, so values sent before anyone subscribes
     * are lost.
     */
    private final PublishRelay eventBus = PublishRelay.create();

    public Observable getEvents() {
        return eventBus;
    }

    LiveClassFavoriteAdapter(Context context) {
        locale = LocaleHelper.getCurrentLocale(context);
        this.context = context;
        items = new ArrayList<>();
    }

    public void bindItem(FavoriteViewHolder holder, int position) {
        holder.bind((LiveClassFavoriteItem) items.get(position));
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FavoriteViewHolder(inflater.inflate(R.layout.item_favorite_live_class, parent, false));
    }

    /**
     * Keeps the caller's list as given, and notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FavoriteViewHolder) holder, position);
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_text_view) TextView titleTextView;
        @BindView(R.id.teacher_text_view) TextView teacherTextView;
        @BindView(R.id.duration_text_view) TextView durationTextView;
        @BindView(R.id.date_text_view) TextView dateTextView;
        @BindView(R.id.favorite_image_view) ImageView favoriteView;
        LiveClassFavoriteItem item;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(LiveClassFavoriteItem item) {
            this.item = item;
            titleTextView.setText(item.activity);
            teacherTextView.setText(item.teacherName);

            // Drop the Portuguese "-feira" weekday suffix and capitalize the first letter
            String dateString = new SimpleDateFormat("EEEE, HH:mm", locale).format(item.startDate).replace("-feira", "");
            // Worked example: "segunda-feira, 14:30" becomes "segunda, 14:30" after the replace,
            // and then "Segunda, 14:30".
            dateString = dateString.substring(0, 1).toUpperCase(locale) + dateString.substring(1);
            dateTextView.setText(dateString);

            // The duration is the format argument of the attr_minutes string resource.
            durationTextView.setText(context.getString(R.string.attr_minutes, item.duration));

            // Each emission is replaced by this holder's item and pushed into the adapter's relay.
            // The empty handler swallows errors, so they never reach the relay.
            a_2.a(favoriteView)
                    .map(click -> item)
                    .subscribe(eventBus, error -> { });
        }
    }
}
