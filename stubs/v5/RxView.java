package v5;

/** Stands in for a view-event binding library's RxView under its full name; the same as a_2. */
public final class RxView extends a_2 {
  private RxView() {
  }
}
