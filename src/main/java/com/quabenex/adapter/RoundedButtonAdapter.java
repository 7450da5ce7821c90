/*
 * Shows items that have a title and an image URL as rounded buttons in a RecyclerView, with a lock
 * icon on premium items the user cannot open. onCreateViewHolder inflates the given layout and
 * refreshes the stored user. onBindViewHolder decides the lock state from the item's premium flag,
 * the list-wide allPremiumOnly flag and the user's premium flag, then passes item and lock state
 * to the holder. The holder loads the image with Picasso, and only when that request finishes does
 * it show the title and lock icon. A tap sends the bound item and its lock state to
 * OnButtonClickedListener.
 */
package com.quabenex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.TitleAndImageUrl;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.legacy.ui.custom.BTRoundedButton;
import com.squareup.picasso.Callback;

import java.util.List;

public class RoundedButtonAdapter<T extends TitleAndImageUrl> extends RecyclerView.Adapter<RoundedButtonAdapter.TitleImageRoundedViewHolder> {
    private boolean allPremiumOnly; //If true, all items require premium unlock. (For example if a topic is premium only, all the classes will be premium only)
    private List<T> mItems;

    private int itemLayout;
    /**
     * Drawable shown when an image fails to load; it is passed to every holder.
     */
    private int errorDrawable;

    private OnButtonClickedListener mListener;

    public static class TitleImageRoundedViewHolder<T extends TitleAndImageUrl> extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BTRoundedButton mRoundedButton;
        private T mItem;
        /**
         * Lock state of the bound item, kept so that a click can report it.
         */
        private boolean isLocked=false;
        private OnButtonClickedListener mListener;

        private int errorDrawable;

        public TitleImageRoundedViewHolder(View v, OnButtonClickedListener listener, int errorDrawable) {
            super(v);
            mListener = listener;
            this.errorDrawable = errorDrawable;
            mRoundedButton = ((BTRoundedButton) v.findViewById(R.id.rounded_button));
            v.setOnClickListener(this);
        }

        /**
         * Title, progress bar and lock icon are set only in the Picasso callback, on success or
         * error alike. Until the request finishes, a recycled button keeps what its previous
         * binding showed.
         */
        public void bindItem(final T item, final boolean isLocked) {
            mItem = item;
            this.isLocked = isLocked;

            // Without a rounded button in the layout nothing is drawn, but clicks still report the
            // item.
            if (mRoundedButton != null) {
                PicassoWrapper.load(mRoundedButton.getContext(), item.getImageUrl())
                        .fit()
                        .placeholder(R.drawable.gradient_shadow_thumb)
                        .error(errorDrawable)
                        .centerCrop()
                        .into(mRoundedButton.backgroundImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                showData();
                            }

                            @Override
                            public void onError() {
                                showData();
                            }

                            private void showData() {
                                mRoundedButton.setTitle(item.getTitle());
                                mRoundedButton.setProgressBarVisibility(View.GONE);
                                mRoundedButton.setLockerIconVisibility(isLocked?View.VISIBLE:View.GONE);
                            }
                        });
            }
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Reports the last bound item; before any bind, mItem is null.
                mListener.onButtonClicked(mItem, isLocked);
            }
        }
    }

    public RoundedButtonAdapter(List<T> items, OnButtonClickedListener listener,
                                int itemLayout, int errorDrawable) {
        this.allPremiumOnly = false;
        mItems = items;
        mListener = listener;
        this.itemLayout = itemLayout;
        this.errorDrawable = errorDrawable;
    }

    public RoundedButtonAdapter(List<T> items, OnButtonClickedListener listener,
                                int itemLayout, int errorDrawable,
                                boolean allPremiumOnly) {
        // Reuses the four-argument constructor, then replaces its default of false.
        this(items, listener, itemLayout, errorDrawable);
        this.allPremiumOnly = allPremiumOnly;
    }

    public interface OnButtonClickedListener<T extends TitleAndImageUrl> {
        void onButtonClicked(T item, boolean isLocked);
    }

    /**
     * Refreshed from stored user info on every onCreateViewHolder call; binds made after that use
     * this copy.
     */
    BTUser mUser;

    @Override
    public TitleImageRoundedViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        mUser = Utilities.BTUserUtils.getStoredUserInfo(parent.getContext());

        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new TitleImageRoundedViewHolder<T>(v, mListener, errorDrawable);
    }

    @Override
    public void onBindViewHolder(RoundedButtonAdapter.TitleImageRoundedViewHolder holder, int position) {
        final T item = mItems.get(position);
        // A null item is not bound, so the holder keeps its previous item and lock state.
        if(item != null) {
            // With no stored user nothing is locked. Boolean.parseBoolean counts only "true" in
            // any case, so a null or any other isPremium value locks a premium item.
            boolean isLocked = false;
            // locked only if the item (or the whole list) is premium and the user is not premium
            if(mUser != null){
                if(item.isPremium() || allPremiumOnly)
                    if(!Boolean.parseBoolean(mUser.isPremium)) {
                        isLocked = true;
                    }
            }
            holder.bindItem(item, isLocked);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    /**
     * Affects only rows bound after the call; the adapter does not refresh its rows itself.
     */
    public void setAllPremiumOnly(boolean allPremiumOnly) {
        this.allPremiumOnly = allPremiumOnly;
    }
}
