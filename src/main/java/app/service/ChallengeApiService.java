/*
 * Declares the challenge endpoints as a retrofit interface, which
 * ServiceFactory.createChallengeApiService turns into a working client. Each method returns an
 * RxJava Single that performs its HTTP request when subscribed. Every endpoint except the list is
 * keyed by the challenge id, which retrofit substitutes into the {id} path segment.
 */
package app.service;

import io.reactivex.Single;

import com.quabenex.data.net.model.ChallengeFriendsListApi;
import com.quabenex.data.net.model.ChallengePlaylistApi;
import com.quabenex.data.net.model.ChallengeStepCheckInApi;
import com.quabenex.data.net.model.ChallengesListApi;
import com.quabenex.data.net.model.CommentActionApi;
import com.quabenex.data.net.model.CommentApi;
import com.quabenex.data.net.model.CommentReplyApi;
import com.quabenex.data.net.model.CommentsListApi;
import com.quabenex.data.net.model.ParentCommentApi;
import com.quabenex.data.net.model.RequestCommentApi;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoints of the challenges: the groups, a challenge's playlist, subscribing, checking in a
 * step, and the challenge's comments.
 */
public interface ChallengeApiService {
    /**
     * Each URL here is absolute, so retrofit uses it as given instead of joining it to the base
     * URL; the factory's interceptor then passes it through ApiUrls.resolve.
     */
    @GET("https://api.backend.example//services/challenges")
    Single<ChallengesListApi> getChallenges();

    @GET("https://api.backend.example//services/challenges/{id}/playlist")
    Single<ChallengePlaylistApi> getPlaylist(@Path("id") String challengeId);

    @GET("https://api.backend.example//services/challenges/{id}/friends")
    Single<ChallengeFriendsListApi> getFriends(@Path("id") String challengeId);

    /**
     * The reply is returned as a raw ResponseBody because nothing in it is parsed; a non-2xx
     * status still arrives as an error of the Single.
     */
    @POST("https://api.backend.example//services/challenges/{id}/subscribe")
    Single<ResponseBody> subscribeToChallenge(@Path("id") String challengeId);

    @POST("https://api.backend.example//services/challenges/{id}/check-in")
    Single<ResponseBody> checkInStep(@Path("id") String challengeId, @Body ChallengeStepCheckInApi checkIn);

    /**
     * page is a boxed Long, so passing null makes retrofit leave the page query parameter out.
     */
    @GET("https://api.backend.example//services/challenges/{id}/comments")
    Single<CommentsListApi> getComments(@Path("id") String challengeId, @Query("page") Long page);

    @POST("https://api.backend.example//services/challenges/{id}/comments")
    Single<ParentCommentApi> postComment(@Path("id") String challengeId, @Body RequestCommentApi comment);

    /**
     * Liking a comment and the generic action below take the same CommentActionApi body, and both
     * use PUT.
     */
    @PUT("https://api.backend.example//services/challenges/{id}/comments/like")
    Single<CommentApi> likeComment(@Path("id") String challengeId, @Body CommentActionApi comment);

    @POST("https://api.backend.example//services/challenges/{id}/comments/reply")
    Single<CommentApi> replyToComment(@Path("id") String challengeId, @Body CommentReplyApi reply);

    @PUT("https://api.backend.example//services/challenges/{id}/comments/action")
    Single<CommentApi> sendCommentAction(@Path("id") String challengeId, @Body CommentActionApi comment);
}
