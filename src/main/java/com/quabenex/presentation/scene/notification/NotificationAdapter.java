/*
 * Lists notifications in a RecyclerView, with a loading row after the last one and a single
 * empty-state row when there are none. setData replaces the model and redraws everything. Tapping
 * or long-pressing a row publishes that row's notification id on the matching relay.
 */
package com.quabenex.presentation.scene.notification;

import io.reactivex.Observable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;

import app.notification.NotificationListModel;

import com.jakewharton.rxrelay2.PublishRelay;

public class NotificationAdapter extends RecyclerView.Adapter {

  private final PublishRelay<String> clickSubject;
  private final PublishRelay<String> longClickSubject;
  private final Context context;
  private NotificationListModel data;

  NotificationAdapter(Context context) {
    this.longClickSubject = PublishRelay.create();
    this.clickSubject = PublishRelay.create();
    this.context = context;
  }

  public Observable<String> getClickSubject() {
    return clickSubject;
  }

  public Observable<String> getLongClickSubject() {
    return longClickSubject;
  }

  public void setData(NotificationListModel data) {
    this.data = data;
    notifyDataSetChanged();
  }

  /**
   * With no data there are no rows. A null or empty list gives 1 row, the empty state. Three
   * notifications give 4 rows: three items plus the trailing loading row.
   */
  @Override
  public int getItemCount() {
    if (data == null) {
      return 0;
    }

    if (data.notifications == null || data.notifications.size() <= 0) {
      return 1;
    }

    return data.notifications.size() + 1;
  }

  /**
   * Type 2 is the empty state, type 3 the final loading row, and type 1 every other row. With
   * three notifications, positions 0 to 2 are type 1 and position 3 is type 3.
   */
  @Override
  public int getItemViewType(int position) {
    if (data == null || data.notifications == null || data.notifications.size() == 0) {
      return 2;
    } else {
      if (position == getItemCount() - 1) {
        return 3;
      }
      return 1;
    }
  }

  /**
   * Only item rows are bound. Their positions run from 0 to size minus 1, so get(position) stays
   * in range while the loading row at index size is skipped.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ItemListViewHolder) {
      ((ItemListViewHolder) holder).bind(data.notifications.get(position));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 1:
        return new ItemListViewHolder(inflater.inflate(R.layout.view_notification_item, parent, false));
      case 2:
        return new EmptyListViewHolder(inflater.inflate(R.layout.view_notification_empty, parent, false));
      case 3:
        return new LoadingViewHolder(inflater.inflate(R.layout.view_notification_loading, parent, false));
    }

    return null;
  }

  class ItemListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.status_image_view)
    ImageView statusImageView;

    @BindView(R.id.date_text_view)
    TextView dateTextView;

    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.message_text_view)
    TextView messageTextView;

    @BindView(R.id.container)
    LinearLayout container;

    NotificationItem item;

    ItemListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // item is read when each event arrives, not at construction, so the id always belongs to the
      // notification most recently bound to this holder.
      v5.a_2
        .a(itemView)
        .map(e -> item.notificationId)
        .subscribe(clickSubject, error -> { });

      v5.a_2
        .d(itemView)
        .map(e -> item.notificationId)
        .subscribe(longClickSubject, error -> { });
    }

    /**
     * A null item leaves the holder's previous item and view contents unchanged.
     */
    public void bind(NotificationItem item) {
      if (item == null) {
        return;
      }

      this.item = item;

      titleTextView.setText(item.title);
      messageTextView.setText(item.message);
      dateTextView.setText(item.timeLabel);
      statusImageView.setVisibility(item.viewed ? View.GONE : View.VISIBLE);

      // The row color depends on the R.bool.isTablet resource, chosen between the tablet and phone
      // colors.
      container.setBackgroundColor(context.getResources().getBoolean(R.bool.isTablet)
          ? ContextCompat.getColor(context, R.color.notification_row_tablet)
          : ContextCompat.getColor(context, R.color.notification_row_phone));
    }
  }

  class EmptyListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.container)
    LinearLayout container;

    EmptyListViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Uses the same tablet or phone color rule as item rows, applied once when the holder is
      // created.
      container.setBackgroundColor(context.getResources().getBoolean(R.bool.isTablet)
          ? ContextCompat.getColor(context, R.color.notification_row_tablet)
          : ContextCompat.getColor(context, R.color.notification_row_phone));
    }
  }

  /**
   * Has no bindings; it only displays the inflated loading layout.
   */
  class LoadingViewHolder extends RecyclerView.ViewHolder {
    LoadingViewHolder(View itemView) {
      super(itemView);
    }
  }
}
