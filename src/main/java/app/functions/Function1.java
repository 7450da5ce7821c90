/*
 * Declares one-argument invoke over kotlin.Function; the argument and the result are both untyped
 * Object.
 */
package app.functions;

public interface Function1 extends kotlin.Function {
  Object invoke(Object obj);
}
