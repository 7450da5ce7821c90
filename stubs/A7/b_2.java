package A7;

import X5.r_2;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Stands in for a publish relay under a second shrunk name: as x6.b_2, an Observable (a7.o_2)
 * handing each value given to c(v) to its subscribers.
 */
public class b_2<T> extends a7.o_2<T> implements r_2<T> {
  private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

  /** create */
  public static <T> b_2<T> j0() {
    return new b_2<>();
  }

  @Override
  protected void Z(r_2<? super T> observer) {
    subject.subscribe(observer);
  }

  @Override
  public void c(T value) {
    subject.onNext(value);
  }

  @Override
  public void a() {
  }

  @Override
  public void b(io.reactivex.disposables.Disposable d) {
  }

  @Override
  public void onError(Throwable e) {
  }
}
