package app.service;

import io.reactivex.Single;

import com.quabenex.data.net.model.ChangeInstallmentApi;
import com.quabenex.data.net.model.EligibleExerciseApi;
import com.quabenex.data.net.model.ExerciseNoteApi;
import com.quabenex.data.net.model.HasTrainingCompletedApi;
import com.quabenex.data.net.model.InstallmentCheckInApi;
import com.quabenex.data.net.model.TrainingApi;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Endpoints of the personal training: the user's current training, checking in a finished
 * routine, whether the training is completed, changing a routine, the exercises eligible to
 * replace one, and an exercise's note.
 */
public interface ProviderTrainingRepo {
    @GET("https://api.backend.example//services/training")
    Single<TrainingApi> getTraining(@Query("version") int version, @Query("generationDate") long generationDate);

    @POST("https://api.backend.example//services/training/checkin")
    Single<ResponseBody> checkIn(@Body InstallmentCheckInApi checkIn);

    @GET("https://api.backend.example//services/training/completed")
    Single<HasTrainingCompletedApi> hasCompletedTraining();

    @PUT("https://api.backend.example//services/training/installment")
    Single<TrainingApi> changeInstallment(@Body ChangeInstallmentApi change);

    @GET("https://api.backend.example//services/training/eligible-exercises")
    Single<EligibleExerciseApi> getEligibleExercises(@Query("environmentId") int environmentId, @Query("index") int index);

    @PUT("https://api.backend.example//services/training/exercise-note")
    Single<ResponseBody> saveExerciseNote(@Body ExerciseNoteApi note);
}
