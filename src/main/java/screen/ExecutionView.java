package screen;

import io.reactivex.Observable;

import com.quabenex.domain.model.Empty;

import errors.ErrorDisplayBuilder;
import mvp.BaseView;

/**
 * What an execution screen's presenter reads from the player screen: progress in percent, the
 * finish and close events, and an error to show.
 */
public interface ExecutionView extends BaseView {
    void showError(ErrorDisplayBuilder error);

    Observable<Integer> getPlaybackProgress();

    Observable<Integer> getWatchedProgress();

    Observable<Empty> getSecondaryActionEvents();

    Observable<Empty> getCloseEvents();

    void closeScreen();
}
