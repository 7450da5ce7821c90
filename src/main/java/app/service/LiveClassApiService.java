package app.service;

import io.reactivex.Single;

import com.quabenex.data.net.model.LiveClassFavoriteListApi;
import com.quabenex.data.net.model.LiveClassFavoriteRequestApi;
import com.quabenex.data.net.model.LiveClassListApi;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Endpoints of the live classes: the week's classes grouped by day, the user's favorites, and
 * marking one as favorite.
 */
public interface LiveClassApiService {
    @GET("https://api.backend.example//services/live-classes")
    Single<LiveClassListApi> getLiveClasses();

    @GET("https://api.backend.example//services/live-classes/favorites")
    Single<LiveClassFavoriteListApi> getFavorites();

    @POST("https://api.backend.example//services/live-classes/favorite")
    Single<ResponseBody> setFavorite(@Body LiveClassFavoriteRequestApi request);
}
