package v5;


import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.Observable;

/**
 * Stands in for a view-event binding library's RxView under its shrunk name: a(view) emits on
 * each click, c(view) on each global layout, touches(view) each touch event. Listeners are set on
 * subscribe and removed on dispose.
 */
public class a_2 {
  protected a_2() {
  }

  /** clicks */
  public static Observable<Object> a(View view) {
    return Observable.wrap(Observable.create(emitter -> {
      view.setOnClickListener(v -> emitter.onNext(v));
      emitter.setCancellable(() -> view.setOnClickListener(null));
    }));
  }

  /** globalLayouts */
  public static Observable<Object> c(View view) {
    return Observable.wrap(Observable.create(emitter -> {
      ViewTreeObserver.OnGlobalLayoutListener listener = () -> emitter.onNext(view);
      view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
      emitter.setCancellable(() -> view.getViewTreeObserver().removeOnGlobalLayoutListener(listener));
    }));
  }

  /** touches: every touch is handled */
  @SuppressLint("ClickableViewAccessibility")
  public static Observable<MotionEvent> touches(View view) {
    return Observable.wrap(Observable.create(emitter -> {
      view.setOnTouchListener((v, event) -> {
        emitter.onNext(event);
        return true;
      });
      emitter.setCancellable(() -> view.setOnTouchListener(null));
    }));
  }

  /** longClicks */
  public static Observable<Object> d(View view) {
    return Observable.wrap(Observable.create(emitter -> {
      view.setOnLongClickListener(v -> {
        emitter.onNext(v);
        return true;
      });
      emitter.setCancellable(() -> view.setOnLongClickListener(null));
    }));
  }

  /** clicks */
  public static Observable<Object> clicks(View view) {
    return a(view);
  }
}
