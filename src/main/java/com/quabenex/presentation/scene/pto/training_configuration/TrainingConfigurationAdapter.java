/*
 * Lists configuration items in a RecyclerView with two row kinds. Duration and music source items
 * are text rows that show a value; every other item is a switch row. A tap on any row pushes that
 * row's current item into a PublishRelay, which getSelections exposes for the fragment to act on.
 * setItems replaces the list and redraws every row, and getItemCount reports zero until a list is
 * set.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import com.quabenex.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.DurationItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.GymPrimaryToggleItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.GymSecondaryToggleItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.HomeSecondaryToggleItem;
import com.quabenex.presentation.scene.pto.training_configuration.ConfigurationState.ConfigurationItem.MusicSourceItem;

import java.util.List;

import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.Observable;

public class TrainingConfigurationAdapter extends RecyclerView.Adapter {
    private List<ConfigurationItem> items;
    private final int simpleViewType = 1;
    /**
     * Shared by all holders: bindClicks feeds it, and getSelections returns it as an Observable.
     */
    private final PublishRelay selectionRelay = PublishRelay.create();
    private final int switchViewType = 2;

    /**
     * Base row holder; subclasses call ButterKnife.bind again after super so their own fields are
     * bound too.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bind and read at tap time, so a recycled holder reports the item it currently
         * shows.
         */
        ConfigurationItem item;
        @BindView(R.id.main_text)
        TextView label;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindClicks(View view) {
            // Each click is replaced by the current item and forwarded to the relay; the empty
            // error handler keeps errors from reaching the relay.
            v5.a_2.a(view).map(o -> item).subscribe(TrainingConfigurationAdapter.this.selectionRelay, error -> { });
        }

        abstract void bind(ConfigurationItem configurationItem);
    }

    class SimpleItemViewHolder extends ItemViewHolder {
        @BindView(R.id.detail)
        TextView value;

        SimpleItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // For text rows the whole row view is the click source.
            bindClicks(view);
        }

        @Override
        void bind(ConfigurationItem item) {
            this.item = item;
            this.label.setText(TrainingConfigurationAdapter.this.titleResource(item));
            this.value.setText(item.getValueAsString());
        }
    }

    class SwitchItemViewHolder extends ItemViewHolder {
        @BindView(R.id.toggle)
        Switch valueSwitch;

        SwitchItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // For switch rows clicks come from the switch itself, not from the row.
            bindClicks(this.valueSwitch);
        }

        @Override
        void bind(ConfigurationItem item) {
            this.item = item;
            this.label.setText(TrainingConfigurationAdapter.this.titleResource(item));
            // A value that is not a Boolean, including null, shows the switch as off.
            this.valueSwitch.setChecked(item.getValue() instanceof Boolean ? ((Boolean) item.getValue()).booleanValue() : false);
        }
    }

    /**
     * Checks item subclasses in order; an item matching none of the five named types gets
     * home_primary_toggle_title.
     */
    private int titleResource(ConfigurationItem configurationItem) {
        if (configurationItem instanceof DurationItem) {
            return R.string.rest_between_series_title;
        }
        if (configurationItem instanceof MusicSourceItem) {
            return R.string.music_source_title;
        }
        if (configurationItem instanceof GymPrimaryToggleItem) {
            return R.string.gym_primary_toggle_title;
        }
        return configurationItem instanceof GymSecondaryToggleItem ? R.string.gym_secondary_toggle_title : configurationItem instanceof HomeSecondaryToggleItem ? R.string.home_secondary_toggle_title : R.string.home_primary_toggle_title;
    }

    public void bindItem(ItemViewHolder itemViewHolder, int i) {
        // Positions at or past the list's end leave the holder unbound, so it keeps whatever it
        // showed before.
        if (this.items.size() > i) {
            itemViewHolder.bind((ConfigurationItem) this.items.get(i));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only type 1 yields a text row; any other type gets a switch row.
        if (i == 1) {
            return new SimpleItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_training_configuration_simple_item, viewGroup, false));
        }
        return new SwitchItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_training_configuration_switch_item, viewGroup, false));
    }

    public Observable getSelections() {
        return this.selectionRelay;
    }

    public void setItems(List<ConfigurationItem> list) {
        // The list is kept by reference, and notifyDataSetChanged rebinds every row.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<ConfigurationItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Example: a DurationItem at position 0 yields 1 (text row), while a GymPrimaryToggleItem
        // there yields 2 (switch row).
        if (this.items.size() >= i && !(this.items.get(i) instanceof DurationItem) && !(this.items.get(i) instanceof MusicSourceItem)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }
}
