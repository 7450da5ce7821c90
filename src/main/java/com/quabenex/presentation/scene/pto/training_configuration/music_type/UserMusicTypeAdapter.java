/*
 * Shows the fixed list of music types as rows and reports selections. Each position maps to an
 * entry of MusicTypeItem.DEFAULT_TYPES, and getItemViewType compares that entry with selectedType.
 * The chosen row is built from the selected layout and the others from the plain one. Every holder
 * pushes its current MusicType into one shared relay whenever its listener emits, and the fragment
 * subscribes to that relay through getSelectionRelay.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import com.quabenex.R;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class UserMusicTypeAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Holds the static array itself; row count and order follow it.
     */
    private final MusicType[] musicTypes;

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SELECTED = 2;

    /**
     * Null until setSelectedType runs, so every row starts with the plain layout.
     */
    private MusicType selectedType;
    private final PublishRelay<MusicType> selectionRelay = PublishRelay.create();

    public UserMusicTypeAdapter(Context context) {
        this.context = context;
        this.musicTypes = MusicTypeItem.DEFAULT_TYPES;
    }

    /**
     * Positions past the array end are skipped rather than throwing; because getItemCount equals
     * the array length, this case does not arise.
     */
    public void bindItem(ItemMusicTypeViewHolder holder, int position) {
        if (musicTypes.length > position) {
            holder.bind(musicTypes[position]);
        }
    }

    @Override
    public ItemMusicTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMusicTypeViewHolder holderToReturn;
        // Any viewType other than VIEW_TYPE_ITEM yields the selected holder.
        if(viewType == VIEW_TYPE_ITEM) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_music_type, parent, false);
            holderToReturn = new UnselectedItemViewHolder(item);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_music_type_selected, parent, false);
            holderToReturn = new SelectedItemViewHolder(item);
        }
        return holderToReturn;
    }

    @Override
    public int getItemViewType(int position) {
        // With selectedType QUABENEX, position 0 (QUABENEX) returns 2 and position 1 (MY_MUSICS)
        // returns 1.
        return selectedType == musicTypes[position] ? VIEW_TYPE_SELECTED : VIEW_TYPE_ITEM;
    }

    public Observable<MusicType> getSelectionRelay() {
        return selectionRelay;
    }

    /**
     * Rebinds every row, so the highlight moves without tracking the previous position.
     */
    public void setSelectedType(MusicType selectedType) {
        this.selectedType = selectedType;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicTypes.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ItemMusicTypeViewHolder
        // subclasses.
        ItemMusicTypeViewHolder typeViewHolder = (ItemMusicTypeViewHolder) holder;
        bindItem(typeViewHolder, position);
    }

    /**
     * Anything other than SPOTIFY or QUABENEX, currently MY_MUSICS, falls to the default label.
     */
    private int labelFor(MusicType type) {
        switch (type) {
            case SPOTIFY: return R.string.music_type_spotify;
            case QUABENEX: return R.string.brand_name;
            default: return R.string.music_type_my_musics;
        }
    }

    /**
     * A null type throws in the switch; DEFAULT_TYPES holds no null.
     */
    private int iconFor(MusicType type) {
        switch (type) {
            case SPOTIFY: return R.drawable.ic_music_source_spotify;
            case QUABENEX: return R.drawable.ic_music_source_quabenex_on;
            default: return R.drawable.ic_music_source_local_on;
        }
    }

    /**
     * Binds exactly as the selected holder does; only the inflated layout differs.
     */
    class UnselectedItemViewHolder extends ItemMusicTypeViewHolder {

        UnselectedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            attachSelectionListener(itemView);
        }

        @Override
        void bind(MusicType musicType) {
            this.musicType = musicType;
            label.setText(labelFor(musicType));
            icon.setImageDrawable(ContextCompat.getDrawable(context, iconFor(musicType)));
        }
    }

    class SelectedItemViewHolder extends ItemMusicTypeViewHolder {

        @BindView(R.id.music_type_selected) ImageView selected;

        SelectedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            attachSelectionListener(itemView);
        }

        @Override
        void bind(MusicType musicType) {
            this.musicType = musicType;
            label.setText(labelFor(musicType));
            icon.setImageDrawable(ContextCompat.getDrawable(context, iconFor(musicType)));
        }

    }

    /**
     * musicType holds whatever bind last set, and the selection listener reads it at emission
     * time.
     */
    abstract class ItemMusicTypeViewHolder extends RecyclerView.ViewHolder {

        MusicType musicType;
        @BindView(R.id.music_type_icon) ImageView icon;
        @BindView(R.id.music_type_username) TextView label;

        ItemMusicTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Reading musicType inside map rather than at attach time means a recycled holder reports
         * its current row; errors are dropped by the empty handler, and the subscription is not
         * stored.
         */
        void attachSelectionListener(View itemView) {
            v5.a_2.a(itemView)
                .map(aVoid -> musicType)
                .subscribe(selectionRelay, error -> { });
        }

        abstract void bind(MusicType musicType);
    }

}
