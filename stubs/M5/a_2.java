package M5;

/**
 * Stands in for a runtime-permission library's Permission under its shrunk name: a the name,
 * b granted, c whether a rationale should be shown.
 */
public final class a_2 {
  public final String a;
  public final boolean b;
  public final boolean c;

  public a_2(String name, boolean granted, boolean shouldShowRationale) {
    this.a = name;
    this.b = granted;
    this.c = shouldShowRationale;
  }
}
