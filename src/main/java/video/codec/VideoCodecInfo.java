/*
 * Reads a profile and level from two bytes after a two-byte skip, and builds a codec string from a
 * fixed table of profiles. Any other profile gives null.
 */
package video.codec;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Profile, level and codec string read from a codec configuration record.
 */
public final class VideoCodecInfo {

    private VideoCodecInfo(int profile, int level, String codecs) {
        this.profile = profile;
        this.level = level;
        this.codecs = codecs;
    }

    public final int profile;
    public final int level;
    public final String codecs;

    public static VideoCodecInfo parse(ParsableByteArray data) {
        data.skipBytes(2);
        int firstByte = data.readUnsignedByte();
        // The profile is the top seven bits of the first byte. The level joins that byte's low bit
        // with the top five bits of the next. For example, bytes 0x10 and 0x30 give profile 8 and
        // level 6.
        int profile = firstByte >> 1;
        int level = (firstByte & 0x1) << 5 | (data.readUnsignedByte() >> 3 & 0x1F);
        String codecs;
        switch (profile) {
            case 8:
                codecs = "hev1";
                break;
            case 9:
                codecs = "avc3";
                break;
            case 4:
            case 5:
            case 7:
                codecs = "dvhe";
                break;
            default:
                // Any profile other than 4, 5, 7, 8 or 9 returns null, so callers must handle a
                // null result.
                return null;
        }
        // The profile always gets a leading 0, while the level gets one only below 10. For
        // example, profile 8 and level 6 give "hev1.08.06".
        codecs += ".0" + profile + (level >= 10 ? "." : ".0") + level;
        return new VideoCodecInfo(profile, level, codecs);
    }
}
