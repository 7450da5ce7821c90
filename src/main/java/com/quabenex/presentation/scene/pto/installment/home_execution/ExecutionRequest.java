/*
 * Carries the training id that loadExecution stores as executionId.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

class ExecutionRequest {
  final int trainingId;

  ExecutionRequest(int trainingId) {
    this.trainingId = trainingId;
  }
}
