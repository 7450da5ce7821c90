/*
 * Adds no behaviour to ActionUseCase; it only passes the thread executor and the post-execution
 * thread up to the superclass.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;

/** The loaders' name for an ActionUseCase. */
public abstract class UseCase extends ActionUseCase {
  protected UseCase(LinkedAccountsFragmentMembers threadExecutor,
      LinkedAccountsComponent postExecutionThread) {
    super(threadExecutor, postExecutionThread);
  }
}
