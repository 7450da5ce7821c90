package mvp;

import event.UiEvent;

/** What every screen shows for its presenter: progress, messages and UI events. */
public interface BaseView {
  void showMessage(int message);

  void showProgress();

  void hideProgress();

  void handleUiEvent(UiEvent event);
}
