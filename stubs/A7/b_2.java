package A7;

import io.reactivex.Observer;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.disposables.Disposable;

/**
 * Stands in for a publish relay under a second shrunk name: as x6.b_2, an Observable (a7.o_2)
 * handing each value given to c(v) to its subscribers.
 */
public class b_2<T> extends a7.o_2<T> implements Observer<T> {
  private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

  /** create */
  public static <T> b_2<T> j0() {
    return new b_2<>();
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    subject.subscribe(observer);
  }

  public void c(T value) {
    subject.onNext(value);
  }

  @Override
  public void onNext(T value) {
    c(value);
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onError(Throwable e) {
  }
}
