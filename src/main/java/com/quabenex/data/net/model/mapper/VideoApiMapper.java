/*
 * Converts a video response into a domain Video, renaming url to videoUri and mapping nested
 * metadata only when it is present.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.MetadataApi;
import com.quabenex.data.net.model.VideoApi;
import com.quabenex.domain.model.Metadata;
import com.quabenex.domain.model.Video;

public class VideoApiMapper {
    public Video map(VideoApi videoApi) {
        Video video = new Video();
        video.id = videoApi.id;
        video.videoUri = videoApi.url;
        video.size = videoApi.size;
        // Absent metadata stays null rather than being replaced by an empty Metadata.
        video.metadata = videoApi.metadata != null ? map(videoApi.metadata) : null;
        return video;
    }

    private Metadata map(MetadataApi metadataApi) {
        Metadata metadata = new Metadata();
        metadata.category = metadataApi.category;
        // thumbnailUrl and coverUrl are stored in the fields named thumbnail and cover.
        metadata.thumbnail = metadataApi.thumbnailUrl;
        metadata.cover = metadataApi.coverUrl;
        metadata.description = metadataApi.description;
        metadata.language = metadataApi.language;
        return metadata;
    }
}
