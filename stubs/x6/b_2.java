package x6;

import io.reactivex.Observer;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.disposables.Disposable;

/**
 * Stands in for a publish relay under its shrunk name: an Observable that hands each value given
 * to c(v) to its current subscribers, and ignores terminal events as a relay does. The work is
 * RxJava's PublishSubject.
 */
public class b_2<T> extends io.reactivex.Observable<T> implements Observer<T> {
  final Subject<T> subject;

  b_2(Subject<T> subject) {
    this.subject = subject;
  }

  /** create */
  public static <T> b_2<T> j0() {
    return new b_2<>(PublishSubject.<T>create().toSerialized());
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    subject.subscribe(observer);
  }

  /** accept: hands the value to the subscribers. */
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

  /** accept: the relay's own name for c(v). */
  public void accept(T value) {
    c(value);
  }

  /** emit: another name for c(v). */
  public void emit(T value) {
    c(value);
  }
}
