package channels;

/**
 * Stands in for kotlinx.coroutines' BufferOverflow under a scrambled name: what a full buffer does.
 */
public enum OverflowPolicy {
    SUSPEND
}
