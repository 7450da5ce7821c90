package d6;

/** Stands in for RxJava 2's Action under its shrunk name; it is an RxJava Action. */
public interface a_2 extends io.reactivex.functions.Action {
}
