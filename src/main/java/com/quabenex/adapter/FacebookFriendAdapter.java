/*
 * Feeds a list of friends into list rows, each showing a picture loaded through PicassoWrapper and
 * a level label. A row is inflated from the given layout only when the list offers no recycled
 * view; its views are then cached in a ViewHolder tag and reused. The row count, items and ids all
 * come from the list passed to the constructor.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Achievement;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.PicassoWrapper;

import java.util.ArrayList;
import java.util.List;

public class FacebookFriendAdapter extends BaseAdapter {
    private Context mContext;
    private int mItemLayoutResource;
    /**
     * The constructor always replaces this empty list, so a null argument there would make
     * getCount throw.
     */
    private List<Achievement.Friend> mFacebookFriendList = new ArrayList<Achievement.Friend>();

    /**
     * ViewHolder Class. Class holder containing all the relevant views for the list item
     */
    private static class ViewHolder {
        private ImageView imageViewFacebookPicture;
        private TextView friendLevel;
    }

    public FacebookFriendAdapter(Context context, int resource, List<Achievement.Friend> facebookFriendList) {
        this.mContext = context;
        this.mItemLayoutResource = resource;
        // The caller's list is kept by reference, not copied.
        this.mFacebookFriendList = facebookFriendList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ViewHolder viewHolder;
        // A non-null convertView is assumed to carry the ViewHolder tag set by an earlier call
        // here.
        if (convertView == null) {
            // inflating new view
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(this.mItemLayoutResource, null);

            // finding views by ID to initialize viewHolder
            viewHolder = new ViewHolder();
            viewHolder.imageViewFacebookPicture = (ImageView) view.findViewById(R.id.imageView_picture);
            viewHolder.friendLevel = (TextView) view.findViewById(R.id.textView_friend_level);
            // The typeface is set once per inflated row, and it stays on the view when the row is
            // reused.
            viewHolder.friendLevel.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf"));
            // finally let's cache the 'ViewHolder' in the view
            view.setTag(viewHolder);
        } else {
            // we reuse the convertView along with it's cached ViewHolder
            viewHolder = (ViewHolder) view.getTag();
        }

        /**
         *  Getting the friend from the list and, if not null, showing the picture and
         *  the achievement level (hidden when empty or "0")
         */
        Achievement.Friend friend = mFacebookFriendList.get(position);
        // For a null friend nothing is rebound, so a recycled row keeps the previous friend's
        // picture and level.
        if (friend != null) {
            PicassoWrapper.load(mContext, friend.imageUrl)
                    .placeholder(R.drawable.badge_placeholder)
                    .error(R.drawable.badge_placeholder)
                    .into(viewHolder.imageViewFacebookPicture);
           // The level shows only when it is non-empty and not "0": "3" is shown through the
           // formatted string, while "" or "0" hides the label. Both branches set visibility
           // because a reused row may carry either state.
           if ((!TextUtils.isEmpty(friend.achievementLevel))
               && (!friend.achievementLevel.equals("0"))) {
               viewHolder.friendLevel.setVisibility(View.VISIBLE);
               viewHolder.friendLevel.setText(mContext.getResources().getString(R.string.achievement_level,
                                                                               friend.achievementLevel));
          } else {
               viewHolder.friendLevel.setVisibility(View.GONE);
          }
        }
        return view;
    }


    @Override
    public int getCount() {
        return this.mFacebookFriendList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mFacebookFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow the order of the list and are not stable
        // when it changes.
        return position;
    }
}
