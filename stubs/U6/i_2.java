package U6;

/** Stands in for Kotlin's CoroutineContext under its shrunk name. */
public interface i_2 extends kotlin.coroutines.CoroutineContext {
}
