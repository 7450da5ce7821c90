/*
 * Shows challenge and program rows in a RecyclerView and falls back to a single empty-state row
 * when there are no items. Each bound row turns its clicks into the row's current item and pushes
 * them into one shared relay, which the fragment hands to the presenter. Binding fills the
 * intensity label and icon, a subtitle chosen by item kind, the lock overlay, and a cover image
 * chosen by a device-size flag.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import io.reactivex.Observable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.PicassoHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;

import java.util.List;

import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

public class GeneralChallengesListAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * A raw list of ChallengeListItem subclasses; it stays null until the first setItems call.
     */
    private List items;
    /**
     * One relay is shared by every row; it never completes and does not replay earlier clicks.
     */
    private final PublishRelay<ChallengeListItem> clicks = PublishRelay.create();

    GeneralChallengesListAdapter(Context context) {
        this.context = context;
    }

    public Observable<ChallengeListItem> getClicks() {
        return clicks;
    }

    public void setItems(List items) {
        this.items = items;
        // Redraws every row with no diffing, so each refresh rebinds all holders.
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        // A null or empty list reports one row so the empty layout can show; for example, null
        // gives 1 and three items give 3.
        return items != null && items.size() != 0 ? items.size() : 1;
    }

    @Override public int getItemViewType(int position) {
        // Type 1 is a challenge row and type 2 the empty row; the position is ignored because the
        // whole list is one kind or the other.
        return items != null && items.size() != 0 ? 1 : 2;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder parent, int position) {
        // Only challenge holders are bound; the empty holder has nothing to fill, and items.get
        // would fail for it.
        if (parent instanceof GeneralChallengeViewHolder) {
            ((GeneralChallengeViewHolder)parent).bind((ChallengeListItem)items.get(position));
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new GeneralChallengeViewHolder(
                        inflater.inflate(R.layout.item_general_challenge, parent, false));
            case 2:
                return new EmptyViewHolder(
                        inflater.inflate(R.layout.item_empty_challenges, parent, false));
            default:
                return null;
        }
    }

    class GeneralChallengeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) ImageView backgroundImage;
        @BindView(R.id.linear_lock) LinearLayout lockLinearLayout;
        @BindView(R.id.text_title) TextView titleTextView;
        @BindView(R.id.text_subtitle) TextView subtitleTextView;
        @BindView(R.id.text_level) TextView levelTextView;
        ChallengeListItem item;

        GeneralChallengeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChallengeListItem item) {
            this.item = item;
            // Reset to visible first, because a recycled holder may still be GONE from an earlier
            // NONE row.
            levelTextView.setVisibility(View.VISIBLE);
            // Intensity must be non-null, since switching on a null enum throws
            // NullPointerException.
            switch (this.item.intensity) {
                case EASY:
                    levelTextView.setText(context.getString(R.string.intensity_easy));
                    levelTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_run_easy, 0, 0);
                    break;
                case MODERATE:
                    levelTextView.setText(context.getString(R.string.intensity_moderate));
                    levelTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_run_moderate, 0, 0);
                    break;
                case HARD:
                    levelTextView.setText(context.getString(R.string.intensity_hard));
                    levelTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_run_hard, 0, 0);
                    break;
                case NONE:
                    levelTextView.setVisibility(View.GONE);
                    break;
            }
            titleTextView.setText(item.title);
            // Challenge rows show a participant count, which serves as both the plural quantity
            // and the number formatted in; program rows show a fixed days string.
            if (item instanceof ChallengeItem) {
                int subscribers = ((ChallengeItem)item).subscribers;
                subtitleTextView.setText(context.getResources()
                        .getQuantityString(R.plurals.X_participants, subscribers, subscribers));
            } else if (item instanceof ProgramItem) {
                subtitleTextView.setText(context.getString(R.string.X_days));
            } else {
                lockLinearLayout.setVisibility(View.GONE);
                subtitleTextView.setText("");
            }
            // Set for every kind of row, because a recycled holder may still show the previous
            // row's lock.
            lockLinearLayout.setVisibility(item.isLocked ? View.VISIBLE : View.GONE);
            maybeLoadImage();
            // Each bind adds a new subscription. The map reads this.item at click time, so a tap
            // reports whatever item the holder holds then. Errors are swallowed so the shared
            // relay never receives one.
            RxView.clicks(itemView)
                    .map($ -> this.item)
                    .subscribe(clicks, error -> { });
        }

        private void maybeLoadImage() {
            // The is_tablet boolean resource chooses the tablet or the mobile cover. A missing or
            // failed image shows the empty-challenges drawable, and the image is scaled to fill
            // the view and cropped.
            PicassoHelper.fromUrl(context.getResources().getBoolean(R.bool.is_tablet)
                    ? item.tabletCoverImage
                    : item.mobileCoverImage)
                    .placeholder(R.drawable.ic_challenges_empty)
                    .error(R.drawable.ic_challenges_empty)
                    .fit()
                    .centerCrop()
                    .into(backgroundImage);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
