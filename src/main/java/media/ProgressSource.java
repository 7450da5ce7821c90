package media;

import X5.FlowableEmitter;

import java.io.IOException;
import java.net.SocketException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Wraps a source and emits download progress on each read; a SocketException is treated as end of
 * stream.
 */
class ProgressSource extends ForwardingSource {
    final float totalSize;
    final FlowableEmitter emitter;
    final MediaStorage storage;

    ProgressSource(MediaStorage storage, Source delegate, float totalSize, FlowableEmitter emitter) {
        super(delegate);
        this.storage = storage;
        this.totalSize = totalSize;
        this.emitter = emitter;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            long bytesRead = super.read(sink, byteCount);
            // The integer cast truncates any partial chunk to 0, so only end of stream, which
            // yields 1 and so 100, reports a nonzero value. Example: 8192 bytes of 100000 gives
            // 0.08, cast to 0.
            int progress = (int) ((bytesRead == -1) ? 1 : bytesRead / totalSize);
            if (emitter != null && !emitter.isCancelled()) {
                emitter.c(progress * 100);
            }
            return bytesRead;
        } catch (SocketException e) {
            return -1;
        }
    }
}
