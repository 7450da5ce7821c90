/*
 * Operations the presenter calls on the screen: showing loaded data and set content, a percentage
 * progress, messages, the group editor, refreshes and navigation.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import mvp.BaseView;

public interface HomeInstallmentExecutionView extends BaseView {
    void showExecutionData(ExecutionData executionData);

    void navigateBack();

    void showSetContent(ShowSetEvent showSetEvent);

    void showExecutionContent(ExecutionContent executionContent);

    void showProgress(int progress);

    void refreshView();

    void showGroupEditor(ShowGroupEditorEvent showGroupEditorEvent);

    void showMessage(ShowMessageEvent showMessageEvent);

    void showSetSelected(SetSelectedEvent setSelectedEvent);

    void navigateToNextSet();

    void hideLoading();
}
