package m7;

import kotlinx.coroutines.DebugStringsKt;

/** Stands in for kotlinx.coroutines' debug strings under their shrunk names; hands on to them. */
public final class O_2 {

  private O_2() {}

  /** The simple class name of the value. */
  public static String a(Object value) {
    return DebugStringsKt.getClassSimpleName(value);
  }

  /** The identity hash of the value in hex. */
  public static String b(Object value) {
    return DebugStringsKt.getHexAddress(value);
  }
}
