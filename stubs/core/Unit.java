package core;

/**
 * Stands in for Kotlin's Unit under a scrambled name; its one value is Kotlin's.
 */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
