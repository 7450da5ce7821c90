/*
 * Converts an eligible-exercise API response into domain EligibleExercise objects, one per entry
 * of its exercise list, and hands thumbnail conversion to the injected ImageApiMapper.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.EligibleExerciseApi;
import com.quabenex.data.net.model.ExerciseApi;
import com.quabenex.domain.model.EligibleExercise;
import com.quabenex.domain.model.Image;

import java.util.List;

import stream.ListStreams;
import java.util.Optional;

public class EligibleExerciseApiMapper {

  private final ImageApiMapper mImageApiMapper;

  EligibleExerciseApiMapper(ImageApiMapper imageApiMapper) {
    mImageApiMapper = imageApiMapper;
  }

  public List<EligibleExercise> map(EligibleExerciseApi eligibleExerciseApi) {
    // Each entry is converted by the package-private single-exercise overload below.
    return ListStreams.of(eligibleExerciseApi.exerciseList).map(this::map).toList();
  }

  EligibleExercise map(ExerciseApi exerciseApi) {
    EligibleExercise eligibleExercise = new EligibleExercise();
    // thumbnail with the lowest channel type
    final Optional<Image> imageOpt =
        ListStreams.of(exerciseApi.imageThumbnailList).map(mImageApiMapper::map).sortBy(img -> img.channelType).findFirst();
    // With no thumbnails the Optional is empty, so thumbnail stays null rather than failing.
    eligibleExercise.thumbnail = imageOpt.isPresent() ? imageOpt.get() : null;
    eligibleExercise.name = exerciseApi.name;
    // The API id becomes the domain code field.
    eligibleExercise.code = exerciseApi.id;
    return eligibleExercise;
  }
}
