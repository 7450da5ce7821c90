/*
 * Shows GymClass entries in a RecyclerView using the row_video_free layout. onCreateViewHolder
 * builds an ItemViewHolder that caches the row's views and handles its clicks, and
 * onBindViewHolder sends each position through bindItem to ItemViewHolder.bind, which fills the
 * texts, thumbnail, video badge and divider. The active flag is fixed at construction, and when it
 * is false every thumbnail is drawn at 30% opacity. Taps and long presses reach the
 * ItemActionListener with the GymClass last bound to that holder.
 */
package app.ui.adapters;

import com.quabenex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.log.DateUtils2;
import app.log.PicassoHelper;
import app.model2.GymClass;
import com.quabenex.legacy.infrastructure.AppUtils;

public class ItemListAdapter extends RecyclerView.Adapter {

    /**
     * Both callbacks receive the GymClass most recently bound to the touched row's holder.
     */
    public interface ItemActionListener {
        void onItemClick(GymClass item);

        void onItemLongClick(GymClass item);
    }

    private final List items;
    private final ItemActionListener listener;
    /**
     * Inverted into bind's faded argument, so false dims the thumbnail of every row.
     */
    private final boolean active;

    public ItemListAdapter(List items, ItemActionListener listener, boolean active) {
        this.items = items;
        this.listener = listener;
        this.active = active;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        bindItem( (ItemViewHolder) holder, position);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        final GymClass item = (GymClass) items.get(position);
        // A null entry skips binding, so a recycled holder keeps showing, and reporting on click,
        // the item it held before.
        if (item != null) {
            // Only the final position hides its divider: with 5 items, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE.
            holder.bind(item, !active, position == (items.size()-1));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.row_video_free, parent, false);
        return new ItemViewHolder(itemView, listener);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final Context context;
        private final ItemActionListener listener;
        private GymClass item;
        private ImageView badgeView;
        private TextView countView, statusView, durationView, nameView, detailView;
        private View divider;
        private ImageView avatarView;

        ItemViewHolder(View itemView, ItemActionListener listener) {
            super(itemView);
            this.listener = listener;
            // The holder handles both gestures for the whole row view and reports the item field,
            // which bind replaces on every bind.
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            this.context = itemView.getContext();

            bindViews(itemView);
        }

        private void bindViews(View v) {
            avatarView = v.findViewById(R.id.imgClassPhoto_en);
            badgeView = v.findViewById(R.id.videosIcon_en);
            countView = v.findViewById(R.id.txtTituloActividad_en);
            statusView = v.findViewById(R.id.txtTituloBanner_en);
            durationView = v.findViewById(R.id.txtPrecioRutina);
            nameView = v.findViewById(R.id.txtNombreCategoria);
            detailView = v.findViewById(R.id.txtFechaRutina);
            divider = v.findViewById(R.id.separator);
        }

        public void bind(GymClass item, boolean faded, boolean isLastItem) {

            this.item = item;

            String teacherInfo;
            // With a presenter, the label is the honorific's option label, a space, then the full
            // name; without one, teacherName is shown as is.
            if (item.presenter != null) {
                String honorific = AppUtils.getOptionLabel(context, item.presenter.getHonorific());
                teacherInfo = honorific + " " + item.presenter.getFullName();
            } else {
                teacherInfo = item.teacherName;
            }

            String rowTitle = item.activityName + " ";
            // For example, caloriesSpent 250 becomes "250 " followed by the kcal string, and that
            // text is then inserted into the burned-calories format.
            String caloriesText = item.caloriesSpent + " " + context.getString(R.string.videoinfo_kcal_option);

            countView.setText(context.getString(R.string.videofree_fourbyfourinfo_label, item.duration));
            durationView.setText(teacherInfo);
            nameView.setText(rowTitle);
            detailView.setText(context.getResources().getString(R.string.freeclass_burned_calories, caloriesText));

            divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);

            String dayLabel = DateUtils2.formatWeekdayLong(context, item.publishedDate);
            // Upper-cases only the first character of the formatted weekday and keeps the rest;
            // the formatter must return at least one character, because substring(0, 1) throws on
            // an empty string.
            dayLabel = dayLabel.substring(0, 1).toUpperCase() + dayLabel.substring(1);
            statusView.setText(dayLabel);


            String defaultImageUrl = item.imageUrl;
            // The thumbnail is used only when it is non-null, non-empty and not the text "null" in
            // any letter case. For example, a thumbnail of "NULL" falls back to imageUrl.
            String thumbnailUrl = (item.getThumbnail() != null)
                    && (!item.getThumbnail().isEmpty()) && !item.getThumbnail()
                    .equalsIgnoreCase("null") ? item.getThumbnail() : defaultImageUrl;

            PicassoHelper
                    .fromUrl(thumbnailUrl)
                    .fit().centerCrop()
                    .placeholder(R.drawable.rectangle_placeholder)
                    .into(avatarView);

            // Alpha is set on every bind so that a recycled view does not keep the dimming of an
            // earlier row.
            avatarView.setAlpha(faded ? 0.3f : 1f);

            // item.video is read without a null check, so every GymClass bound here needs a video.
            if(item.video.enabled) {
                badgeView.setVisibility(View.VISIBLE);
            }
            else{
                badgeView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(item);
            }
            // Returning false reports the long press as not consumed, so Android may continue with
            // its default long-press handling after the listener runs.
            return false;
        }

    }

}
