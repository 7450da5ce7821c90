/*
 * Implements ProfileRepository by combining the remote UserService, local HomePrefs, the
 * UserRepositoryApi session store and the associated-accounts store, mapping api models to domain
 * models through the injected mappers. Push tokens flow from HomePrefs to the service:
 * updatePushToken stores a token, and registerAccount and unlinkAccount read it back before
 * calling the remote. The account-linking methods turn HTTP failures into domain exceptions.
 * Several getters return null rather than a Single when the field they use is null.
 */
package app.data;

import analytics.events.AnalyticsTracker;
import app.legacy.util.AnalyticsEvents;
import app.mapper.MetricSystemMapper;
import app.model.ProfileRepository;
import app.prefs.HomePrefs;
import app.service.UserService;
import data.repository.ChallengeRepository;
import data.repository.UserAssociatedAccountsRepository;
import user.UserRepositoryApi;
import cache.AccountCache;
import usecase.BodytechAssociation;
import usecase.FormulaAssociation;
import usecase.GoogleAccountAssociation;
import io.reactivex.Completable;
import io.reactivex.Single;

import android.content.Context;

import com.quabenex.data.net.model.SubscriptionDetailApi;
import com.quabenex.data.net.model.UpdatedUserInfoApi;
import com.quabenex.data.net.model.UserAssociatedAccountsApi;
import com.quabenex.data.net.model.UserAssociationDataApi;
import com.quabenex.data.net.model.mapper.SubscriptionDetailApiMapper;
import com.quabenex.data.net.model.mapper.UserApiMapper;
import com.quabenex.data.net.model.mapper.UserInfoApiMapper;
import com.quabenex.domain.exception.LinkAccountException;
import com.quabenex.domain.exception.UnexpectedException;
import com.quabenex.domain.exception.UserGoogleAlreadyConnectedException;
import com.quabenex.domain.model.SaveUserInfoData;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.domain.model.UserAssociationAccount;

import java.util.Objects;

import java.util.List;

import stream.ListStreams;

import retrofit2.HttpException;

public class UserAccountRepository implements ProfileRepository {
   private final ChallengeRepository tokenStore;
   private final UserRepositoryApi userRepositoryApi;
   private final HomePrefs localStore;
   private final UserService remoteService;
   private final UserInfoApiMapper userInfoMapper;
   private final AccountCache accountCache;
   private final UserApiMapper userMapper;
   private final MetricSystemMapper rankingMapper;
   private final UserAssociatedAccountsRepository sessionProvider;
   private final Context appContext;
   private final AnalyticsTracker contextProvider;
   private final SubscriptionDetailApiMapper subscriptionMapper;

   /**
    * Package-private, so code outside app.data builds it through UserAccountRepositoryProvider,
    * which passes arguments in this parameter order.
    */
   UserAccountRepository(AccountCache userApi, UserRepositoryApi userRepositoryApi, HomePrefs prefsApi, ChallengeRepository tokenStore, UserService userApiData, UserInfoApiMapper userInfoApiMapper, UserApiMapper userApiMapperData, SubscriptionDetailApiMapper subscriptionDetailApiMapperData,
      MetricSystemMapper rankingApiMapper, UserAssociatedAccountsRepository userAssociatedAccountApi, AnalyticsTracker contextProvider, Context activity) {
      this.userRepositoryApi = userRepositoryApi;
      this.accountCache = userApi;
      this.localStore = prefsApi;
      this.tokenStore = tokenStore;
      this.remoteService = userApiData;
      this.userInfoMapper = userInfoApiMapper;
      this.userMapper = userApiMapperData;
      this.subscriptionMapper = subscriptionDetailApiMapperData;
      this.rankingMapper = rankingApiMapper;
      this.sessionProvider = userAssociatedAccountApi;
      this.contextProvider = contextProvider;
      this.appContext = activity;
   }

   public Completable registerAccount(String token) {
      // Reads the stored push token and sends it, together with the given token mapped by
      // mapToRegister, to registerPushToken, discarding the response. Returns null instead of a
      // Completable when localStore or remoteService is null, so callers must check before
      // subscribing.
      return this.localStore != null && this.remoteService != null ? this.localStore.getPushToken().flatMapCompletable(authToken -> this.remoteService.registerPushToken(userMapper.mapToRegister((String)authToken, token)).ignoreElement()) : null;
   }

   /** Keeps a new push token; registerAccount sends the stored one. */
   @Override
   public Completable updatePushToken(String token) {
      return this.localStore.setPushToken(token);
   }

   public Completable refreshAccounts() {
      // Keeps only the completion or error of registerSession; the emitted value is dropped.
      return this.remoteService.registerSession().ignoreElement();
   }

   public Completable updateProfile(String user) {
      // Maps the string with userMapper.map and sends it to removePushToken, ignoring the result.
      // It yields null under the same null checks as registerAccount.
      return this.localStore != null && this.remoteService != null ? this.remoteService.removePushToken(userMapper.map(user)).ignoreElement() : null;
   }

   @Override
   public Single getUser() {
      Single<UpdatedUserInfoApi> single = this.remoteService.getUserInfo();
      UserInfoApiMapper userInfoMapper = this.userInfoMapper;
      // The mapper is copied to a local and checked here, so a null mapper fails when getUser is
      // called rather than when the Single emits.
      Objects.requireNonNull(userInfoMapper);
      return single.map(value -> userInfoMapper.map((UpdatedUserInfoApi)value));
   }

   @Override
   public Single getSubscriptionDetail() {
      Single<SubscriptionDetailApi> single = this.remoteService.getSubscriptionInfo();
      SubscriptionDetailApiMapper subscriptionMapper = this.subscriptionMapper;
      Objects.requireNonNull(subscriptionMapper);
      return single.map(value -> subscriptionMapper.map((SubscriptionDetailApi)value));
   }

   @Override
   public Completable linkGoogleAccount(GoogleAccountAssociation.Credentials credentials) {
      // A 409 HTTP response becomes UserGoogleAlreadyConnectedException; every other error,
      // non-HTTP ones included, passes through unchanged. For example, a 401 HttpException reaches
      // the caller as is.
      return this.remoteService.associateGoogleAccount(this.userMapper.mapGoogleBody(credentials.first, credentials.second)).onErrorResumeNext(
            throwable -> !(throwable instanceof HttpException) || ((HttpException)throwable).code() != 409 ? Single.error(throwable) : Single.error(new UserGoogleAlreadyConnectedException())
         ).ignoreElement();
   }

   @Override
   public Completable setNotificationsEnabled(boolean disabled) {
      return this.localStore.setNotificationsEnabled(disabled);
   }

   @Override
   public Single getLocalUser() {
      // Like the other local getters here, this returns null, not a Single, when the store field
      // it reads is null.
      return this.localStore == null ? null : this.localStore.getUserHomeChoice();
   }

   @Override
   public Single getLocalAccount() {
      return this.userRepositoryApi == null ? null : this.userRepositoryApi.getLocalAccount();
   }

   @Override
   public Single getAccessToken() {
      if (this.userRepositoryApi == null) {
         return null;
      } else {
         Single<String> t = this.userRepositoryApi.getAccessToken();
         AccountCache userApi = this.accountCache;
         Objects.requireNonNull(userApi);
         // Each token string the UserRepositoryApi emits is passed through AccountCache.fromToken.
         return t.map(userApi::fromToken);
      }
   }

   @Override
   public Single linkBodytechAccount(BodytechAssociation.Credentials credentials) {
      Single<UserAssociationDataApi> apiData = this.remoteService.associateBodytechAccount(this.userMapper.mapBodytechBody(credentials.first, credentials.second));
      // Successful responses are mapped with userMapper, and any failure becomes a
      // LinkAccountException. An HttpException carries its status over, so a 401 stays 401. An
      // UnexpectedException is given code 400, and other errors leave the code unset.
      return apiData.map(value -> this.userMapper.map((UserAssociationDataApi)value)).onErrorResumeNext(throwable -> {
         LinkAccountException linkAccountException = new LinkAccountException();
         if (throwable instanceof HttpException) {
            linkAccountException.setCode(((HttpException)throwable).code());
         }

         if (throwable instanceof UnexpectedException) {
            linkAccountException.setCode(400);
         }

         return Single.error(linkAccountException);
      });
   }

   @Override
   public Completable checkAccountsAvailable() {
      // Reads the gym-property-sent flag first; when it is true nothing is fetched. The flag is
      // set only once a Bodytech account has been found, so the fetch repeats until then.
      return this.localStore.getGymUserPropertySent().flatMapCompletable(boolean4 -> {
         // Until synced, stores the gym unit of the first Bodytech account
         return (Boolean) boolean4 ? Completable.complete() : this.remoteService.getUserAssociations().map(v -> this.userMapper.map((UserAssociatedAccountsApi)v)).flatMapCompletable(userAssociatedAccount -> {
            List<UserAssociationAccount> t = ListStreams.of(userAssociatedAccount.accounts)
               .filter(userAssociationAccount1 -> ((UserAssociationAccount)userAssociationAccount1).type == UserAssociateType.BODYTECH)
               .toList();
            // With no Bodytech account the flag stays false, so the next call fetches the
            // associations again.
            if (!t.isEmpty()) {
               // When several Bodytech accounts exist, only the first in the list is used.
               String unitName = ((UserAssociationAccount) ListStreams.of(t).findFirst().get()).gymUnitName;
               AnalyticsEvents.updateGymUnit(this.appContext, unitName);
               // The flag is written only after the tracker's setGymUnit completes, so a failure
               // there leaves it false and the next call tries again.
               return this.contextProvider.setGymUnit(unitName).andThen(this.localStore.setGymUserPropertySent(Boolean.TRUE));
            } else {
               return Completable.complete();
            }
         });
      });
   }

   @Override
   public Single getSession() {
      return this.userRepositoryApi == null ? null : this.userRepositoryApi.getSession();
   }

   @Override
   public Single linkFormulaAccount(FormulaAssociation.Credentials credentials) {
      Single<UserAssociationDataApi> apiData = this.remoteService.associateFormulaAccount(this.userMapper.mapFormulaBody(credentials.first, credentials.second));
      // Same error mapping as linkBodytechAccount, applied to the Formula endpoint.
      return apiData.map(value -> this.userMapper.map((UserAssociationDataApi)value)).onErrorResumeNext(throwable -> {
         LinkAccountException linkAccountException = new LinkAccountException();
         if (throwable instanceof HttpException) {
            linkAccountException.setCode(((HttpException)throwable).code());
         }

         if (throwable instanceof UnexpectedException) {
            linkAccountException.setCode(400);
         }

         return Single.error(linkAccountException);
      });
   }

   @Override
   public Single saveUserInfo(SaveUserInfoData user) {
      // The domain data is converted with mapToApi before the call. The server's reply is then
      // mapped back, so callers get what the service returned, not what they sent.
      Single<UpdatedUserInfoApi> single = this.remoteService.updateUserInfo(this.userInfoMapper.mapToApi(user));
      UserInfoApiMapper userInfoMapper = this.userInfoMapper;
      Objects.requireNonNull(userInfoMapper);
      return single.map(value -> userInfoMapper.map((UpdatedUserInfoApi)value));
   }

   @Override
   public Completable unlinkAccount(String provider) {
      // When an account exists, the stored push token is sent with the provider through
      // updatePushToken, and the local entry is deleted only after that call succeeds. Without an
      // account, only the local delete runs. A failed remote call therefore leaves the local
      // account in place.
      return this.userRepositoryApi.hasAccount().flatMapCompletable(boolean3 -> {
         return boolean3 ? this.localStore.getPushToken().flatMapCompletable(string -> this.remoteService.updatePushToken(this.userMapper.map((String)string, provider)).flatMapCompletable(t -> this.localStore.deleteAccount(provider))) : this.localStore.deleteAccount(provider);
      });
   }

   @Override
   public Single getAccount() {
      return this.userRepositoryApi == null ? null : this.userRepositoryApi.hasAccount();
   }

   @Override
   public Single getAssociation(UserAssociateType userAssociateType) {
      return this.sessionProvider == null ? null : this.sessionProvider.getAssociatedAccount(userAssociateType);
   }

   @Override
   public Single getPoints() {
      if (this.localStore == null) {
         return null;
      } else {
         Single<Integer> single = this.localStore.getAppMeasurementUnit();
         MetricSystemMapper rankingMapper = this.rankingMapper;
         Objects.requireNonNull(rankingMapper);
         // The stored measurement unit is an Integer code that MetricSystemMapper.toMetricSystem
         // converts for each emission.
         return single.map(metricSystem -> rankingMapper.toMetricSystem((Integer)metricSystem));
      }
   }

   @Override
   public Single getAssociatedAccounts() {
      if (this.remoteService == null) {
         return null;
      } else {
         // Mapped accounts are written with setAccountsGroup before they are emitted. A failure in
         // the fetch, the mapping or that write falls back to getAccountsGroup.
         Single<UserAssociatedAccountsApi> single = this.remoteService.getUserAssociations();
         UserApiMapper userMapper = this.userMapper;
         Objects.requireNonNull(userMapper);
         // Saves the fetched accounts; on failure the stored ones are returned
         return single.map(value -> userMapper.map((UserAssociatedAccountsApi)value))
            .flatMap(
               accounts -> this.sessionProvider
                     .setAccountsGroup(accounts)
                     .toSingleDefault(accounts)
            )
            .onErrorResumeNext(throwable -> this.sessionProvider.getAccountsGroup());
      }
   }

   @Override
   public Completable deleteAccount(String accountId) {
      return this.localStore == null ? null : this.localStore.deleteAccount(accountId);
   }

   @Override
   public Single getRanking() {
      // Emits HomePrefs' home coach-mark flag.
      return this.localStore != null ? this.localStore.getNeedShowHomeCoachMark() : null;
   }
}
