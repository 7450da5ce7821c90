/*
 * Callbacks that CameraPreviewPresenter drives; hideProgress and showMessage are inherited from
 * BaseView.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import mvp.BaseView;

interface CameraPreviewView extends BaseView {

    void showOverlay(OverlayItem item);

    void onSaveError();
}
