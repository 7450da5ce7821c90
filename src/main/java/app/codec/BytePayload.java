package app.codec;

/**
 * A payload of bytes; a subclass says what its empty payload is.
 */
abstract class BytePayload {
    protected final byte[] bytes;

    BytePayload(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] getEmptyBytes();
}
