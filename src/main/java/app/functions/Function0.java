package app.functions;

/**
 * Declares one zero-argument invoke on top of whatever R6.c_2 supplies; the result is untyped
 * Object, so callers must cast.
 */
public interface Function0 extends R6.c_2 {
  Object invoke();
}
