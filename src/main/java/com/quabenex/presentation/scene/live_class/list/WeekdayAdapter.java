/*
 * Shows a seven-item weekday strip and publishes the selected day. daySubject starts with today's
 * weekday. A row's stream pushes its day into daySubject, and subscribers to getDaySelections
 * receive the value while the highlighted position moves to match. Row positions, dayNames indices
 * and WeekDay ordinals are used interchangeably, so all three must share one order and have at
 * least seven entries.
 */
package com.quabenex.presentation.scene.live_class.list;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.BehaviorRelay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.LiveClass;

import java.util.Date;

class WeekdayAdapter extends RecyclerView.Adapter {

    /**
     * Stays 0 until getDaySelections is subscribed; the BehaviorRelay then replays its latest day
     * and updates this value.
     */
    private int selectedPosition = 0;
    private final String[] dayNames;
    private final BehaviorRelay<LiveClass.WeekDay> daySubject;

    WeekdayAdapter(Context context) {
        this.dayNames = context.getResources().getStringArray(R.array.live_class_weekdays);
        this.daySubject = BehaviorRelay.createDefault(LiveClass.WeekDay.fromDate(new Date()));
    }

    /**
     * The side effect runs for each subscriber, and only while one is subscribed, so the highlight
     * does not follow selections when nobody is listening.
     */
    public Observable<LiveClass.WeekDay> getDaySelections() {
        return daySubject
                .doOnNext(weekDay -> {
                    this.selectedPosition = weekDay.ordinal();
                    this.notifyDataSetChanged();
                });
    }

    @Override
    public int getItemCount() {
        // one item per weekday
        return 7;
    }

    /**
     * A row is highlighted only when its position equals selectedPosition.
     */
    public void bindItem(WekeDayViewHolder holder, int position) {
        holder.bind(position, (position == selectedPosition));
    }

    @Override
    public WekeDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new WekeDayViewHolder(
                inflater.inflate(
                        R.layout.item_weekday,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WekeDayViewHolder) holder, position);
    }

    class WekeDayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.presenter_name)
        TextView textView;

        public WekeDayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each emission of the row's stream is mapped to the WeekDay whose ordinal is this
         * position and pushed into daySubject. Errors go to an empty handler.
         */
        void bind(int position, boolean selected) {
            this.textView.setText(dayNames[position]);
            this.textView.setActivated(selected);

            v5.a_2.a(itemView)
                    .map(e -> LiveClass.WeekDay.values()[position])
                    .subscribe(daySubject, error -> { });
        }
    }
}
