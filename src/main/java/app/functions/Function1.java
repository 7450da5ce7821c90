package app.functions;

/**
 * One-argument invoke; both argument and result are untyped Object, so callers cast on both sides.
 */
public interface Function1 extends R6.c_2 {
  Object invoke(Object obj);
}
