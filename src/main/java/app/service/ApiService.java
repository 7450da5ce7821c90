/*
 * A Retrofit interface for the training program endpoints, in which each call returns a Single.
 * Calls that return data are parsed into API model classes. Actions such as subscribe, reset,
 * complete and redeeming a coupon return the raw ResponseBody. The {id} in each path is the
 * training program id.
 */
package app.service;

import io.reactivex.Single;

import com.quabenex.data.net.model.AddCouponApi;
import com.quabenex.data.net.model.CommentActionApi;
import com.quabenex.data.net.model.CommentApi;
import com.quabenex.data.net.model.CommentReplyApi;
import com.quabenex.data.net.model.CommentsListApi;
import com.quabenex.data.net.model.ParentCommentApi;
import com.quabenex.data.net.model.RequestCommentApi;
import com.quabenex.data.net.model.TestimonyGroupApi;
import com.quabenex.data.net.model.TrainingProgramListApi;
import com.quabenex.data.net.model.TrainingProgramPlaylistApi;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoints of the training programs: the list, a program's playlist and testimonies, subscribing,
 * resetting, completing a step, redeeming a coupon, and the program's comments.
 */
public interface ApiService {
    /**
     * The annotation holds an absolute URL, which Retrofit uses in place of its base URL.
     */
    @GET("https://api.backend.example//services/training-programs")
    Single<TrainingProgramListApi> getTrainingPrograms();

    @GET("https://api.backend.example//services/training-programs/{id}/playlist")
    Single<TrainingProgramPlaylistApi> getTrainingProgramPlaylist(@Path("id") String trainingProgramId);

    @GET("https://api.backend.example//services/training-programs/{id}/testimonials")
    Single<TestimonyGroupApi> getTestimonyGroup(@Path("id") String trainingProgramId);

    /**
     * The body is returned unparsed. OkHttp expects the caller to close it after use.
     */
    @POST("https://api.backend.example//services/training-programs/{id}/subscribe")
    Single<ResponseBody> submitTrainingProgram(@Path("id") String trainingProgramId);

    @POST("https://api.backend.example//services/training-programs/{id}/reset")
    Single<ResponseBody> resetTrainingProgram(@Path("id") String trainingProgramId);

    /**
     * Fills two path parts: the program id and the step id.
     */
    @POST("https://api.backend.example//services/training-programs/{id}/steps/{step}/complete")
    Single<ResponseBody> completeTrainingProgramStep(@Path("id") String trainingProgramId, @Path("step") String stepId);

    /**
     * Has no program id in the path. The coupon is sent as the request body, serialized by the
     * converter Retrofit is built with.
     */
    @POST("https://api.backend.example//services/training-programs/coupon")
    Single<ResponseBody> addCoupon(@Body AddCouponApi coupon);

    @GET("https://api.backend.example//services/training-programs/{id}/comments")
    Single<CommentsListApi> getComments(@Path("id") String trainingProgramId, @Query("offset") Long offset);

    /**
     * Returns the new top-level comment as a ParentCommentApi. Replies go to the separate reply
     * path.
     */
    @POST("https://api.backend.example//services/training-programs/{id}/comments")
    Single<ParentCommentApi> postComment(@Path("id") String trainingProgramId, @Body RequestCommentApi comment);

    @POST("https://api.backend.example//services/training-programs/{id}/comments/reply")
    Single<CommentApi> replyToComment(@Path("id") String trainingProgramId, @Body CommentReplyApi reply);

    /**
     * Like and dislike send the same CommentActionApi body to different paths and both return the
     * changed comment.
     */
    @POST("https://api.backend.example//services/training-programs/{id}/comments/like")
    Single<CommentApi> likeComment(@Path("id") String trainingProgramId, @Body CommentActionApi comment);

    @POST("https://api.backend.example//services/training-programs/{id}/comments/dislike")
    Single<CommentApi> dislikeComment(@Path("id") String trainingProgramId, @Body CommentActionApi comment);
}
