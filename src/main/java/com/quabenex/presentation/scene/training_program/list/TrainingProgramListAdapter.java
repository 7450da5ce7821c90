/*
 * Shows mapped training programs as cards in a RecyclerView and reports clicks. setData replaces
 * the whole list and redraws everything; each holder forwards its card's clicks, mapped to the
 * item it currently shows, into one shared relay that getClickObservable exposes to the fragment.
 */
package com.quabenex.presentation.scene.training_program.list;


import io.reactivex.Observable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.presentation.common.ui.CardView;

import com.jakewharton.rxrelay2.PublishRelay;

class TrainingProgramListAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * One relay serves all holders, so a subscriber sees clicks from every card through a single
     * stream.
     */
    private final PublishRelay clickRelay = PublishRelay.create();
    private TrainingProgramListData items;

    TrainingProgramListAdapter(Context context) {
        this.context = context;
    }

    public Observable getClickObservable() {
        return clickRelay;
    }


    public void setData(TrainingProgramListData items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Before the first setData there is no list, so nothing is drawn.
        if (items == null)
            return 0;

        return items.programs.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.bind((TrainingProgramItem) items.programs.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_training_program, viewGroup, false));
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card)
        CardView card;
        TrainingProgramItem training;

        ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The lambda reads training at click time, so a recycled holder reports whichever item
            // it was last bound to.
            card.getClicks()
                    .map(ignore -> this.training)
                    .subscribe(clickRelay);
        }

        public void bind(TrainingProgramItem training) {
            this.training = training;

            // The card's title line shows the item's subtitle text and its subtitle line shows the
            // program title.
            card.setTitle(training.subtitle);
            card.setTitleVisibility(true);
            card.setSubTitle(training.title);

            // The isTablet boolean resource picks which cover to load; either cover may be null
            // when the mapper found no image, and the placeholder drawable is passed along with
            // it.
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

            String imageSource = isTablet ? training.tabletCoverImage : training.mobileCoverImage;
            card.loadImage(imageSource, R.drawable.placeholder_training_program_card);


            card.setMarkerVisibility(false);
            card.setLoadingVisibility(false);

            card.setBottomDividerVisibility(true);
        }
    }
}
