package X5;

/**
 * Stands in for RxJava 2's CompletableObserver under its shrunk name: a() onComplete,
 * b(d) onSubscribe, onError. b_2.a(observer) subscribes one to an RxJava Completable.
 */
public interface d_2 {
  void a();

  void b(io.reactivex.disposables.Disposable d);

  void onError(Throwable error);
}
