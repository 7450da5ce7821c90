package app.service;

import X5.t_2;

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
    @GET("https://api.backend.example//services/challenges")
    t_2<ChallengesListApi> getChallenges();

    @GET("https://api.backend.example//services/challenges/{id}/playlist")
    t_2<ChallengePlaylistApi> getPlaylist(@Path("id") String challengeId);

    @GET("https://api.backend.example//services/challenges/{id}/friends")
    t_2<ChallengeFriendsListApi> getFriends(@Path("id") String challengeId);

    @POST("https://api.backend.example//services/challenges/{id}/subscribe")
    t_2<ResponseBody> subscribeToChallenge(@Path("id") String challengeId);

    @POST("https://api.backend.example//services/challenges/{id}/check-in")
    t_2<ResponseBody> checkInStep(@Path("id") String challengeId, @Body ChallengeStepCheckInApi checkIn);

    @GET("https://api.backend.example//services/challenges/{id}/comments")
    t_2<CommentsListApi> getComments(@Path("id") String challengeId, @Query("page") Long page);

    @POST("https://api.backend.example//services/challenges/{id}/comments")
    t_2<ParentCommentApi> postComment(@Path("id") String challengeId, @Body RequestCommentApi comment);

    @PUT("https://api.backend.example//services/challenges/{id}/comments/like")
    t_2<CommentApi> likeComment(@Path("id") String challengeId, @Body CommentActionApi comment);

    @POST("https://api.backend.example//services/challenges/{id}/comments/reply")
    t_2<CommentApi> replyToComment(@Path("id") String challengeId, @Body CommentReplyApi reply);

    @PUT("https://api.backend.example//services/challenges/{id}/comments/action")
    t_2<CommentApi> sendCommentAction(@Path("id") String challengeId, @Body CommentActionApi comment);
}
