/*
 * Shows a list of Professional items as CardView cards in a RecyclerView. Each holder subscribes
 * once, at creation, to its card's click stream, and reports the Professional most recently bound
 * to it. Recycling therefore changes the reported item through bind instead of resubscribing. The
 * compact flag given to the constructor sets the card height for every row.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.ui.CardView;

import java.util.List;

import app.model2.Professional;

public class FreeClassAdapter extends RecyclerView.Adapter {

    public interface FreeClassListener {
        void onItemClicked(Professional professional);
    }

    /**
     * May be null; clicks are then ignored.
     */
    private final FreeClassListener listener;
    private final List items;
    /**
     * Passed to each holder to choose the card height.
     */
    private boolean compact;

    public FreeClassAdapter(List items, FreeClassListener listener, boolean compact) {
        this.items = items;
        this.listener = listener;
        this.compact = compact;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_free_class_teacher, parent, false);
        return new CardViewHolder(view, listener, compact);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast always holds.
        bindItem((CardViewHolder) holder, position);
    }

    public void bindItem(CardViewHolder holder, int position) {
        // Each element of items must be a Professional.
        holder.bind((Professional) this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        private final CardView card;
        private final FreeClassListener clickListener;
        private Professional item;
        private boolean compact;

        public CardViewHolder(View itemView, FreeClassListener clickListener,
                              boolean compact) {
            super(itemView);
            this.clickListener = clickListener;
            this.compact = compact;
            this.card = (CardView) itemView.findViewById(R.id.teacher_card);
            if (this.card != null) {
                // The item is read when the click arrives, so the card reports whatever was last
                // bound; a click before any bind reports null.
                this.card.getClicks()
                        .doOnNext((Empty empty) -> {
                            if (this.clickListener != null) {
                                this.clickListener.onItemClicked(this.item);
                            }
                        })
                        .subscribe();
            }
        }

        public void bind(Professional professional) {
            this.item = professional;
            if (this.card != null) {
                // true gives a height of 242, false gives 115.
                this.card.setHeight(this.compact ? 242.0f : 115.0f);
                this.card.loadImage(professional.getPhotoUrl(), R.drawable.a_prof_empty);
                // Marker, dividers, loader and title are hidden, leaving the photo and the short
                // name as subtitle.
                this.card.setMarkerVisibility(false);
                this.card.setBottomDividerVisibility(false);
                this.card.setTopDividerVisibility(false);
                this.card.setLoadingVisibility(false);
                this.card.setTitleVisibility(false);
                this.card.setSubTitle(professional.getShortName());
            }
        }
    }
}
