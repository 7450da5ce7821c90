/*
 * Lets this package's result use cases hand their executor and post-execution thread to
 * SingleUseCase through one protected constructor.
 */
package domain;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;

/** The challenge use cases' name for a SingleUseCase. */
public abstract class ResultUseCase extends SingleUseCase {
  protected ResultUseCase(LinkedAccountsFragmentMembers threadExecutor,
      LinkedAccountsComponent postExecutionThread) {
    super(threadExecutor, postExecutionThread);
  }
}
