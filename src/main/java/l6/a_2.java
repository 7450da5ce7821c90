package l6;

import X5.d_2;
import X5.f;
import X5.o_2;
import X5.p_2;
import X5.r_2;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to d first; when d completes, switches to e and forwards e's values, errors and
 * completion downstream.
 */
public final class a_2 extends o_2 {
  final f d;
  final p_2 e;

  public a_2(f d, p_2 e) {
    this.d = d;
    this.e = e;
  }

  @Override
  protected void Z(r_2 observer) {
    // Disposal state lives in the parent itself, so one handle covers both phases.
    a_3 parent = new a_3(observer, e);
    // Hands the handle downstream before d is subscribed, so the observer can dispose before any
    // event arrives.
    observer.b(parent);
    d.a(parent);
  }

  static final class a_3 extends AtomicReference implements r_2, d_2, Disposable
  {
    p_2 e;
    final r_2 d;

    a_3(r_2 d, p_2 e) {
      this.e = e;
      this.d = d;
    }

    // On the first completion, switch over to the next source; after that, complete downstream.
    @Override
    public void a() {
      p_2 next = this.e;
      if (next == null) {
        d.a();
        return;
      }
      // Cleared before subscribing to e, so e's own completion takes the null branch and completes
      // downstream.
      this.e = null;
      next.d(this);
    }

    @Override
    public void b(Disposable subscription) {
      DisposableHelper.replace(this, subscription);
    }

    @Override
    public void c(Object value) {
      d.c(value);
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
