package app.media;

/**
 * Entity model of the "default" schema, listing every entity type.
 */
public abstract class ModelSchema {

    /**
     * Every entity type used by the store must be registered here. A type that is referenced by a
     * relation but left out of this list cannot be resolved.
     */
    public static final E6.g SCHEMA = new E6.h_2("default")
            .a(SeriesVideo.videoType)
            .a(PtoSeries.entityType)
            .a(ExerciseThumbImage.TYPE)
            .a(CalorieLog.entityType)
            .a(ExerciseAudio.TYPE)
            .a(TrainingDay.ENTITY_DESCRIPTOR)
            .a(Environment2.entityType)
            .a(Audio.audioType)
            .a(DownloadedMedia.entityType)
            .a(SeriesAudio.seriesAudioType)
            .a(Exercise2.exerciseEntity)
            .a(ExercisePreviewImage.TYPE)
            .a(ExerciseVideo.TYPE)
            .a(DisabledExerciseCode.entityType)
            .a(Image2.TYPE)
            .a(Circuit2.entityType)
            .a(Video2.videoType)
            .b();
}
