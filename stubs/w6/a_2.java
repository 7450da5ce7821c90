package w6;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Stands in for RxJava 2's Schedulers under its shrunk name. */
public final class a_2 {
  private a_2() {
  }

  /** io */
  public static Scheduler a() {
    return Schedulers.io();
  }

  /** computation */
  public static Scheduler c() {
    return Schedulers.computation();
  }
}
