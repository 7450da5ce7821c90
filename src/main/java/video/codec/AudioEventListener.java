/*
 * Listener contract for decoder and playback events, with a nested dispatcher that forwards each
 * notification to one listener by posting it to an Android Handler. A dispatcher built without a
 * listener keeps a null handler, and every notify method then does nothing. Given a listener, it
 * requires a non-null handler. Each posted callback runs later on the handler's thread, in the
 * order posted, with the arguments captured at call time.
 */
package video.codec;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import decoder.Audio;
import decoder.ReuseEvaluation;

public interface AudioEventListener {

    void onInputFormatChanged(Format format);

    void onDecoderReleased(String decoderName);

    void onEnabled(Audio counters);

    void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onDecoderInputFormatChanged(Format format, ReuseEvaluation decoderReuseEvaluation);

    void onDisabled(Audio counters);

    void onAttributesChanged(VideoSize size);

    void onError(Exception error);

    void onUnderrun(int bufferSize, long bufferSizeMs);

    void onRenderedFirstFrame(Object surface, long renderTimeMs);

    void onDroppedFrames(long count, int elapsedMs);

    final class EventDispatcher {

        private final Handler handler;
        private final AudioEventListener listener;

        public EventDispatcher(Handler handler, AudioEventListener listener) {
            // Assertions.checkNotNull throws when a listener comes without a handler. With no
            // listener, the handler is stored as null, which is the flag every notify method
            // tests.
            this.handler = listener != null ? Assertions.checkNotNull(handler) : null;
            this.listener = listener;
        }

        public void notifyDecoderInitialized(
                String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            if (handler != null) {
                // The constructor guarantees the listener is non-null whenever the handler is, so
                // castNonNull here only states that fact.
                handler.post(() -> Util.castNonNull(listener).onDecoderInitialized(decoderName, initializedTimestampMs,
                        initializationDurationMs));
            }
        }

        public void notifyDecoderReleased(String decoderName) {
            if (handler != null) {
                handler.post(() -> Util.castNonNull(listener).onDecoderReleased(decoderName));
            }
        }

        public void notifyEnabled(Audio decoderCounters) {
            // update is called on the calling thread even when there is no listener, and again
            // inside the posted task just before the listener receives the counters.
            decoderCounters.update();
            if (handler != null) {
                handler.post(
                        () -> {
                            decoderCounters.update();
                            Util.castNonNull(listener).onEnabled(decoderCounters);
                        });
            }
        }

        public void notifyUnderrun(int bufferSize, long bufferSizeMs) {
            if (handler != null) {
                handler.post(() -> Util.castNonNull(listener).onUnderrun(bufferSize, bufferSizeMs));
            }
        }

        public void notifyDisabled(Audio counters) {
            if (handler != null) {
                // Unlike notifyEnabled, the counters are passed on without an update call.
                handler.post(() -> Util.castNonNull(listener).onDisabled(counters));
            }
        }

        public void notifyInputFormatChanged(
                Format format, ReuseEvaluation evaluation) {
            if (handler != null) {
                handler.post(
                        () -> {
                            // Both callbacks run in one posted task, so
                            // onDecoderInputFormatChanged follows onInputFormatChanged for the
                            // same format with nothing from this handler in between.
                            Util.castNonNull(listener).onInputFormatChanged(format);
                            Util.castNonNull(listener).onDecoderInputFormatChanged(format, evaluation);
                        });
            }
        }

        public void notifyFirstFrame(Object output) {
            if (handler != null) {
                // The time is read on the calling thread before posting, so it marks when the
                // frame was reported, not when the listener runs. It is read only when a listener
                // exists.
                long now = SystemClock.elapsedRealtime();
                handler.post(() -> Util.castNonNull(listener).onRenderedFirstFrame(output, now));
            }
        }

        public void notifyDroppedFrames(long count, int elapsedMs) {
            if (handler != null) {
                handler.post(() -> Util.castNonNull(listener).onDroppedFrames(count, elapsedMs));
            }
        }

        public void notifyError(Exception error) {
            if (handler != null) {
                handler.post(() -> Util.castNonNull(listener).onError(error));
            }
        }

        public void notifyAttributesChanged(VideoSize size) {
            if (handler != null) {
                handler.post(() -> Util.castNonNull(listener).onAttributesChanged(size));
            }
        }

    }
}
