package a6;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stands in for RxAndroid's AndroidSchedulers under its shrunk name: a() is the main thread's
 * scheduler, an RxJava scheduler over the main Looper's Handler.
 */
public final class a_2 {
  private static Scheduler main;

  private a_2() {
  }

  public static synchronized Scheduler a() {
    if (main == null) {
      Handler handler = new Handler(Looper.getMainLooper());
      main = Schedulers.from(handler::post);
    }
    return main;
  }
}
