/*
 * Bottom sheet that shows one exercise's icon and title above a list of candidate exercises, with
 * a progress bar until the list arrives. setExercise and showExercises may be called before or
 * after the views exist, because both store state and setupRecycler replays it once onCreateDialog
 * has bound the views. Picks in the list reach the host through getEventBus, which returns the
 * adapter's relay.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import io.reactivex.Observable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import app.log.PicassoHelper;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class EligibleExercisesBottomSheetDialog extends BottomSheetDialogFragment {

  private final EligibleExerciseAdapter adapter;

  @BindView(R.id.progress_bar) ProgressBar mProgressBar;
  @BindView(R.id.eligible_exercises_bottom_sheet_dialog_exercise_recycler_view) RecyclerView mExerciseRecyclerView;
  @BindView(R.id.icon_image_view) ImageView mExerciseImage;
  @BindView(R.id.exercise_name_text_view) TextView mExerciseName;

  private EditionExercise exercise;
  private boolean exercisesReceived;

  public EligibleExercisesBottomSheetDialog() {
    // The adapter exists from construction, so getEventBus can be subscribed to before the sheet
    // is shown.
    adapter = new EligibleExerciseAdapter(getContext());
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View contentView = View.inflate(getContext(), R.layout.dialog_eligible_exercises_bottom_sheet, null);
    ButterKnife.bind(this, contentView);

    // A view inflated with a null root has no parent yet, so the peek height is set only when a
    // parent is already there.
    if (contentView.getParent() != null) {
      BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
      if (behavior != null) {
        behavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.dialog_peek_height));
        contentView.requestLayout();
      }
    }

    // Must follow ButterKnife.bind, because it touches the bound recycler and header views.
    setupRecycler();

    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setContentView(contentView);
    return dialog;
  }

  private void setupRecycler() {
    mExerciseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mExerciseRecyclerView.setAdapter(adapter);

    // Replays state stored before the views existed.
    if (exercise != null) {
      bindExercise();
    }

    if (exercisesReceived) {
      showContent();
    }
  }

  /**
   * The null checks let showExercises run before the views are bound. setupRecycler calls this
   * again once they are.
   */
  public void showContent() {
    if (mExerciseRecyclerView != null && mProgressBar != null) {
      mExerciseRecyclerView.setVisibility(View.VISIBLE);
      mProgressBar.setVisibility(View.GONE);
    }
  }

  public Observable getEventBus() {
    return adapter.getEventBus();
  }

  public void setExercise(EditionExercise exercise) {
    this.exercise = exercise;
    // A new exercise waits for its own candidates; the list of the one before stays hidden.
    exercisesReceived = false;
  }

  public void showExercises(List<EligibleExerciseItem> exercises) {
    // The flag is set first so a later setupRecycler also reveals the list.
    if (adapter != null) {
      exercisesReceived = true;
      showContent();
      adapter.setItems(exercises);
    }
  }

  /**
   * Needs a non-null exercise and bound views, and setupRecycler checks both before calling it.
   */
  private void bindExercise() {
    PicassoHelper.fromUrl(exercise.iconUrl)
        .placeholder(R.drawable.exercise_image_placeholder)
        .error(R.drawable.exercise_image_placeholder)
        .fit()
        .transform(new CropCircleTransformation())
        .centerCrop()
        .into(mExerciseImage);

    mExerciseName.setText(exercise.title);
  }
}
