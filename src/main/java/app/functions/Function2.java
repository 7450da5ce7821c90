/*
 * Declares two-argument invoke over kotlin.Function; it takes and returns untyped Object values,
 * so callers must cast.
 */
package app.functions;

public interface Function2 extends kotlin.Function {
  Object invoke(Object obj, Object obj2);
}
