package r7;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

/** Stands in for kotlinx.coroutines' parallelism check under its shrunk name; hands on to it. */
public final class m_2 {

  private m_2() {}

  /** Fails with IllegalArgumentException for a parallelism below one. */
  public static void a(int parallelism) {
    LimitedDispatcherKt.checkParallelism(parallelism);
  }
}
