/*
 * Lists a friend's subscribed challenges. Each item is a
 * ChallengeRankingDetailViewData.SubscribedChallenge, and the holder binds it into a row showing
 * its title, a pluralized challenge count and a thumbnail chosen by the isTablet resource flag.
 * The context passed to the constructor supplies the resources that bind reads.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class SubscribedChallangesAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every element must be a SubscribedChallenge, because onBindViewHolder casts to that type.
     */
    private final List items;

    /**
     * The inner holder reads this field for resources, so the adapter must be built with a live
     * context.
     */
    private final Context context;


    public SubscribedChallangesAdapter(List items, Context context) {
        this.items = items;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder cast always succeeds because onCreateViewHolder only creates an ItemViewHolder;
     * an item of another type throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind((ChallengeRankingDetailViewData.SubscribedChallenge) items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new ItemViewHolder(inflater.inflate(R.layout.item_feed_challenge_ranking_subscription, parent, false));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.subTitleTextView)
        TextView subTitleTextView;

        @BindView(R.id.thumbnail)
        ImageView thumbImageView;

        @BindView(R.id.badgeLockContainer)
        RelativeLayout badgeLockContainer;

        ChallengeRankingDetailViewData.SubscribedChallenge item;


        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChallengeRankingDetailViewData.SubscribedChallenge item) {
            this.item = item;

            titleTextView.setText(item.title);
            // getQuantityString uses challengesCount both to pick the plural form and as the
            // format argument; for example, 3 selects the form for that quantity in the current
            // locale and fills its placeholder with 3.
            subTitleTextView.setText(context.getResources().getQuantityString(R.plurals.challenges_number, item.challengesCount, item.challengesCount));
            // The lock badge is hidden on every row, whatever the item holds.
            badgeLockContainer.setVisibility(View.GONE);


            // The isTablet boolean resource picks between tabletThumbnailUrl and thumbnailUrl; the
            // image is center-cropped, with a placeholder shown while it loads.
            Glide.with(thumbImageView)
                    .load((context.getResources().getBoolean(R.bool.isTablet)) ? item.tabletThumbnailUrl : item.thumbnailUrl)
                    .apply(RequestOptions.centerCropTransform())
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_challenge_sposorship_logo_thumb_placholder))
                    .into(thumbImageView);


        }
    }
}
