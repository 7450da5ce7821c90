package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.media.Circuit2;
import app.media.Environment2;
import app.media.Exercise2;
import app.media.PtoSeries;
import app.media.TrainingDay;
import app.media.Video2;

import com.quabenex.data.net.model.CaloriesApi;
import com.quabenex.data.net.model.EnvironmentApi;
import com.quabenex.data.net.model.ExerciseApi;
import com.quabenex.data.net.model.InstallmentApi;
import com.quabenex.data.net.model.SeriesApi;
import com.quabenex.data.net.model.VideoApi;
import com.quabenex.domain.model.Environment;

import java.util.Arrays;
import java.util.Collections;

import mapper.ProviderUserRepo;

import org.junit.Test;

/** The environment mapper as the DI graph builds it stores a training from the server. */
public class ApiServiceFactoryTest {

    private final ProviderUserRepo mapper = ApiServiceFactory.create(ServiceFactory.create(JsonFactory.create(),
            RetrofitFactory.create(OkHttpFactory.create(DeviceInfoFactory.create(), InterceptorFactory.create(),
                    HeaderFactory.create(DeviceInfoFactory.create(), ConverterFactory.create()), ConverterFactory.create())))).get();

    private static ExerciseApi exercise(String code, String block, SeriesApi... series) {
        ExerciseApi exercise = new ExerciseApi();
        exercise.id = code;
        exercise.executionBlock = block;
        exercise.seriesList = Arrays.asList(series);
        return exercise;
    }

    @Test
    public void gymTrainingIsStoredWithCircuitsByBlockAndSeriesMedia() {
        SeriesApi series = new SeriesApi();
        series.repetition = "12";
        series.load = 20.5;
        series.video = new VideoApi();
        series.video.url = "https://cdn.example/media/squat.mp4?token=1";
        CaloriesApi calories = new CaloriesApi();
        calories.intensity = 2;
        calories.value = 310;
        InstallmentApi day = new InstallmentApi();
        day.id = 7;
        day.name = "A";
        day.caloriesList = Collections.singletonList(calories);
        day.exerciseList = Arrays.asList(exercise("SQ", "1", series), exercise("PU", "2"), exercise("LU", "1"));
        EnvironmentApi api = new EnvironmentApi();
        api.id = 2;
        api.name = "Gym";
        api.installmentList = Collections.singletonList(day);

        Environment2 environment = mapper.toEntity(api);

        assertEquals(Environment.Type.GYM, mapper.toType(environment.getId()));
        assertEquals(3, mapper.toId(Environment.Type.HOME));
        TrainingDay stored = (TrainingDay) environment.getInstallments().get(0);
        assertEquals(7, stored.getId());
        assertEquals(1, stored.getCaloriesList().size());
        assertEquals(2, stored.getCircuitList().size());
        Circuit2 first = (Circuit2) stored.getCircuitList().get(0);
        assertEquals(1, first.getSortNumber());
        assertEquals(2, first.getExerciseList().size());
        Exercise2 squat = (Exercise2) first.getExerciseList().get(0);
        assertEquals("SQ", squat.getCode());
        PtoSeries storedSeries = (PtoSeries) squat.getSeriesList().get(0);
        assertEquals(20.5, storedSeries.getLoadFeedback(), 0);
        assertEquals("squat.mp4", ((Video2) storedSeries.getVideoList().get(0)).getFileName());
        assertEquals(0, storedSeries.getAudioList().size());
        assertEquals(2, ((Circuit2) stored.getCircuitList().get(1)).getSortNumber());
        assertNull(mapper.toEntity(new EnvironmentApi()).getName());

        Environment domain = mapper.toDomain(environment);
        assertEquals(310, domain.installments.get(0).maxCalories);
        assertEquals("12", domain.installments.get(0).circuitList.get(0).exerciseList.get(0).seriesList.get(0).repetition);
    }
}
