package mapper;

import app.media.PtoSeries;

import com.quabenex.data.net.model.SeriesApi;
import com.quabenex.domain.model.Series;

/**
 * Maps a series between its API model, its stored entity (with its video and audio) and the
 * domain Series. The server's planned load, perception, cardio rate and distance are the series'
 * first feedback values, which the user then changes.
 */
public class SeriesMapper {
    private final MediaMapper videoMapper;
    private final MediaMapper audioMapper;

    public SeriesMapper(MediaMapper videoMapper, MediaMapper audioMapper) {
        this.videoMapper = videoMapper;
        this.audioMapper = audioMapper;
    }

    public PtoSeries toEntity(SeriesApi api) {
        PtoSeries series = new PtoSeries();
        series.setDuration(api.duration);
        series.setRestInSeconds(api.restInSeconds);
        series.setRepetition(api.repetition);
        series.setSortNumber(api.order);
        series.setLoadFeedback(api.load);
        series.setPerceptionFeedback(api.perception);
        series.setCardioRateFeedback(api.cardioRate);
        series.setCardioValueFeedback(api.distance);
        // Media without a URL are skipped, so the lists never get the null that toVideo or toAudio
        // returns for them.
        if (api.video != null && api.video.url != null) series.getVideoList().add(videoMapper.toVideo(api.video));
        if (api.audio != null && api.audio.url != null) series.getAudioList().add(audioMapper.toAudio(api.audio));
        return series;
    }

    public Series toDomain(PtoSeries entity, int exerciseId) {
        Series series = new Series();
        series.id = entity.getId();
        series.exerciseId = exerciseId;
        series.duration = entity.getDuration();
        series.restInSeconds = entity.getRestInSeconds();
        series.isDone = entity.isDone();
        // Load, cardio value and cardio rate are read from the feedback columns. Repetition keeps
        // the plan while repetitionFeedback keeps the user's entry, so both stay available.
        series.load = entity.getLoadFeedback();
        series.repetition = entity.getRepetition();
        series.repetitionFeedback = entity.getRepetitionFeedback();
        series.durationFeedback = entity.getDurationFeedback();
        // The stored perception is an int, which Series.Perception.fromInt turns back into the
        // enum.
        series.perception = Series.Perception.fromInt(entity.getPerceptionFeedback());
        series.sortNumber = entity.getSortNumber();
        series.cardioValue = entity.getCardioValueFeedback();
        series.cardioRate = entity.getCardioRateFeedback();
        // firstUrl gives null when the list is empty, for example for a series stored without
        // video.
        series.videoUrl = videoMapper.firstUrl(entity.getVideoList());
        series.audioUrl = audioMapper.firstUrl(entity.getAudioList());
        return series;
    }
}
