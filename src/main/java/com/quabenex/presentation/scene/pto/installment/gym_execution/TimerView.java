/*
 * Rest timer widget that shows a mm:ss counter, lets the user pick a duration and start or reset a
 * one-second countdown, and reports events through three relays. Tapping the time area opens a
 * picker whose confirm calls setTime; tapping the action area toggles between startRunning and
 * resetTimer. At zero the counter blinks and the running or idle relay fires depending on state; a
 * reset by the user fires the stop relay. setState lets the host lock the controls, either idle or
 * with a countdown running.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import io.reactivex.Observable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.ui.MinutesSecondsPickerDialog;

import eightbitlab.com.blurview.BlurView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxrelay2.PublishRelay;

public class TimerView extends FrameLayout {
  @BindView(R.id.counter_text_view)
  TextView mCounterTextView;
  @BindView(R.id.action_layout)
  FrameLayout mActionLayout;
  @BindView(R.id.action_text_view)
  TextView mActionText;
  @BindView(R.id.time_layout)
  FrameLayout mTimeLayout;
  @BindView(R.id.blur_view)
  BlurView mBlurView;

  /**
   * Holds the current countdown; it is disposed before a new one starts and on every reset, so at
   * most one runs.
   */
  private Disposable timerSubscription;
  private MinutesSecondsPickerDialog timePicker;
  private boolean isRunning = false;
  /**
   * Countdown length in seconds, 45 until setTime changes it.
   */
  private int time = 45;
  private AlphaAnimation alphaAnimation;

  private final PublishRelay idleSubject = PublishRelay.create();
  private final PublishRelay runningSubject = PublishRelay.create();
  private final PublishRelay stopSubject = PublishRelay.create();

  /**
   * Starts as MANUAL; setState ignores a call with the current state, so its switch runs only on a
   * change.
   */
  private State2 state = State2.MANUAL;

  public TimerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView();
  }

  /**
   * Built once: fades from 0 to 1 over 200 ms and reverses forever, until resetTimer clears it.
   */
  private AlphaAnimation getAlphaAnimation() {
    if (alphaAnimation == null) {
      alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
      alphaAnimation.setDuration(200);
      alphaAnimation.setRepeatMode(Animation.REVERSE);
      alphaAnimation.setRepeatCount(Animation.INFINITE);
    }

    return alphaAnimation;
  }

  /**
   * Created once, with the time current at first opening; later setTime calls are not passed to
   * the picker. Confirming stores the picked seconds through setTime, which also stops a running
   * countdown.
   */
  private MinutesSecondsPickerDialog getTimePicker() {
    if (timePicker == null && getContext() != null) {
      timePicker = new MinutesSecondsPickerDialog(
          getContext(),
          getContext().getString(R.string.timer_modal_title),
          time
      );

      timePicker.observeConfirm().subscribe(seconds -> setTime((Integer) seconds));
    }

    return timePicker;
  }

  /**
   * Runs when the countdown completes; the running relay fires only when state is
   * DEACTIVATED_RUNNING at that moment.
   */
  private void blinkCounter() {
    mCounterTextView.startAnimation(getAlphaAnimation());

    if (state == State2.DEACTIVATED_RUNNING) {
      runningSubject.accept(new Empty());
    } else {
      idleSubject.accept(new Empty());
    }
  }

  private void initView() {
    inflate(getContext(), R.layout.view_timer, this);
    ButterKnife.bind(this);

    v5.a_2.a(mTimeLayout).subscribe(aVoid -> getTimePicker().show());

    v5.a_2.a(mActionLayout).subscribe(aVoid -> onActionClicked());
  }

  private void disposeTimer() {
    if (timerSubscription != null) {
      timerSubscription.dispose();
    }
  }

  private void resetTimer() {
    isRunning = false;
    showCounter(time);
    disposeTimer();
    mCounterTextView.clearAnimation();
    updateActionText();
  }

  /**
   * Example with time 45: emissions 46 to 91 become 45 to 90, then 45 down to 0, so 00:45 shows at
   * once and 00:00 after 45 seconds. Errors are dropped, and completion triggers blinkCounter.
   */
  private void startCountdown() {
    if (timerSubscription != null) {
      timerSubscription.dispose();
    }

    // Emits time..2*time once per second, mirrored into a countdown from time to 0
    timerSubscription = Observable.intervalRange(time + 1, time + 1, 0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .map(count -> ((Long) count).intValue())
        .map(count -> (Integer) count - 1)
        .map(count -> time - ((Integer) count - time))
        .subscribe(count -> showCounter((Integer) count), throwable -> { }, TimerView.this::blinkCounter);
  }

  private void startRunning() {
    isRunning = true;
    startCountdown();
    updateActionText();
  }

  /**
   * Stop is reported only for a reset by the user; a reset from setState or setTime emits nothing.
   */
  private void onActionClicked() {
    if (isRunning) {
      resetTimer();
      stopSubject.accept(new Empty());
    } else {
      startRunning();
    }
  }

  private void updateActionText() {
    mActionText.setText(isRunning ? R.string.reset_text : R.string.start_text);
  }

  /**
   * Example: 125 seconds shows 02:05; minutes are not capped, so 6000 seconds shows 100:00.
   */
  private void showCounter(int time) {
    mCounterTextView.setText(
        String.format("%02d:%02d", (time / 60), (time % 60))
    );
  }

  public Observable getRunningSubject() {
    return runningSubject;
  }

  public Observable getIdleSubject() {
    return idleSubject;
  }

  public Observable getStopSubject() {
    return stopSubject;
  }

  /**
   * Each branch first resets or starts the timer, which sets the action text through
   * updateActionText, and then overwrites that text, so the explicit setText must stay last.
   * Disabling both layouts in the deactivated states blocks the picker and the start/reset tap.
   */
  public void setState(State2 state) {
    if (this.state == state) {
      return;
    }

    this.state = state;

    switch (state) {
      case MANUAL:
        resetTimer();
        mTimeLayout.setEnabled(true);
        mActionLayout.setEnabled(true);
        mCounterTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        mActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        mActionText.setText(R.string.start_text);
        break;
      case DEACTIVATED_IDLE:
        resetTimer();
        mTimeLayout.setEnabled(false);
        mActionLayout.setEnabled(false);
        mCounterTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_hint_color));
        mActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_hint_color));
        mActionText.setText(R.string.start_text);
        break;
      case DEACTIVATED_RUNNING:
        startRunning();
        mTimeLayout.setEnabled(false);
        mActionLayout.setEnabled(false);
        mCounterTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_hint_color));
        mActionText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_hint_color));
        mActionText.setText(R.string.timer_running);
        break;
    }
  }

  /**
   * Stops any running countdown and shows the new value, without changing state.
   */
  public void setTime(int time) {
    this.time = time;
    resetTimer();
  }

  public void setupBlur(ViewGroup targetView) {
    if (targetView != null) {
      mBlurView
          .b(targetView)
          .c(targetView.getBackground())
          .f(10.0f);
    }
  }

  public enum State2 {
    MANUAL, DEACTIVATED_IDLE, DEACTIVATED_RUNNING
  }
}
