/*
 * RecyclerView adapter for a challenge's friends. With no data it shows nothing. With data whose
 * friend list is null or empty, it shows a single empty-state row carrying a share button.
 * Otherwise it shows one row per friend, with name and rounded photo. Share taps become Empty
 * values on a relay exposed through getShareClicks, which the fragment re-exposes as its own share
 * clicks.
 */
package com.quabenex.presentation.scene.challenges.detail.friends;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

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

import challengefriends.ChallengeFriendsData;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import y6.a_2;

class ChallengeFriendsAdapter extends RecyclerView.Adapter {
    private final PublishRelay shareSubject = PublishRelay.create();
    private final Context context;

    private ChallengeFriendsData data;

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.share_button)
        RelativeLayout mShareButton;

        EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The subscription is made once per holder, at construction. The empty error handler
            // swallows stream errors instead of letting them reach RxJava's default error
            // handling.
            a_2.a(this.mShareButton).map(o -> new Empty()).subscribe(shareSubject, error -> { });
        }
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView photoImageView;

        @BindView(R.id.title_tv)
        TextView titleTextView;

        FriendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(FriendItem friendItem) {
            // A null entry leaves the row's previous name and photo in place.
            if (friendItem != null) {
                this.titleTextView.setText(friendItem.name);
                // default_bt shows both while the photo loads and when loading fails. The photo is
                // fitted, given rounded corners of default_medium_radius, and center-cropped.
                Picasso.with(context).load(friendItem.photoUrl).placeholder(R.drawable.default_bt).error(R.drawable.default_bt).fit().transform(new RoundedCornersTransformation((int) context.getResources().getDimension(R.dimen.default_medium_radius), 0)).centerCrop().into(photoImageView);
            }
        }
    }

    ChallengeFriendsAdapter(Context context2) {
        this.context = context2;
    }

    public Observable getShareClicks() {
        return this.shareSubject;
    }

    public void setData(ChallengeFriendsData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ChallengeFriendsData data = this.data;
        if (data == null) {
            return 0;
        }
        List<FriendItem> list = data.friends;
        if (list == null || list.size() <= 0) {
            // Example: data with an empty friend list gives one row, which getItemViewType marks
            // as the empty-state type 2.
            return 1;
        }
        return this.data.friends.size();
    }

    @Override
    public int getItemViewType(int i) {
        ChallengeFriendsData data = this.data;
        if (data == null) {
            return 2;
        }
        List<FriendItem> list = data.friends;
        // The type depends only on the data, not on the position, so all rows at one time share
        // the same type.
        return (list == null || list.size() <= 0) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only friend rows need binding, because the empty-state row is fully set up in its
        // constructor.
        if (viewHolder instanceof FriendViewHolder) {

            ((FriendViewHolder) viewHolder).bind((FriendItem) this.data.friends.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i != 1) {
            viewHolder = new EmptyViewHolder(from.inflate(R.layout.challenge_friends_empty_list, viewGroup, false));
        } else {
            viewHolder = new FriendViewHolder(from.inflate(R.layout.challenge_friends_list_item, viewGroup, false));
        }
        return viewHolder;
    }
}
