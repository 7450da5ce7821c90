/*
 * Narrows Callable to return Object and declare no checked exception.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface CallableTask extends Callable<Object> {
  @Override
  Object call();
}
