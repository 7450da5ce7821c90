/*
 * Shows concluded challenges as image thumbnails. Each list item is treated as a URL string;
 * onCreateViewHolder inflates one row layout per item, and bindThumbnail loads that URL with
 * Glide.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.bumptech.glide.Glide;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class ConcludedChalangesAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference without a copy, and every element must be a String for binding to work.
     */
    private final List items;

    private final Context context;


    public ConcludedChalangesAdapter(List items, Context context) {
        this.items = items;

        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The items list must not be null.
        return items.size();
    }

    /**
     * The holder cast always succeeds because onCreateViewHolder only ever creates an
     * ItemViewHolder, whatever the viewType; an item that is not a String throws
     * ClassCastException here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindThumbnail((String) items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed
        // only so the layout params resolve.
        return new ItemViewHolder(inflater.inflate(R.layout.item_feed_challenge_ranking_ended, parent, false));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail)
        ImageView thumbnail;


        public ItemViewHolder(View itemView) {
            super(itemView);


            ButterKnife.bind(this, itemView);
        }

        public void bindThumbnail(String url) {
            // The placeholder is shown until the image arrives; unlike the subscribed rows, no
            // crop transform is applied.
            Glide.with(thumbnail)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_challenge_sposorship_logo_placholder))
                    .into(thumbnail);
        }
    }

}
