package service;

import io.reactivex.Single;

import com.quabenex.data.net.model.RankingListApi;

import retrofit2.http.GET;

/**
 * The ranking service that the DI graph hands to RankingRepository: the friends ranking with the
 * signed-in user's challenges.
 */
public interface RankingService {
    @GET("https://api.backend.example//services/challenges/ranking")
    Single<RankingListApi> getRanking();
}
