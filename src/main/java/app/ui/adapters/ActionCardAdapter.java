/*
 * Binds a mixed list of ListItem rows to a RecyclerView. Separator items are drawn with a fixed
 * sync-card layout through PilotButtonHolder, and all other items with the caller's layoutId
 * through RoundedButtonHolder. getItemViewType maps each item to type 0 or 1, onCreateViewHolder
 * turns that type into the matching holder, and onBindViewHolder hands the item to that holder's
 * bind. Both holders fill an optional CardView and an optional rounded button from the item, load
 * its cover with Picasso, and report taps on either view to the shared ItemActionListener with
 * isAsync false.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.log.PicassoHelper;
import app.model2.Activity2;
import app.model2.ListItem;

import com.quabenex.R;
import com.quabenex.legacy.ui.custom.BTPilotRoundedButton;
import com.quabenex.legacy.ui.custom.BTRoundedButton;
import com.quabenex.presentation.common.ui.CardView;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

public class ActionCardAdapter extends RecyclerView.Adapter {

  /**
   * Callback for taps on a row; both holders here always pass false for isAsync and the item last
   * bound to the tapped holder.
   */
  public interface ItemActionListener {
    void onItemAction(ListItem listItem, boolean isAsync);
  }

  /**
   * Holder for separator rows (view type 0). Card and button are looked up by id and either may be
   * absent from the layout, so each is null-checked before use.
   */
  public class PilotButtonHolder extends RecyclerView.ViewHolder {
    private final CardView card;
    private final BTPilotRoundedButton button;
    /**
     * Mutable because holders are recycled; bind replaces it, and the click handlers read the
     * field at tap time rather than capturing one item.
     */
    private ListItem item;
    private final ItemActionListener listener;
    /**
     * Passed to Picasso as both the placeholder and the error resource for the button's background
     * image.
     */
    private final int imageSize;

    PilotButtonHolder(View view, ItemActionListener listener, int imageSize) {
      super(view);
      this.listener = listener;
      this.imageSize = imageSize;
      card = view.findViewById(R.id.card);
      button = view.findViewById(R.id.button);
      if (card != null) {
        // Subscribes once per holder; the handler reads this.item, so it follows each rebind.
        card.getClicks()
                .doOnNext(
                        unused -> {
                          if (listener != null) {
                            listener.onItemAction(this.item, false);
                          }
                        })
                .subscribe();
      }
    }

    /**
     * Expects an Activity2, since the card and the button both read getCoverUrl through a cast
     * that throws ClassCastException for any other ListItem. The card always shows the checkbox
     * marker and hides the title, so only the subtitle text is visible.
     */
    void bind(ListItem item) {
      this.item = item;
      if(card != null) {
        card.loadImage(((Activity2) item).getCoverUrl(), R.drawable.quabenex_placeholder_thumb);
        card.setMarkerVisibility(true);
        card.setTitleVisibility(false);
        card.setBottomDividerVisibility(true);
        card.setLoadingVisibility(false);
        card.setMarkerImage(R.drawable.ic_list_checkbox_active);
        card.setSubTitle(item.getSubtitle());
      }

      if(button != null){
        // A fresh listener is set on each bind and replaces the previous one; it still reads
        // this.item, so a tap reports whatever is bound at that moment.
        button.setOnClickListener(
                view -> {
                  if (listener != null) {
                    listener.onItemAction(this.item, false);
                  }
                });
        // The button's text is filled in only when this load ends, so until then the progress bar
        // stays as the layout left it.
        PicassoHelper.fromUrl(((Activity2) item).getCoverUrl())
                .fit()
                .placeholder(imageSize)
                .error(imageSize)
                .into(button.backgroundImageView,
                        new Callback() {
                          // Runs on both success and error, so the title, item-id subtitle and
                          // hidden progress bar appear even when the cover fails to load.
                          private void updateTitle() {
                            button.setTitle(item.getSubtitle());
                            button.setProgressBarVisibility(View.GONE);
                            button.setSubTitle(item.getItemId());
                          }

                          @Override
                          public void onSuccess() {
                            updateTitle();
                          }

                          @Override
                          public void onError() {
                            updateTitle();
                          }
                        });
      }
    }
  }

  /**
   * Holder for every non-separator row, inflated from the adapter's layoutId. Unlike
   * PilotButtonHolder it uses the flame marker, leaves the marker's visibility to the layout, and
   * writes no item id on the button.
   */
  public class RoundedButtonHolder extends RecyclerView.ViewHolder {
    private final CardView card;
    private final BTRoundedButton button;
    private ListItem item;
    private final ItemActionListener listener;
    private final int imageSize;
    RoundedButtonHolder(View view, ItemActionListener listener, int imageSize){
      super(view);
      this.listener = listener;
      this.imageSize = imageSize;
      card = (CardView) view.findViewById(R.id.card);
      button = (BTRoundedButton) view.findViewById(R.id.button);
      if (card != null) {
        card.getClicks()
                .doOnNext(
                        unused -> {
                          if (listener != null) {
                            listener.onItemAction(this.item, false);
                          }
                        })
                .subscribe();
      }
    }

    /**
     * Only the button branch casts to Activity2; the card branch works with any ListItem.
     */
    public void bind(ListItem item){
      this.item = item;
      if (card != null) {
        // Activity2.getTitle answers its cover URL, so this loads the cover as the separator row does.
        card.loadImage(item.getTitle(), R.drawable.quabenex_placeholder_thumb);
        card.setBottomDividerVisibility(true);
        card.setLoadingVisibility(false);
        card.setTitleVisibility(false);
        card.setMarkerImage(R.drawable.ic_flame_active);
        card.setSubTitle(item.getSubtitle());
      }

      if(button != null) {
        button.setOnClickListener(
                view -> {
                  if (listener != null) {
                    listener.onItemAction(this.item, false);
                  }
                });
        PicassoHelper.fromUrl(((Activity2) item).getCoverUrl())
                .fit()
                .placeholder(imageSize)
                .error(imageSize)
                .into(button.backgroundImageView,
                        new Callback() {
                          // Same as the separator holder's callback minus the item-id subtitle: it
                          // runs on success or error, so the title always appears and the spinner
                          // goes away.
                          private void updateTitle() {
                            button.setTitle(item.getSubtitle());
                            button.setProgressBarVisibility(View.GONE);
                          }

                          @Override
                          public void onSuccess() {
                            updateTitle();
                          }

                          @Override
                          public void onError() {
                            updateTitle();
                          }
                        });
      }
    }
  }

  /**
   * Raw list of ListItem; final and created here, so it is never null and getItemCount always
   * returns its size.
   */
  private final List items = new ArrayList<>();
  private final ItemActionListener listener;
  private final int layoutId;
  private final int imageSize;

  public ActionCardAdapter(ItemActionListener listener, int layoutId, int imageSize) {
    this.listener = listener;
    this.layoutId = layoutId;
    this.imageSize = imageSize;
  }

  @Override
  public int getItemCount() {
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so an item's id changes whenever it moves in the list.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Separators map to type 0 and all other items to type 1; onCreateViewHolder relies on exactly
    // these values.
    ListItem listItem = (ListItem) items.get(position);
    if(!listItem.isSeparator()){
      return 1;
    } else {
      return 0;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ListItem listItem = (ListItem) items.get(position);
    // A null element is left unbound, so the recycled holder keeps showing whatever it showed
    // before.
    if (listItem != null) {
      if(holder instanceof PilotButtonHolder){
        ((PilotButtonHolder)holder).bind(listItem);
      } else if(holder instanceof RoundedButtonHolder){
        ((RoundedButtonHolder)holder).bind(listItem);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      // Type 0 (separator) always uses the fixed sync-card layout; the constructor's layoutId
      // never applies to it.
      case 0:
        {
          View view2 =
                  LayoutInflater.from(parent.getContext())
                          .inflate(R.layout.cell_sync_cards_list_activity, parent, false);
          return new PilotButtonHolder(view2, this.listener, this.imageSize);
        }
      // Any other type, which from getItemViewType means 1, gets the caller-supplied layout.
      default:
          View view =
                  LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
          return new RoundedButtonHolder(view, this.listener, this.imageSize);
    }
  }

  /**
   * Copies the elements into the adapter's own list, so later changes to listItems do not affect
   * it; a null argument throws after the old items are already cleared. No notify call is made
   * here, so the RecyclerView sees the new rows only once the caller notifies the adapter.
   */
  public void setItems(List listItems) {
    this.items.clear();
    this.items.addAll(listItems);
  }
}
