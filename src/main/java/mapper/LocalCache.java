/*
 * Turns one API exercise into a stored Exercise2 with its series and media, and turns a stored
 * Exercise2 back into a domain Exercise. CircuitMapper calls toEntity and toExercise once per
 * exercise of a circuit. Series go to SeriesMapper, and images, video and audio go to the
 * MediaMapper instances, which are passed in the order video, image, series, audio.
 */
package mapper;

import app.media.Exercise2;
import app.media.PtoSeries;

import com.quabenex.data.net.model.ExerciseApi;
import com.quabenex.data.net.model.ImageApi;
import com.quabenex.data.net.model.SeriesApi;
import com.quabenex.domain.model.Exercise;

import java.util.ArrayList;

/**
 * Maps an exercise between its API model, its stored entity (series, preview video and audio,
 * thumbnail and preview images) and the domain Exercise.
 */
public class LocalCache {
    private final MediaMapper videoMapper;
    private final MediaMapper imageMapper;
    private final SeriesMapper seriesMapper;
    private final MediaMapper audioMapper;

    public LocalCache(MediaMapper videoMapper, MediaMapper imageMapper, SeriesMapper seriesMapper, MediaMapper audioMapper) {
        this.videoMapper = videoMapper;
        this.imageMapper = imageMapper;
        this.seriesMapper = seriesMapper;
        this.audioMapper = audioMapper;
    }

    public Exercise2 toEntity(ExerciseApi api) {
        Exercise2 exercise = new Exercise2();
        // The API id becomes the code. The domain id is read later from getExerciseId, which
        // toEntity does not set.
        exercise.setCode(api.id);
        exercise.setName(api.name);
        exercise.setDescription(api.description);
        exercise.setCardioType(api.cardioType);
        exercise.setExerciseType(api.exerciseType);
        exercise.setHasOverload(api.hasOverload);
        exercise.setNote(api.note);
        exercise.setSortNumber(api.order);
        exercise.setDone(false);
        // A null list from the API is skipped, which leaves the entity's list empty.
        if (api.seriesList != null) {
            for (SeriesApi series : api.seriesList) exercise.getSeriesList().add(seriesMapper.toEntity(series));
        }
        // Media without a URL are skipped here, since toVideo and toAudio would return null for
        // them and that null would be added to the list.
        if (api.videoPreview != null && api.videoPreview.url != null) exercise.getVideoList().add(videoMapper.toVideo(api.videoPreview));
        if (api.audioPreview != null && api.audioPreview.url != null) exercise.getAudioList().add(audioMapper.toAudio(api.audioPreview));
        if (api.imageThumbnailList != null) {
            for (ImageApi image : api.imageThumbnailList) exercise.getThumbImageList().add(imageMapper.toImage(image, true));
        }
        if (api.imagePreviewList != null) {
            for (ImageApi image : api.imagePreviewList) exercise.getPreviewImageList().add(imageMapper.toImage(image, false));
        }
        return exercise;
    }

    public Exercise toExercise(Exercise2 entity) {
        Exercise exercise = new Exercise();
        exercise.id = entity.getExerciseId();
        exercise.isDone = entity.isDone();
        exercise.name = entity.getName();
        exercise.code = entity.getCode();
        exercise.exerciseType = Exercise.Type.fromString(entity.getCardioType());
        exercise.hasOverload = entity.isHasOverload();
        exercise.description = entity.getDescription();
        exercise.thumbnail = imageMapper.toDomainImage(entity.getThumbImageList());
        exercise.preview = imageMapper.toDomainImage(entity.getPreviewImageList());
        exercise.sortNumber = entity.getSortNumber();
        exercise.note = entity.getNote();
        // exercise.id is set above this loop because each series is mapped with it as its
        // exerciseId. The series keep their stored order.
        exercise.seriesList = new ArrayList<>();
        for (Object series : entity.getSeriesList()) {
            exercise.seriesList.add(seriesMapper.toDomain((PtoSeries) series, exercise.id));
        }
        return exercise;
    }
}
