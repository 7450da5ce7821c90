/*
 * Declares four-argument invoke over kotlin.Function; it takes and returns untyped Object values,
 * so callers must cast.
 */
package app.functions;

public interface Function4 extends kotlin.Function {
  Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
