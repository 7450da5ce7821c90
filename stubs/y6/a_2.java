package y6;

/** Stands in for a view-event binding library's RxView under a second shrunk name; as v5.a_2. */
public final class a_2 extends v5.a_2 {
  private a_2() {
  }
}
