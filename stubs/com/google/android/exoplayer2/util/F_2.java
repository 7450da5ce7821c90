package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer's ParsableByteArray under its shrunk name (served nowhere): a byte array
 * read big-endian from a moving position.
 */
public final class F_2 {
    private final byte[] data;
    private int position;

    public F_2(byte[] data) {
        this.data = data;
    }

    /** getData */
    public byte[] d() {
        return data;
    }

    /** getPosition */
    public int e() {
        return position;
    }

    /** setPosition */
    public void P(int position) {
        this.position = position;
    }

    /** skipBytes */
    public void Q(int count) {
        P(position + count);
    }

    /** readUnsignedByte */
    public int D() {
        return data[position++] & 0xFF;
    }

    /** readUnsignedShort */
    public int J() {
        return D() << 8 | D();
    }
}
