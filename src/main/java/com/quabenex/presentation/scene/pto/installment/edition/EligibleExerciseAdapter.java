/*
 * RecyclerView adapter that lists candidate exercises, each row showing a circular image and a
 * name. setItems swaps the whole list and redraws it. Each view holder subscribes to a stream
 * built from its row view, maps every emission to the item it currently holds, and pushes that
 * item into one relay shared by all rows. getEventBus hands that relay to subscribers.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import io.reactivex.Observable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;

import java.util.List;

import app.log.PicassoHelper;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.jakewharton.rxrelay2.PublishRelay;

class EligibleExerciseAdapter extends RecyclerView.Adapter<EligibleExerciseAdapter.EligibleExerciseViewHolder> {

  /**
   * Shared by every view holder, so a single subscription sees picks from all rows.
   */
  private final PublishRelay bus = PublishRelay.create();
  private final Context context;
  private List<EligibleExerciseItem> items;

  EligibleExerciseAdapter(Context context) {
    this.context = context;
  }

  /**
   * Keeps the given list by reference, and notifyDataSetChanged rebinds all visible rows.
   */
  void setItems(List<EligibleExerciseItem> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public EligibleExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_eligible_exercise, parent, false);
    return new EligibleExerciseViewHolder(view);
  }

  @Override
  public void onBindViewHolder(EligibleExerciseViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    // Before setItems, or after a null list, the adapter reports no rows.
    return items != null ? items.size() : 0;
  }

  Observable getEventBus() {
    return bus;
  }

  class EligibleExerciseViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon_image_view) ImageView exerciseImage;
    @BindView(R.id.exercise_name_text_view) TextView exerciseName;

    EligibleExerciseItem item;

    EligibleExerciseViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      // The map reads item when each emission happens, so a recycled holder reports whatever bind
      // set last, and null before its first bind. The empty error handler ignores failures.
      v5.a_2.a(view)
          .map(o -> item)
          .subscribe(EligibleExerciseAdapter.this.bus, error -> { });
    }

    public void bind(EligibleExerciseItem item) {
      this.item = item;

      // The same placeholder shows while loading and on failure. The image is fitted to the view
      // and cropped to a circle.
      PicassoHelper.fromUrl(item.imageUrl)
          .placeholder(R.drawable.exercise_image_placeholder)
          .error(R.drawable.exercise_image_placeholder)
          .fit()
          .transform(new CropCircleTransformation())
          .centerCrop()
          .into(exerciseImage);

      exerciseName.setText(item.name);
    }

  }
}
