package m7;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stands in for kotlinx.coroutines' CoroutineDispatcher under its shrunk name. It is a kotlinx
 * CoroutineDispatcher whose dispatch methods take the shrunk context type (U6.i_2); the library's
 * calls are handed to them, and limitedParallelism hands on to the library's limited view.
 */
public abstract class H_2 extends CoroutineDispatcher {

  public abstract void dispatch(U6.i_2 context, Runnable block);

  public void dispatchYield(U6.i_2 context, Runnable block) {
    dispatch(context, block);
  }

  @Override
  public final void dispatch(CoroutineContext context, Runnable block) {
    dispatch(context instanceof U6.i_2 ? (U6.i_2) context : null, block);
  }

  @Override
  public final void dispatchYield(CoroutineContext context, Runnable block) {
    dispatchYield(context instanceof U6.i_2 ? (U6.i_2) context : null, block);
  }

  @Override
  public H_2 limitedParallelism(int parallelism) {
    CoroutineDispatcher limited = super.limitedParallelism(parallelism);
    return new H_2() {
      @Override
      public void dispatch(U6.i_2 context, Runnable block) {
        limited.dispatch(context != null ? context : EmptyCoroutineContext.INSTANCE, block);
      }
    };
  }
}
