package com.quabenex.legacy.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quabenex.R;

/**
 * Reveals the feedback options one after another once the end screen animation ends.
 */
class RevealAnimationListener implements Animation.AnimationListener {
    /**
     * Class container.
     */
    final VideoPlayerFragment fragment;

    /**
     * Constructor for the class.
     *
     * @param videoPlayerFragment the class container .
     */
    RevealAnimationListener(final VideoPlayerFragment videoPlayerFragment) {
        fragment = videoPlayerFragment;
    }

    /**
     * Unused.
     *
     * @param animation The current animation.
     */
    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    /**
     * Unused.
     *
     * @param animation The current animation.
     */
    @Override
    public void onAnimationStart(final Animation animation) {

    }

    /**
     * Reveals each feedback option element.
     *
     * @param animation The current animation.
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
        // Reveals the options one after another, 200 ms apart: the first now, then at 200 and 400
        // ms. Each view gets its own Animation instance.
        Animation anim = AnimationUtils.loadAnimation(fragment.activity, R.anim.bounce_in);

        fragment.feedbackOptionOne.setVisibility(View.VISIBLE);
        fragment.feedbackOptionOne.startAnimation(anim);

        new Handler().postDelayed(() -> {
            Animation anim2 = AnimationUtils.loadAnimation(
                    fragment.activity, R.anim.bounce_in);

            fragment.feedbackOptionTwo.setVisibility(View.VISIBLE);
            fragment.feedbackOptionTwo.startAnimation(anim2);
        }, 200);

        new Handler().postDelayed(() -> {
            Animation anim3 = AnimationUtils.loadAnimation(
                    fragment.activity, R.anim.bounce_in);

            fragment.feedbackOptionThree.setVisibility(View.VISIBLE);
            fragment.feedbackOptionThree.startAnimation(anim3);
        }, 400);
    }
}
