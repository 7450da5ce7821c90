package com.quabenex.entity;

import android.content.Context;
import android.net.Uri;

/**
 * A music track bundled as a raw resource of the app package.
 */
public class Music extends BaseEntity {

    public String musicName;

    public String artistName;

    /**
     * URI for a resource.
     */
    private Uri musicPath;

    /**
     * Number of times that the music must run.
     */
    public int repeatCount;

    public Music(Context ctx, String musicName, String artistName, String musicUniqueName, int repeatCount) {
        super();
        this.musicName = musicName;
        this.artistName = artistName;
        this.repeatCount = repeatCount;
        this.musicPath = Uri.parse("android.resource://" + ctx.getPackageName() + "/raw/" + musicUniqueName);
    }

    /**
     * Path to the music.
     *
     * @return {@link Uri} from the location of the music.
     */
    public Uri getMusicPath() {
        return musicPath;
    }

    /**
     * Duration of the music track.
     */
    public String duration;
}
