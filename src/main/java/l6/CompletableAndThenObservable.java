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
 * Subscribes to source first; when it completes, switches to next and forwards next's values, errors
 * and completion downstream.
 */
public final class CompletableAndThenObservable extends Observable {
  final CompletableSource source;
  final ObservableSource next;

  public CompletableAndThenObservable(CompletableSource source, ObservableSource next) {
    this.source = source;
    this.next = next;
  }

  @Override
  protected void subscribeActual(Observer observer) {
    // Disposal state lives in the parent itself, so one handle covers both phases.
    AndThenObserver parent = new AndThenObserver(observer, next);
    // Hands the handle downstream before source is subscribed, so the observer can dispose before any
    // event arrives.
    observer.onSubscribe(parent);
    source.subscribe(parent);
  }

  static final class AndThenObserver extends AtomicReference implements Observer, CompletableObserver, Disposable
  {
    ObservableSource next;
    final Observer downstream;

    AndThenObserver(Observer downstream, ObservableSource next) {
      this.next = next;
      this.downstream = downstream;
    }

    // On the first completion, switch over to the next source; after that, complete downstream.
    @Override
    public void onComplete() {
      ObservableSource next = this.next;
      if (next == null) {
        downstream.onComplete();
        return;
      }
      // Cleared before subscribing to next, so its own completion takes the null branch and completes
      // downstream.
      this.next = null;
      next.subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable subscription) {
      DisposableHelper.replace(this, subscription);
    }

    @Override
    public void onNext(Object value) {
      downstream.onNext(value);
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
      downstream.onError(error);
    }
  }
}
