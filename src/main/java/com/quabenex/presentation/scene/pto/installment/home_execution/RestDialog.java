/*
 * An abstract rest-timer dialog. startCountdown shows a second-by-second mm:ss countdown and
 * startProgressAnimation empties a progress bar over the same span. When the countdown completes,
 * the time text starts blinking and restFinished emits. Dismissing stops the countdown and the
 * blinking, and the proceed text dismisses the dialog before reporting a click.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import com.quabenex.R;

import app.dialog.ProgressIndicator;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;

import com.quabenex.domain.model.Empty;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

public abstract class RestDialog extends ProgressIndicator {

    /**
     * Emits once for each countdown that runs to its end; a countdown stopped by dismiss or a
     * restart never emits.
     */
    private final PublishRelay restFinished = PublishRelay.create();
    @BindView(R.id.proceed_text)
    TextView mProceedTextView;
    @BindView(R.id.restTimeIndicator)
    TextView mRestTimeIndicatorTextView;
    private AlphaAnimation blinkAnimation;
    /**
     * Holds the running countdown. It is replaced after each dispose because a disposed
     * CompositeDisposable disposes anything added to it later.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    protected Context context;

    RestDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs when a countdown completes; the blinking keeps going until dismiss clears it.
     */
    private void blink() {
        mRestTimeIndicatorTextView.startAnimation(getBlinkAnimation());

        restFinished.accept(new Empty());
    }

    /**
     * Created once and reused: it fades from 0 to 1 over 200 ms and back, with no end.
     */
    private AlphaAnimation getBlinkAnimation() {
        if (blinkAnimation == null) {
            blinkAnimation = new AlphaAnimation(0, 1);
            blinkAnimation.setDuration(200);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
        }

        return blinkAnimation;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing stops a running countdown before it can complete, so a dismissed dialog never
        // blinks or emits restFinished.
        subscriptions.dispose();
        subscriptions = new CompositeDisposable();
        mRestTimeIndicatorTextView.clearAnimation();
    }

    /**
     * Each click dismisses the dialog before subscribers see it, so they run with the countdown
     * already stopped.
     */
    Observable<Empty> getProceedClicks() {
        return Observable.wrap(v5.RxView.clicks(mProceedTextView)
                .doOnNext(o -> dismiss())
                .map(o -> new Empty()));
    }

    Observable getRestFinishedEvents() {
        return restFinished;
    }

    /**
     * Seconds as mm:ss, so 75 gives 01:15 and 5 gives 00:05.
     */
    void showTime(int time) {
        mRestTimeIndicatorTextView.setText(String.format("%02d:%02d", time / 60, time % 60));
    }

    /**
     * Empties the rest progress bar over the rest time in seconds (0 counts as 10, as in the
     * countdown).
     */
    void startProgressAnimation(int time) {
        android.widget.ProgressBar progressBar = findViewById(R.id.restProgressBar);
        if (progressBar == null) return;
        // A range of 1000 lets the bar move in finer steps than one per second.
        progressBar.setMax(1000);
        android.animation.ObjectAnimator animator =
                android.animation.ObjectAnimator.ofInt(progressBar, "progress", 1000, 0);
        animator.setDuration((time == 0 ? 10 : time) * 1000L);
        animator.setInterpolator(new android.view.animation.LinearInterpolator());
        animator.start();
    }

    void startCountdown(int time) {
        if (time == 0) time = 10;

        // A new countdown cancels any earlier one, so only the latest can complete and blink.
        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions = new CompositeDisposable();
        }

        // Copied because time is reassigned above, which the lambda cannot capture. With time 3,
        // intervalRange emits 4, 5, 6 and 7, the first at once and then one per second; minus one
        // gives 3 to 6, and 3 - (o - 3) turns these into 3, 2, 1, 0. Errors are ignored, so blink
        // runs only on completion.
        int initialQuantity = time;

        // Emits time, time - 1, ..., 0 once per second, then blinks
        subscriptions.add(
                Observable
                        .intervalRange(time + 1, time + 1, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(o -> (int) (long) o)
                        .map(o -> (int) o - 1)
                        .map(o -> initialQuantity - ((int) o - initialQuantity))
                        .subscribe(o -> showTime((int) o), throwable -> {
                        }, () -> blink())
        );
    }
}
