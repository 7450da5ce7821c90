/*
 * Each create method builds its own Retrofit and OkHttpClient and returns the proxy for one
 * interface, so services never share a client. Every request passes through one interceptor, which
 * reads the tokens from SecureStorage on each call; a token stored after a service was built is
 * therefore still sent. Gson parses responses, and RxCallAdapterFactory wraps retrofit's RxJava2
 * adapter so that API failures reach callers as GenericApiExceptionMapper's exceptions. The file
 * downloader is built apart from these, with only the URL rewrite and no error mapping.
 */
package app.service;

import android.content.Context;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.TimeZone;

import app.log.ApiUrls;
import com.google.gson.Gson;
import com.quabenex.data.net.model.mapper.GenericApiExceptionMapper;
import com.quabenex.legacy.infrastructure.SecureStorage;
import io.reactivex.Completable;
import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's HTTP services (retrofit interfaces of this package). Every request carries the
 * headers ApiClient sends (app token as Authorization, session token as the user authorization,
 * time zone offset, services version, language), its JSON uses the models' @SerializedName names, and its
 * URL goes through ApiUrls.resolve, so the backend setting points it at another server.
 */
public final class ServiceFactory {
    private static final String BASE_URL = "https://api.backend.example/";

    private ServiceFactory() {}

    public static UserService createUserService(ModuleConfig config, Context context) {
        return retrofit(context).create(UserService.class);
    }

    public static ChallengeApiService createChallengeApiService(ModuleConfig config, Context context) {
        return retrofit(context).create(ChallengeApiService.class);
    }

    public static LiveClassApiService createLiveClassApiService(ModuleConfig config, Context context) {
        return retrofit(context).create(LiveClassApiService.class);
    }

    public static ApiService createApiService(ModuleConfig config, Context context) {
        return retrofit(context).create(ApiService.class);
    }

    public static ProviderTrainingRepo createProviderTrainingRepo(ModuleConfig config, Context context) {
        return retrofit(context).create(ProviderTrainingRepo.class);
    }

    /** Media files are fetched from their full URLs (through ApiUrls.resolve), without the API headers. */
    public static FileDownloader createFileDownloader() {
        // There is no converter factory, so ResponseBody is the only body type available. The
        // adapter gets false, so download errors reach the caller unmapped.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(HttpUrl.get(ApiUrls.resolve(chain.request().url().toString()))).build())).build())
                .addCallAdapterFactory(new RxCallAdapterFactory(false))
                .build()
                .create(FileDownloader.class);
    }

    /**
     * EmptyHandler only inherits RankingService, so this proxy exposes the ranking endpoints.
     */
    public static EmptyHandler createEmptyHandler(ModuleConfig config, Context context) {
        return retrofit(context).create(EmptyHandler.class);
    }

    /**
     * This builds a new Retrofit and a new HTTP client on every call, so callers should keep the
     * returned service rather than create it per request.
     */
    private static Retrofit retrofit(Context context) {
        // Only the application context goes to the client, because the interceptor lives as long
        // as the client does.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client(context.getApplicationContext()))
                .addCallAdapterFactory(new RxCallAdapterFactory(true))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    static OkHttpClient client(Context context) {
        // The offset is in milliseconds and is computed once, when the client is built; for
        // example, a zone three hours behind UTC sends -10800000.
        final int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // A new SecureStorage is created on each request so that the tokens current at
                // that moment are read.
                SecureStorage storage = new SecureStorage(context);
                // header() replaces any earlier value under the same name, so these values win
                // over headers set elsewhere. Accept-Language carries the device locale's language
                // code, for example "en".
                Request.Builder builder = request.newBuilder()
                        .url(HttpUrl.get(ApiUrls.resolve(request.url().toString())))
                        .header("Time-Zone-Offset", String.valueOf(timeZoneOffset))
                        .header("X-QUABENEX-Services-Version", String.valueOf(11))
                        .header("Accept-Language", context.getResources().getConfiguration().locale.getLanguage());
                String appToken = storage.get("app_token");
                String sessionToken = storage.get("session_token");
                // An empty token leaves its header out, so requests made without a stored token go
                // unauthorized instead of sending a blank header.
                if (!appToken.isEmpty()) {
                    builder.header("Authorization", appToken);
                }
                if (!sessionToken.isEmpty()) {
                    builder.header("X-BTLive-Authorization-User", sessionToken);
                }
                return chain.proceed(builder.build());
            }
        }).build();
    }

    /**
     * Lets service methods return RxJava's Single and Completable;
     * with mapErrors, their errors go through GenericApiExceptionMapper.
     */
    static final class RxCallAdapterFactory extends CallAdapter.Factory {
        /**
         * Retrofit's own RxJava2 adapter performs the call; this factory only wraps the Single or
         * Completable that adapter returns.
         */
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.create();
        /**
         * This is true for the API services and false for the file downloader.
         */
        private final boolean mapErrors;

        RxCallAdapterFactory(boolean mapErrors) {
            this.mapErrors = mapErrors;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Only Single and Completable are handled here. Returning null for any other type lets
            // retrofit try its other adapter factories.
            Class<?> raw = getRawType(returnType);
            if (raw == Single.class) {
                // This is the Single's item type, for example ChallengesListApi for
                // Single<ChallengesListApi>; a wildcard is reduced to its upper bound.
                Type item = getParameterUpperBound(0, (ParameterizedType) returnType);
                // Rebuilding Single<item> hands the delegate a plain parameterized type even when
                // the declared one used a wildcard, so it picks the body type correctly.
                CallAdapter single = rx.get(parameterized(Single.class, item), annotations, retrofit);
                return new CallAdapter<Object, Object>() {
                    @Override
                    public Type responseType() {
                        return single.responseType();
                    }

                    @Override
                    public Object adapt(retrofit2.Call<Object> call) {
                        Single<Object> source = (Single<Object>) single.adapt(call);
                        // onErrorResumeNext swaps every failure, an HTTP status or an I/O error
                        // alike, for the mapped exception, while a successful item passes through
                        // unchanged.
                        return mapErrors ? source.onErrorResumeNext(e -> Single.error(GenericApiExceptionMapper.map(e))) : source;
                    }
                };
            }
            if (raw == Completable.class) {
                // Completable has no item type, so the delegate is asked for it directly and the
                // body is discarded.
                CallAdapter completable = rx.get(Completable.class, annotations, retrofit);
                return new CallAdapter<Object, Object>() {
                    @Override
                    public Type responseType() {
                        return completable.responseType();
                    }

                    @Override
                    public Object adapt(retrofit2.Call<Object> call) {
                        Completable source = (Completable) completable.adapt(call);
                        return mapErrors ? source.onErrorResumeNext(e -> Completable.error(GenericApiExceptionMapper.map(e))) : source;
                    }
                };
            }
            return null;
        }

        /**
         * This is a minimal ParameterizedType holding a single type argument.
         */
        private static ParameterizedType parameterized(Class<?> raw, Type argument) {
            return new ParameterizedType() {
                @Override
                public Type[] getActualTypeArguments() {
                    return new Type[]{argument};
                }

                @Override
                public Type getRawType() {
                    return raw;
                }

                @Override
                public Type getOwnerType() {
                    // The owner is null because the rebuilt type is used only for Single, a
                    // top-level class.
                    return null;
                }
            };
        }
    }
}
