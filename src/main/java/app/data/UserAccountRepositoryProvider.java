/*
 * Builds a UserAccountRepository on each get() call from twelve injected providers. It queries
 * them in the order the repository's package-private constructor expects and passes the results
 * through createUserAccountRepository. The static create and createUserAccountRepository factories
 * let injection code build the provider or the repository without calling the constructors. Only
 * provider references are held, so every get yields a new repository whose parts come from
 * whatever the providers return.
 */
package app.data;

import cache.AccountCache;
import user.UserRepositoryApi;
import analytics.events.AnalyticsTracker;
import app.mapper.MetricSystemMapper;
import app.prefs.HomePrefs;
import app.service.UserService;
import data.repository.ChallengeRepository;
import data.repository.UserAssociatedAccountsRepository;

import app.inject.Provider2;

import android.content.Context;

import com.quabenex.data.net.model.mapper.SubscriptionDetailApiMapper;
import com.quabenex.data.net.model.mapper.UserApiMapper;
import com.quabenex.data.net.model.mapper.UserInfoApiMapper;

public final class UserAccountRepositoryProvider implements Provider2<UserAccountRepository> {

    /**
     * Supplies the AccountCache, passed first, which the repository uses to turn access tokens
     * through fromToken.
     */
    private final Provider2<AccountCache> userProvider;
    /**
     * Supplies the UserRepositoryApi, passed second; the repository reads the session, local
     * account, access token and has-account flag from it.
     */
    private final Provider2<UserRepositoryApi> tokenProvider;
    /**
     * Supplies the HomePrefs, passed third, which hold the push token, flags and measurement unit.
     */
    private final Provider2<HomePrefs> localProvider;
    /**
     * Supplies the ChallengeRepository, passed fourth; the repository stores it as tokenStore.
     */
    private final Provider2<ChallengeRepository> sessionProvider;
    /**
     * Supplies the UserService that the repository calls for every remote request.
     */
    private final Provider2<UserService> remoteProvider;
    private final Provider2<UserInfoApiMapper> userInfoMapperProvider;
    private final Provider2<UserApiMapper> userMapperProvider;
    private final Provider2<SubscriptionDetailApiMapper> subscriptionMapperProvider;
    /**
     * Supplies the MetricSystemMapper, passed ninth, which converts the stored measurement unit.
     */
    private final Provider2<MetricSystemMapper> rankingMapperProvider;
    /**
     * Supplies the UserAssociatedAccountsRepository that stores fetched associations and serves
     * them when a fetch fails.
     */
    private final Provider2<UserAssociatedAccountsRepository> associationProvider;
    /**
     * Supplies the AnalyticsTracker, which receives the gym unit name of a Bodytech account.
     */
    private final Provider2<AnalyticsTracker> contextProvider;
    /**
     * Supplies the Android Context, passed last and handed to AnalyticsEvents.updateGymUnit.
     */
    private final Provider2<Context> appContextProvider;

    public UserAccountRepositoryProvider(Provider2<AccountCache> userApi, Provider2<UserRepositoryApi> userRepositoryApi, Provider2<HomePrefs> prefsApi, Provider2<ChallengeRepository> tokenStore, Provider2<UserService> userApiData, Provider2<UserInfoApiMapper> userInfoApiMapper, Provider2<UserApiMapper> userApiMapperData, Provider2<SubscriptionDetailApiMapper> subscriptionDetailApiMapperData,
            Provider2<MetricSystemMapper> rankingApiMapper, Provider2<UserAssociatedAccountsRepository> userAssociatedAccountApi, Provider2<AnalyticsTracker> contextProvider, Provider2<Context> appContextProvider) {
        this.userProvider = userApi;
        this.tokenProvider = userRepositoryApi;
        this.localProvider = prefsApi;
        this.sessionProvider = tokenStore;
        this.remoteProvider = userApiData;
        this.userInfoMapperProvider = userInfoApiMapper;
        this.userMapperProvider = userApiMapperData;
        this.subscriptionMapperProvider = subscriptionDetailApiMapperData;
        this.rankingMapperProvider = rankingApiMapper;
        this.associationProvider = userAssociatedAccountApi;
        this.contextProvider = contextProvider;
        this.appContextProvider = appContextProvider;
    }

    public static UserAccountRepositoryProvider create(Provider2<AccountCache> userApi, Provider2<UserRepositoryApi> userRepositoryApi, Provider2<HomePrefs> prefsApi, Provider2<ChallengeRepository> tokenStore, Provider2<UserService> userApiData, Provider2<UserInfoApiMapper> userInfoApiMapper, Provider2<UserApiMapper> userApiMapperData, Provider2<SubscriptionDetailApiMapper> subscriptionDetailApiMapperData,
             Provider2<MetricSystemMapper> rankingApiMapper, Provider2<UserAssociatedAccountsRepository> userAssociatedAccountApi, Provider2<AnalyticsTracker> contextProvider, Provider2<Context> appContextProvider) {
        return new UserAccountRepositoryProvider(userApi, userRepositoryApi, prefsApi, tokenStore, userApiData, userInfoApiMapper, userApiMapperData, subscriptionDetailApiMapperData, rankingApiMapper, userAssociatedAccountApi, contextProvider, appContextProvider);
    }

    public static UserAccountRepository createUserAccountRepository(AccountCache userApi, UserRepositoryApi userRepositoryApi, HomePrefs prefsApi, ChallengeRepository tokenStore, UserService userApiData, UserInfoApiMapper userInfoApiMapper,
        UserApiMapper userApiMapperData, SubscriptionDetailApiMapper subscriptionDetailApiMapperData, MetricSystemMapper rankingApiMapper, UserAssociatedAccountsRepository userAssociatedAccountApi, AnalyticsTracker contextProvider, Context activity) {
        return new UserAccountRepository(userApi, userRepositoryApi, prefsApi, tokenStore, userApiData, userInfoApiMapper, userApiMapperData, subscriptionDetailApiMapperData, rankingApiMapper, userAssociatedAccountApi, contextProvider, activity);
    }

    @Override
    public UserAccountRepository get() {
        // Each provider is queried once per call, left to right, and the results go to the
        // constructor in that same order.
        return createUserAccountRepository(userProvider.get(), tokenProvider.get(), localProvider.get(), sessionProvider.get(), remoteProvider.get(), userInfoMapperProvider.get(), userMapperProvider.get(), subscriptionMapperProvider.get(), rankingMapperProvider.get(), associationProvider.get(), contextProvider.get(), appContextProvider.get());
    }
}
