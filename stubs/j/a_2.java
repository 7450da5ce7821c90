package j;

/** Stands in for ButterKnife's internal Utils under a second shrunk name; the same as i.a_2. */
public final class a_2 extends i.a_2 {
  private a_2() {
  }
}
