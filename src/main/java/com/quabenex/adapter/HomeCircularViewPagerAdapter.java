/*
 * Shows a list of banners in a ViewPager that wraps around, by padding the real pages with copies.
 * The adapter reports size + 4 pages: pages 0 and 1 repeat the last two banners, pages 2 to size +
 * 1 hold the real ones, and the last two pages repeat the first two. The page-change listener
 * installed in the constructor waits until scrolling stops. If the pager rests on page 1 or on the
 * second-to-last page, it jumps without animation to the real page showing the same banner, then
 * reports the pager position to the OnPageSelectedListener. instantiateItem maps each pager
 * position back to a banner index and binds text, fonts, image and click handling.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Banner;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.listener.BannerListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCircularViewPagerAdapter extends PagerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = HomeCircularViewPagerAdapter.class.getSimpleName();

    private Context context;
    /**
     * Told the pager position each time scrolling settles, after any jump off a copy page; may be
     * null.
     */
    private OnPageSelectedListener onPageSelectedListener;
    /**
     * Receives the banner of a tapped page; it is set later through setBannerListener, so it may
     * be null.
     */
    private BannerListener bannerListener;
    private List<Banner> bannerList;
    /**
     * Set only in the constructor, so a later change in the size of bannerList is not reflected
     * here.
     */
    private int count;
    private ViewPager viewPager;

    public HomeCircularViewPagerAdapter(Context context, OnPageSelectedListener listener, ViewPager viewPager, List<Banner> bannerList) {
        this.context = context;
        this.onPageSelectedListener = listener;
        this.bannerList = bannerList;
        // +4 to mount fake items
        count = bannerList.size() + 4;
        this.viewPager = viewPager;

        // Removes every listener already on the pager, including one left by an earlier adapter on
        // the same pager, so this listener alone handles the snapping.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        int pageCount = getCount();
                        int position = viewPager.getCurrentItem();
                        // Example with 3 banners: count is 7. Page 1 shows banner 2, so the pager
                        // jumps to page 4 (count - 3), which also shows banner 2. Page 5 (count -
                        // 2) shows banner 0 and jumps to page 2. Passing false skips the
                        // animation, so the swap is not seen.
                        if (position == 1) {
                            viewPager.setCurrentItem(pageCount - 3, false);
                            if (HomeCircularViewPagerAdapter.this.onPageSelectedListener != null) {
                                HomeCircularViewPagerAdapter.this.onPageSelectedListener.onPageSelected(pageCount - 3);
                            }
                        }
                        else if (position == pageCount - 2) {
                            viewPager.setCurrentItem(2, false);
                            if (HomeCircularViewPagerAdapter.this.onPageSelectedListener != null) {
                                HomeCircularViewPagerAdapter.this.onPageSelectedListener.onPageSelected(2);
                            }
                        } else {
                            // On a real page the position is reported unchanged; callers always
                            // get pager positions, not banner indices.
                            if (HomeCircularViewPagerAdapter.this.onPageSelectedListener != null) {
                                HomeCircularViewPagerAdapter.this.onPageSelectedListener.onPageSelected(position);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Smooth scroll; if it ends on a copy page, the idle handler in the constructor snaps it back.
     */
    public void setCurrentItemAnimated(int position) {
        viewPager.setCurrentItem (position, true);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_home_pager, null);

        // Rewrites the pager position as a banner index. With a single banner every page shows
        // banner 0. With 3 banners: page 0 gives 1, page 1 gives 2, page 2 gives 0, page 5 gives 0
        // and page 6 gives 1.
        if (bannerList.size() > 0) {
            if (bannerList.size() < 2) {
                position = 0;
            } else {
                if (position >= 2) {
                    position = Math.abs(position - 2) % bannerList.size();
                } else if (position == 1) {
                    position = bannerList.size() - 1;
                } else if (position == 0) {
                    position = bannerList.size() - 2;
                }
            }

            TextView firstTitle = (TextView) view.findViewById(R.id.item_home_pager_first_title);
            final TextView secondTitle = (TextView) view.findViewById(R.id.item_home_pager_second_title);
            TextView subtitle = (TextView) view.findViewById(R.id.item_home_pager_subtitle);
            final ImageView backgroundImage = (ImageView) view.findViewById(R.id.item_home_pager_background_image);
            final Banner banner = bannerList.get(position);
            firstTitle.setText(banner.firstTitle);
            // secondTitle must be non-null. Both branches set the visibility, and an empty title
            // hides the view.
            if (banner.secondTitle.isEmpty()) {
                secondTitle.setVisibility(View.GONE);
            } else {
                secondTitle.setVisibility(View.VISIBLE);
                secondTitle.setText(banner.secondTitle);
            }
            subtitle.setText(banner.subtitle);
            // A resourceId of -1 means the image comes from imageUrl; any other value loads the
            // bundled resource, scaled to fit.
            if (banner.resourceId != -1) {
                Picasso.with(context)
                        .load(banner.resourceId)
                        .fit()
                        .into(backgroundImage);
            } else {
                Picasso.with(context)
                        .load(banner.imageUrl)
                        .into(backgroundImage, new Callback() {
                            @Override
                            public void onSuccess() {}
                            @Override
                            public void onError() {
                                Picasso.with(context)
                                        .load(banner.imageUrl)
                                        .networkPolicy(NetworkPolicy.OFFLINE)
                                        .into(backgroundImage);
                            }
                        });
            }

            firstTitle.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-BoldItalic.ttf"));
            secondTitle.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-BoldItalic.ttf"));
            subtitle.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-SemiBoldItalic.ttf"));

            // Index 0 puts the new page first among the container's children.
            container.addView(view, 0);

            // A banner with a negative type leaves the page disabled, and a disabled view does not
            // call its click listener.
            view.setEnabled(banner.type >= 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bannerListener != null) bannerListener.onClick(banner);
                }
            });
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // object is the view returned by instantiateItem, which is why isViewFromObject can
        // compare by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
