package confirmation;

import io.reactivex.Observable;

import mvp.BaseView;

import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.ConfirmationData;

/**
 * The subscription confirmation screen's contract with its presenter: the program id and the
 * proceed clicks as signals, and what the presenter has the screen show.
 */
public interface ConfirmationView extends BaseView {

    void showProgram(ConfirmationData data);

    Observable getProgramIdSignal();

    Observable getProceedSignal();

    void onProceedClick();
}
