/*
 * Maps the exercise list from server JSON through an EligibleExerciseApiMapper made by the
 * factory's static newInstance, with an ImageApiMapper passed in. It is a plain JUnit test without
 * Robolectric.
 */
package com.quabenex.data.net.model.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.quabenex.data.net.model.EligibleExerciseApi;
import com.quabenex.domain.model.EligibleExercise;

import java.util.List;

import org.junit.Test;

/** The exercises offered in exchange, read from the server's JSON as the app's DI graph builds the mapper. */
public class EligibleExerciseApiMapperTest {
    private final EligibleExerciseApiMapper mapper = EligibleExerciseApiMapper_Factory.newInstance(new ImageApiMapper());

    @Test
    public void thumbnailIsTheImageOfTheLowestChannelAndMayBeAbsent() {
        EligibleExerciseApi api = new Gson().fromJson("{\"Exercises\":["
                + "{\"ExerciseId\":\"E7\",\"Name\":\"Squat\",\"ImageThumbnail\":["
                + "{\"ChannelType\":3,\"Src\":\"big.png\"},{\"ChannelType\":1,\"Src\":\"small.png\"}]},"
                + "{\"ExerciseId\":\"E8\",\"Name\":\"Plank\",\"ImageThumbnail\":[]}]}", EligibleExerciseApi.class);

        List<EligibleExercise> exercises = mapper.map(api);

        assertEquals("E7", exercises.get(0).code);
        assertEquals("Squat", exercises.get(0).name);
        // The thumbnail is the ChannelType 1 image even though it comes second in the array, so
        // the array order does not decide it.
        assertEquals("small.png", exercises.get(0).thumbnail.url);
        assertEquals("E8", exercises.get(1).code);
        // An empty ImageThumbnail array gives a null thumbnail instead of an error.
        assertNull(exercises.get(1).thumbnail);
    }
}
