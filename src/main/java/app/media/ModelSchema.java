/*
 * Builds one requery EntityModel named "default" by handing the static type descriptor of each
 * entity class to an EntityModelBuilder; the abstract class only holds that constant.
 */
package app.media;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

/**
 * Entity model of the "default" schema, listing every entity type.
 */
public abstract class ModelSchema {

    /**
     * Built once at class initialisation; each addType reads another class's static descriptor, so
     * a type omitted here is not part of SCHEMA.
     */
    public static final EntityModel SCHEMA = new EntityModelBuilder("default")
            .addType(SeriesVideo.seriesVideoType)
            .addType(PtoSeries.entityType)
            .addType(ExerciseThumbImage.TYPE)
            .addType(CalorieLog.$TYPE)
            .addType(ExerciseAudio.TYPE)
            .addType(TrainingDay.ENTITY_DESCRIPTOR)
            .addType(Environment2.$TYPE)
            .addType(Audio.audioType)
            .addType(DownloadedMedia.$TYPE)
            .addType(SeriesAudio.seriesAudioType)
            .addType(Exercise2.TYPE)
            .addType(ExercisePreviewImage.TYPE)
            .addType(ExerciseVideo.TYPE)
            .addType(DisabledExerciseCode.$TYPE)
            .addType(Image2.TYPE)
            .addType(Circuit2.$TYPE)
            .addType(Video2.videoType)
            .build();
}
