/*
 * The calls the presenter uses to drive the execution screen's loading state, dialogs, rest time,
 * messages and closing.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import mvp.BaseView;

interface InstallmentExecutionView extends BaseView {

  void setLoading(boolean show);

  /**
   * Receives the info the presenter was given plus the settings flag.
   */
  void updateDialogResult(GymExecutionScreen.SeriesInfoState seriesInfoState, boolean show);

  void showCompletion();

  void showExecution(GymExecutionScreen gymExecution);

  void showRestTime(int time);

  void close();

  /** Drops the shown screen until the next showExecution. */
  void resetViews();

  void showMessage(String message);
}
