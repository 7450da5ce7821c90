/*
 * Parses an HEVC decoder configuration record in two passes over the same bytes. The first pass
 * walks every NAL unit array to total the output size, counting four start-code bytes per unit.
 * The second pass rewinds and copies each unit, prefixed with NalUnitUtil.NAL_START_CODE, into one
 * contiguous buffer. It also parses the first unit of each array whose type is 33 as an SPS,
 * giving dimensions, pixel ratio and codec string; without such an array these stay -1, -1, 1 and
 * null. A read past the end raises ArrayIndexOutOfBoundsException, which becomes a
 * malformed-container ParserException.
 */
package video.codec;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;
import java.util.List;

/**
 * HEVC Configuration.
 */
public final class HevcConfig {

    private HevcConfig(List initializationData, int nalUnitLengthFieldLength, int width, int height, final float pixelRatio, String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
        this.codecs = codecs;
    }

    public final List initializationData;
    public final int nalUnitLengthFieldLength;
    public final String codecs;
    public final int width;
    public final int height;
    public final float pixelRatio;

    /**
     * Parses HEVC Configuration data.
     */
    public static HevcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // Skips the 21 bytes that come before the length-size byte.
            data.skipBytes(21);
            // The low two bits are the NAL length size minus one. Unlike the AVC parser, no value
            // is rejected.
            int lengthSizeMinusOne = data.readUnsignedByte() & 3;

            int numberOfArrays = data.readUnsignedByte();
            int csdLength = 0;
            // Remembered so the second pass can rewind to the first array header.
            int csdStartPosition = data.getPosition();
            for (int i = 0; i < numberOfArrays; i++) {
                // The array header is skipped here; the second pass reads it for the NAL type.
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                // For example, one array holding units of 24 and 8 bytes gives csdLength (4 + 24)
                // + (4 + 8) = 40.
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    csdLength += 4 + nalUnitLength; // Start code and NAL unit.
                    data.skipBytes(nalUnitLength);
                }
            }

            // Rewinds to the first array so the copy pass sees exactly the bytes the sizing pass
            // measured.
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            int width = -1;
            int height = -1;
            float pixelRatio = 1;
            String codecs = null;
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // The low six bits of the array header give the NAL type shared by every unit in
                // the array.
                int nalUnitType = data.readUnsignedByte() & 0x3F;
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // The sizing pass counts 4 prefix bytes per unit, so
                    // NalUnitUtil.NAL_START_CODE must be exactly 4 bytes long or later copies
                    // overrun the buffer.
                    System.arraycopy(
                            NalUnitUtil.NAL_START_CODE,
                            0,
                            buffer,
                            bufferPosition,
                            NalUnitUtil.NAL_START_CODE.length);
                    bufferPosition += NalUnitUtil.NAL_START_CODE.length;
                    // Copies straight from the backing array at the current position; the position
                    // moves past the unit only at the end of the loop body.
                    System.arraycopy(
                            data.getData(),
                            data.getPosition(),
                            buffer,
                            bufferPosition,
                            nalUnitLength);
                    if (nalUnitType == 33 && j == 0) {
                        // The SPS is parsed in place in the output buffer between the unit's start
                        // and end offsets, which leaves out the start code. If several type-33
                        // arrays exist, the last one's values win.
                        NalUnitUtil.H265SpsData hevcSpsData =
                                NalUnitUtil.parseH265SpsNalUnit(
                                        buffer,
                                        bufferPosition,
                                        bufferPosition + nalUnitLength);
                        width = hevcSpsData.width;
                        height = hevcSpsData.height;
                        pixelRatio = hevcSpsData.pixelWidthHeightRatio;
                        codecs =
                                CodecSpecificDataUtil.buildHevcCodecString(
                                        hevcSpsData.generalProfileSpace,
                                        hevcSpsData.generalTierFlag,
                                        hevcSpsData.generalProfileIdc,
                                        hevcSpsData.generalProfileCompatibilityFlags,
                                        hevcSpsData.constraintBytes,
                                        hevcSpsData.generalLevelIdc);
                    }
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // csdLength is 0 only when there are no units, and then an empty list is returned
            // instead of an empty buffer.
            List initializationData = csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer);
            // Turns the stored bits back into a byte count; stored bits 3 give 4.
            return new HevcConfig(initializationData, lengthSizeMinusOne + 1, width, height, pixelRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing HEVC config", e);
        }
    }

}
