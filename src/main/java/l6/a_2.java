package l6;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import b6.b_2;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes to d first; when d completes, switches to e and forwards e's values, errors and
 * completion downstream.
 */
public final class a_2 extends Observable {
  final CompletableSource d;
  final ObservableSource e;

  public a_2(CompletableSource d, ObservableSource e) {
    this.d = d;
    this.e = e;
  }

  @Override
  protected void subscribeActual(Observer observer) {
    // Disposal state lives in the parent itself, so one handle covers both phases.
    a_3 parent = new a_3(observer, e);
    // Hands the handle downstream before d is subscribed, so the observer can dispose before any
    // event arrives.
    observer.onSubscribe(parent);
    d.subscribe(parent);
  }

  static final class a_3 extends AtomicReference implements Observer, CompletableObserver, b_2
  {
    ObservableSource e;
    final Observer d;

    a_3(Observer d, ObservableSource e) {
      this.e = e;
      this.d = d;
    }

    // On the first completion, switch over to the next source; after that, complete downstream.
    @Override
    public void onComplete() {
      ObservableSource next = this.e;
      if (next == null) {
        d.onComplete();
        return;
      }
      // Cleared before subscribing to e, so e's own completion takes the null branch and completes
      // downstream.
      this.e = null;
      next.subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable subscription) {
      e6.b_2.c(this, subscription);
    }

    @Override
    public void onNext(Object value) {
      d.onNext(value);
    }

    @Override
    public void dispose() {
      e6.b_2.a(this);
    }

    @Override
    public boolean e() {
      return e6.b_2.b((b_2) get());
    }

    @Override
    public void onError(Throwable error) {
      d.onError(error);
    }
  }
}
