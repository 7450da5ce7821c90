package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer's CodecSpecificDataUtil (served nowhere): RFC 6381 codec strings
 * for H.264 and H.265 and NAL units with a start code.
 */
public final class CodecSpecificDataUtil {
    private CodecSpecificDataUtil() {
    }

    /** The H.264 codec string: "avc1." and profile, constraint byte and level in hex. */
    public static String buildAvcCodecString(int profileIdc, int constraintFlags, int levelIdc) {
        return String.format("avc1.%02X%02X%02X", profileIdc, constraintFlags, levelIdc);
    }

    /**
     * The H.265 codec string (ISO/IEC 14496-15, E.3): profile space letter and profile, the
     * compatibility flags in reversed bit order, tier and level, then the constraint bytes without
     * the trailing zero ones.
     */
    public static String buildHevcCodecString(int profileSpace, boolean tierFlag, int profileIdc, int compatibilityFlags,
            int[] constraintBytes, int levelIdc) {
        StringBuilder builder = new StringBuilder("hvc1.");
        if (profileSpace > 0) {
            builder.append((char) ('A' + profileSpace - 1));
        }
        builder.append(profileIdc).append('.');
        builder.append(Integer.toHexString(Integer.reverse(compatibilityFlags)).toUpperCase());
        builder.append('.').append(tierFlag ? 'H' : 'L').append(levelIdc);
        int last = constraintBytes.length;
        while (last > 0 && constraintBytes[last - 1] == 0) {
            last--;
        }
        for (int i = 0; i < last; i++) {
            builder.append('.').append(Integer.toHexString(constraintBytes[i]).toUpperCase());
        }
        return builder.toString();
    }

    /** The bytes data[offset, offset + length) behind a start code. */
    public static byte[] buildNalUnit(byte[] data, int offset, int length) {
        byte[] nalUnit = new byte[NalUnitUtil.NAL_START_CODE.length + length];
        System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, nalUnit, 0, NalUnitUtil.NAL_START_CODE.length);
        System.arraycopy(data, offset, nalUnit, NalUnitUtil.NAL_START_CODE.length, length);
        return nalUnit;
    }
}
