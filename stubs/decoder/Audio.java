package decoder;

/**
 * Stand-in for ExoPlayer's DecoderCounters under a scrambled name (served nowhere): the decoder's
 * counters, handed to the listener of its events.
 */
public final class Audio {

    /**
     * ensureUpdated: taking the lock makes what the decoder thread wrote visible to the caller's
     * thread.
     */
    public synchronized void update() {
    }
}
