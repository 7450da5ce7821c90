package com.quabenex.legacy.ui;

import com.quabenex.legacy.gear.service.facade.OnClassFeedbackCommandListener;

/**
 * Listens for commands from GEAR and sends the feedback responses to the backend.
 */
class ClassFeedbackListener implements OnClassFeedbackCommandListener {

    /**
     * Container Fragment.
     */
    final VideoPlayerFragment fragment;

    /**
     * Instantiates the class with the related fragment.
     *
     * @param videoPlayerFragment the related fragment.
     */
    ClassFeedbackListener(final VideoPlayerFragment videoPlayerFragment) {
        fragment = videoPlayerFragment;
    }

    /**
     * Responds to the `setFeedback` command issued from GEAR.
     *
     * @param responseOption Response option from GEAR.
     */
    @Override
    public void onSetFeedback(final int responseOption) {
        // GEAR options 1 to 3 click the matching view on the UI thread, so selection and toggling
        // behave as if tapped. Other values are ignored.
        fragment
                .getActivity()
                .runOnUiThread(
                        () -> {
                            switch (responseOption) {
                                case 1:
                                    fragment.feedbackOptionOne.performClick();
                                    break;

                                case 2:
                                    fragment.feedbackOptionTwo.performClick();
                                    break;

                                case 3:
                                    fragment.feedbackOptionThree.performClick();
                                    break;

                                default:
                                    break;
                            }
                        });
    }

    /**
     * Finishes the class in case the user clicks submit on GEAR.
     */
    @Override
    public void onSubmit() {
        // Submitting from GEAR runs the same path as the on-screen button: it sends feedback and
        // closes the screen.
        fragment
                .getActivity()
                .runOnUiThread(() -> fragment.submitButton.performClick());
    }

}
