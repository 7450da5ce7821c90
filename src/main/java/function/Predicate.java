/*
 * Test on an object. The nested Predicates class builds a negating wrapper and a non-null check as
 * anonymous instances.
 */
package function;

public interface Predicate {
    boolean test(Object obj);
    
    public abstract class Predicates {
        public static Predicate not(final Predicate predicate) {
            return new Predicate() {

                @Override
                public boolean test(Object o) {
                    // The wrapped predicate runs on every test call, so a null predicate throws
                    // NullPointerException at test time, not when not() is called.
                    return !predicate.test(o);
                }
            };
        }

        public static Predicate nonNull() {
            return new Predicate() {

                @Override
                public boolean test(Object o) {
                    return o != null;
                }
            };
        }
    }
}
