package app.collections;

/**
 * Stands in for Kotlin's IntIterator under a scrambled name: it is one (next() boxes nextInt()).
 */
public abstract class IntIteratorBase extends kotlin.collections.IntIterator {
}
