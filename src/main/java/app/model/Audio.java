package app.model;

import app.flow.IndexFlagUseCase;
import app.flow.IndexCountUseCase;
import app.flow.IndexNameUseCase;
import app.flow.IndexRatioAltUseCase;
import app.flow.IndexRatioUseCase;
import app.flow.MusicSourceMatchUseCase;
import app.flow.NameIndexUseCase;
import app.flow.PerceptionUseCase;
import app.flow.PhotoSaveUseCase;
import app.flow.RangeUseCase;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.MusicSource;
import com.quabenex.domain.model.WorkoutFeedback;

/**
 * The training execution data source that the use cases of app/flow run through (the DI graph
 * builds it over the workout repository; also imported as AppRepository and WorkoutDataSource).
 * Only the members that the use cases call.
 */
public interface Audio {
    X5.t_2<Boolean> resetAccount();

    X5.t_2<WorkoutFeedback> archive();

    X5.t_2<Boolean> flushBatch();

    X5.b_2 applyBoolean(Boolean value);

    X5.b_2 writeBoolean(Boolean value);

    X5.t_2 clearTotal();

    X5.t_2 clear();

    X5.t_2<Boolean> detach();

    X5.t_2<Environment.Type> dispose();

    X5.t_2<Boolean> enable();

    X5.b_2 lookupByIndex(int index);

    X5.t_2 getEnvironment();

    X5.t_2<Boolean> loadEnvironmentSetting(Environment.Type type);

    X5.b_2 matchType(Environment.Type type);

    X5.t_2 selectEnvironmentType(Environment.Type type);

    X5.t_2 getEnvironments();

    X5.b_2 generate();

    X5.t_2<MusicSource> loadGlobalState();

    X5.b_2 refreshGroups();

    X5.t_2<Boolean> loadHeaders();

    X5.t_2 applyIndexBool(int index, boolean flag);

    X5.b_2 applyIndexFlag(IndexFlagUseCase.IndexFlagArgs args);

    X5.b_2 applyIndexCount(IndexCountUseCase.IndexCountArgs args);

    X5.t_2 lookupIndex(int index);

    X5.t_2 markIndex(int index);

    X5.b_2 renameIndex(IndexNameUseCase.IndexNameArgs args);

    X5.t_2 selectIndex(int index);

    X5.b_2 computeAltRatio(IndexRatioAltUseCase.AltRatioArgs args);

    X5.b_2 computeIndexRatio(IndexRatioUseCase.IndexRatioArgs args);

    X5.t_2<Object> loadIndexedItem(int value);

    X5.t_2<Object> removeItem(int value);

    X5.t_2<Boolean> joinAll();

    X5.b_2 link();

    X5.b_2 matchMusicSource(MusicSourceMatchUseCase.MusicSourceMatchArgs args);

    X5.t_2 selectMusicSource(MusicSource source);

    X5.t_2 nameIndex(NameIndexUseCase.NameIndexArgs args);

    X5.b_2 open();

    X5.b_2 recordPerception(PerceptionUseCase.PerceptionArgs args);

    X5.b_2 savePhoto(PhotoSaveUseCase.PhotoPayload payload);

    X5.b_2 updateExerciseNote(usecase.ExerciseNoteUseCase.ExerciseNoteArgs args);

    X5.b_2 updateExercises(usecases.SaveUseCase.SaveArgs args);

    X5.b_2 computeRange(RangeUseCase.RangeArgs args);

    X5.t_2<Boolean> refresh();

    X5.t_2 resetTotal();

    X5.b_2 reset();

    X5.b_2 updateSeriesAmount(Environment.Type type, boolean flag);

    X5.b_2 refreshEnvironment(Environment.Type type);

    X5.b_2 syncEnvironment(Environment.Type type);

    X5.b_2 sync();

    X5.t_2 toggle();

    X5.t_2 getTotal();

    X5.t_2 getTrainingCompletedState();

    X5.b_2 updateTrainingCompletedState();

    X5.t_2<Boolean> warmup();

    /** Saves the finished home installment (SaveRestTimeUseCase). */
    X5.b_2 saveRestTime(int installmentId);
}
