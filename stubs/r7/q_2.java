package r7;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

/** Stands in for kotlinx.coroutines' LockFreeTaskQueue under its shrunk name; it is that queue. */
public class q_2<E> extends LockFreeTaskQueue<E> {

  public q_2(boolean singleConsumer) {
    super(singleConsumer);
  }
}
