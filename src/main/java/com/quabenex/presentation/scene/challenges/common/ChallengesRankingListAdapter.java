/*
 * RecyclerView adapter for a challenge ranking built from ChallengesRankingData entries. A view
 * mode fixed at construction sets the shape of the list. Mode 1 cuts it to five rows, the fifth
 * using the show-more layout. Mode 2 shows every entry and hides the show-more button. Any other
 * mode shows every entry, with position 4 still using the show-more layout. Row taps publish the
 * entry id, and show-more taps publish an Empty, on relays that callers observe through
 * getRowClicks and getShowMoreClicks. The current user's row is drawn in blue and cannot be
 * clicked.
 */
package com.quabenex.presentation.scene.challenges.common;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.SecureStorage;

import com.bumptech.glide.request.RequestOptions;

public class ChallengesRankingListAdapter extends RecyclerView.Adapter {
    private ChallengesRankingData data;
    private final Context context;
    private final PublishRelay showMoreSubject = PublishRelay.create();
    private final int viewMode;
    private final PublishRelay rowSubject = PublishRelay.create();

    class RankingItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.containerLayout)
        @Nullable
        ConstraintLayout container;

        @BindView(R.id.user_image)
        @Nullable
        ImageView friendImage;

        @BindView(R.id.user_name)
        @Nullable
        TextView friendName;

        @BindView(R.id.info_View)
        @Nullable
        TextView friendPoints;

        @BindView(R.id.separator)
        @Nullable
        View separator;

        @BindView(R.id.show_more)
        @Nullable
        ConstraintLayout showMoreButton;

        /** The name's colours from the layout, given back to a row that is not the current user's. */
        private final ColorStateList nameColors;

        RankingItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The name colours are captured once from the inflated layout, so bind can reset a
            // recycled row before possibly turning it blue. The value is null when the layout has
            // no name view.
            nameColors = friendName != null ? friendName.getTextColors() : null;
        }

        private boolean isCurrentUser(int i) {
            // Reads "Id" from SecureStorage on every call. A stored value that is not a decimal
            // integer makes Integer.valueOf throw.
            return i == Integer.valueOf(new SecureStorage(context).get("Id")).intValue();
        }

        void bind(ChallengesRankingData.Entry entry) {

            ImageView imageView = this.friendImage;
            if (imageView != null) {
                com.bumptech.glide.Glide.with(imageView).load(entry.imageUrl).apply(RequestOptions.placeholderOf(R.drawable.default_bt)).apply(RequestOptions.circleCropTransform()).into(this.friendImage);
            }
            ConstraintLayout constraintLayout = this.showMoreButton;
            if (!(constraintLayout == null || viewMode != 2)) {
                constraintLayout.setVisibility(View.GONE);
            }
            
            TextView textView = this.friendName;
            if (textView != null) {
                textView.setText(entry.name);
                // Holders are reused, so without this reset a row that once showed the current
                // user would stay blue.
                textView.setTextColor(nameColors);
                if (isCurrentUser(entry.id)) {
                    this.friendName.setTextColor(context.getResources().getColor(R.color.bt_blue));
                    TextView textView2 = this.friendName;
                    String str = entry.name;
                    // The whole name is passed as both the text and the part to highlight, so the
                    // entire name is marked.
                    textView2.setText(AppUtils.highlightText(str, str, context.getResources().getColor(R.color.bt_blue)));
                }
            }
            TextView textView3 = this.friendPoints;
            if (textView3 != null) {
                textView3.setText(entry.points);
            }
            ConstraintLayout constraintLayout2 = this.showMoreButton;
            if (constraintLayout2 != null) {
                y6.a_2.a(constraintLayout2).doOnNext(o -> {
                    owner().showMoreSubject.accept(new Empty());
                }).subscribe();
            }
            ConstraintLayout constraintLayout3 = this.container;
            if (constraintLayout3 != null) {
                y6.a_2.a(constraintLayout3).doOnNext(o -> {
                    owner().rowSubject.accept(entry.id);
                }).subscribe();
                // The current user's row is disabled so its own id is not published. Every other
                // row is re-enabled, because the holder may earlier have shown the current user.
                boolean rowClickable = !isCurrentUser(entry.id);
                this.container.setClickable(rowClickable);
                this.container.setEnabled(rowClickable);
            }
        }

        void setSeparatorVisible(boolean z) {
            View view = this.separator;
            if (view != null) {
                view.setVisibility(z ? View.VISIBLE : View.GONE);
            }
        }

        private ChallengesRankingListAdapter owner() {
            return ChallengesRankingListAdapter.this;
        }
    }

    public ChallengesRankingListAdapter(int i, ChallengesRankingData data, Context context2) {
        this.viewMode = i;
        this.data = data;
        this.context = context2;
    }

    public Observable getRowClicks() {
        return this.rowSubject;
    }

    public Observable getShowMoreClicks() {
        return this.showMoreSubject;
    }

    public void setData(ChallengesRankingData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example in mode 1: 8 items give 5 rows and 3 items give 3. Other modes show every item.
        if (this.viewMode != 1) {
            return this.data.items.size();
        }
        if (this.data.items.size() > 4) {
            return 5;
        }
        return this.data.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Position 4 gets type 2 (the show-more layout) unless the mode is 2. In mode 1 this is
        // the last of the five capped rows, and it is still bound with items[4].
        return (i != 4 || this.viewMode == 2) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RankingItemViewHolder rankingItemViewHolder = (RankingItemViewHolder) viewHolder;
        rankingItemViewHolder.bind((ChallengesRankingData.Entry) this.data.items.get(i));
        // The last row hides its separator: with 5 rows, positions 0–3 show it and position 4
        // hides it.
        rankingItemViewHolder.setSeparatorVisible(i != getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i != 1) {
            if (i != 2) {
                // getItemViewType yields only 1 or 2, so this branch is not reached.
                return null;
            }
            viewHolder = new RankingItemViewHolder(from.inflate(R.layout.view_ranking_show_more_item, viewGroup, false));
        } else {
            viewHolder = new RankingItemViewHolder(from.inflate(R.layout.view_ranking_list_item, viewGroup, false));
        }
        return viewHolder;
    }
}
