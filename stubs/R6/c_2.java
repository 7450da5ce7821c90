package R6;

/** Stands in for Kotlin's Function marker interface under its shrunk name. */
public interface c_2<R> extends kotlin.Function<R> {
}
