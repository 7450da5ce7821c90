/*
 * Parses an AVC decoder configuration record into its parameter-set NAL units and the stream
 * properties taken from the first SPS. parse skips the leading bytes, reads the size of the NAL
 * length field, then copies every SPS and then every PPS, in stream order, into initializationData
 * as units built by CodecSpecificDataUtil.buildNalUnit. Width, height, pixel ratio and codec
 * string come from the first SPS; without one they stay -1, -1, 1 and null. A read past the end
 * raises ArrayIndexOutOfBoundsException, which becomes a malformed-container ParserException.
 */
package video.codec;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

/**
 * AVC Configuration.
 */
public final class AvcConfig {

    private AvcConfig(List initializationData, int nalUnitLengthFieldLength, int width, int height, final float pixelWidthHeightRatio, String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    public final List initializationData;
    public final int nalUnitLengthFieldLength;
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;
    public final String codecs;

    /**
     * Reads a big-endian 16-bit length, records the position, skips past the unit, then builds the
     * unit from the recorded offset. For example, bytes 00 05 followed by five payload bytes yield
     * one unit and advance the position by seven.
     */
    private static byte[] readNalUnit(ParsableByteArray data) {
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(length);

        return CodecSpecificDataUtil.buildNalUnit(data.getData(), offset, length);
    }

    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // Skips the four bytes that come before the length-size byte.
            data.skipBytes(4);
            // The low two bits hold the field size minus one, so 0, 1 and 3 give 1, 2 and 4 bytes.
            // For example, 0xFF gives 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x3) + 1;
            if (nalUnitLengthFieldLength == 3) {
                // This IllegalStateException is not caught below, so callers receive it unwrapped
                // rather than as a ParserException.
                throw new IllegalStateException();
            }

            List initializationData = new ArrayList<>();
            // Only the low five bits count SPS units, so 0xE1 means one; the PPS count further
            // down uses the whole byte.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int j = 0; j < numSequenceParameterSets; j++) {
                initializationData.add(readNalUnit(data));
            }
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j = 0; j < numPictureParameterSets; j++) {
                initializationData.add(readNalUnit(data));
            }

            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1;
            String codecs = null;
            if (numSequenceParameterSets > 0) {
                // Only the first SPS supplies dimensions and the codec string; any later SPS units
                // are kept in initializationData but not parsed.
                byte[] sps = (byte[]) initializationData.get(0);
                NalUnitUtil.SpsData spsData =
                        NalUnitUtil.parseSpsNalUnit((byte[]) initializationData.get(0),
                                nalUnitLengthFieldLength, sps.length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                codecs = CodecSpecificDataUtil.buildAvcCodecString(spsData.profileIdc,
                        spsData.constraintsFlagsAndReservedZero2Bits, spsData.levelIdc);
            }

            return new AvcConfig(
                    initializationData,
                    nalUnitLengthFieldLength,
                    width,
                    height,
                    pixelWidthHeightRatio,
                    codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }
}
