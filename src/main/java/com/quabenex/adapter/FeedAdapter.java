package com.quabenex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.UserFeed;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.PicassoWrapper;

import java.util.List;

public class FeedAdapter extends ArrayAdapter<UserFeed> {
    private Context mContext;
    private int mItemLayoutResource;
    private List<UserFeed> mUserActivityList;

    /**
     * ViewHolder Class. Class holder containing all the relevant views for the list item
     */
    private static class ViewHolder {
        TextView textViewActivityTitle;
        TextView textViewActivityTimeAgo;
        ImageView imageViewActivityBadge;
    }

    public FeedAdapter(Context context,
                       int resource,
                       List<UserFeed> userActivityList) {
    	super(context, resource, userActivityList);
        this.mContext = context;
        this.mItemLayoutResource = resource;
        this.mUserActivityList = userActivityList;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;

        // A null item marks the empty-feed case, which gets its own layout sized to fill the rest
        // of the screen.
        if (getItem(position) == null) {
        	LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().
        			getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// This view is always inflated fresh and carries no ViewHolder tag; a later bind of a
        	// real item that receives it as convertView inflates a new row instead.
        	view = vi.inflate(R.layout.feed_empty_view, null);
            TextView emptyText = (TextView) view.findViewById(R.id.textView_feed_empty_text);
            emptyText.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int windowHeight = size.y;
            // Height left for the empty view is the window height minus the list header and the
            // action bar. For example, 1920 minus a 600 header minus a 168 action bar gives 1152.
            int listDataSectionHeight = windowHeight;
            // Child 0 of the parent is taken to be the header; when there is no child, nothing is
            // subtracted.
            View header = parent.getChildAt(0);
            if (header != null) listDataSectionHeight -= header.getHeight();

            // Reads the theme's action bar height; 0 is used when the theme does not define one.
            TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[]{ android.R.attr.actionBarSize});
            int actionBarSize = (int) styledAttributes.getDimension(0, 0);
            // The typed array must be recycled once the value is read.
            styledAttributes.recycle();

            listDataSectionHeight -= actionBarSize;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                                                  AbsListView.LayoutParams.MATCH_PARENT, listDataSectionHeight);
            view.setLayoutParams(params);
        } else {
            // let's assist to a little optimization of the ListView's adapter!
            ViewHolder viewHolder;
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                // let's reuse views

                /**
                 *  since we cant reuse the convertView because it's null or has no cached ViewHolder, then we need to inflate a
                 *  new view from 'mainContext' using our layout desired layout
                 */
                // inflating new view
                LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(this.mItemLayoutResource, null);

                // finding views by ID to initialize viewHolder
                viewHolder = new ViewHolder();
                viewHolder.textViewActivityTitle = (TextView) view.findViewById(R.id.textView_activity_message);
                viewHolder.textViewActivityTimeAgo = (TextView) view.findViewById(R.id.textView_activity_time);
                viewHolder.imageViewActivityBadge = (ImageView) view.findViewById(R.id.imageView_activity_badge);

                viewHolder.textViewActivityTitle.setTypeface(
                        BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf"));
                viewHolder.textViewActivityTimeAgo.setTypeface(
                        BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
                // finally let's cache the 'ViewHolder' in the view
                view.setTag(viewHolder);
            } else {
                // we reuse the convertView along with it's cached ViewHolder
                viewHolder = (ViewHolder) view.getTag();
            }

            // Rows alternate between two dark backgrounds, with even positions getting the darker
            // one.
            if (position % 2 == 0) {
                view.setBackgroundColor(Color.parseColor("#181818"));
            } else {
                view.setBackgroundColor(Color.parseColor("#1e1e1e"));
            }

            /**
             * Getting the feed entry from the list and, if not null, filling the view with its
             * message, relative time and image
             */
            final UserFeed userActivity = mUserActivityList.get(position);
            if (userActivity != null) {
                viewHolder.textViewActivityTitle.setText(userActivity.message);
                // The date is parsed as a number; a non-numeric string makes Long.parseLong throw.
                if ((userActivity.date != null)
                    && (!userActivity.date.trim().isEmpty())) {
                    // When the date is missing, the time text is left unchanged, so a recycled row
                    // can keep the time from its earlier entry.
                    viewHolder.textViewActivityTimeAgo.setText(
                        MyDateUtils.getRelativeTimeString(
                        Long.parseLong(userActivity.date)));
                }
                /**
                 * Picasso image loader that loads images in the background, showing a placeholder
                 * while loading and on error.
                 */
                PicassoWrapper.load(mContext, userActivity.imageUrl)
                        .placeholder(R.drawable.thumb_photo)
                        .error(R.drawable.thumb_photo)
                        .into(viewHolder.imageViewActivityBadge);
            }
        }

        return view;
    }
}
