/*
 * Only the start code and the two SPS readers are offered here, unlike ExoPlayer's NalUnitUtil,
 * which also finds, unescapes and classifies NAL units.
 */
package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer's NalUnitUtil (served nowhere): the start code and the
 * sequence parameter set readers of H.264 (ITU-T H.264, 7.3.2.1.1) and H.265 (ITU-T H.265,
 * 7.3.2.2), up to the sample aspect ratio of the VUI. Each reader takes the NAL unit whose header
 * starts at offset and ends at limit.
 */
public final class NalUnitUtil {
    private NalUnitUtil() {
    }

    /** The four-byte start code that goes before each NAL unit. */
    public static final byte[] NAL_START_CODE = {0, 0, 0, 1};

    /** Table E-1: sample aspect ratios of aspect_ratio_idc 1 to 16. */
    private static final float[] ASPECT_RATIOS = {1f, 1f, 12f / 11f, 10f / 11f, 16f / 11f, 40f / 33f,
            24f / 11f, 20f / 11f, 32f / 11f, 80f / 33f, 18f / 11f, 15f / 11f, 64f / 33f, 160f / 99f,
            4f / 3f, 3f / 2f, 2f};
    /**
     * Private here, while ExoPlayer's EXTENDED_SAR is public.
     */
    private static final int EXTENDED_SAR = 255;

    /** What an H.265 SPS gives: profile, tier, level and constraints, size and pixel ratio. */
    public static final class H265SpsData {
        /**
         * These fields are mutable and set one by one, whereas ExoPlayer's H265SpsData has final
         * fields filled by its constructor.
         */
        public int generalProfileSpace;
        public boolean generalTierFlag;
        public int generalProfileIdc;
        public int generalProfileCompatibilityFlags;
        public int[] constraintBytes;
        public int generalLevelIdc;
        public int width;
        public int height;
        public float pixelWidthHeightRatio;
    }

    /** What an H.264 SPS gives: profile, constraint byte, level, size and pixel ratio. */
    public static final class SpsData {
        /**
         * Only these six fields are kept here. ExoPlayer's SpsData has final fields and also
         * carries the parameter set id, the frame_num and picture order count lengths, and the
         * frame_mbs_only and separate colour plane flags, which its H.264 reader uses for slice
         * headers.
         */
        public int profileIdc;
        public int constraintsFlagsAndReservedZero2Bits;
        public int levelIdc;
        public int width;
        public int height;
        public float pixelWidthHeightRatio;
    }

    /** Reads an H.265 SPS NAL unit (two header bytes). */
    public static H265SpsData parseH265SpsNalUnit(byte[] data, int offset, int limit) {
        Bits in = new Bits(data, offset + 2, limit);
        H265SpsData sps = new H265SpsData();
        in.skip(4); // sps_video_parameter_set_id
        int maxSubLayersMinus1 = in.read(3);
        in.skip(1); // sps_temporal_id_nesting_flag
        sps.generalProfileSpace = in.read(2);
        sps.generalTierFlag = in.flag();
        sps.generalProfileIdc = in.read(5);
        sps.generalProfileCompatibilityFlags = in.read(32);
        sps.constraintBytes = new int[6];
        for (int k = 0; k < 6; k++) {
            sps.constraintBytes[k] = in.read(8);
        }
        sps.generalLevelIdc = in.read(8);
        boolean[] profilePresent = new boolean[maxSubLayersMinus1];
        boolean[] levelPresent = new boolean[maxSubLayersMinus1];
        for (int k = 0; k < maxSubLayersMinus1; k++) {
            profilePresent[k] = in.flag();
            levelPresent[k] = in.flag();
        }
        if (maxSubLayersMinus1 > 0) {
            in.skip(2 * (8 - maxSubLayersMinus1));
        }
        for (int k = 0; k < maxSubLayersMinus1; k++) {
            if (profilePresent[k]) {
                in.skip(88);
            }
            if (levelPresent[k]) {
                in.skip(8);
            }
        }
        in.ue(); // sps_seq_parameter_set_id
        int chromaFormatIdc = in.ue();
        if (chromaFormatIdc == 3 && in.flag()) {
            chromaFormatIdc = 0; // separate colour planes: cropped like monochrome
        }
        int width = in.ue();
        int height = in.ue();
        if (in.flag()) {
            int left = in.ue();
            int right = in.ue();
            int top = in.ue();
            int bottom = in.ue();
            int unitX = chromaFormatIdc == 1 || chromaFormatIdc == 2 ? 2 : 1;
            int unitY = chromaFormatIdc == 1 ? 2 : 1;
            width -= unitX * (left + right);
            height -= unitY * (top + bottom);
        }
        sps.width = width;
        sps.height = height;
        sps.pixelWidthHeightRatio = 1f;
        in.ue(); // bit_depth_luma_minus8
        in.ue(); // bit_depth_chroma_minus8
        int log2MaxPicOrderCntLsb = in.ue() + 4;
        for (int k = in.flag() ? 0 : maxSubLayersMinus1; k <= maxSubLayersMinus1; k++) {
            in.ue();
            in.ue();
            in.ue();
        }
        for (int k = 0; k < 6; k++) {
            in.ue(); // coding and transform block sizes, transform hierarchy depths
        }
        if (in.flag() && in.flag()) {
            skipScalingListData(in);
        }
        in.skip(2); // amp_enabled_flag, sample_adaptive_offset_enabled_flag
        if (in.flag()) { // pcm_enabled_flag
            in.skip(8);
            in.ue();
            in.ue();
            in.skip(1);
        }
        skipShortTermRefPicSets(in);
        if (in.flag()) { // long_term_ref_pics_present_flag
            int count = in.ue();
            for (int k = 0; k < count; k++) {
                in.skip(log2MaxPicOrderCntLsb + 1);
            }
        }
        in.skip(2); // sps_temporal_mvp_enabled_flag, strong_intra_smoothing_enabled_flag
        if (in.flag()) {
            sps.pixelWidthHeightRatio = readAspectRatio(in);
        }
        return sps;
    }

    /** Reads an H.264 SPS NAL unit (one header byte). */
    public static SpsData parseSpsNalUnit(byte[] data, int offset, int limit) {
        Bits in = new Bits(data, offset + 1, limit);
        SpsData sps = new SpsData();
        sps.profileIdc = in.read(8);
        sps.constraintsFlagsAndReservedZero2Bits = in.read(8);
        sps.levelIdc = in.read(8);
        in.ue(); // seq_parameter_set_id
        int chromaFormatIdc = 1;
        boolean separateColourPlane = false;
        int profile = sps.profileIdc;
        if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44
                || profile == 83 || profile == 86 || profile == 118 || profile == 128 || profile == 138
                || profile == 139 || profile == 134 || profile == 135) {
            chromaFormatIdc = in.ue();
            if (chromaFormatIdc == 3) {
                separateColourPlane = in.flag();
            }
            in.ue(); // bit_depth_luma_minus8
            in.ue(); // bit_depth_chroma_minus8
            in.skip(1); // qpprime_y_zero_transform_bypass_flag
            if (in.flag()) { // seq_scaling_matrix_present_flag
                int lists = chromaFormatIdc != 3 ? 8 : 12;
                for (int k = 0; k < lists; k++) {
                    if (in.flag()) {
                        skipScalingList(in, k < 6 ? 16 : 64);
                    }
                }
            }
        }
        in.ue(); // log2_max_frame_num_minus4
        int picOrderCntType = in.ue();
        if (picOrderCntType == 0) {
            in.ue();
        } else if (picOrderCntType == 1) {
            in.skip(1);
            in.se();
            in.se();
            int cycle = in.ue();
            for (int k = 0; k < cycle; k++) {
                in.se();
            }
        }
        in.ue(); // max_num_ref_frames
        in.skip(1); // gaps_in_frame_num_value_allowed_flag
        int widthInMbs = in.ue() + 1;
        int heightInMapUnits = in.ue() + 1;
        boolean frameMbsOnly = in.flag();
        if (!frameMbsOnly) {
            in.skip(1); // mb_adaptive_frame_field_flag
        }
        in.skip(1); // direct_8x8_inference_flag
        int fieldFactor = frameMbsOnly ? 1 : 2;
        int width = widthInMbs * 16;
        int height = fieldFactor * heightInMapUnits * 16;
        if (in.flag()) { // frame_cropping_flag
            int left = in.ue();
            int right = in.ue();
            int top = in.ue();
            int bottom = in.ue();
            int chromaArrayType = separateColourPlane ? 0 : chromaFormatIdc;
            int unitX = chromaArrayType == 1 || chromaArrayType == 2 ? 2 : 1;
            int unitY = (chromaArrayType == 1 ? 2 : 1) * fieldFactor;
            width -= unitX * (left + right);
            height -= unitY * (top + bottom);
        }
        sps.width = width;
        sps.height = height;
        sps.pixelWidthHeightRatio = in.flag() ? readAspectRatio(in) : 1f;
        return sps;
    }

    /** The VUI's sample aspect ratio; 1 when it is absent or unspecified. */
    private static float readAspectRatio(Bits in) {
        if (!in.flag()) {
            return 1f;
        }
        int idc = in.read(8);
        if (idc == EXTENDED_SAR) {
            int sarWidth = in.read(16);
            int sarHeight = in.read(16);
            return sarWidth != 0 && sarHeight != 0 ? (float) sarWidth / sarHeight : 1f;
        }
        // An idc above 16 gives 1 here without the warning that ExoPlayer logs.
        return idc < ASPECT_RATIOS.length ? ASPECT_RATIOS[idc] : 1f;
    }

    /** H.264 scaling_list(): delta coded until a next scale of 0. */
    private static void skipScalingList(Bits in, int size) {
        int lastScale = 8;
        int nextScale = 8;
        for (int k = 0; k < size; k++) {
            if (nextScale != 0) {
                nextScale = (lastScale + in.se() + 256) % 256;
            }
            lastScale = nextScale == 0 ? lastScale : nextScale;
        }
    }

    /** H.265 scaling_list_data(). */
    private static void skipScalingListData(Bits in) {
        for (int sizeId = 0; sizeId < 4; sizeId++) {
            for (int matrixId = 0; matrixId < 6; matrixId += sizeId == 3 ? 3 : 1) {
                if (!in.flag()) {
                    in.ue(); // scaling_list_pred_matrix_id_delta
                } else {
                    int coefficients = Math.min(64, 1 << (4 + (sizeId << 1)));
                    if (sizeId > 1) {
                        in.se();
                    }
                    for (int k = 0; k < coefficients; k++) {
                        in.se();
                    }
                }
            }
        }
    }

    /**
     * H.265 st_ref_pic_set() for each set of the SPS. A predicted set's size follows from the delta
     * POCs of the set before it (7-61, 7-62), so those are kept.
     */
    private static void skipShortTermRefPicSets(Bits in) {
        int count = in.ue();
        int[][] negative = new int[count][];
        int[][] positive = new int[count][];
        for (int idx = 0; idx < count; idx++) {
            if (idx != 0 && in.flag()) { // inter_ref_pic_set_prediction_flag
                int deltaRps = (in.flag() ? -1 : 1) * (in.ue() + 1);
                int[] refNegative = negative[idx - 1];
                int[] refPositive = positive[idx - 1];
                int refCount = refNegative.length + refPositive.length;
                boolean[] useDelta = new boolean[refCount + 1];
                for (int j = 0; j <= refCount; j++) {
                    boolean used = in.flag();
                    useDelta[j] = used || in.flag();
                }
                int[] s0 = new int[refCount + 1];
                int n = 0;
                for (int j = refPositive.length - 1; j >= 0; j--) {
                    int dPoc = refPositive[j] + deltaRps;
                    if (dPoc < 0 && useDelta[refNegative.length + j]) {
                        s0[n++] = dPoc;
                    }
                }
                if (deltaRps < 0 && useDelta[refCount]) {
                    s0[n++] = deltaRps;
                }
                for (int j = 0; j < refNegative.length; j++) {
                    int dPoc = refNegative[j] + deltaRps;
                    if (dPoc < 0 && useDelta[j]) {
                        s0[n++] = dPoc;
                    }
                }
                negative[idx] = java.util.Arrays.copyOf(s0, n);
                int[] s1 = new int[refCount + 1];
                int p = 0;
                for (int j = refNegative.length - 1; j >= 0; j--) {
                    int dPoc = refNegative[j] + deltaRps;
                    if (dPoc > 0 && useDelta[j]) {
                        s1[p++] = dPoc;
                    }
                }
                if (deltaRps > 0 && useDelta[refCount]) {
                    s1[p++] = deltaRps;
                }
                for (int j = 0; j < refPositive.length; j++) {
                    int dPoc = refPositive[j] + deltaRps;
                    if (dPoc > 0 && useDelta[refNegative.length + j]) {
                        s1[p++] = dPoc;
                    }
                }
                positive[idx] = java.util.Arrays.copyOf(s1, p);
            } else {
                negative[idx] = new int[in.ue()];
                positive[idx] = new int[in.ue()];
                int poc = 0;
                for (int j = 0; j < negative[idx].length; j++) {
                    poc -= in.ue() + 1;
                    negative[idx][j] = poc;
                    in.skip(1);
                }
                poc = 0;
                for (int j = 0; j < positive[idx].length; j++) {
                    poc += in.ue() + 1;
                    positive[idx][j] = poc;
                    in.skip(1);
                }
            }
        }
    }

    /**
     * Bits of a NAL unit's payload, most significant first, with the emulation prevention bytes
     * (0x03 after two zero bytes) left out. Reading past the limit throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final class Bits {
        private final byte[] bytes;
        private final int length;
        private int bit;

        Bits(byte[] data, int offset, int limit) {
            bytes = new byte[Math.max(0, limit - offset)];
            int n = 0;
            int zeros = 0;
            for (int k = offset; k < limit; k++) {
                if (zeros >= 2 && data[k] == 3) {
                    zeros = 0;
                    continue;
                }
                zeros = data[k] == 0 ? zeros + 1 : 0;
                bytes[n++] = data[k];
            }
            length = n;
        }

        int read(int count) {
            int value = 0;
            for (int k = 0; k < count; k++) {
                if (bit >> 3 >= length) {
                    throw new ArrayIndexOutOfBoundsException(bit >> 3);
                }
                value = value << 1 | (bytes[bit >> 3] >> (7 - (bit & 7))) & 1;
                bit++;
            }
            return value;
        }

        boolean flag() {
            return read(1) == 1;
        }

        void skip(int count) {
            for (int k = 0; k < count; k++) {
                read(1);
            }
        }

        /** Exp-Golomb ue(v). */
        int ue() {
            int leadingZeros = 0;
            while (read(1) == 0) {
                leadingZeros++;
            }
            return (1 << leadingZeros) - 1 + read(leadingZeros);
        }

        /** Exp-Golomb se(v). */
        int se() {
            int code = ue();
            return (code & 1) == 1 ? (code + 1) / 2 : -(code / 2);
        }
    }
}
