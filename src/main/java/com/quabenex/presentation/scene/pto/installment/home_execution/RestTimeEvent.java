/*
 * Carries the rest time value that saveRestTime turns into use case params.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

class RestTimeEvent {
  final int value;

  RestTimeEvent(int value) {
    this.value = value;
  }
}
