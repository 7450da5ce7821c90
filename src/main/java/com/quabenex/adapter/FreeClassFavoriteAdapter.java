package com.quabenex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 *  Adapter for showing the favorite free classes
 *  inside a recycler view
 */
public class FreeClassFavoriteAdapter extends RecyclerView.Adapter<FreeClassFavoriteAdapter.FreeClassFavoriteViewHolder> {
    /**
     * This may be swapped for the caller's list or a new filtered list by setFilter.
     */
    private List<FreeClassInformation> mItems;
    private Context mContext;
    private FreeClassFavoriteListener mListener;

    public interface FreeClassFavoriteListener {
        void onFavoriteClick(FreeClassInformation item);
        void onFavoriteLongClick(FreeClassInformation item);
    }

    /**
     *  main constructor, with the items and listener as parameters.
     *
     *  @param items the list of items to be displayed
     *  @param listener a listener for capturing click and long click events
     */
    public FreeClassFavoriteAdapter(List<FreeClassInformation> items,
                                    FreeClassFavoriteListener listener) {
        this.mItems = items;
        this.mListener = listener;
    }

    @Override
    public FreeClassFavoriteAdapter.FreeClassFavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_class_favorite_item, parent, false);
        // The context is captured only when a holder is created; until then setFilter filtering
        // leaves the list empty, because every item fails the mContext check.
        mContext = parent.getContext();
        return new FreeClassFavoriteAdapter.FreeClassFavoriteViewHolder(inflatedView, mListener);
    }

    @Override
    public void onBindViewHolder(FreeClassFavoriteAdapter.FreeClassFavoriteViewHolder holder, int position) {
        FreeClassInformation item = mItems.get(position);
        if (item != null) {
           // Passes whether this is the last row, so the divider under it can be hidden.
           holder.bindItem(item, (mItems.size() - 1) == position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     *  this method filters the data to be shown according to the queryString
     *
     *  @param items list to be filtered.
     *  @param queryString the text to search for; null leaves the list unchanged, empty shows all items
     */
    public void setFilter(List<FreeClassInformation> items, String queryString) {
        // A null query does nothing and does not notify; an empty query shows the given list
        // itself, not a copy.
        if (queryString != null) {
            if (queryString.isEmpty()) {
                mItems = items;
            } else {
                mItems = new ArrayList<FreeClassInformation>();
                // The query is lowercased and accents are stripped, matching how each searched
                // field is normalised, so accented and plain spellings match each other.
                queryString = Utilities.StringUtils.stripAccents(queryString.toLowerCase());
                if (items != null) {
                   for (FreeClassInformation item : items) {
                        // Items missing a date, teacher or activity name are always left out of
                        // filtered results.
                        if ((item.publishedDate != null)
                            && (item.teacher != null)
                            && (item.activityName != null)
                            && (mContext != null)) {
                            String longDate = MyDateUtils.longDateStringFromShortDateString(mContext, item.publishedDate);
                            // An item can match on its long-form date, its short date, its teacher
                            // or its activity name; continue prevents it from being added again by
                            // the tag check.
                            if ((Utilities.StringUtils.stripAccents(longDate.toLowerCase()).contains(queryString))
                                || (Utilities.StringUtils.stripAccents(item.publishedDate.toLowerCase()).contains(queryString))
                                || (Utilities.StringUtils.stripAccents(item.teacher.toLowerCase()).contains(queryString))
                                || (Utilities.StringUtils.stripAccents(item.activityName.toLowerCase()).contains(queryString))) {
                                mItems.add(item);
                                continue;
                            }

                            // A null tags list throws here; break makes sure an item matching
                            // several tags is added only once.
                            for (String tag : item.tags) {
                                if (Utilities.StringUtils.stripAccents(tag.toLowerCase())
                                    .contains(queryString)) {
                                    mItems.add(item);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // we update the list view in order to show the filtered list
            this.notifyDataSetChanged();
        }
    }

    public static class FreeClassFavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener  {
        private FreeClassInformation mItem;
        private ImageView freeClassImage;
        private ImageView downloadedIcon;
        private TextView titleText;
        private TextView personalInfo;
        private TextView durationText;
        private TextView categoryTextView;
        private TextView caloriesCountTextView;
        private View dividerLine;
        private FreeClassFavoriteListener mListener;
        private Context mContext;

        public FreeClassFavoriteViewHolder(View v, FreeClassFavoriteListener listener) {
            super(v);

            this.mListener = listener;
            // Both click types use the item stored by the last bindItem.
            v.setOnLongClickListener(this);
            v.setOnClickListener(this);
            mContext = v.getContext();
            loadViews(v);
            setFonts();
        }

        private void setFonts() {
            Typeface exo2SemiBold;
            Typeface exo2Regular;

            exo2SemiBold = BTLiveApplication.Typefaces.get(
                    mContext, "Exo2-SemiBold.ttf");
            exo2Regular = BTLiveApplication.Typefaces.get(
            	mContext, "Exo2-Regular.ttf");
            titleText.setTypeface(exo2Regular);
            personalInfo.setTypeface(exo2Regular);
            categoryTextView.setTypeface(exo2SemiBold);
            caloriesCountTextView.setTypeface(exo2Regular);
            durationText.setTypeface(exo2SemiBold);
        }

        private void loadViews(View v) {
            // initialize imageViews
            freeClassImage = (ImageView) v.findViewById(R.id.free_class_image_view);
            downloadedIcon = (ImageView) v.findViewById(R.id.rounded_button_downloaded_class_icon);

            // initialize textViews and the divider
            titleText = (TextView) v.findViewById(R.id.title_text_view);
            personalInfo = (TextView) v.findViewById(R.id.personal_info_text_view);
            durationText = (TextView) v.findViewById(R.id.minutes_text_view);
            categoryTextView = (TextView) v.findViewById(R.id.category_text_view);
            caloriesCountTextView = (TextView) v.findViewById(R.id.calories_count_text_view);
            dividerLine = v.findViewById(R.id.divider_line);
        }

        public void bindItem(FreeClassInformation item, boolean isLast) {
            // keep the item for the click callbacks
            this.mItem = item;

            // first we set the personalInfo
            String honorific = "";
            // Without a presenter the name is shown alone, with no honorific.
            if (item.presenter != null) {
                honorific = Utilities.getTeacherHonorificFromCode(mContext,
                                  item.presenter.getHonorific());
                personalInfo.setText(honorific + " " + item.teacher);
            } else {
                personalInfo.setText(item.teacher);
            }

            // now we set the durationText
            durationText.setText(item.duration + ":00");

            // here we set the calories
            caloriesCountTextView.setText(" \u2022 " + item.caloriesSpent + " " + mContext.getString(R.string.burn_label));

            // we set the activityName to the categoryText
            categoryTextView.setText(item.activityName);

            // if the view is the last item, we hide the divider
            dividerLine.setVisibility(isLast? View.GONE : View.VISIBLE);

            // the title shows the published date in its long form
            titleText.setText(MyDateUtils.longDateStringFromShortDateString(mContext,
                                                                            item.publishedDate));

            // use the thumbnail when there is a valid one, otherwise the image url
            String url = item.getImageUrl();
            // A thumbnail is used only when it is non-null, non-empty, and not the literal text
            // "null" in any case.
            if ((item.getThumbnail() != null)
                && (!item.getThumbnail().isEmpty())
                && (!item.getThumbnail().equalsIgnoreCase("null"))) {
                url = item.getThumbnail();
            }

            // the image is fitted and center-cropped into the view
            PicassoWrapper.load(mContext,
                                url)
                          .fit().centerCrop().placeholder(R.drawable.card_android_empty)
                          .into(freeClassImage);

            // the downloaded icon is visible only for locally stored videos
            downloadedIcon.setVisibility(item.video.isLocal ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            // we make sure the listener is not null before doing anything
            // with it
            if (mListener != null) {
                mListener.onFavoriteClick(mItem);
            }
        }

        @Override
        public boolean onLongClick(View view) {
           // we make sure the listener is not null before doing anything
           // with it
            if (mListener != null) {
                mListener.onFavoriteLongClick(mItem);
            }
            // Returning false means the long click is not consumed, so the view may also handle
            // it.
            return false;
        }
    }

}
