package dataflow;

/**
 * Stands in for kotlinx.coroutines' Flow under a scrambled name; its users call no member of it.
 */
public interface DataFlow {
}
