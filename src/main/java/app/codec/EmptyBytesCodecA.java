/*
 * A BytePayload subclass that passes its bytes to the superclass and gets its empty-bytes value by
 * converting an empty string through Codecs.
 */
package app.codec;

final class EmptyBytesCodecA extends BytePayload {
    EmptyBytesCodecA(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getEmptyBytes() {
        return Codecs.toBytes("");
    }
}
