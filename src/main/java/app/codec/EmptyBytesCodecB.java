/*
 * Same behaviour as EmptyBytesCodecA: the bytes go to BytePayload, and the empty-bytes value is
 * Codecs.toBytes applied to an empty string.
 */
package app.codec;

final class EmptyBytesCodecB extends BytePayload {
    EmptyBytesCodecB(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getEmptyBytes() {
        return Codecs.toBytes("");
    }
}
