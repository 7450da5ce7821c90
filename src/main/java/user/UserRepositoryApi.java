package user;

import com.quabenex.legacy.infrastructure.SecureStorage;

import io.reactivex.Single;

/**
 * The signed-in account as the secure storage keeps it: its e-mail, the app token and the
 * session token. A missing value reads as an empty string; there is an account while a session
 * token is stored.
 */
public class UserRepositoryApi {
    private final SecureStorage storage;

    public UserRepositoryApi(SecureStorage storage) {
        this.storage = storage;
    }

    public Single<String> getLocalAccount() {
        return read("Email");
    }

    public Single<String> getAccessToken() {
        return read("app_token");
    }

    public Single<String> getSession() {
        return read("session_token");
    }

    public Single<Boolean> hasAccount() {
        return read("session_token").map(token -> !token.isEmpty());
    }

    private Single<String> read(String key) {
        return Single.fromCallable(() -> {
            String value = storage.get(key);
            return value == null ? "" : value;
        });
    }
}
