/*
 * Fills a ranking list in which each row shows a round avatar, a 1-based rank and a user name. The
 * constructor reads the stored user's id once. getView reuses rows through a ViewHolder in the
 * view tag, so every visual state is set again on each call: the separator, the background shape
 * for the top, bottom and middle rows, and the text colors. The color is blue for the stored user
 * and white for everyone else.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.RankingItem;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class RankingAdapter extends ArrayAdapter<RankingItem> {

    private Context mContext;
    private int mItemLayoutResource;
    private List<RankingItem> mRankingList;
    private Resources mRes;
    /**
     * Id of the stored user, read once in the constructor and compared against each row's idUser.
     */
    private String mUserID;

    public RankingAdapter(Context context, int resource, List<RankingItem> rankingList) {
        super(context, resource, rankingList);

        // userId is read right away, so this call must return a stored user.
        BTUser btUser = Utilities.BTUserUtils.getStoredUserInfo(context);
        mUserID = btUser.userId;

        mContext = context;
        mItemLayoutResource = resource;
        mRankingList = rankingList;
        mRes = mContext.getResources();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(mItemLayoutResource, null);
            viewHolder = new ViewHolder();

            viewHolder.imageViewUserPicture = (ImageView) view.findViewById(R.id.ranking_avatar_image);
            viewHolder.textViewUserPosition = (TextView) view.findViewById(R.id.ranking_position);
            viewHolder.textViewUserName = (TextView) view.findViewById(R.id.ranking_name);
            viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.ranking_list_item_linear_layout);
            viewHolder.rankingSeparator = view.findViewById(R.id.ranking_separator);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the list given to the constructor directly instead of calling getItem.
        RankingItem userRanking = mRankingList.get(position);

        if (userRanking != null) {

            // Avatar is cropped to a circle; a failed load shows thumb_photo.
            PicassoWrapper.load(mContext, userRanking.imageUrl)
                    .transform(new CropCircleTransformation())
                    .error(R.drawable.thumb_photo)
                    .into(viewHolder.imageViewUserPicture);

            viewHolder.textViewUserName.setText(String.valueOf(userRanking.userName));
            // Rank is the list index plus one, so index 0 shows 1; the order of the list is the
            // ranking order.
            viewHolder.textViewUserPosition.setText(String.valueOf(position + 1));

            viewHolder.textViewUserPosition.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo2-SemiBold.ttf"));
            viewHolder.textViewUserName.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo2-Regular.ttf"));

            // Rows are recycled, so the separator is made visible first and hidden again only for
            // the last row.
            viewHolder.rankingSeparator.setVisibility(View.VISIBLE);

            // Set first and last item background drawable
            if (position == 0) {
                // A list with one item takes this branch, so its only row gets the top shape and
                // keeps its separator.
                viewHolder.linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.list_item_top_background_shape));
            } else if (position == (mRankingList.size() - 1)) {
                viewHolder.linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.list_item_bottom_background_shape));
                viewHolder.rankingSeparator.setVisibility(View.GONE);
            } else {
                viewHolder.linearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.home_item_background));
            }

            // Set text color blue if user match the userID
            if (userRanking.idUser.equals(mUserID)) {
                viewHolder.textViewUserPosition.setTextColor(mRes.getColor(R.color.title_blue));
                viewHolder.textViewUserName.setTextColor(mRes.getColor(R.color.title_blue));
            } else {
                //Set text color white for other users
                viewHolder.textViewUserPosition.setTextColor(mRes.getColor(R.color.white));
                viewHolder.textViewUserName.setTextColor(mRes.getColor(R.color.white));
            }
        }

        return view;
    }

    private static class ViewHolder {
        ImageView imageViewUserPicture;
        TextView textViewUserName;
        TextView textViewUserPosition;
        LinearLayout linearLayout;
        View rankingSeparator;
    }
}
