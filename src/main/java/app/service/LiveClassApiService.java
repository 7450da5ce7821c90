package app.service;

import X5.t_2;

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
    t_2<LiveClassListApi> getLiveClasses();

    @GET("https://api.backend.example//services/live-classes/favorites")
    t_2<LiveClassFavoriteListApi> getFavorites();

    @POST("https://api.backend.example//services/live-classes/favorite")
    t_2<ResponseBody> setFavorite(@Body LiveClassFavoriteRequestApi request);
}
