/*
 * Yields ints from start toward end by step, end included, as a Kotlin IntIterator; the
 * constructor judges emptiness from the step's sign, and nextInt hands out end once before
 * stopping.
 */
package app.sequence;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean hasMore;
    private int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean hasFirst;
        if (step > 0) {
            hasFirst = start <= end;
        } else {
            hasFirst = start >= end;
        }
        this.hasMore = hasFirst;
        // An empty range parks next at end with hasMore false, so the first nextInt throws.
        this.next = hasFirst ? start : end;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public int nextInt() {
        int result = this.next;
        // Example: start 0, end 6, step 2 yields 0, 2, 4, then 6 clears hasMore, and a further
        // call throws.
        if (result == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
                return result;
            }
            throw new NoSuchElementException();
        }
        this.next = this.step + result;
        return result;
    }
}
