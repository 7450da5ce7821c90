package X5;

/** Stands in for RxJava 2's BackpressureStrategy under this name. */
public enum BackpressureStrategy {
  MISSING, ERROR, BUFFER, DROP, LATEST;

  io.reactivex.BackpressureStrategy rx() {
    return io.reactivex.BackpressureStrategy.valueOf(name());
  }
}
