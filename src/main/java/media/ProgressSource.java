package media;

import io.reactivex.FlowableEmitter;

import java.io.IOException;
import java.net.SocketException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Wraps a source and emits download progress on each read; a SocketException (the connection
 * dropped mid-download) is passed on, so the download fails rather than ending short.
 */
class ProgressSource extends ForwardingSource {
    final float totalSize;
    final FlowableEmitter emitter;
    final MediaStorage storage;
    long totalBytesRead;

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
            // Progress is the running total of bytes read as a percentage of totalSize; end of
            // stream reports 100.
            if (bytesRead != -1) {
                totalBytesRead += bytesRead;
            }
            int progress = (int) ((bytesRead == -1) ? 100 : totalBytesRead * 100 / totalSize);
            if (emitter != null && !emitter.isCancelled()) {
                emitter.onNext(progress);
            }
            return bytesRead;
        } catch (SocketException e) {
            throw e;
        }
    }
}
