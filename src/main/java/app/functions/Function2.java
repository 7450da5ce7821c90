package app.functions;

/**
 * Two-argument invoke; arguments and result are untyped Object, so argument order matters to every
 * caller.
 */
public interface Function2 extends R6.c_2 {
  Object invoke(Object obj, Object obj2);
}
