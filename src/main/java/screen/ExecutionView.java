package screen;

import X5.o_2;

import com.quabenex.domain.model.Empty;

import errors.ErrorDisplayBuilder;
import mvp.BaseView;

/**
 * What an execution screen's presenter reads from the player screen: progress in percent, the
 * finish and close events, and an error to show.
 */
public interface ExecutionView extends BaseView {
    void showError(ErrorDisplayBuilder error);

    o_2<Integer> getPlaybackProgress();

    o_2<Integer> getWatchedProgress();

    o_2<Empty> getSecondaryActionEvents();

    o_2<Empty> getCloseEvents();

    void closeScreen();
}
