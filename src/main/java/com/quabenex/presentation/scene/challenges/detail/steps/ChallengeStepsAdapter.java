/*
 * Feeds a challenge detail list from one StepsResponse: four fixed rows (description, subscribe
 * button, selfie button and progress title), then one row per step or a single empty-list row.
 * setState swaps the whole response and redraws. updateStep and updateStepLocked patch one step's
 * download flags and redraw a single row. User taps leave through publish relays exposed as
 * Observables; the holders feed these from click streams they subscribe when created or bound, and
 * every holder reads the outer context and state.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import java.util.List;

import stream.ListStreams;

import app.log.PicassoHelper;

import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import com.quabenex.presentation.scene.training_program.detail.steps.AdapterState;

class ChallengeStepsAdapter
  extends RecyclerView.Adapter {
  /**
   * Supplies strings, plurals, colors and the tablet flag to the holders; inflation uses the
   * parent's context instead.
   */
  private final Context context;
  /**
   * Relays never complete or error, so listeners stay attached, and each listener hears only taps
   * made after it subscribes. stepClicks and lockedStepClicks carry step ids, additionalClicks
   * carries a thumbnail URL, and the rest carry Empty, except downloadClicks, which carries an
   * AdapterState.
   */
  private final PublishRelay stepClicks = PublishRelay.create();
  private final PublishRelay lockedStepClicks = PublishRelay.create();
  private final PublishRelay tryAgainClicks = PublishRelay.create();
  private final PublishRelay subscribeClicks = PublishRelay.create();
  private final PublishRelay additionalClicks = PublishRelay.create();
  private final PublishRelay selfieClicks = PublishRelay.create();
  private final PublishRelay<AdapterState> downloadClicks = PublishRelay.create();
  /**
   * Null until the first setState. getItemCount reports zero rows meanwhile, so the binding code
   * that dereferences it is not reached.
   */
  private StepsResponse state;

  ChallengeStepsAdapter(Context context) {
    this.context = context;
  }

  /**
   * Only a completed challenge gets text here; the empty string returned for others makes
   * DescriptionViewHolder hide the date view.
   */
  private String getDateText(ChallengeInfo challenge) {
    if (challenge.completed) {
      return context.getString(R.string.challenge_finished_date);
    }
    return "";
  }

  public Observable getAdditionalClicks() {
    return additionalClicks;
  }

  public Observable getSelfieClicks() {
    return selfieClicks;
  }

  public Observable getLockedStepClicks() {
    return lockedStepClicks;
  }

  public Observable<AdapterState> getDownloadClicks() {
    return downloadClicks;
  }

  public Observable getStepClicks() {
    return stepClicks;
  }

  public Observable getSubscribeClicks() {
    return subscribeClicks;
  }

  public Observable getTryAgainClicks() {
    return tryAgainClicks;
  }

  /**
   * Replaces the whole response and redraws every row, because the row count and row types can
   * change with the step list.
   */
  public void setState(StepsResponse state) {
    this.state = state;
    notifyDataSetChanged();
  }

  /**
   * Marks the first step whose id matches stepId as downloading; for a joined challenge, bind then
   * hides the download button and shows the spinner. The redraw targets itemChange.position, the
   * adapter position captured when the download button was tapped, so the rows must not have moved
   * since. An unmatched id still triggers the redraw.
   */
  public void updateStep(AdapterState itemChange) {
    ListStreams.of(state.steps).filter(t -> ((StepItem)t).id.equals(itemChange.stepId)).findFirst().ifPresent(t -> ((StepItem)t).downloading = true);
    notifyItemChanged(itemChange.position);
  }

  /**
   * Ends a download for the matching step. It clears downloading and stores downloaded in
   * removable, which switches the redrawn row's button between the downloaded and the download
   * icon.
   */
  public void updateStepLocked(AdapterState itemChange, boolean downloaded) {
    ListStreams.of(state.steps).filter(t -> ((StepItem)t).id.equals(itemChange.stepId)).findFirst().ifPresent(t -> {
      ((StepItem)t).downloading = false;
      ((StepItem)t).removable = downloaded;
    });
    notifyItemChanged(itemChange.position);
  }

  /**
   * Four fixed rows come first, then the steps. An empty or null step list still yields one extra
   * row for the empty view. For example, 3 steps give 7 rows and no steps give 5.
   */
  @Override
  public int getItemCount() {
    if (state == null) {
      return 0;
    }
    List steps = state.steps;
    if ((steps != null) && (steps.size() > 0)) {
      return 4 + state.steps.size();
    }
    return 5;
  }

  /**
   * Maps positions to the view types handled in onCreateViewHolder: 0 is the description (1), 1
   * the subscribe button (5), 2 the selfie button (6) and 3 the progress title (2). From position
   * 4 on, the type is step (3) when steps exist, otherwise empty (4), matching the single extra
   * row that getItemCount adds.
   */
  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return 1;
    }
    if (position == 1) {
      return 5;
    }
    if (position == 2) {
      return 6;
    }
    if (position == 3) {
      return 2;
    }
    if ((state == null)) {
      return 4;
    }
    List steps = state.steps;
    if ((steps != null) && (steps.size() > 0)) {
      return 3;
    }
    return 4;
  }

  /**
   * Dispatches on holder class rather than view type, and each holder matches at most one branch.
   * EmptyListViewHolder takes no data, so no branch handles it.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if ((holder instanceof ChallengeStepsAdapter.DescriptionViewHolder)) {
      ((ChallengeStepsAdapter.DescriptionViewHolder)holder).bind(state.challengeInfo);
    }
    if ((holder instanceof StepViewHolder)) {
      StepViewHolder stepViewHolder = (StepViewHolder)holder;
      // Steps start at adapter position 4, so position 6 reads step index 2.
      StepItem step = (StepItem) state.steps.get(position - 4);
      ChallengeInfo challenge = state.challengeInfo;
      stepViewHolder.bind(step, challenge.joined, challenge.available);
    }
    if ((holder instanceof ButtonSubscribeViewHolder)) {
      ((ButtonSubscribeViewHolder)holder).bind(state.challengeInfo.joined);
    }
    if ((holder instanceof ButtonSelfieViewHolder)) {
      ((ButtonSelfieViewHolder)holder).bind(state.challengeInfo.completed);
    }
    if ((holder instanceof ChallengeStepsAdapter.TitlePlaylistViewHolder)) {
      ((TitlePlaylistViewHolder)holder).bind(state.challengeInfo.completionPercent);
    }
  }

  /**
   * Inflates with attachToRoot false because RecyclerView attaches the row itself. Unknown types
   * fall back to the empty-list row.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 1:
        return new DescriptionViewHolder(inflater.inflate(R.layout.item_challenge_steps_description, parent, false));
      case 2:
        return new TitlePlaylistViewHolder(inflater.inflate(R.layout.item_challenge_steps_title, parent, false));
      case 3:
        return new StepViewHolder(inflater.inflate(R.layout.item_challenge_step, parent, false));
      case 4:
        return new EmptyListViewHolder(inflater.inflate(R.layout.item_challenge_steps_empty, parent, false));
      case 5:
        return new ButtonSubscribeViewHolder(inflater.inflate(R.layout.item_challenge_steps_subscribe_button, parent, false));
      case 6:
        return new ButtonSelfieViewHolder(inflater.inflate(R.layout.item_challenge_steps_selfie_button, parent, false));
      default:
        return new EmptyListViewHolder(inflater.inflate(R.layout.item_challenge_steps_empty, parent, false));
    }
  }

  abstract class TitleViewHolder
    extends RecyclerView.ViewHolder {
    protected TitleViewHolder() {
      super(null);
    }
  }

  class TitlePlaylistViewHolder
    extends RecyclerView.ViewHolder {
    @BindView(R.id.progressBar)
    AnimateHorizontalProgressBar progressBar;
    @BindView(R.id.progress_text_view)
    TextView progressTextView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;

    TitlePlaylistViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * progress is a percent. With the maximum fixed at 100 before the animation, a value of 40
     * fills four tenths of the bar, and the same value is formatted into the percent text.
     */
    public void bind(int progress) {
      progressTextView.setText(context.getString(R.string.challenge_progress_percent,new Object[]{Integer.valueOf(progress)}));
      progressBar.setMax(100);
      progressBar.setProgressWithAnim(progress);
    }
  }

  class StepViewHolder
    extends RecyclerView.ViewHolder {
    @BindView(R.id.container)
    View container;
    @BindView(R.id.day_container_layout)
    RelativeLayout dayContainerLayout;
    @BindView(R.id.day_text_view)
    TextView dayTextView;
    @BindView(R.id.download_button)
    ImageView downloadButton;
    @BindView(R.id.download_progress)
    ProgressBar downloadProgress;
    @BindView(R.id.info_text_view)
    TextView infoTextView;
    @BindView(R.id.locked_item_view)
    RelativeLayout lockedItemView;
    StepItem step;
    String stepId;
    @BindView(R.id.sub_title_text_view)
    TextView subTitleTextView;
    @BindView(R.id.thumb_image_view)
    ImageView thumbImageView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;

    StepViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // This stream is subscribed once per holder, so after recycling, a tap reports whichever
      // step was bound last. The adapter position is read at tap time. The label joins the day
      // string, the step position and the title, and ends in " - ".
      RxView.clicks(downloadButton).map(t -> new AdapterState(step.id, step.removable, getAdapterPosition(), context.getString(R.string.challenge_step_download_day) + " " + step.position + " " + step.title + " - ")).subscribe(downloadClicks, error -> { });
    }

    public void bind(StepItem stepItem, boolean subscribed, boolean started) {
      if (stepItem == null) {
        return;
      }
      step = stepItem;
      stepId = stepItem.id;
      // the tablet flag picks the larger thumbnail
      PicassoHelper.fromUrl(context.getResources().getBoolean(R.bool.isTablet) ? stepItem.tabletThumbnailUrl : stepItem.thumbnailUrl).placeholder(R.drawable.placeholder_challenge_step).error(R.drawable.placeholder_challenge_step).fit().centerCrop().into(thumbImageView);
      dayTextView.setText(context.getString(R.string.challenge_step_day,stepItem.position));
      titleTextView.setText(stepItem.title);
      subTitleTextView.setText(stepItem.presenterName);
      infoTextView.setText(stepItem.duration);
      // 0 and 8 are View.VISIBLE and View.GONE, so the lock overlay shows only for locked steps.
      lockedItemView.setVisibility(stepItem.locked ? 0 : 8);
      int white = ContextCompat.getColor(context, R.color.text_active);
      int gray38 = ContextCompat.getColor(context, R.color.challenge_step_gray_38);
      int lightGray = ContextCompat.getColor(context, R.color.challenge_step_light_gray);
      int blueLighter = ContextCompat.getColor(context, R.color.challenge_step_blue_lighter);
      int blue = ContextCompat.getColor(context, R.color.challenge_step_blue);
      int darkBlue = ContextCompat.getColor(context, R.color.challenge_step_dark_blue);
      int orange = ContextCompat.getColor(context, R.color.challenge_step_orange);
      int green = ContextCompat.getColor(context, R.color.challenge_step_green);
      boolean completed;
      // A step counts as completed only if the challenge is joined and available and the step is
      // both unlocked and done.
      if ((subscribed) && (!stepItem.locked) && (stepItem.completed) && (started)) {
        completed = true;
      } else {
        completed = false;
      }
      boolean current;
      // current needs the step's highlighted flag, again only while the challenge is joined and
      // available. It does not exclude completed.
      if ((subscribed) && (stepItem.highlighted) && (started)) {
        current = true;
      } else {
        current = false;
      }
      boolean highlighted;
      // completed and current both already imply subscribed, so this equals completed or current.
      // It only steers the click routing below.
      if ((subscribed) && ((completed) || (current))) {
        highlighted = true;
      } else {
        highlighted = false;
      }
      // Rows that are neither current nor completed are dimmed, with light gray text and a
      // thumbnail at 0.3 alpha. A step that is both current and completed gets the completed
      // colors.
      container.setBackgroundColor(completed ? orange : green);
      titleTextView.setTextColor(!current && !completed ? lightGray : white);
      subTitleTextView.setTextColor(!current && !completed ? lightGray : white);
      infoTextView.setTextColor(!current && !completed ? lightGray : gray38);
      dayTextView.setTextColor(!current && !completed ? lightGray : white);
      thumbImageView.setAlpha(!current && !completed ? 0.3F : 1.0F);
      dayContainerLayout.setBackgroundColor(completed ? blueLighter : current ? blue : darkBlue);
      // For a joined challenge, the button and the spinner swap on downloading; for a challenge
      // not joined, both stay hidden.
      downloadButton.setVisibility(subscribed && !step.downloading ? 0 : 8);
      downloadButton.setImageResource(step.removable ? R.drawable.ic_step_downloaded : R.drawable.ic_step_download);
      downloadProgress.setVisibility(!subscribed || !step.downloading ? 8 : 0);
      // Taps send the holder's stepId to stepClicks unless the step is locked and neither
      // completed nor current. For example, a locked future step sends its id to lockedStepClicks
      // instead.
      if (subscribed) {
        RxView.clicks(container).map(t -> stepId).subscribe(!highlighted && !stepItem.locked ? lockedStepClicks : stepClicks);
      }
    }
  }

  class ButtonSelfieViewHolder
    extends RecyclerView.ViewHolder {
    @BindView(R.id.selfie_button)
    View selfieButton;

    ButtonSelfieViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // The whole item view is the click source, not selfieButton, so a tap anywhere on the row
      // emits on selfieClicks.
      RxView.clicks(view).map(t -> new Empty()).subscribe(selfieClicks, error -> { });
    }

    /**
     * Receives the challenge's completed flag, so the button shows only after completion.
     */
    public void bind(boolean visible) {
      selfieButton.setVisibility(visible ? 0 : 8);
    }
  }

  class ButtonSubscribeViewHolder
    extends RecyclerView.ViewHolder {
    @BindView(R.id.button)
    View button;

    ButtonSubscribeViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      RxView.clicks(view).map(t -> new Empty()).subscribe(subscribeClicks, error -> { });
    }

    /**
     * Receives the joined flag: the button shows while the user has not joined and is gone once
     * they join.
     */
    public void bind(boolean subscribed) {
      button.setVisibility(subscribed ? 8 : 0);
    }
  }

  class DescriptionViewHolder
    extends RecyclerView.ViewHolder {
    @BindView(R.id.additional_content_button_container)
    LinearLayout additionalContentButtonContainer;
    @BindView(R.id.date_text_view)
    TextView dateTextView;
    @BindView(R.id.desc_text_view)
    TextView descTextView;
    @BindView(R.id.week_text_view)
    TextView weekTextView;

    DescriptionViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    public void bind(ChallengeInfo challenge) {
      if (challenge == null) {
        return;
      }
      descTextView.setText(challenge.description);
      dateTextView.setText(getDateText(challenge));
      TextView dateView = dateTextView;
      // The date view is hidden whenever getDateText gave an empty string, which is the case for
      // any challenge that is not completed.
      boolean dateEmpty = TextUtils.isEmpty(dateView.getText().toString());
      int visibility;
      if (dateEmpty) {
        visibility = 8;
      } else {
        visibility = 0;
      }
      dateView.setVisibility(visibility);
      // The additional-content button is hidden for expired challenges.
      if (challenge.expired) {
        visibility = 8;
      } else {
        visibility = 0;
      }
      additionalContentButtonContainer.setVisibility(visibility);
      LinearLayout buttonContainer = additionalContentButtonContainer;
      RxView.clicks(buttonContainer).map(t -> challenge.thumbnailUrl).subscribe(additionalClicks, error -> { });
      Resources res = context.getResources();
      // Plural resources make each word agree with its number. The steps plural uses totalSteps,
      // while the weeks plural uses completedSteps. Both strings and the trainer then fill the
      // info format.
      int stepCount = challenge.totalSteps;
      String steps = res.getQuantityString(R.plurals.challenge_steps,stepCount, Integer.valueOf(stepCount));
      res = context.getResources();
      stepCount = challenge.completedSteps;
      String week = res.getQuantityString(R.plurals.challenge_weeks,stepCount, Integer.valueOf(stepCount));
      weekTextView.setText(context.getString(R.string.challenge_weeks_info,new Object[]{ steps, week, challenge.trainer}));
      TextView textView = weekTextView;
      v5.RxTextView.textChanges(textView).doOnNext(t -> {
      }).subscribe();
    }
  }

  class EmptyListViewHolder
    extends RecyclerView.ViewHolder {
    @BindView(R.id.try_again_button)
    LinearLayout tryAgainButton;

    EmptyListViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // The try-again button is observed from construction onward; this row has no bind step, so
      // nothing else changes it.
      RxView.clicks(tryAgainButton).map(t -> new Empty()).subscribe(tryAgainClicks, error -> { });
    }
  }
}
