/*
 * Lists access and account problem cases, each tied to three Android string resource ids for a
 * title, a message and a button label, which callers read through the three getters.
 */
package app.model2;

import com.quabenex.R;

public enum AccessErrorType {

    CANT_ACCESS_PTO(R.string.cant_access_pto_title, R.string.cant_access_pto_message,
            R.string.cant_access_pto_button_text),
    STUTTERING_VIDEO(R.string.stuttering_video_title, R.string.stuttering_video_message,
            R.string.stuttering_video_title),
    CANT_ACCESS_TRAINING(R.string.cant_access_training_title, R.string.cant_access_training_message,
            R.string.cant_access_training_button_text),
    SAC(R.string.sac_title, R.string.sac_message,
            R.string.sac_button_text),
    MANAGE_SUBSCRIPTION(R.string.manage_subscription_title, R.string.manage_subscription_message,
            R.string.manage_subscription_button_text),
    CANCEL_SUBSCRIPTION(R.string.cancel_subscription_title, R.string.cancel_subscription_message,
            R.string.cancel_subscription_button_text),
    DELETE_ACCOUNT(R.string.delete_account_title, R.string.delete_account_message,
            R.string.cancel_subscription_button_text);

    private final int titleRes;
    private final int messageRes;
    private int buttonRes;

    /**
     * The values are R.string ids, not text, and must be resolved through Android resources before
     * display. Constants can share an id, so a button id alone does not tell which constant it
     * came from.
     */
    AccessErrorType(int titleRes, int messageRes, int buttonRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
    }

    public int getButtonRes() {
        return buttonRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
