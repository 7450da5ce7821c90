/*
 * Screen operations the presenter calls: loading, option choices, selection lists, edition
 * redraws, errors, save outcomes, the discard prompt and closing. The showProgress and
 * hideProgress calls come from BaseView.
 */
package com.quabenex.presentation.scene.pto.installment.edition;

import mvp.BaseView;

import errors.ErrorDisplayBuilder;

interface InstallmentEditionView extends BaseView {

    void showOptionStatus(ChangeSets changeSets);

    void showInstallments(ExerciseSelection selection);

    void showError(ErrorDisplayBuilder errorMessage);

    void showLoading();

    void showSaveChangesMessage();

    void showSaved();

    void close();

    void showEditions(EditionInstallment editionInstallment);

    void showDiscardDialog();
}
