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
            .a(SeriesVideo.seriesVideoType)
            .a(PtoSeries.entityType)
            .a(ExerciseThumbImage.TYPE)
            .a(CalorieLog.$TYPE)
            .a(ExerciseAudio.TYPE)
            .a(TrainingDay.ENTITY_DESCRIPTOR)
            .a(Environment2.$TYPE)
            .a(Audio.audioType)
            .a(DownloadedMedia.$TYPE)
            .a(SeriesAudio.seriesAudioType)
            .a(Exercise2.TYPE)
            .a(ExercisePreviewImage.TYPE)
            .a(ExerciseVideo.TYPE)
            .a(DisabledExerciseCode.$TYPE)
            .a(Image2.TYPE)
            .a(Circuit2.$TYPE)
            .a(Video2.videoType)
            .b();
}
