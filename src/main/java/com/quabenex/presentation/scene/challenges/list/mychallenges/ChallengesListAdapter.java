/*
 * Lays out the my-challenges list as two sections, subscriptions first and completed second. Each
 * section is a header row followed by either one row per item or a single placeholder row.
 * getItemCount computes the section offsets into subscriptionStart and completedStart, and
 * getItemViewType reads them to choose a row type. onCreateViewHolder inflates one layout per
 * type, and onBindViewHolder subtracts the offsets to index into the data lists. Taps on the two
 * item holders are pushed into relays, which callers reach through the stream methods.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.log.PicassoHelper;
import com.quabenex.R;
import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

class ChallengesListAdapter extends RecyclerView.Adapter {

  /**
   * Used by the holders to format strings and to read the tablet flag.
   */
  private final Context context;

  private final PublishRelay subscriptionClicks = PublishRelay.create();
  private final PublishRelay completedClicks = PublishRelay.create();
  private final PublishRelay headerClicks = PublishRelay.create();
  private final PublishRelay footerClicks = PublishRelay.create();

  private final PublishRelay emptyClicks = PublishRelay.create();

  /**
   * Null until setData is called; while it is null the list has no rows.
   */
  private ChallengesListData data;

  /**
   * Position of the first item row in each section, written only by getItemCount; getItemViewType
   * and onBindViewHolder use whatever values the last getItemCount call left.
   */
  private int completedStart = 0;
  private int subscriptionStart = 0;

  ChallengesListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Turns an adapter position into an index in data.completed; with completedStart 5, position 5
   * gives index 0.
   */
  private int completedPosition(int position) {
    return position - completedStart;
  }

  /**
   * getItemCount always sets subscriptionStart to 1, so position 1 maps to index 0 of
   * data.subscriptions.
   */
  private int subscriptionPosition(int position) {
    return position - subscriptionStart;
  }

  /**
   * Emits the CompletedChallengeItem of each tapped completed row.
   */
  Observable completedClickStream() {
    return completedClicks;
  }

  Observable subscriptionClickStream() {
    return subscriptionClicks;
  }

  /**
   * Replaces the whole data set and redraws every row; no per-item change notifications are sent.
   */
  public void setData(ChallengesListData data) {
    this.data = data;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    if (data == null) return 0;

    // A null or empty list still takes two rows: the header and one placeholder.
    int subscriptionCount = 2;
    if (data.subscriptions != null && data.subscriptions.size() > 0) {
      subscriptionCount = 1 + data.subscriptions.size(); // Header + items
    }
    subscriptionStart = 1; // Header

    int completedCount = 2;
    if (data.completed != null && data.completed.size() > 0) {
      completedCount = 1 + data.completed.size(); // Header + items
    }
    // The completed header sits right after the subscription section, and its items start one row
    // later. Example: 3 subscriptions and 2 completed give subscriptionCount 4 (positions 0 to 3),
    // the completed header at 4, completedStart 5 and 7 rows in total.
    completedStart = subscriptionCount + 1; // Header

    return subscriptionCount + completedCount;
  }

  /**
   * Row types; onCreateViewHolder maps each one to its own layout.
   */
  private final static int EMPTY_ITEM = 4;
  private final static int SUBSCRIPTION_ITEM = 5;
  private final static int SUBSCRIPTION_LOCKED_EMPTY_ITEM = 6;
  private final static int COMPLETED_FOOTER_ITEM = 7;
  private final static int COMPLETED_ITEM = 8;
  private final static int COMPLETED_EMPTY_ITEM = 9;

  @Override
  public int getItemViewType(int position) {
    // Depends on the offsets from getItemCount. Example with no subscriptions and no completed
    // items: position 0 is the header, 1 the locked placeholder, 2 the completed header and 3 the
    // none-completed placeholder.
    final boolean hasSubscriptions = data != null && data.subscriptions != null && data.subscriptions.size() > 0;
    // Subscription header
    if (position == 0) return EMPTY_ITEM;
    // Subscription items
    if (position >= subscriptionStart && position < completedStart - 1) {
      // With no subscriptions, the single row between the two headers shows the locked layout.
      if (!hasSubscriptions) return SUBSCRIPTION_LOCKED_EMPTY_ITEM;
      return SUBSCRIPTION_ITEM;
    }
    // Completed header
    final boolean hasCompleted = data != null && data.completed != null && data.completed.size() > 0;
    // The completed section header uses the footer type and layout.
    if (position == completedStart - 1) return COMPLETED_FOOTER_ITEM;
    // Completed items
    if (hasCompleted) return COMPLETED_ITEM;
    // Every position after the completed header ends here; when the completed list is null or
    // empty, only the one placeholder row does.
    return COMPLETED_EMPTY_ITEM;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only the two item holders carry data; header and placeholder holders stay as inflated.
    if (holder instanceof ChallengesListAdapter.SubscriptionViewHolder) {
      ChallengesListAdapter.SubscriptionViewHolder subscriptionHolder = (ChallengesListAdapter.SubscriptionViewHolder) holder;
      // Reached only at positions typed SUBSCRIPTION_ITEM, which requires a non-empty
      // subscriptions list.
      SubscriptionChallengeItem item = (SubscriptionChallengeItem) data.subscriptions.get(subscriptionPosition(position));
      subscriptionHolder.bind(item);
    }

    if (holder instanceof ChallengesListAdapter.CompletedViewHolder) {
      ChallengesListAdapter.CompletedViewHolder completedHolder = (ChallengesListAdapter.CompletedViewHolder) holder;
      CompletedChallengeItem item = (CompletedChallengeItem) data.completed.get(completedPosition(position));
      completedHolder.bind(item);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    switch (viewType) {
      case EMPTY_ITEM:
        return new ChallengesListAdapter.ChallengesListEmptyViewHolder(
            inflater.inflate(R.layout.item_my_challenges_empty, parent, false));
      case SUBSCRIPTION_ITEM:
        return new ChallengesListAdapter.SubscriptionViewHolder(
            inflater.inflate(R.layout.item_my_challenges_subscription, parent, false));
      case SUBSCRIPTION_LOCKED_EMPTY_ITEM:
        return new ChallengesListAdapter.ChallengesListLockedViewHolder(
            inflater.inflate(R.layout.item_my_challenges_locked, parent, false));
      case COMPLETED_FOOTER_ITEM:
        return new ChallengesListAdapter.ChallengesListFooterViewHolder(
            inflater.inflate(R.layout.item_my_challenges_footer, parent, false));
      case COMPLETED_ITEM:
        return new ChallengesListAdapter.CompletedViewHolder(
            inflater.inflate(R.layout.item_my_challenges_completed, parent, false));
      case COMPLETED_EMPTY_ITEM:
        return new ChallengesListAdapter.ChallengesListNoItemsViewHolder(
            inflater.inflate(R.layout.item_my_challenges_none_completed, parent, false));
    }
    // Not reached for the six types that getItemViewType returns.
    return null;
  }

  /**
   * These four holders have no fields and are never bound to data; they only show their static
   * layouts.
   */
  class ChallengesListEmptyViewHolder extends RecyclerView.ViewHolder {
    ChallengesListEmptyViewHolder(View itemView) {
      super(itemView);
    }
  }

  class ChallengesListLockedViewHolder extends RecyclerView.ViewHolder {
    ChallengesListLockedViewHolder(View itemView) {
      super(itemView);
    }
  }

  class ChallengesListNoItemsViewHolder extends RecyclerView.ViewHolder {
    ChallengesListNoItemsViewHolder(View itemView) {
      super(itemView);
    }
  }

  class ChallengesListFooterViewHolder extends RecyclerView.ViewHolder {
    ChallengesListFooterViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Shows one subscribed challenge and republishes taps on its row as that challenge.
   */
  class SubscriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title_text_view) TextView titleTextView;
    @BindView(R.id.sub_title_text_view) TextView subTitleTextView;
    @BindView(R.id.thumb_image_view) ImageView thumbImageView;
    @BindView(R.id.badge_lock_container) RelativeLayout badgeLockContainer;

    SubscriptionChallengeItem item;

    SubscriptionViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // The lambda reads the item field when a value is emitted, so a recycled holder emits its
      // most recently bound item; the empty handler drops errors.
      v5.a_2.a(itemView).map(click -> item).subscribe(subscriptionClicks, error -> { });
    }

    /**
     * Fills the title, progress text, lock badge and thumbnail, and records the item that taps
     * will emit.
     */
    public void bind(SubscriptionChallengeItem item) {
      this.item = item;

      titleTextView.setText(item.title);
      // progressLabel is inserted into the challenge_list_progress format string.
      subTitleTextView.setText(context.getString(R.string.challenge_list_progress, item.progressLabel));

      badgeLockContainer.setVisibility(this.item.isLocked ? View.VISIBLE : View.GONE);

      // Tablets load tabletImageUrl and other devices load imageUrl; the same placeholder drawable
      // shows while loading and on failure.
      boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
      PicassoHelper.fromUrl(isTablet ? item.tabletImageUrl : item.imageUrl)
          .placeholder(R.drawable.placeholder_challenge_step)
          .error(R.drawable.placeholder_challenge_step)
          .fit().centerCrop()
          .into(thumbImageView);
    }
  }

  /**
   * Shows one completed challenge with its badge and republishes taps on its row as that
   * challenge.
   */
  class CompletedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title_text_view) TextView titleTextView;
    @BindView(R.id.sub_title_text_view) TextView subTitleTextView;
    @BindView(R.id.thumb_image_view) ImageView thumbImageView;
    @BindView(R.id.badge_lock_container) RelativeLayout badgeLockContainer;
    @BindView(R.id.badge_image_view) ImageView badgeImageView;

    CompletedChallengeItem item;

    CompletedViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // Same pattern as the subscription holder: the current item is read at tap time and errors
      // are dropped.
      v5.a_2.a(itemView).map(click -> this.item).subscribe(completedClicks, error -> { });
    }

    public void bind(CompletedChallengeItem item) {
      this.item = item;

      titleTextView.setText(item.title);
      // no date (0): challenge_finished_date, not "Completed Jan 1, 1970"
      subTitleTextView.setText(item.completedAt > 0 ? context.getString(R.string.challenge_list_completed_on, item.completionLabel) : context.getString(R.string.challenge_finished_date));

      badgeLockContainer.setVisibility(this.item.isLocked ? View.VISIBLE : View.GONE);

      // Image
      boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
      // The thumbnail uses the same tablet choice and placeholder handling as subscription rows.
      PicassoHelper.fromUrl(isTablet ? item.tabletImageUrl : item.imageUrl)
          .placeholder(R.drawable.placeholder_challenge_step)
          .error(R.drawable.placeholder_challenge_step)
          .fit().centerCrop()
          .into(thumbImageView);

      // With no badge URL the badge view is cleared so it does not show the image from a
      // previous bind.
      if (!TextUtils.isEmpty(item.badgeUrl)) {
        PicassoHelper.fromUrl(item.badgeUrl)
            .placeholder(R.drawable.placeholder_challenge_badge)
            .error(R.drawable.placeholder_challenge_badge)
            .fit().centerCrop()
            .into(badgeImageView);
      } else {
        badgeImageView.setImageDrawable(null);
      }
    }
  }
}
