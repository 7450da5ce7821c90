package l;

import java.util.OptionalInt;

/** Stands in for a lightweight Stream library's OptionalInt under its shrunk name. */
public final class g {
  final OptionalInt value;

  g(OptionalInt value) {
    this.value = value;
  }

  /** isPresent */
  public boolean c() {
    return value.isPresent();
  }

  /** getAsInt: throws when empty */
  public int b() {
    return value.getAsInt();
  }
}
