package app.functions;

/**
 * Declares one zero-argument invoke on top of whatever kotlin.Function supplies; the result is untyped
 * Object, so callers must cast.
 */
public interface Function0 extends kotlin.Function {
  Object invoke();
}
