/*
 * Static helpers that store injected objects in CameraPreviewFragment's presenter and
 * permissionManager fields, casting each one; DaggerCameraPreviewComponent.injectFragment calls
 * both.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import dagger.MembersInjector;

public abstract class CameraPreviewFragment_MembersInjector implements MembersInjector {
  public static void injectPresenter(CameraPreviewFragment instance, Object presenter) {
    instance.presenter = (CameraPreviewPresenter) presenter;
  }

  /**
   * The argument is cast to navigation.Navigator, so passing any other M5.b_2 throws
   * ClassCastException.
   */
  public static void injectNavigator(CameraPreviewFragment instance, M5.b_2 permissionManager) {
    instance.permissionManager = (navigation.Navigator) permissionManager;
  }
}
