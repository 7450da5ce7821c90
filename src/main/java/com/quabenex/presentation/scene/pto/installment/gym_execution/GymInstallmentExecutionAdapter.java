/*
 * Drives the expandable list shown while a gym session runs: a header row, one group per circuit
 * or exercise from the shared GymExecutionScreen model, then a finish-training row and a trailing
 * spacer. Only exercise groups open, onto a single child row that shows the current series with
 * its metrics, perception picker and previous, next and assistant buttons. Every holder pushes its
 * clicks into relays owned by the adapter, and the screen subscribes through the getters. The
 * child rows also share one ExecutionState on the adapter. Assistant clicks and the reset, step
 * and advance event streams given to the constructor move that state, and stateChanges reports
 * each move.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import io.reactivex.Observable;

import com.annimon.stream.IntStream;
import com.annimon.stream.OptionalInt;
import com.annimon.stream.Stream;
import com.quabenex.R;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentAdapter;
import com.quabenex.presentation.scene.pto.installment.common.InstallmentItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import com.jakewharton.rxrelay2.PublishRelay;
class GymInstallmentExecutionAdapter extends InstallmentAdapter {

  /**
   * Every holder of the adapter shares each relay: holders emit into it and the screen subscribes
   * through the matching getter. As PublishRelays, they never replay a past click to a subscriber
   * that arrives later.
   */
  private final PublishRelay exerciseDoneClicks = PublishRelay.create();
  private final PublishRelay exerciseClicks = PublishRelay.create();
  private final PublishRelay detailClicks = PublishRelay.create();
  private final PublishRelay assistantClicks = PublishRelay.create();
  private final PublishRelay finishTrainingClicks = PublishRelay.create();
  private final PublishRelay nextClicks = PublishRelay.create();
  private final PublishRelay previouslyClicks = PublishRelay.create();
  private final PublishRelay easyClicks = PublishRelay.create();
  private final PublishRelay moderateClicks = PublishRelay.create();
  private final PublishRelay hardClicks = PublishRelay.create();
  private final PublishRelay extraClicks = PublishRelay.create();
  private final PublishRelay valueClicks = PublishRelay.create();
  /**
   * Emits each state passed to setState, whichever child holder caused the change.
   */
  private final PublishRelay stateChanges = PublishRelay.create();

  /**
   * Its exercises list holds the data for every group between the header and the two trailing
   * rows; setItems replaces that list.
   */
  private final GymExecutionScreen adapterModel;
  private final Observable resetEvents;
  private final Observable stepEvents;
  private final Observable advanceEvents;
  /**
   * One state for the whole adapter rather than one per holder, so every child holder reads and
   * writes the same value through setState.
   */
  private ExecutionState executionState = ExecutionState.IDLE;

  /**
   * Only child holders subscribe to the three event streams: to reset and advance when a holder is
   * created, and to step on each bind.
   */
  GymInstallmentExecutionAdapter(Context context, Observable eventStream, GymExecutionScreen adapterModel, Observable resetEvents, Observable stepEvents, Observable advanceEvents) {
    super(context, eventStream);
    this.adapterModel = adapterModel;
    this.resetEvents = resetEvents;
    this.stepEvents = stepEvents;
    this.advanceEvents = advanceEvents;
  }

  Observable assistantClicks() {
    return assistantClicks;
  }

  // view types: 0 circuit, 1 exercise, 2 header, 3 spacer, 4 finish training
  @Override
  public InstallmentViewHolder p(ViewGroup parent, int viewType) {
    // Any viewType other than 0, 2, 3 and 4 falls through to an exercise row, so type 1 and
    // unknown values both get an ExerciseViewHolder.
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == 2) {
      return new HeaderViewHolder(inflater.inflate(R.layout.item_gym_installment_execution_header, parent, false));
    } else if (viewType == 0) {
      return new GymCircuitViewHolder(inflater.inflate(R.layout.item_gym_installment_execution_circuit, parent, false));
    } else if (viewType == 4) {
      return new FinishTrainingViewHolder(inflater.inflate(R.layout.item_gym_installment_execution_finish_training, parent, false));
    } else if (viewType == 3) {
      return new SpacerViewHolder(inflater.inflate(R.layout.item_gym_installment_execution_spacer, parent, false));
    } else {
      return new ExerciseViewHolder(inflater.inflate(R.layout.item_gym_installment_execution_exercise, parent, false));
    }
  }

  /**
   * Only types 0, 1 and 2 need binding; the spacer and finish-training rows are fully set up in
   * their constructors, so types 3 and 4 do nothing here.
   */
  public void bindItem(InstallmentViewHolder holder, int position, int type) {
    if (type == 2) {
      HeaderViewHolder holder1 = (HeaderViewHolder) holder;
      // The header reads the whole model rather than a single item.
      holder1.bind(adapterModel);
    } else if (type == 0) {
      GymCircuitViewHolder holder1 = (GymCircuitViewHolder) holder;
      // Header and the two trailing rows have no model item, so only circuit and exercise types
      // index into adapterModel.exercises.
      GymExecutionScreen.CircuitRow item = (GymExecutionScreen.CircuitRow) adapterModel.exercises.get(toDataPosition(position));
      holder1.bindCircuit(item);
    } else if (type == 1) {
      ExerciseViewHolder holder1 = (ExerciseViewHolder) holder;
      GymExecutionScreen.ExerciseRow item = (GymExecutionScreen.ExerciseRow) adapterModel.exercises.get(toDataPosition(position));
      holder1.bindExercise(item);
    }
  }

  Observable exerciseDoneClicks() {
    return exerciseDoneClicks;
  }

  public Observable stateChanges() {
    return stateChanges;
  }

  @Override
  public ChildViewHolder c(ViewGroup parent, int childType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.item_gym_installment_execution_child, parent, false);
    return new ChildViewHolder(view);
  }

  @Override
  public void b(RecyclerView.ViewHolder holder, int groupType, int itemType) {
    // Hands group binding to bindItem, passing the group position as its position argument.
    bindItem((InstallmentViewHolder) holder, groupType, itemType);
  }

  @Override
  public void h(RecyclerView.ViewHolder p, int groupType, int childType, int type) {
    // Only exercise groups can open (see canDropChild), so the item at this group is cast to
    // ExerciseRow.
    GymInstallmentExecutionAdapter.ChildViewHolder p1 = (GymInstallmentExecutionAdapter.ChildViewHolder) p;
    GymExecutionScreen.ExerciseRow item = (GymExecutionScreen.ExerciseRow)adapterModel.exercises.get(toDataPosition(groupType));
    GymExecutionScreen.SeriesInfoState item2 = item.firstSeries;
    // Stored so that updatePosition can later pass it through toDataPosition and write the result
    // into the series.
    p1.groupPosition = groupType;
    // The child always shows the exercise's firstSeries.
    p1.bind(item2);
  }

  /** Only an exercise row opens, onto its current series. */
  @Override
  public boolean canDropChild(InstallmentViewHolder holder, int groupPosition, int childPosition, int flatPosition, boolean isFromGroup) {
    return holder instanceof ExerciseViewHolder;
  }

  @Override
  public int getGroupCount() {
    // Three rows are added to the data: the header at 0, then the finish and spacer rows at the
    // end. For example, 4 exercises give 7 groups.
    return adapterModel.exercises.size() + 3;
  }

  @Override
  public int n(int groupType) {
    // Every group reports exactly one child; canDropChild decides which groups may open it.
    return 1;
  }

  @Override
  public int t(int position) {
    // The fixed rows are checked before the list is indexed. An empty list (count 3) maps 0 to the
    // header, 1 to finish and 2 to the spacer without touching exercises. With 4 items, 0 is the
    // header, 1 to 4 come from the list, 5 is finish and 6 is the spacer.
    if (position == 0) {
      return 2;
    } else if (position == getGroupCount() - 1) {
      return 3;
    } else if (position == getGroupCount() - 2) {
      return 4;
    } else if (adapterModel.exercises.get(toDataPosition(position)) instanceof GymExecutionScreen.CircuitRow){
      return 0;
    } else {
      return 1;
    }
  }

  Observable detailClicks() {
    return detailClicks;
  }

  public Observable finishTrainingClicks() {
    return finishTrainingClicks;
  }

  Observable valueClicks() {
    return valueClicks;
  }

  Observable easyClicks() {
    return easyClicks;
  }

  Observable hardClicks() {
    return hardClicks;
  }

  Observable moderateClicks() {
    return moderateClicks;
  }

  Observable nextClicks() {
    return nextClicks;
  }

  Observable previouslyClicks() {
    return previouslyClicks;
  }

  Observable extraClicks() {
    return extraClicks;
  }

  void setItems(List items) {
    // The list reference in the shared model is swapped and every row rebinds; no diffing is done.
    adapterModel.exercises = items;
    notifyDataSetChanged();
  }

  /**
   * Returns the group position of an item, which is one more than its list index because of the
   * header row, or -1 when the item is absent. For example, an item at index 2 is at group
   * position 3.
   */
  public int positionOf(InstallmentItem.NamedItem searched) {
    // The filter compares by reference, so only the same instance matches; an equal copy is not
    // found.
    OptionalInt position = IntStream.range(0, adapterModel.exercises.size())
        .filter(i -> searched == adapterModel.exercises.get(i))
        .findFirst();

    if (position.isPresent()) {
      return position.getAsInt() + 1;
    } else {
      return -1;
    }
  }

  /**
   * IDLE and PLAYING_COACH toggle through the assistant button, step events set RESTING or
   * NEXT_EXERCISE, and advance, reset events and a change of series return the state to IDLE.
   */
  public enum ExecutionState {
    IDLE,
    PLAYING_COACH,
    RESTING,
    NEXT_EXERCISE
  }

  class ChildViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.detail_button) TextView detailButton;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.primary_label) TextView primaryLabel;
    @BindView(R.id.primary_value) TextView primaryValue;
    @BindView(R.id.secondary_label) TextView secondaryLabel;
    @BindView(R.id.secondary_value) TextView secondaryValue;
    @BindView(R.id.primary_container) LinearLayout primaryLinearLayout;
    @BindView(R.id.easy_image_view) ImageView perceptionEasyImageView;
    @BindView(R.id.moderate_image_view) ImageView perceptionModerateImageView;
    @BindView(R.id.hard_image_view) ImageView perceptionHardImageView;
    @BindView(R.id.previously_button) RelativeLayout previouslyButton;
    @BindView(R.id.previously_text_view) TextView previouslyTextView;
    @BindView(R.id.next_button) RelativeLayout nextButton;
    @BindView(R.id.next_text_view) TextView nextTextView;
    @BindView(R.id.assistant_button) RelativeLayout assistantButton;
    @BindView(R.id.assistant_text_view) TextView assistantTextView;
    @BindView(R.id.assistant_icon_image_view) ImageView assistantIconImageView;

    /**
     * The stepEvents subscription from the current bind; it is disposed and replaced on each bind
     * that has set details.
     */
    private Disposable subscription;
    /**
     * Holds the advance and reset subscriptions made once in the constructor; they are not tied to
     * any bound item.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Every click mapping reads this when the click happens, so a click always reports the item
     * from the latest bind.
     */
    private GymExecutionScreen.SeriesInfoState workoutItem;
    private int groupPosition;

    ChildViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Each click stream is mapped to the bound item when the click happens. Because the error
      // handler is empty, a failure in the mapping ends that stream without a crash.
      v5.a_2.a(detailButton).map(ignored -> workoutItem.exerciseId).subscribe(detailClicks, error -> { });
      // Previous blinks the title before it emits the current series.
      v5.a_2.a(previouslyButton).map(ignored -> {
        animateTitle();
        return workoutItem;
      }).subscribe(previouslyClicks, error -> { });
      v5.a_2.a(primaryValue).map(ignored -> workoutItem).subscribe(valueClicks, error -> { });
      v5.a_2.a(secondaryValue).map(ignored -> workoutItem).subscribe(valueClicks, error -> { });
      // The assistant click acts on the shared execution state. setState restyles the button, then
      // the lines after it override the text color, the enabled flag and the icon based on
      // hasAudio.
      v5.a_2.a(assistantButton).map(ignored -> workoutItem.seriesId).subscribe(id -> {
        switch (executionState) {
          case IDLE:
            setState(ExecutionState.PLAYING_COACH);
            assistantClicks.accept(id);
            assistantTextView.setText(R.string.assistant_stop_coach);
            assistantTextView.setTextColor(ContextCompat.getColor(context, workoutItem.hasAudio ?
                R.color.text_active :
                R.color.assistant_text_hidden));
            assistantButton.setEnabled(workoutItem.hasAudio);
            assistantButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_enabled));
            assistantIconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assistant_play_coach));
            break;
          case PLAYING_COACH:
            setState(ExecutionState.IDLE);
            assistantClicks.accept(id);
            assistantTextView.setText(R.string.assistant_play_coach);
            assistantTextView.setTextColor(ContextCompat.getColor(context, workoutItem.hasAudio ?
                R.color.text_active :
                R.color.assistant_text_hidden));
            assistantButton.setEnabled(workoutItem.hasAudio);
            assistantButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_enabled));
            assistantIconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assistant_stop_coach));
            break;
          // During a rest, the assistant button skips ahead just as an advance event does.
          // NEXT_EXERCISE has no case, so a click in that state does nothing.
          case RESTING:
            advance();
            break;
        }
      });
      // updatePosition runs before the item is emitted, so subscribers to nextClicks see its extra
      // field already set.
      v5.a_2.a(nextButton).map(ignored -> {
        updatePosition();
        return workoutItem;
      }).subscribe(nextClicks, error -> { });
      v5.a_2.a(perceptionEasyImageView).map(ignored -> workoutItem).subscribe(easyClicks, error -> { });
      v5.a_2.a(perceptionModerateImageView).map(ignored -> workoutItem).subscribe(moderateClicks, error -> { });
      v5.a_2.a(perceptionHardImageView).map(ignored -> workoutItem).subscribe(hardClicks, error -> { });

      if (subscriptions != null && !subscriptions.isDisposed()) {
        subscriptions.dispose();
        subscriptions = new CompositeDisposable();
      }
      // These subscriptions live as long as the holder and are never cleared on rebind, so every
      // child holder created reacts to each reset event; only one bound to a row of the list
      // advances (pooled and never-bound holders have no adapter position).
      subscriptions.add(advanceEvents.subscribe(ignored -> {
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
          advance();
        }
      }));
      // A reset returns the shared state to IDLE and restyles this holder's assistant button;
      // every child holder subscribes, so each one restyles.
      subscriptions.add(resetEvents.subscribe(ignored -> setState(ExecutionState.IDLE)));
    }

    private void animateTitle() {
      Animation animation = AnimationUtils.loadAnimation(context, R.anim.title_blink);
      // A repeat count of 1 makes the blink play twice.
      animation.setRepeatCount(1);
      title.setAnimation(animation);
      title.animate();
    }

    /**
     * Each of the three color helpers gives its selected color only when the perception matches
     * its own level, and otherwise the unselected color. For example, MODERATE tints only the
     * moderate icon.
     */
    private int easyColorResId(GymExecutionScreen.SeriesInfoState.PerceptionLevel perceptionLevel) {

      if (GymExecutionScreen.SeriesInfoState.PerceptionLevel.EASY == perceptionLevel) {
        return R.color.perception_easy_selected;
      } else {
        return R.color.perception_unselected;
      }
    }

    private int hardColorResId(GymExecutionScreen.SeriesInfoState.PerceptionLevel perceptionLevel) {

      if (GymExecutionScreen.SeriesInfoState.PerceptionLevel.HARD == perceptionLevel) {
        return R.color.perception_hard_selected;
      } else {
        return R.color.perception_unselected;
      }
    }

    private int moderateColorResId(GymExecutionScreen.SeriesInfoState.PerceptionLevel perceptionLevel) {
      if (GymExecutionScreen.SeriesInfoState.PerceptionLevel.MODERATE == perceptionLevel) {
        return R.color.perception_moderate_selected;
      } else {
        return R.color.perception_unselected;
      }
    }

    private void updatePosition() {
      // Writes the toDataPosition value for this holder's group into the series, then blinks the
      // title only when a later series exists.
      int position = toDataPosition(groupPosition);
      workoutItem.extra = position;
      if (workoutItem.notLast) {
        animateTitle();
      }
    }

    private void advance() {
      // Does the same as a next click, plus a reset to IDLE first, and emits on nextClicks
      // directly rather than through the mapping in the constructor.
      setState(ExecutionState.IDLE);
      updatePosition();
      nextClicks.accept(workoutItem);
    }

    private void setState(ExecutionState executionState) {
      // Writes the adapter-wide state, so every child holder sees the change, but only this
      // holder's button is restyled right away.
      GymInstallmentExecutionAdapter.this.executionState = executionState;
      updateAssistantButton();
      stateChanges.accept(executionState);
    }

    private void styleButton(RelativeLayout p, TextView label, int icon,
                             int background, int color, boolean usePlainTextIcon, boolean textAtTheEnd) {
      // The usePlainTextIcon flag sets whether the button is enabled.
      p.setEnabled(usePlainTextIcon);
      p.setBackground(ContextCompat.getDrawable(context, background));
      label.setTextColor(ContextCompat.getColor(context, color));
      // mutate gives this view its own drawable state, so the tint does not spread to other users
      // of the same icon resource.
      Drawable nextDrawable = ContextCompat.getDrawable(context, icon).mutate();
      nextDrawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
      // textAtTheEnd places the icon after the label, on the right; otherwise the icon goes before
      // it.
      if (textAtTheEnd) {
        label.setCompoundDrawablesWithIntrinsicBounds(null, null, nextDrawable, null);
      } else {
        label.setCompoundDrawablesWithIntrinsicBounds(nextDrawable, null, null, null);
      }
    }

    private void updateAssistantButton() {
      // Restyles only this holder's assistant views from the shared state; NEXT_EXERCISE greys the
      // button out and hides the icon.
      switch (executionState) {
        case IDLE:
          assistantButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_enabled));
          assistantTextView.setTextColor(ContextCompat.getColor(context, R.color.text_active));
          assistantTextView.setText(R.string.assistant_play_coach);
          assistantIconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assistant_idle));
          assistantIconImageView.setVisibility(View.VISIBLE);
          break;
        case PLAYING_COACH:
          assistantButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_enabled));
          assistantTextView.setTextColor(ContextCompat.getColor(context, R.color.text_active));
          assistantTextView.setText(R.string.assistant_stop_coach);
          assistantIconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assistant_playing_coach));
          assistantIconImageView.setVisibility(View.VISIBLE);
          break;
        case RESTING:
          assistantButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_assistant_button_resting));
          assistantTextView.setTextColor(ContextCompat.getColor(context, R.color.text_active));
          assistantTextView.setText(R.string.assistant_resting);
          assistantIconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_assistant_resting));
          assistantIconImageView.setVisibility(View.VISIBLE);
          break;
        case NEXT_EXERCISE:
          assistantButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_execution_button_disabled));
          assistantTextView.setTextColor(ContextCompat.getColor(context, R.color.assistant_text_disabled));
          assistantTextView.setText(R.string.assistant_next_exercise);
          assistantIconImageView.setVisibility(View.GONE);
          break;
      }
    }

    public void bind(GymExecutionScreen.SeriesInfoState workoutItem) {

      // The state resets to IDLE only when a series with a different seriesId replaces an existing
      // one. A first bind, a null item or a rebind of the same series keeps the current state.
      if (this.workoutItem != null && workoutItem != null && this.workoutItem.seriesId != workoutItem.seriesId) {
        setState(ExecutionState.IDLE);
      }
      this.workoutItem = workoutItem;
      if (workoutItem != null) {
        title.setText(workoutItem.title);
        // Without set details nothing below runs, so the metric views, the buttons and the step
        // subscription keep whatever the previous bind left.
        if (workoutItem.setDetails != null) {
          // Only the first two entries are shown: index 0 fills the primary label, value and
          // container visibility, and index 1 fills the secondary pair. Later entries are ignored.
          Stream.of(workoutItem.setDetails).forEachIndexed((i, item) -> {
            GymExecutionScreen.SeriesField metric = (GymExecutionScreen.SeriesField) item;
            if ((Integer) i == 0) {
              primaryLabel.setText(metric.label);
              primaryValue.setText(metric.load.displayText);
              primaryLinearLayout.setVisibility(metric.restOffset);
            } else if ((Integer) i == 1) {
              secondaryLabel.setText(metric.label);
              secondaryValue.setText(metric.load.displayText);
            }
          });
          // Each drawable is mutated before tinting so that its color filter stays on this view
          // only.
          perceptionEasyImageView.getDrawable().mutate().setColorFilter(ContextCompat.getColor(context, easyColorResId(workoutItem.perception)), PorterDuff.Mode.SRC_ATOP);
          perceptionModerateImageView.getDrawable().mutate().setColorFilter(ContextCompat.getColor(context, moderateColorResId(workoutItem.perception)), PorterDuff.Mode.SRC_ATOP);
          perceptionHardImageView.getDrawable().mutate().setColorFilter(ContextCompat.getColor(context, hardColorResId(workoutItem.perception)), PorterDuff.Mode.SRC_ATOP);
          nextTextView.setText(workoutItem.restLabel);
          // Next is always enabled; it shows the rest icon when more series follow, and the
          // next-exercise icon otherwise.
          styleButton(nextButton, nextTextView, workoutItem.notLast ?
                  R.drawable.ic_next_rest :
                  R.drawable.ic_next_exercise,
              R.drawable.bg_execution_button_enabled,
              R.color.text_active,
              true,
              true);
          // Previous is enabled and colored only when notFirst is true; on the first series it is
          // disabled and uses the greyed background.
          styleButton(previouslyButton, previouslyTextView, R.drawable.ic_previous_exercise,
              workoutItem.notFirst ? R.drawable.bg_execution_button_enabled : R.drawable.bg_execution_button_disabled,
              workoutItem.notFirst ? R.color.text_active : R.color.assistant_text_disabled,
              workoutItem.notFirst, false);

          assistantButton.setVisibility(workoutItem.hasAudio ? View.VISIBLE : View.GONE);
          // For a single-series item, the previous button is hidden entirely.
          previouslyButton.setVisibility(workoutItem.isSingle ? View.GONE : View.VISIBLE);

          // Disposing the old step subscription keeps at most one live per holder, so a recycled
          // holder does not react on behalf of its former series.
          if (this.subscription != null && !subscription.isDisposed()) {
            this.subscription.dispose();
          }
          // On a step event the state becomes RESTING while more series follow, and NEXT_EXERCISE
          // otherwise; the lambda reads the item passed to this bind.
          this.subscription = stepEvents.subscribe(ignored -> setState(workoutItem.notLast ?
              ExecutionState.RESTING :
              ExecutionState.NEXT_EXERCISE));
        }
      }
    }
  }

  class ExerciseViewHolder extends InstallmentAdapter.ExerciseViewHolder {

    /**
     * The row from the latest bind; the click mappings read its fields when a click happens.
     */
    private GymExecutionScreen.ExerciseRow exerciseItem;
    @BindView(R.id.open_indicator_image_view) protected ImageView openIndicatorImageView;

    ExerciseViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Tapping the done checkbox area emits the whole bound ExerciseRow.
      v5.a_2.a(exerciseDoneCheckBoxLayout).map(ignored -> exerciseItem).subscribe(exerciseDoneClicks, error -> { });
      // A row click emits the order value, which bindExercise sets to the holder's binding
      // position.
      v5.a_2.a(itemView).map(ignored -> exerciseItem.order).subscribe(exerciseClicks, error -> { });
      // Keeps the name's original paint flags so that strike-through can be added or removed
      // without piling up across binds.
      exerciseIndex = nameTextView.getPaintFlags();
      openIndicatorImageView.setVisibility(View.VISIBLE);
    }

    public void bindExercise(GymExecutionScreen.ExerciseRow item) {
      this.exerciseItem = item;
      // Overwrites the model's order with the current adapter position, so the value follows the
      // row when rebinding moves it.
      exerciseItem.order = getBindingAdapterPosition();
      bind(item);
      exerciseDoneCheckBoxLayout.setVisibility(View.VISIBLE);
      exerciseDoneCheckBox.setChecked(exerciseItem.hasOverload);
      // A row with hasOverload is drawn as done: checked, struck through and with its icon at half
      // opacity.
      nameTextView.setPaintFlags(exerciseItem.hasOverload ?
          exerciseIndex | Paint.STRIKE_THRU_TEXT_FLAG :
          exerciseIndex);
      iconImageView.setAlpha(exerciseItem.hasOverload ? 0.5f : 1);

      // bit 4 of the expand state marks an open group
      int state = b();
      // The checkbox and background are restyled only when the sign bit of state is set; otherwise
      // they keep their previous look. The indicator below is updated in every case.
      if ((state & Integer.MIN_VALUE) != 0) {
        boolean openState = (state & 4) != 0;
        exerciseDoneCheckBox.setButtonDrawable(ContextCompat.getDrawable(context,
            openState ? R.drawable.ic_check_box_open : R.drawable.ic_check_box_closed));
        rootRelativeLayout.setBackgroundColor(ContextCompat.getColor(context,
            openState ? R.color.exercise_row_open_background : R.color.exercise_row_closed_background));
      }

      openIndicatorImageView.setImageDrawable(ContextCompat.getDrawable(context,
          (state & 4) != 0 ? R.drawable.ic_indicator_open : R.drawable.ic_indicator_closed));
    }
  }

  class GymCircuitViewHolder extends CircuitViewHolder {

    GymCircuitViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindCircuit(GymExecutionScreen.CircuitRow circuitItem) {
      super.bind(circuitItem);
      // The check mark appears only for a circuit marked done.
      checkedImageView.setVisibility(circuitItem.done ? View.VISIBLE : View.GONE);
    }
  }

  class FinishTrainingViewHolder extends InstallmentViewHolder {
    @BindView(R.id.finish_training_button) RelativeLayout finishTrainingButton;

    FinishTrainingViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // A click anywhere on the row emits a new Empty on finishTrainingClicks.
      v5.a_2.a(itemView).map(ignored -> new Empty()).subscribe(finishTrainingClicks, error -> { });
    }
  }

  /**
   * Has no views and no bindings; it only pads the end of the list.
   */
  private class SpacerViewHolder extends InstallmentViewHolder {
    SpacerViewHolder(View itemView) {
      super(itemView);
    }
  }
}
