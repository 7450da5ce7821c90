package m7;

import java.io.Closeable;

/**
 * Stands in for kotlinx.coroutines' ExecutorCoroutineDispatcher under its shrunk name: a
 * dispatcher that owns its threads and can be closed.
 */
public abstract class l0_2 extends H_2 implements Closeable {

  @Override
  public abstract void close();
}
