/*
 * Builds the SELECT column list for class rows joined to their complete and preview media. Every
 * column gets a fixed output name, so one set of cursor readers serves queries that differ only in
 * the class table alias.
 */
package app.database;

/**
 * Columns of the class list join (freeclasses AS fc, media AS mid for the complete video, media AS
 * vid_prev for the preview), named as GymClass(Cursor), Video2(Cursor, Quality) and
 * VideoContent(Cursor) read them.
 */
public final class ClassListProjection {

    /**
     * 43 entries: 25 class columns, then 9 media columns twice.
     */
    public static final String[] PROJECTION = columns("fc");

    private ClassListProjection() {
    }

    /**
     * Example: with alias fc, classid gives fc.classid AS classid, and the pair
     * videourlhd/videourl_hd gives mid.videourlhd AS complete_videourl_hd, then
     * vid_prev.videourlhd AS preview_videourl_hd. The media aliases stay mid and vid_prev for any
     * classAlias.
     */
    static String[] columns(String classAlias) {
        String[] classColumns = { "classid", "activity", "activityid", "caloriesspent", "professionalRegistration",
                "professionalRegistrationType", "description", "duration", "publisheddate", "teacher",
                "publisheddateticksmobile", "imageurl", "commentscount", "isfavorite", "isliked", "likes", "teacherid",
                "cover", "thumbnail", "ActivityData", "tags", "partnerid", "partnername", "partnerwatermark", "usewatermark" };
        String[][] mediaColumns = { { "media_id", "video_id" }, { "videourl", "videourl_streaming" },
                { "videourlhd", "videourl_hd" }, { "videourlsd", "videourl_sd" }, { "islocal", "local_alias" },
                { "localpath", "local_path" }, { "source", "source" }, { "upload_type", "upload_type" },
                { "download_size", "download_size" } };
        // Sized from both lists, so a new column needs only a list entry; each media pair fills
        // two slots.
        String[] projection = new String[classColumns.length + 2 * mediaColumns.length];
        int i = 0;
        for (String column : classColumns) {
            projection[i++] = classAlias + "." + column + " AS " + column;
        }
        for (String[] media : mediaColumns) {
            projection[i++] = "mid." + media[0] + " AS complete_" + media[1];
            projection[i++] = "vid_prev." + media[0] + " AS preview_" + media[1];
        }
        return projection;
    }
}
