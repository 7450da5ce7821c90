/*
 * Binds Highlight items to the pages of a looping pager: f inflates a page layout, and a fills it
 * for a list position with two titles, an image and a tap handler. The image comes from a drawable
 * resource id when the large-image text is all digits, from Picasso when it is any other non-empty
 * text, and from the placeholder otherwise.
 */
package banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.asksira.loopingviewpager.a_2;
import com.quabenex.R;

import java.util.List;

import app.log.PicassoHelper;
import app.model2.Highlight;
import highlight.HighlightClickListener;

/**
 * The home screen's banner pager: one page per highlight (titles and the large image), a tap hands
 * the highlight to the listener.
 */
public class BannerAdapter extends a_2 {

    private final Context context;
    private final HighlightClickListener listener;

    public BannerAdapter(Context context, List banners, HighlightClickListener listener, boolean isInfinite) {
        super(banners, isInfinite);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void a(View convertView, int listPosition, int viewType) {
        List items = b();
        if (items == null) return;
        // Items are cast to Highlight, so the list given to the constructor must hold only
        // Highlight objects.
        Highlight highlight = (Highlight) items.get(listPosition);

        ((TextView) convertView.findViewById(R.id.txtTituloBanner_en)).setText(highlight.getFirstTitle());
        ((TextView) convertView.findViewById(R.id.txtPrecioRutina)).setText(highlight.getSecondTitle());
        ImageView image = convertView.findViewById(R.id.imvBanner_en);
        // Highlights with no images, or with a null or empty large entry, fall through to the
        // placeholder.
        String url = highlight.getImages() != null ? highlight.getImages().large : null;
        // Emptiness is tested first, so that only a non-empty, all-digit string is parsed as a
        // resource id.
        if (!TextUtils.isEmpty(url) && TextUtils.isDigitsOnly(url)) {
            // a built-in banner's drawable id written as text (OptionAsyncService)
            image.setImageResource(Integer.parseInt(url));
        } else if (!TextUtils.isEmpty(url)) {
            // fit() sizes the image to the view and centerCrop fills it; the same placeholder
            // shows while loading and on failure.
            PicassoHelper.fromUrl(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().centerCrop().into(image);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        // The handler captures this page's highlight, and a reused page gets a new handler on its
        // next bind, so a tap never reports a stale item.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHighlightClick(highlight);
            }
        });
    }

    @Override
    protected View f(int position, ViewGroup container, int viewType) {
        // attachToRoot is false because the pager adds the returned view to the container itself.
        return LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
    }
}
