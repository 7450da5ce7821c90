/*
 * Shows a sectioned, filterable list of Equipment with check marks. Each change notification
 * rebuilds an alphabetical section index from the current item names through a DataSetObserver.
 * Tapping a row that is not defaultSelected flips that Equipment's selected flag and animates its
 * check mark. It also toggles the row's id in selectedIds and reports the set's size to the
 * listener. selectedIds starts empty, so it tracks taps made through this adapter rather than the
 * selected flags the items arrive with.
 */
package app.ui.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.log.PicassoHelper;
import app.model2.Equipment;

import ui.sections.AlphabetSectionIndex;
import ui.sections.FilterableSectionAdapter;

/**
 * Adapter para lista de equipamentos selecionáveis.
 * Um toque seleciona/desseleciona itens que não vêm pré-selecionados.
 */
public class SelectableListAdapter extends FilterableSectionAdapter {

    private final Context context;
    private final int itemLayoutId;
    /**
     * The show and hide animations are single instances shared by all rows.
     */
    private final Animation showAnimation;
    private final Animation hideAnimation;
    /**
     * Ids toggled by taps; its size is what the listener receives.
     */
    private final Set<String> selectedIds;
    private final SelectionListener listener;
    /**
     * Current rows; setItems replaces it with a filtered copy.
     */
    private List<Equipment> items;
    /**
     * Rounded with radius 2.0 and used as both the loading and the error image.
     */
    private final Drawable placeholderDrawable;

    public interface SelectionListener {
        void onSelectionCountChanged(int selectedCount);
    }

    public SelectableListAdapter(Context context, int itemLayoutId,
                                  List<Equipment> items, SelectionListener listener) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.items = items;
        this.showAnimation = AnimationUtils.loadAnimation(context, R.anim.equipment_check_show);
        this.hideAnimation = AnimationUtils.loadAnimation(context, R.anim.equipment_check_hide);
        this.listener = listener;
        this.placeholderDrawable = AppUtils.loadRoundedDrawable(R.drawable.equipment_placeholder, 2.0f, context);
        this.selectedIds = new HashSet<>();

        // Every notifyDataSetChanged, including the one in setItems, rebuilds the section index
        // from the names in the current items field.
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                String[] names = extractNames(SelectableListAdapter.this.items);
                setSectionIndexer(new AlphabetSectionIndex(names, true));
            }
        });
    }

    /**
     * filter must be non-null. An empty filter keeps every item, since any name contains "".
     * Copying into a new list means later edits to the caller's list do not change the rows shown.
     */
    public void setItems(List<Equipment> items, String filter) {
        this.items = new ArrayList<>();
        this.items.addAll(filterItems(items, filter));
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<?> getItems() {
        // Returns a copy, so callers cannot change the adapter's list through it.
        return new ArrayList<>(items);
    }

    /**
     * A null list gives an empty array; every element must be an Equipment, or the loop's cast
     * fails.
     */
    private String[] extractNames(List<?> list) {
        List<String> list1 = new ArrayList<>();
        if (list != null) {
            for (Equipment item : (List<Equipment>) list) {
                list1.add(item.name);
            }
        }
        return list1.toArray(new String[list1.size()]);
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // sectionIndex must be within getSections(), and each section must be an
        // AlphabetSectionIndex.ListSection.
        return ((AlphabetSectionIndex.ListSection) getSections()[sectionIndex]).getTitle();
    }

    @Override
    public boolean matchesFilter(Object item, CharSequence query) {
        return matchesFilter((Equipment) item, query);
    }

    /**
     * An empty query matches everything. Otherwise the test is a substring check with both sides
     * lowercased in the default locale: "bar" matches "Barbell", and a null or empty name never
     * matches.
     */
    public boolean matchesFilter(Equipment value, CharSequence constraint) {
        if (TextUtils.isEmpty(constraint)) {
            return true;
        }

        final String title = value.name;
        return !TextUtils.isEmpty(title) &&
                title.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()));
    }

    private List<Equipment> filterItems(List<Equipment> items, String filter) {
        // Every item's name must be non-null here, since it is lowercased without a check.
        final String lowerCaseFilter = filter.toLowerCase();
        final List<Equipment> newData = new ArrayList<>();
        if (items != null) {
            for (Equipment key : items) {
                if (key.name.toLowerCase().contains(lowerCaseFilter)) {
                    newData.add(key);
                }
            }
        }
        return newData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(itemLayoutId, null);

            holder = new ItemViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.equipment_icon);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.equipment_check);
            holder.titleText = (TextView) convertView.findViewById(R.id.equipment_title);
            holder.badgeText = (TextView) convertView.findViewById(R.id.equipment_badge);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.equipment_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final Equipment obj = this.items.get(position);
        if (obj != null) {
            // State is applied without animation on bind, so recycled rows do not replay the check
            // animation.
            applyCheckedState(obj.selected, false, holder);

            holder.titleText.setText(obj.name);

            // The badge marks items that come preselected, and those rows ignore taps.
            if (obj.defaultSelected) {
                holder.badgeText.setVisibility(View.VISIBLE);
            } else {
                holder.badgeText.setVisibility(View.GONE);
            }

            // Final copy for use in the image callback and click listener.
            final ItemViewHolder itemViewHolder = holder;
            PicassoHelper.fromUrl(obj.imageUrl)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .into(holder.icon, new imaging.ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            // The corners are rounded only after a successful load; on error the
                            // rounded placeholder stays.
                            AppUtils.roundImageView(itemViewHolder.icon, 2.0f);
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });

            // A new listener is set on each bind and captures this position's Equipment, so a
            // recycled row acts on its current item.
            convertView.setOnClickListener(v -> {
                if (!obj.defaultSelected) {
                    obj.selected = !obj.selected;
                    applyCheckedState(obj.selected, true, itemViewHolder);
                    toggleSelection(obj.equipmentId);

                    if (listener != null) {
                        // Reports the number of ids currently toggled on, not the number of
                        // selected items shown.
                        listener.onSelectionCountChanged(selectedIds.size());
                    }
                }
            });
        }

        // Runs for every position, including rows whose item is null.
        configurePinnedHeader(holder.subtitleText, null, position);
        return convertView;
    }

    /**
     * Selected rows show the icon fully opaque, the check mark visible and the selected title
     * color. Unselected rows show the icon at 40% opacity, the check mark invisible but still
     * taking its space, and the unselected color. The animation runs only when animate is true.
     */
    private void applyCheckedState(boolean checked, boolean animate, ItemViewHolder holder) {
        if (checked) {
            holder.icon.setAlpha(1.0f);
            if (animate) {
                holder.checkMark.startAnimation(showAnimation);
            }
            holder.checkMark.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.equipment_title_selected));
        } else {
            holder.icon.setAlpha(0.4f);
            if (animate) {
                holder.checkMark.startAnimation(hideAnimation);
            }
            holder.checkMark.setVisibility(View.INVISIBLE);
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.equipment_title_unselected));
        }
    }

    /**
     * Flips membership, so two taps on the same item leave the set as it was.
     */
    private void toggleSelection(String equipmentId) {
        if (selectedIds.contains(equipmentId)) {
            selectedIds.remove(equipmentId);
        } else {
            selectedIds.add(equipmentId);
        }
    }

    private static class ItemViewHolder {
        private ImageView icon;
        private ImageView checkMark;
        private TextView titleText;
        private TextView badgeText;
        private TextView subtitleText;
    }
}
