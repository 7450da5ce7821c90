package l6;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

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

  static final class a_3 extends AtomicReference implements Observer, CompletableObserver, Disposable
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
      DisposableHelper.replace(this, subscription);
    }

    @Override
    public void onNext(Object value) {
      d.onNext(value);
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed((Disposable) get());
    }

    @Override
    public void onError(Throwable error) {
      d.onError(error);
    }
  }
}
