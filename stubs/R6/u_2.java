package R6;

/** Stands in for Kotlin's Unit under its shrunk name: a is Unit.INSTANCE. */
public final class u_2 {
  public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

  private u_2() {
  }
}
