package mapper;

import app.media.Audio;
import app.media.Image2;
import app.media.Video2;

import com.quabenex.data.net.model.AudioApi;
import com.quabenex.data.net.model.ImageApi;
import com.quabenex.data.net.model.VideoApi;
import com.quabenex.domain.model.Image;

import java.util.List;

/**
 * Maps the media of a training (video, audio, image) between the API models and the stored
 * entities; one instance per kind, as the DI graph builds them (network.DeviceInfoFactory,
 * ConverterFactory, InterceptorFactory). A media row is keyed by its file name, the last part of
 * its URL.
 */
public class MediaMapper {

    public Video2 toVideo(VideoApi api) {
        if (api == null || api.url == null) return null;
        Video2 video = new Video2();
        video.setUrl(api.url);
        video.setSize(api.size);
        video.setFileName(fileName(api.url));
        return video;
    }

    public Audio toAudio(AudioApi api) {
        if (api == null || api.url == null) return null;
        Audio audio = new Audio();
        audio.setUrl(api.url);
        audio.setSize(api.size);
        audio.setFileName(fileName(api.url));
        return audio;
    }

    public Image2 toImage(ImageApi api, boolean thumbnail) {
        Image2 image = new Image2();
        image.setUrl(api.url);
        image.setTitle(api.title);
        image.setChannel(api.channel);
        image.setIsThumbnail(thumbnail);
        return image;
    }

    /** The image of the lowest channel, or null when the list holds none. */
    public Image toDomainImage(List images) {
        Image2 best = null;
        if (images != null) {
            for (Object o : images) {
                Image2 image = (Image2) o;
                if (best == null || image.getChannel() < best.getChannel()) best = image;
            }
        }
        if (best == null) return null;
        Image result = new Image();
        result.channelType = best.getChannel();
        result.url = best.getUrl();
        return result;
    }

    /** The URL of the first medium of a list (Video2 or Audio), or null. */
    public String firstUrl(List media) {
        if (media == null || media.isEmpty()) return null;
        Object first = media.get(0);
        return first instanceof Video2 ? ((Video2) first).getUrl() : ((Audio) first).getUrl();
    }

    static String fileName(String url) {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
