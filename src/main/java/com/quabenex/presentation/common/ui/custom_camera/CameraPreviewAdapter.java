/*
 * Shows the overlay filters offered for a camera mode as icon thumbnails in a RecyclerView and
 * reports taps as a stream of OverlayType values. The constructor picks the filter array by mode,
 * getItemViewType gives the item at selectedPosition its own selected layout, and every holder,
 * when clicked, records its position as selected and pushes its bound filter into clickSubject.
 * The adapter does not redraw itself on a tap; the caller must call notifyDataSetChanged for the
 * new selection to appear.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import com.quabenex.R;
import io.reactivex.Observable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

public class CameraPreviewAdapter extends RecyclerView.Adapter {

  private final int normalViewType = 1;
  private final int selectedViewType = 2;
  /**
   * Shared by all holders' click streams; a relay never terminates, and subscribers only see taps
   * made after they subscribe.
   */
  private final PublishRelay clickSubject = PublishRelay.create();
  private final Context context;
  /**
   * Adapter position drawn with the selected layout; starts at the first item and is updated by
   * the click mapping just before the filter is emitted.
   */
  private int selectedPosition = 0;
  private OverlayType[] filters;

  public CameraPreviewAdapter(Context context, CameraPreviewActivity.CameraMode filterCameraMode) {
    this.context = context;
    OverlayType[] baseFilters;
    baseFilters = OverlayItem.kcalTypes;
    // filterCameraMode must be non-null, because switching on a null enum throws
    // NullPointerException.
    switch (filterCameraMode) {
      case PTO:
        baseFilters = OverlayItem.kcalTypes;
        break;
      case CHALLENGE:
        baseFilters = OverlayItem.challengeTypes;
        break;
      case PDT:
        baseFilters = OverlayItem.programTypes;
        break;
      // Reached only by a mode outside the three cases above.
      default:
        baseFilters = OverlayItem.defaultTypes;
    }
    filters = baseFilters;
  }

  /**
   * Maps an overlay type to its thumbnail drawable; several types share one drawable, and any type
   * not listed gets the drawable returned after the switch.
   */
  private int getIconResource(OverlayType overlayType) {
    switch (overlayType) {
      case PDT_COMPLETED:
        return R.drawable.filter_thumb_kcal;
      case PDT_INFO:
        return R.drawable.filter_thumb_completed;
      case CHALLENGE_COMPLETED:
        return R.drawable.filter_thumb_date;
      case CHALLENGE_INFO:
        return R.drawable.filter_thumb_completed;
      case QUABENEX:
        return R.drawable.filter_thumb_hashtag;
      case HASHTAG:
        return R.drawable.filter_thumb_challenge_info;
      case KCAL:
        return R.drawable.filter_thumb_completed;
    }
    return R.drawable.filter_thumb_pdt_info;
  }

  public void bindFilter(ItemFilterViewHolder holder, int pos) {
    // A position past the end of filters is ignored, leaving the holder showing whatever it last
    // bound.
    if (filters.length > pos) {
      holder.bind(filters[pos]);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // At most one position is selected: with selectedPosition 2, position 2 returns 2 and every
    // other position returns 1.
    return position == selectedPosition ? selectedViewType : normalViewType;
  }

  @Override
  public ItemFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than normalViewType gets the selected layout.
    if (viewType == normalViewType) {
      return new NormalItemViewHolder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_filter, parent, false)
      );
    } else {
      return new SelectedItemViewHolder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_filter_selected,
              parent, false)
      );
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindFilter((ItemFilterViewHolder) holder, position);
  }

  @Override
  public int getItemCount() {
    return filters.length;
  }

  /**
   * Typed as Observable, so callers subscribe to taps instead of pushing into the relay.
   */
  public Observable getClickSubject() {
    return clickSubject;
  }

  /**
   * Base holder that keeps the filter it last bound, which its click mapping emits.
   */
  abstract class ItemFilterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    ImageView icon;
    OverlayType filter;

    ItemFilterViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    void setupClickListener(View itemView) {
      // Each holder subscribes once, when it is created; since holders are recycled, a tap emits
      // whatever filter bind set most recently.
      RxView.clicks(itemView)
          .map(v -> {
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while an adapter
            // update is pending; in that case no item is drawn as selected.
            selectedPosition = getAdapterPosition();
            return filter;
          })
          .subscribe(clickSubject, error -> { });
    }

    abstract void bind(OverlayType filter);
  }

  class NormalItemViewHolder extends ItemFilterViewHolder {

    NormalItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      setupClickListener(itemView);
    }

    @Override
    void bind(OverlayType filter) {
      this.filter = filter;
      icon.setImageDrawable(ContextCompat.getDrawable(context, getIconResource(filter)));
    }
  }

  /**
   * Declares its own icon field that hides the inherited one; its binding class fills this field,
   * and bind uses it.
   */
  class SelectedItemViewHolder extends ItemFilterViewHolder {

    @BindView(R.id.icon)
    ImageView icon;

    SelectedItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      setupClickListener(itemView);
    }

    @Override
    void bind(OverlayType filter) {
      this.filter = filter;
      icon.setImageDrawable(ContextCompat.getDrawable(context, getIconResource(filter)));
    }
  }
}
