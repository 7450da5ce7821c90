/*
 * Supplies banner pages: f inflates the item_banner layout with the stored context, and a fills an
 * inflated view from the BannerItem at the given list position. The image is loaded from imageUrl
 * when that string is non-empty, otherwise from the drawable imageRes, and the same placeholder
 * drawable is used in both cases while loading and on error.
 */
package app.ui.adapters;

import com.quabenex.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.asksira.loopingviewpager.a_2;

import java.util.List;

import app.log.PicassoHelper;

/**
 * Viewpager's pager adapter for the banners
 */
public class BannerPagerAdapter extends a_2 {

    /**
     * Used only by f to get a LayoutInflater; a takes its data from the list returned by b().
     */
    private final Context context;

    /**
     * The banner list and infinite flag go straight to the superclass; a later casts each element
     * of that list to BannerItem, so it must hold only BannerItem objects.
     */
    public BannerPagerAdapter(Context context, List banners, boolean isInfinite) {
        super(banners, isInfinite);
        this.context = context;
    }

    @Override
    protected void a(View convertView, int listPosition, int viewType) {
        List items = b();
        // When the list is null the view is left untouched, so it keeps whatever title, subtitle
        // and image it showed before.
        if (items == null) return;

        TextView title = convertView.findViewById(R.id.txtTituloBanner_en);
        title.setText(((BannerItem) items.get(listPosition)).title);

        TextView subtitle = convertView.findViewById(R.id.txtPrecioRutina);
        subtitle.setText(((BannerItem) items.get(listPosition)).subtitle);

        ImageView image = convertView.findViewById(R.id.imvBanner_en);

        // TextUtils.isEmpty treats null and empty alike, so either sends the load to imageRes; the
        // constructor sets only imageRes, so items built through it take that branch unless
        // imageUrl is assigned afterwards.
        if (!TextUtils.isEmpty(((BannerItem) items.get(listPosition)).imageUrl)) {
            PicassoHelper.fromUrl(((BannerItem) items.get(listPosition)).imageUrl)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .fit().centerCrop()
                    .into(image);
        } else {
            PicassoHelper.fromResource(((BannerItem) items.get(listPosition)).imageRes)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .fit().centerCrop()
                    .into(image);
        }


    }

    @Override
    protected View f(int position, ViewGroup container, int viewType) {
        // attachToRoot is false, so the container supplies layout params but the caller decides
        // when the page is added.
        return LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
    }

    // Model bean
    static class BannerItem {
        /**
         * title and subtitle are fixed at construction, while imageUrl and imageRes stay mutable
         * and are read again on every bind.
         */
        final String title;
        final String subtitle;
        String imageUrl;
        int imageRes;

        public BannerItem(String title, String subtitle, int imageRes) {
            this.title = title;
            this.subtitle = subtitle;
            this.imageRes = imageRes;
        }
    }
}
