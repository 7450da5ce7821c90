/*
 * Wires the application's object graph by hand. The Builder takes an AppModule, and the private
 * constructor stores it and calls initialize, which assigns every provider field in a fixed
 * dependency order. After that, the public getters hand out objects by calling get() on those
 * fields. The inject methods fill fragments, the toolbar activity, the application and a user
 * service through generated injector helpers. Most private helpers build a use case from the
 * Members and LinkedAccountsComponent providers plus one repository provider, calling a factory
 * again on each call. All provider fields are null until initialize returns, and the constructor
 * is its only caller.
 */
package app.di;

import app.account.ui.NavigationDrawerFragment;
import app.account.ui.NavigationDrawerFragmentInjector;
import app.account.ui.TrainingSetupFragment;
import app.account.ui.TrainingSetupInjector;

import app.prefs.TrainingPrefsFactory;
import app.prefs.ChallengesPrefsFactory;
import app.prefs.HomePrefs;
import app.prefs.HomePrefsFactory;
import app.prefs.TrainingProgramPrefsFactory;

import app.data.ChallengeListRepositoryFactory;
import app.data.ChallengeRepositoryFactory;
import app.data.GuestAuthRepositoryFactory;
import app.data.WorkoutRepository;
import app.data.LiveClassRepositoryFactory;
import app.data.UseCaseProviderFactory;
import app.data.TrainingRepositoryProvider;
import app.data.UserAccountRepository;
import app.data.UserAccountRepositoryProvider;
import app.data.PushNotificationRepositoryProvider;
import app.data.RankingRepositoryProvider;

import app.di2.AnalyticsTrackerProviderFactory;
import app.di2.FirebaseAnalyticsProviderFactory;
import app.di2.AnalyticsLoggerProviderFactory;
import app.di2.AppModule;
import app.di2.ConverterProviderFactory;
import app.di2.SessionStoreProviderFactory;
import app.di2.SettingsProviderFactory;
import app.di2.ResponseConverterProviderFactory;
import app.di2.RequestConverterProviderFactory;
import app.di2.ApplicationContextProviderFactory;
import app.di2.EntityConverterProviderFactory;
import app.di2.DatabaseWrapperProviderFactory;
import app.di2.ProviderTrainingRepoProviderFactory;
import app.di2.LinkedAccountsModule;
import app.di2.StateMapperProviderFactory;
import app.di2.NotificationManagerProviderFactory;
import app.di2.TypeResolverProviderFactory;
import app.di2.PushNotificationExecutorProviderFactory;
import app.di2.SchedulerProviderFactory;
import app.di2.PreferencesProviderFactory;
import app.di2.SettingsStoreProviderFactory;
import app.di2.DataConverterProviderFactory;
import app.di2.StorageStoreProviderFactory;
import app.di2.CodecProviderFactory;
import app.di2.WorkStoreProviderFactory;
import app.di2.NotifierProviderFactory;
import app.di2.SerializerProviderFactory;
import app.di2.DatabaseProviderFactory;
import app.di2.EmptyHandlerProviderFactory;
import app.di2.EventMapperProviderFactory;
import app.di2.SecureStorageProviderFactory;
import app.di2.MembersModule;

import app.model.Audio;
import app.model.ChallengeListRepository;
import app.model.EventMapper;
import app.model.ChallengeRepository;
import app.model.GuestAuthRepo;
import app.model.LiveClassRepository;
import app.model.ProfileRepository;
import app.model.PushNotificationExecutor;
import app.model.TrainingContentRepo;

import app.challenge.usecase.FetchChallengeListFactory;
import app.challenge.usecase.FetchProfile;
import app.challenge.usecase.FetchProfileFactory;
import app.challenge.usecase.ClearSession;
import app.challenge.usecase.ClearSessionFactory;
import app.challenge.usecase.FetchChallengeList;

import cache.SessionHelper;
import cache.SessionHelperFactory;
import profile.GenderProvider;
import profile.GenderProviderFactory;
import indicator.IndicatorCallbacks;
import indicator.IndicatorCallbacksFactory;

import app.flow.EquipmentState;
import app.flow.EquipmentStateFactory;
import app.flow.EnvironmentTypeSource;
import app.flow.EnvironmentTypeSourceFactory;
import app.flow.EnvironmentTypesUseCase;
import app.flow.TrainingCompletionUseCase;
import app.flow.EnvironmentTypesFactory;
import app.flow.TrainingCompletionFactory;
import app.flow.ClearUseCase;
import app.flow.ClearFactory;
import app.flow.AccountResetTask;
import app.flow.DetachTask;
import app.flow.AccountResetTaskFactory;
import app.flow.DetachTaskFactory;
import app.flow.DisposeTask;
import app.flow.DisposeTaskFactory;
import app.flow.GenerationTask;
import app.flow.GenerationTaskFactory;

import event.EventSource;
import event.EventSourceFactory;

import analytics.events.SfmcTrackerProvider;
import analytics.events.AnalyticsTracker;

import user.UserRepositoryApi;
import auth.SecureAuthStoreFactory;

import background.MembersImpl_Factory;


import channel.NotificationChannels_Factory;

import app.contract.TypeResolver;
import app.contract.NotificationDisplayer;
import app.contract.Codec;

import app.usecase.DeviceRegistrar;
import app.usecase.DeviceRegistrarFactory;
import app.usecase.DeviceUnregistrar;
import app.usecase.DeviceUnregistrarFactory;
import app.usecase.ProfileUpdater;
import app.usecase.ProfileUpdaterFactory;

import download.FileDownloader_Factory;

import app.query.ProviderFeatureFlags;

import foreground.LinkedAccountsImpl_Factory;

import home.HomeDataSource;
import home.HomeDataSourceFactory;

import app.inject.Provider2;

import app.di3.DoubleCheck;
import dagger.internal.Preconditions;

import cache.CacheManager;
import cache.CacheManagerFactory;

import app.mapper.MetricSystemMapper;
import app.mapper.MetricSystemMapperProvider;
import app.mapper.TrainingCompletedStateParserProvider;
import app.mapper.MusicSourceParserProvider;
import app.mapper.EnvironmentTypeParserProvider;

import media.MediaResolver_Factory;

import app.concurrent.LinkedAccountsComponent;
import members.Members;

import parser.ChallengeParser_Factory;
import parser.DateParser_Factory;
import parser.PushPayloadParser_Factory;
import parser.TrainingParser_Factory;

import platform.NotificationComponentImpl_Factory;
import platform.StorageComponentImpl_Factory;

import profile.UserLoadService;
import profile.UserSaveService;

import app.data2.UserService;
import app.data2.UserServiceInjector;

import cache.AccountCache;
import cache.AccountCache_Factory;

import user.EmailValidator;
import user.EmailValidatorFactory;
import profile.ProfileSource;
import profile.ProfileSourceFactory;

import media.MediaStorageFactory;

import android.content.Context;
import android.content.SharedPreferences;

import com.quabenex.data.net.model.mapper.ChallengesApiMapper_Factory;
import com.quabenex.data.net.model.mapper.ChangeInstallmentApiMapper_Factory;
import com.quabenex.data.net.model.mapper.CheckInApiMapper_Factory;
import com.quabenex.data.net.model.mapper.CommentsApiMapper_Factory;
import com.quabenex.data.net.model.mapper.EligibleExerciseApiMapper_Factory;
import com.quabenex.data.net.model.mapper.ExerciseNoteApiMapper_Factory;
import com.quabenex.data.net.model.mapper.FreeClassApiMapper_Factory;
import com.quabenex.data.net.model.mapper.ImageApiMapper_Factory;
import com.quabenex.data.net.model.mapper.LiveClassApiMapper_Factory;
import com.quabenex.data.net.model.mapper.PresenterApiMapper_Factory;
import com.quabenex.data.net.model.mapper.RankingApiMapper_Factory;
import com.quabenex.data.net.model.mapper.SubscriptionDetailApiMapper;
import com.quabenex.data.net.model.mapper.SubscriptionDetailApiMapper_Factory;
import com.quabenex.data.net.model.mapper.TrainingProgramApiMapper_Factory;
import com.quabenex.data.net.model.mapper.UserApiMapper_Factory;
import com.quabenex.data.net.model.mapper.UserInfoApiMapper;
import com.quabenex.data.net.model.mapper.UserInfoApiMapper_Factory;
import com.quabenex.data.net.model.mapper.VideoApiMapper_Factory;
import com.quabenex.device.controller.NotificationControllerFactory;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.BTLiveApplication_MembersInjector;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.legacy.ui.EditProfileFragment;
import com.quabenex.legacy.ui.EditProfileFragmentInjector;
import com.quabenex.legacy.ui.EquipmentFragment;
import com.quabenex.legacy.ui.EquipmentFragmentInjector;
import com.quabenex.legacy.ui.HomeFragment;
import com.quabenex.legacy.ui.HomeFragmentInjector;
import com.quabenex.legacy.ui.ParqFragment;
import com.quabenex.legacy.ui.ParqFragment_MembersInjector;
import app.account.ui.SettingsFragment;
import app.account.ui.SettingsFragment_MembersInjector;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.legacy.ui.ToolbarActivity_MembersInjector;
import com.quabenex.legacy.ui.dashboard.StatsChartFragment;
import com.quabenex.legacy.ui.dashboard.StatsChartFragmentInjector;
import com.quabenex.presentation.scene.greetings.GreetingsFragment;
import com.quabenex.presentation.scene.greetings.GreetingsFragment_MembersInjector;

import network.OkHttpFactory;
import network.InterceptorFactory;
import network.ConverterFactory;
import network.RetrofitFactory;
import network.ApiServiceFactory;
import network.DeviceInfoFactory;
import network.HeaderFactory;
import network.JsonFactory;
import network.ServiceFactory;

import data.repository.TemporaryRankingRepository;
import data.repository.ChallengeRepositoryProvider;
import data.repository.TemporaryRankingRepositoryProvider;
import data.repository.WorkoutFeedbackRepositoryProvider;
import data.repository.TrainingProgramRepositoryProvider;
import data.repository.UserAssociatedAccountsRepository;
import data.repository.UserAssociatedAccountsRepositoryProvider;
import data.repository.LiveClassRepositoryProvider;

import app.workout.WorkoutFeedbackMapperProvider;
import app.workout.LiveClassScheduleMapperProvider;

public final class AppComponentImpl implements AppComponent {
  /**
   * All provider fields are declared as plain Provider2, so each get() result is cast where it is
   * used. A provider wired to the wrong factory shows up as a ClassCastException in the getter or
   * injector that reads it, not while the graph is built.
   */
  private Provider2 preferencesStoreProvider;

  private Provider2 liveClassStoreProvider;

  private Provider2 secureStorageProvider;

  private Provider2 authStoreProvider;

  private Provider2 homePrefsProvider;

  private Provider2 userCacheProvider;

  private Provider2 metricSystemMapperProvider;

  private Provider2 userAssociatedAccountsProvider;

  private Provider2 analyticsConfigProvider;

  private Provider2 analyticsClientProvider;

  private Provider2 analyticsTrackerProvider;

  private Provider2 userAccountRepositoryProvider;

  /**
   * Read as a ProfileRepository by dataSourceGetter and by the profile-based helpers such as
   * rankingRepository, statsSource, transport and emailValidator. It wraps the
   * SerializerProviderFactory result built over userAccountRepositoryProvider.
   */
  private Provider2 dataSourceProvider;

  private Provider2 pushNotificationRepositoryProvider;

  private Provider2 bundleManagerProvider;

  private Provider2 challengeApiProvider;

  private Provider2 freeClassApiMapperProvider;

  private Provider2 challengesApiMapperProvider;

  private Provider2 challengePrefsProvider;

  /**
   * Passed only into the RequestConverterProviderFactory call that produces
   * exerciseSourceProvider. Code that needs an app.model ChallengeRepository reads
   * exerciseSourceProvider instead.
   */
  private Provider2 challengeRepositoryProvider;

  /**
   * Source of the ChallengeRepository for checkInRepository, fetchProfile, rankingRelay,
   * injectPlansView and exerciseSourceGetter.
   */
  private Provider2 exerciseSourceProvider;

  private Provider2 exerciseRepositoryImplProvider;

  private Provider2 exerciseRepositoryProvider;

  private Provider2 rankingApiProvider;

  private Provider2 rankingRepositoryImplProvider;

  private Provider2 rankingRepositoryProvider;

  private Provider2 trainingApiProvider;

  private Provider2 trainingProgramApiMapperProvider;

  private Provider2 membersImplProvider;

  private Provider2 trainingProgramRepositoryProvider;

  /**
   * Read by most private helpers as their first factory argument, and returned as is by
   * provideStatusComponent. It is assigned first in initialize because it needs nothing else.
   */
  private Provider2 membersProvider;

  private Provider2 trainingPrefsProvider;

  private Provider2 linkedAccountsImplProvider;

  private Provider2 fileDownloaderProvider;

  /**
   * Paired with membersProvider in every helper that takes a Members argument, and returned as is
   * by sessionStoreGetter.
   */
  private Provider2 linkedAccountsProvider;

  private Provider2 trainingRepositoryProvider;

  /**
   * Not wrapped. ApplicationContextProviderFactory is handed to many factories in initialize.
   * appContext, injectParq and the inline-build helpers call provideApplicationContext on module
   * instead.
   */
  private Provider2 contextProvider;

  private Provider2 trainingContentRepoProvider;

  /**
   * The one SharedPreferences source behind the training, home, challenge and training-program
   * prefs factories and the homePrefs helper.
   */
  private Provider2 sharedPreferencesProvider;

  private Provider2 liveClassApiProvider;

  private Provider2 appPrefsProvider;

  private Provider2 liveClassParserProvider;

  private Provider2 featureFlagsSourceProvider;

  private Provider2 liveClassRepositoryImplProvider;

  private Provider2 featureFlagsProvider;

  private Provider2 liveClassRepositoryProvider;

  private Provider2 httpProvider;

  private Provider2 challengeListApiProvider;

  private Provider2 sessionCacheProvider;

  private Provider2 challengeListRepositoryImplProvider;

  private Provider2 headerProvider;

  private Provider2 challengeListRepositoryProvider;

  private Provider2 okHttpProvider;

  private Provider2 notificationManagerProvider;

  private Provider2 retrofitProvider;

  private Provider2 realNotificationControllerProvider;

  private Provider2 serviceProvider;

  /**
   * Returned by provideContextComponent. It is built in the last steps of initialize, after
   * notificationManagerProvider.
   */
  private Provider2 notificationDisplayerProvider;

  private Provider2 apiServiceProvider;

  private Provider2 storageComponentImplProvider;

  private Provider2 chartListAdapterProvider;

  private Provider2 storageComponentProvider;

  private Provider2 eligibleExerciseApiMapperProvider;

  private Provider2 serializerProvider;

  private Provider2 connectivityCheckerProvider;

  /**
   * Holds the repository built from eighteen arguments in initialize. rankingRepositoryGetter
   * returns it as a WorkoutRepository, and audioProvider wraps it.
   */
  private Provider2 workoutRepositoryProvider;

  /**
   * The Audio taken by the clear, detach, reset, dispose, generation, equipment and
   * training-completion helpers. It comes from ConverterProviderFactory over
   * workoutRepositoryProvider.
   */
  private Provider2 audioProvider;

  /**
   * Read as a TypeResolver by sessionRepositoryGetter and by environmentTypeSource. It wraps
   * TypeResolverProviderFactory over NotificationComponentImpl_Factory.
   */
  private Provider2 notificationProvider;

  /**
   * Read as data.repository.ChallengeRepository, a different type from the app.model
   * ChallengeRepository that the challenge use cases take. It is injected into the application,
   * settings and plans screens and passed to the user account and challenge repositories.
   */
  private Provider2 challengeStoreProvider;

  private final AppComponentImpl self = this;

  /**
   * Kept so inject methods and appContext can ask ApplicationContextProviderFactory for the context directly, without
   * going through contextProvider.
   */
  private final AppModule module;

  /**
   * The only way to get a Builder, since its constructor is private. Chain appModule(...) and then
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Like the helpers after it, this calls its factory again on each call, using the current get()
   * of the members, linked-accounts and audio providers. Used by injectBaseActivity as the reset
   * action.
   */
  private ClearUseCase mainRepository() {
    return ClearFactory.newInstance((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get());
  }

  /**
   * Used by injectDashboard as the adapter helper.
   */
  private DetachTask sessionRepository() {
    return DetachTaskFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get());
  }

  /**
   * New EnvironmentTypeSource per call. It also depends on the shared TypeResolver, so
   * notificationProvider must already be initialized.
   */
  private EnvironmentTypeSource environmentTypeSource() {
    return EnvironmentTypeSourceFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get(), (TypeResolver) notificationProvider.get());
  }

  /**
   * Each call also builds its own EnvironmentTypeSource through environmentTypeSource(), so two
   * calls never share that service.
   */
  private EnvironmentTypesUseCase statusRepository() {
    return EnvironmentTypesFactory.newInstance((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get(), environmentTypeSource());
  }

  /**
   * Used only by injectHome. The GuestAuthRepo comes from exerciseRepositoryProvider, the
   * EntityConverterProviderFactory result over GuestAuthRepositoryFactory.
   */
  private HomeDataSource exerciseRepository() {
    return HomeDataSourceFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (GuestAuthRepo) exerciseRepositoryProvider.get());
  }

  /**
   * The ChallengeRepository argument comes from exerciseSourceProvider, which holds what
   * RequestConverterProviderFactory returns, not challengeRepositoryProvider directly.
   */
  private FetchChallengeList checkInRepository() {
    return FetchChallengeListFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ChallengeRepository) exerciseSourceProvider.get());
  }

  /**
   * Shared by injectHome and injectNavigationDrawer. Each of them gets its own factory result
   * because this method calls FetchProfileFactory.create every time.
   */
  private FetchProfile fetchProfile() {
    return FetchProfileFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ChallengeRepository) exerciseSourceProvider.get());
  }

  /**
   * Used only by injectHome as its profile source.
   */
  private ProfileSource rankingRepository() {
    return ProfileSourceFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * Used only by injectHome as its session helper, built from the same three providers as
   * rankingRepository.
   */
  private SessionHelper statsSource() {
    return SessionHelperFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * The PushNotificationExecutor argument comes from bundleManagerProvider, the memoized result of
   * PushNotificationExecutorProviderFactory.
   */
  private EventSource downloadManager() {
    return EventSourceFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (PushNotificationExecutor) bundleManagerProvider.get());
  }

  /**
   * Used by injectBaseActivity as the reset task, next to mainRepository.
   */
  private AccountResetTask networkMonitor() {
    return AccountResetTaskFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get());
  }

  /**
   * Used by both injectHome and injectDashboard, each taking a separate factory result.
   */
  private DisposeTask bundleManager() {
    return DisposeTaskFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get());
  }

  /**
   * Used by injectHome as the disk cache and by injectDashboard as the gender provider.
   */
  private GenderProvider transport() {
    return GenderProviderFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * Built with new, so each injectEditProfile call gets a distinct UserLoadService over the same
   * three providers.
   */
  private UserLoadService userLoadService() {
    return new UserLoadService((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * Each step captures the current value of the fields it passes, so a provider must be assigned
   * before any line that passes it. A field read too early is passed as null and fails only when
   * something calls get() on it. Several fields are assigned inside argument lists, such as
   * membersImplProvider in the first step, so moving a line means moving those inline assignments
   * too.
   */
  private void initialize(AppModule appModule) {
    // The Members provider wraps MembersModule over MembersImpl_Factory.
    membersProvider = DoubleCheck.provider(MembersModule.create(appModule, membersImplProvider = DoubleCheck.provider(MembersImpl_Factory.create())));
    // Built the same way as membersProvider, from LinkedAccountsModule over
    // LinkedAccountsImpl_Factory.
    linkedAccountsProvider = DoubleCheck.provider(LinkedAccountsModule.create(appModule, linkedAccountsImplProvider = DoubleCheck.provider(LinkedAccountsImpl_Factory.create())));
    // contextProvider, sharedPreferencesProvider and appPrefsProvider are all assigned here, in
    // that order, because later lines (453, 471, 483, 493 and others) depend on them. The cast
    // relies on TrainingPrefsFactory.create returning an TrainingPrefsFactory. appPrefsProvider itself is
    // not memoized, so each get() builds a new AppPrefs over the same SharedPreferences.
    TrainingPrefsFactory appPrefsFactory = (TrainingPrefsFactory) (appPrefsProvider = TrainingPrefsFactory.of(sharedPreferencesProvider = DoubleCheck.provider(PreferencesProviderFactory.create(appModule, contextProvider = ApplicationContextProviderFactory.create(appModule)))));
    // Needs the local appPrefsFactory from the previous statement. The database provider takes the
    // context and the training prefs, and featureFlagsProvider wraps it for injectApplication's
    // sync task and for the workout repository.
    featureFlagsProvider = DoubleCheck.provider(DatabaseWrapperProviderFactory.create(appModule, featureFlagsSourceProvider = DoubleCheck.provider(DatabaseProviderFactory.create(appModule, contextProvider, appPrefsFactory))));
    // httpProvider needs only the context provider and feeds the workout repository below.
    httpProvider = DoubleCheck.provider(ProviderTrainingRepoProviderFactory.create(appModule, contextProvider));
    // sessionCacheProvider is returned by feedbackRepository and is the fourth argument of the
    // workout repository.
    sessionCacheProvider = DoubleCheck.provider(WorkoutFeedbackRepositoryProvider.getInstance());
    // headerProvider must exist before the OkHttp step, which receives it.
    // DeviceInfoFactory.create() and ConverterFactory.create() are called again there, so the
    // header and the client each get their own factory results.
    headerProvider = HeaderFactory.create(DeviceInfoFactory.create(), ConverterFactory.create());
    // retrofitProvider is built over okHttpProvider, both assigned in this one expression. Both
    // are later passed to the workout repository.
    retrofitProvider = RetrofitFactory.create(okHttpProvider = OkHttpFactory.create(DeviceInfoFactory.create(), InterceptorFactory.create(), headerProvider, ConverterFactory.create()));
    // Retrofit must already be set, because serviceProvider uses it. apiServiceProvider wraps
    // serviceProvider, and chartListAdapterProvider maps over apiServiceProvider; all three go
    // into the workout repository.
    chartListAdapterProvider = WorkoutFeedbackMapperProvider.of(apiServiceProvider = ApiServiceFactory.create(serviceProvider = ServiceFactory.create(JsonFactory.create(), retrofitProvider)));
    // The eligible-exercise mapper takes an image mapper factory and feeds the workout repository.
    eligibleExerciseApiMapperProvider = EligibleExerciseApiMapper_Factory.create(ImageApiMapper_Factory.create());
    // serializerProvider comes from SchedulerProviderFactory and is later passed to the workout,
    // challenge and training repositories.
    serializerProvider = DoubleCheck.provider(SchedulerProviderFactory.create(appModule));
    // connectivityCheckerProvider is a MediaStorageFactory over the context, passed to the
    // workout, challenge and training repositories.
    connectivityCheckerProvider = MediaStorageFactory.create(contextProvider);
    // The workout repository takes eighteen arguments: every provider set in the steps above plus
    // parser and mapper factories. This step must therefore stay after all of them. audioProvider
    // wraps the result once more through ConverterProviderFactory.
    audioProvider = DoubleCheck.provider(ConverterProviderFactory.create(appModule,
        workoutRepositoryProvider = DoubleCheck.provider(UseCaseProviderFactory.create(featureFlagsProvider, appPrefsProvider, httpProvider, sessionCacheProvider, apiServiceProvider, CheckInApiMapper_Factory.create(), EnvironmentTypeParserProvider.getInstance(), serviceProvider, chartListAdapterProvider, eligibleExerciseApiMapperProvider,
        ChangeInstallmentApiMapper_Factory.create(), ExerciseNoteApiMapper_Factory.create(), okHttpProvider, serializerProvider, connectivityCheckerProvider, MusicSourceParserProvider.getInstance(),
        TrainingCompletedStateParserProvider.getInstance(), contextProvider))));
    // Must be assigned before any call to environmentTypeSource(), which reads notificationProvider.
    notificationProvider = DoubleCheck.provider(TypeResolverProviderFactory.create(appModule, NotificationComponentImpl_Factory.create()));
    // The three getInstance stores here are read by the application and settings injectors. This
    // one also feeds the user account and challenge repositories, preferencesStoreProvider feeds
    // the challenge and ranking repositories, and liveClassStoreProvider feeds the live-class
    // repository.
    challengeStoreProvider = DoubleCheck.provider(ChallengeRepositoryProvider.getInstance());
    preferencesStoreProvider = DoubleCheck.provider(TemporaryRankingRepositoryProvider.getInstance());
    liveClassStoreProvider = DoubleCheck.provider(LiveClassRepositoryProvider.getInstance());
    // authStoreProvider is not wrapped, so the user account repository receives the
    // SecureAuthStoreFactory itself. secureStorageProvider is assigned inline here and is also
    // read directly by authStore().
    authStoreProvider = SecureAuthStoreFactory.create(secureStorageProvider = DoubleCheck.provider(SecureStorageProviderFactory.create(appModule, contextProvider)));
    // homePrefsProvider goes to the user account repository and to injectPlansView.
    // injectApplication and provideStorageComponent build HomePrefs through homePrefs() instead.
    homePrefsProvider = HomePrefsFactory.of(sharedPreferencesProvider);
    userCacheProvider = DoubleCheck.provider(StorageStoreProviderFactory.create(appModule, contextProvider));
    // Passed to the user account repository. provideStorageComponent calls
    // MetricSystemMapperProvider.createMapper directly rather than reading this field.
    metricSystemMapperProvider = MetricSystemMapperProvider.of(contextProvider);
    userAssociatedAccountsProvider = DoubleCheck.provider(UserAssociatedAccountsRepositoryProvider.getInstance());
    // Three nested wrappers: the analytics config from the context feeds the client, and the
    // client feeds the tracker. analyticsTrackerProvider must be set before the user account,
    // challenge and guest auth repositories below, which all take it.
    analyticsTrackerProvider = DoubleCheck.provider(AnalyticsLoggerProviderFactory.create(appModule, analyticsClientProvider = DoubleCheck.provider(AnalyticsTrackerProviderFactory.create(appModule, analyticsConfigProvider = DoubleCheck.provider(FirebaseAnalyticsProviderFactory.create(appModule, contextProvider))))));
    // userAccountRepositoryProvider is built here from the auth store, prefs, challenge store,
    // user cache, mappers, associated accounts, analytics tracker and context, so all of these
    // must come first. Only the SerializerProviderFactory result is memoized. userAccountRepositoryProvider
    // itself creates a new repository per get().
    dataSourceProvider = DoubleCheck.provider(SerializerProviderFactory.create(appModule,
        userAccountRepositoryProvider = UserAccountRepositoryProvider.create(AccountCache_Factory.create(), authStoreProvider, homePrefsProvider, challengeStoreProvider, userCacheProvider, UserInfoApiMapper_Factory.create(),
        UserApiMapper_Factory.create(), SubscriptionDetailApiMapper_Factory.create(), metricSystemMapperProvider, userAssociatedAccountsProvider, analyticsTrackerProvider, contextProvider)));
    // The push payload parser is wrapped by PushNotificationExecutorProviderFactory and memoized as
    // bundleManagerProvider.
    bundleManagerProvider = DoubleCheck.provider(PushNotificationExecutorProviderFactory.create(appModule, pushNotificationRepositoryProvider = PushNotificationRepositoryProvider.create(PushPayloadParser_Factory.create())));
    // challengeApiProvider comes from SessionStoreProviderFactory and is the first argument of the
    // challenge repository.
    challengeApiProvider = DoubleCheck.provider(SessionStoreProviderFactory.create(appModule, contextProvider));
    // freeClassApiMapperProvider is assigned inside this call and read again by the training
    // program mapper, so this step must come first. VideoApiMapper_Factory.create() is called
    // twice here, once for each mapper that takes it.
    challengesApiMapperProvider = ChallengesApiMapper_Factory.create(freeClassApiMapperProvider = FreeClassApiMapper_Factory.create(VideoApiMapper_Factory.create(),
        PresenterApiMapper_Factory.create()), VideoApiMapper_Factory.create());
    // Uses the same SharedPreferences source as the home and training prefs.
    challengePrefsProvider = ChallengesPrefsFactory.of(sharedPreferencesProvider);
    // The challenge repository takes eleven arguments. All are assigned earlier except the parser,
    // the comments mapper and SfmcTrackerProvider.getInstance(). exerciseSourceProvider wraps the
    // repository once more through RequestConverterProviderFactory.
    exerciseSourceProvider = DoubleCheck.provider(RequestConverterProviderFactory.create(appModule,
        challengeRepositoryProvider = DoubleCheck.provider(ChallengeRepositoryFactory.create(challengeApiProvider, ChallengeParser_Factory.create(), challengesApiMapperProvider, challengeStoreProvider, CommentsApiMapper_Factory.create(), challengePrefsProvider, preferencesStoreProvider, SfmcTrackerProvider.getInstance(), analyticsTrackerProvider,
        connectivityCheckerProvider, serializerProvider))));
    // Read as a GuestAuthRepo by exerciseRepositoryGetter and exerciseRepository. The unwrapped
    // GuestAuthRepositoryFactory also takes SfmcTrackerProvider.getInstance(), like the challenge
    // repository.
    exerciseRepositoryProvider = DoubleCheck.provider(EntityConverterProviderFactory.create(appModule, exerciseRepositoryImplProvider = GuestAuthRepositoryFactory.create(SfmcTrackerProvider.getInstance(), MediaResolver_Factory.create(), analyticsTrackerProvider, contextProvider)));
    // rankingApiProvider must be set before the next step, which passes it to the ranking
    // repository.
    rankingApiProvider = DoubleCheck.provider(EmptyHandlerProviderFactory.create(appModule, contextProvider));
    // eventMapper returns this wrapped result as an EventMapper. The ranking repository reads
    // preferencesStoreProvider, so the store step above must stay earlier.
    rankingRepositoryProvider = DoubleCheck.provider(EventMapperProviderFactory.create(appModule, rankingRepositoryImplProvider = RankingRepositoryProvider.create(RankingApiMapper_Factory.create(), preferencesStoreProvider, rankingApiProvider)));
    trainingApiProvider = DoubleCheck.provider(SettingsStoreProviderFactory.create(appModule, contextProvider));
    // Reuses freeClassApiMapperProvider from the challenges mapper step rather than building
    // another free class mapper.
    trainingProgramApiMapperProvider = TrainingProgramApiMapper_Factory.create(freeClassApiMapperProvider, VideoApiMapper_Factory.create());
    trainingProgramRepositoryProvider = DoubleCheck.provider(TrainingProgramRepositoryProvider.getInstance());
    // Built from TrainingProgramPrefsFactory, distinct from appPrefsProvider, which uses
    // TrainingPrefsFactory. Both read the same SharedPreferences.
    trainingPrefsProvider = TrainingProgramPrefsFactory.of(sharedPreferencesProvider);
    fileDownloaderProvider = DoubleCheck.provider(FileDownloader_Factory.create(contextProvider));
    // The training repository needs every provider from the five steps above plus the serializer
    // and connectivity providers. uploadComponentGetter returns the outer
    // DataConverterProviderFactory result as a TrainingContentRepo.
    trainingContentRepoProvider = DoubleCheck.provider(DataConverterProviderFactory.create(appModule,
        trainingRepositoryProvider = DoubleCheck.provider(TrainingRepositoryProvider.create(trainingApiProvider, TrainingParser_Factory.create(), trainingProgramApiMapperProvider, trainingProgramRepositoryProvider, trainingPrefsProvider, serializerProvider, connectivityCheckerProvider, CommentsApiMapper_Factory.create(), fileDownloaderProvider))));
    liveClassApiProvider = DoubleCheck.provider(WorkStoreProviderFactory.create(appModule, contextProvider));
    // The schedule parser wraps its own LiveClassApiMapper_Factory.create(), separate from the one
    // the live-class repository takes directly in the next step.
    liveClassParserProvider = LiveClassScheduleMapperProvider.of(LiveClassApiMapper_Factory.create());
    // liveClassClientGetter returns the outer StateMapperProviderFactory result as a
    // LiveClassRepository. The inner repository takes the API provider, two factories, the
    // live-class store and the schedule parser.
    liveClassRepositoryProvider = DoubleCheck.provider(StateMapperProviderFactory.create(appModule, liveClassRepositoryImplProvider = DoubleCheck.provider(LiveClassRepositoryFactory.create(liveClassApiProvider, LiveClassApiMapper_Factory.create(), DateParser_Factory.create(), liveClassStoreProvider, liveClassParserProvider))));
    // challengeListApiProvider is assigned inline from SettingsProviderFactory, which needs only
    // the module. rankingRelayGetter returns the outer ResponseConverterProviderFactory result.
    challengeListRepositoryProvider = DoubleCheck.provider(ResponseConverterProviderFactory.create(appModule, challengeListRepositoryImplProvider = ChallengeListRepositoryFactory.create(challengeListApiProvider = DoubleCheck.provider(SettingsProviderFactory.create(appModule)))));
    // The local copy lets the next statement pass the notification manager to the controller
    // factory.
    Provider2 notificationManager = notificationManagerProvider = DoubleCheck.provider(NotificationManagerProviderFactory.create(appModule, contextProvider));
    // The notification controller is created per get() from the factory, but the NotifierProviderFactory
    // result is memoized. provideContextComponent therefore always returns one
    // NotificationDisplayer.
    notificationDisplayerProvider = DoubleCheck.provider(NotifierProviderFactory.create(appModule, realNotificationControllerProvider = NotificationControllerFactory.create(contextProvider, notificationManager, NotificationChannels_Factory.create(), DateParser_Factory.create())));
    // storageGetter returns this as a Codec. StorageComponentImpl_Factory needs only the context
    // provider.
    storageComponentProvider = DoubleCheck.provider(CodecProviderFactory.create(appModule, storageComponentImplProvider = StorageComponentImpl_Factory.create(contextProvider)));
  }

  /**
   * Each private inject helper calls the injector methods and returns the same instance. The
   * public methods ignore that return value.
   */
  private TrainingSetupFragment injectTrainingSetup(TrainingSetupFragment instance) {
    TrainingSetupInjector.injectInterceptor(instance, logDelegate());
    return instance;
  }

  /**
   * Called through injectAppView. statusRepository and locationService are built by calling their
   * factories here, while the four stores come from their provider fields.
   */
  private BTLiveApplication injectApplication(BTLiveApplication instance) {
    BTLiveApplication_MembersInjector.injectLogSource(instance, statusRepository());
    BTLiveApplication_MembersInjector.injectStorageComponent(instance, locationService());
    BTLiveApplication_MembersInjector.injectSettingsProvider(instance, homePrefs());
    BTLiveApplication_MembersInjector.injectSyncTask(instance, (ProviderFeatureFlags) featureFlagsProvider.get());
    BTLiveApplication_MembersInjector.injectSyncQueue(instance, (data.repository.ChallengeRepository) challengeStoreProvider.get());
    BTLiveApplication_MembersInjector.injectSupportHelper(instance, (TemporaryRankingRepository) preferencesStoreProvider.get());
    BTLiveApplication_MembersInjector.injectAccountProvider(instance, (data.repository.LiveClassRepository) liveClassStoreProvider.get());
    return instance;
  }

  /**
   * Each of the three helpers calls provideStorageComponent, so one injection builds three user
   * account repositories. Each of them gets its own new AccountCache, UserInfoApiMapper and
   * SubscriptionDetailApiMapper.
   */
  private UserService injectSyncService(UserService instance) {
    UserServiceInjector.setDeviceUnregistrar(instance, userDataService());
    UserServiceInjector.setDeviceRegistrar(instance, provideStorageComponent2());
    UserServiceInjector.setProfileUpdater(instance, provideLogoutJob());
    return instance;
  }

  /**
   * Called through injectBaseView. Both fields come from helpers that take Members,
   * LinkedAccountsComponent and Audio.
   */
  private ToolbarActivity injectBaseActivity(ToolbarActivity instance) {
    ToolbarActivity_MembersInjector.injectResetAction(instance, mainRepository());
    ToolbarActivity_MembersInjector.injectReset(instance, networkMonitor());
    return instance;
  }

  /**
   * The callbacks get a UserSaveService and the handler a UserLoadService. Both are built with new
   * over the ProfileRepository from dataSourceProvider.
   */
  private EditProfileFragment injectEditProfile(EditProfileFragment instance) {
    EditProfileFragmentInjector.injectCallbacks(instance, liveClassComponent());
    EditProfileFragmentInjector.injectHandler(instance, userLoadService());
    return instance;
  }

  /**
   * Unlike the other public inject methods, this one injects inline instead of going through a
   * private helper. The challenge loader is built with new over homePrefsProvider.get(), so each
   * call gets its own loader.
   */
  @Override
  public void injectPlansView(com.quabenex.legacy.ui.SubscriptionPlansFragment instance) {
    com.quabenex.legacy.ui.SubscriptionFragmentInjector.injectSubscriptionTracker(instance, (data.repository.ChallengeRepository) challengeStoreProvider.get());
    com.quabenex.legacy.ui.SubscriptionFragmentInjector.injectSessionTracker(instance, (AnalyticsTracker) analyticsTrackerProvider.get());
    com.quabenex.legacy.ui.SubscriptionFragmentInjector.injectAnalytics(instance, exerciseSourceGetter());
    com.quabenex.legacy.ui.SubscriptionFragmentInjector.injectUserRepository(instance, (TemporaryRankingRepository) preferencesStoreProvider.get());
    com.quabenex.legacy.ui.SubscriptionFragmentInjector.injectChallengeLoader(instance, new usecase.ChallengeLoader((HomePrefs) homePrefsProvider.get()));
  }

  /**
   * Gets an EquipmentState from logDelegate, the same helper injectTrainingSetup uses.
   */
  private EquipmentFragment injectEquipment(EquipmentFragment instance) {
    EquipmentFragmentInjector.injectEquipmentState(instance, logDelegate());
    return instance;
  }

  /**
   * The brain is a ClearSession built over exerciseSourceProvider.
   */
  private GreetingsFragment injectGreetings(GreetingsFragment instance) {
    GreetingsFragment_MembersInjector.injectBrain(instance, rankingRelay());
    return instance;
  }

  /**
   * Calls eleven helpers, and each reads membersProvider.get() and linkedAccountsProvider.get()
   * once. One injection therefore makes eleven get() calls on each of those two providers.
   */
  private HomeFragment injectHome(HomeFragment instance) {
    HomeFragmentInjector.injectTrackingHelper(instance, bundleManager());
    HomeFragmentInjector.injectDiskCache(instance, transport());
    HomeFragmentInjector.injectDataSource(instance, userDataService2());
    HomeFragmentInjector.injectEventSource(instance, downloadManager());
    HomeFragmentInjector.injectChallengeSource(instance, fetchProfile());
    HomeFragmentInjector.injectCacheHelper(instance, checkInRepository());
    HomeFragmentInjector.injectProfileSource(instance, rankingRepository());
    HomeFragmentInjector.injectSessionHelper(instance, statsSource());
    HomeFragmentInjector.injectMemoryCache(instance, deviceController());
    HomeFragmentInjector.injectHomeDataSource(instance, exerciseRepository());
    HomeFragmentInjector.injectCacheManager(instance, liveClassUseCase());
    return instance;
  }

  /**
   * Gets its own FetchProfile, separate from the one injectHome builds, because fetchProfile calls
   * the factory on every call.
   */
  private NavigationDrawerFragment injectNavigationDrawer(NavigationDrawerFragment instance) {
    NavigationDrawerFragmentInjector.injectChallengeGate(instance, fetchProfile());
    return instance;
  }

  /**
   * The session is the application Context read straight from module, not through contextProvider.
   */
  private ParqFragment injectParq(ParqFragment instance) {
    ParqFragment_MembersInjector.injectLocation(instance, deviceController());
    ParqFragment_MembersInjector.injectSession(instance, ApplicationContextProviderFactory.provideApplicationContext(module));
    return instance;
  }

  /**
   * The preset manager is an EmailValidator over dataSourceProvider. The three stores and the
   * analytics tracker come from their provider fields.
   */
  private SettingsFragment injectSettings(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectStorage(instance, (data.repository.LiveClassRepository) liveClassStoreProvider.get());
    SettingsFragment_MembersInjector.injectSessionRepository(instance, (data.repository.ChallengeRepository) challengeStoreProvider.get());
    SettingsFragment_MembersInjector.injectRepository(instance, (TemporaryRankingRepository) preferencesStoreProvider.get());
    SettingsFragment_MembersInjector.injectPresetManager(instance, emailValidator());
    SettingsFragment_MembersInjector.injectSettings(instance, (AnalyticsTracker) analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Shares the bundleManager and transport helpers with injectHome, each call building its own
   * results.
   */
  private StatsChartFragment injectDashboard(StatsChartFragment instance) {
    StatsChartFragmentInjector.injectEnvironmentProvider(instance, bundleManager());
    StatsChartFragmentInjector.injectGenderProvider(instance, transport());
    StatsChartFragmentInjector.injectAdapterHelper(instance, sessionRepository());
    return instance;
  }

  /**
   * Builds the mapper directly from the module's context instead of reading
   * metricSystemMapperProvider. Used only by provideStorageComponent.
   */
  private MetricSystemMapper provideSettingsProvider() {
    return MetricSystemMapperProvider.createMapper(ApplicationContextProviderFactory.provideApplicationContext(module));
  }

  /**
   * Passes arguments in the same order as userAccountRepositoryProvider in initialize, but uses
   * direct instances: new AccountCache, authStore(), homePrefs(), provideSettingsProvider() and
   * the module's context. provideStorageComponent2, provideLogoutJob and userDataService each
   * trigger one build.
   */
  private UserAccountRepository provideStorageComponent() {
    return UserAccountRepositoryProvider.createUserAccountRepository(new AccountCache(), authStore(), homePrefs(), (data.repository.ChallengeRepository) challengeStoreProvider.get(), (app.service.UserService) userCacheProvider.get(), new UserInfoApiMapper(),
        UserApiMapper_Factory.newInstance(), new SubscriptionDetailApiMapper(), provideSettingsProvider(), (UserAssociatedAccountsRepository) userAssociatedAccountsProvider.get(),
        (AnalyticsTracker) analyticsTrackerProvider.get(), ApplicationContextProviderFactory.provideApplicationContext(module));
  }

  /**
   * Used by injectSyncService as the device registrar.
   */
  private DeviceRegistrar provideStorageComponent2() {
    return DeviceRegistrarFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), provideStorageComponent());
  }

  /**
   * Used by injectSyncService as the profile updater.
   */
  private ProfileUpdater provideLogoutJob() {
    return ProfileUpdaterFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), provideStorageComponent());
  }

  /**
   * Used by injectApplication as its storage component.
   */
  private GenerationTask locationService() {
    return GenerationTaskFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get());
  }

  /**
   * Used by injectSyncService as the device unregistrar.
   */
  private DeviceUnregistrar userDataService() {
    return DeviceUnregistrarFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), provideStorageComponent());
  }

  private UserSaveService liveClassComponent() {
    return new UserSaveService((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * Used by injectHome as the cache manager.
   */
  private CacheManager liveClassUseCase() {
    return CacheManagerFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * Shared by injectTrainingSetup and injectEquipment.
   */
  private EquipmentState logDelegate() {
    return EquipmentStateFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get());
  }

  private ClearSession rankingRelay() {
    return ClearSessionFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ChallengeRepository) exerciseSourceProvider.get());
  }

  /**
   * Used by injectSettings as the preset manager.
   */
  private EmailValidator emailValidator() {
    return EmailValidatorFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * Used by injectHome as the memory cache and by injectParq as the location.
   */
  private IndicatorCallbacks deviceController() {
    return IndicatorCallbacksFactory.create((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * The only helper that takes both Audio and a ProfileRepository. Used by injectHome as its data
   * source.
   */
  private TrainingCompletionUseCase userDataService2() {
    return TrainingCompletionFactory.newInstance((Members) membersProvider.get(), (LinkedAccountsComponent) linkedAccountsProvider.get(), (Audio) audioProvider.get(), (ProfileRepository) dataSourceProvider.get());
  }

  /**
   * Reads sharedPreferencesProvider directly instead of going through homePrefsProvider.
   */
  private HomePrefs homePrefs() {
    return HomePrefsFactory.newInstance((SharedPreferences) sharedPreferencesProvider.get());
  }

  /**
   * Wraps whatever secureStorageProvider returns, cast to SecureStorage, for
   * provideStorageComponent.
   */
  private UserRepositoryApi authStore() {
    return SecureAuthStoreFactory.newInstance((SecureStorage) secureStorageProvider.get());
  }

  @Override
  public NotificationDisplayer provideContextComponent() {
    return (NotificationDisplayer) notificationDisplayerProvider.get();
  }

  /**
   * Returns a value from the same provider every use-case helper reads for its Members argument.
   */
  @Override
  public Members provideStatusComponent() {
    return (Members) membersProvider.get();
  }

  @Override
  public void inject(UserService service) {
    injectSyncService(service);
  }

  @Override
  public void injectPresenterView(NavigationDrawerFragment presenterView) {
    injectNavigationDrawer(presenterView);
  }

  @Override
  public GuestAuthRepo exerciseRepositoryGetter() {
    return (GuestAuthRepo) exerciseRepositoryProvider.get();
  }

  /**
   * Returns a value from the provider that environmentTypeSource passes into each
   * EnvironmentTypeSource.
   */
  @Override
  public TypeResolver sessionRepositoryGetter() {
    return (TypeResolver) notificationProvider.get();
  }

  @Override
  public void injectDashboardView(StatsChartFragment dashboardView) {
    injectDashboard(dashboardView);
  }

  @Override
  public void injectAppView(BTLiveApplication appView) {
    injectApplication(appView);
  }

  @Override
  public void injectLoggerView(TrainingSetupFragment loggerView) {
    injectTrainingSetup(loggerView);
  }

  @Override
  public void injectGreetingsView(GreetingsFragment greetingsView) {
    injectGreetings(greetingsView);
  }

  @Override
  public LiveClassRepository liveClassClientGetter() {
    return (LiveClassRepository) liveClassRepositoryProvider.get();
  }

  @Override
  public LinkedAccountsComponent sessionStoreGetter() {
    return (LinkedAccountsComponent) linkedAccountsProvider.get();
  }

  /** The workout feedback store, the one the workout repository keeps the last feedback in. */
  @Override
  public data.repository.WorkoutFeedbackRepository feedbackRepository() {
    return (data.repository.WorkoutFeedbackRepository) sessionCacheProvider.get();
  }

  /**
   * Comes from the ConverterProviderFactory step over workoutRepositoryProvider, whose own result
   * rankingRepositoryGetter returns.
   */
  @Override
  public Audio apiClientGetter() {
    return (Audio) audioProvider.get();
  }

  @Override
  public TrainingContentRepo uploadComponentGetter() {
    return (TrainingContentRepo) trainingContentRepoProvider.get();
  }

  @Override
  public void injectBaseView(ToolbarActivity baseView) {
    injectBaseActivity(baseView);
  }

  /**
   * Goes through module rather than contextProvider, as injectParq does.
   */
  @Override
  public Context appContext() {
    return ApplicationContextProviderFactory.provideApplicationContext(module);
  }

  @Override
  public PushNotificationExecutor bundleManagerGetter() {
    return (PushNotificationExecutor) bundleManagerProvider.get();
  }

  @Override
  public ChallengeListRepository rankingRelayGetter() {
    return (ChallengeListRepository) challengeListRepositoryProvider.get();
  }

  @Override
  public EventMapper eventMapper() {
    return (EventMapper) rankingRepositoryProvider.get();
  }

  @Override
  public void injectEditProfileView(EditProfileFragment editProfileView) {
    injectEditProfile(editProfileView);
  }

  @Override
  public WorkoutRepository rankingRepositoryGetter() {
    return (WorkoutRepository) workoutRepositoryProvider.get();
  }

  @Override
  public void injectEquipmentView(EquipmentFragment equipmentView) {
    injectEquipment(equipmentView);
  }

  /**
   * Reads the same provider the profile-based helpers pass to their factories.
   */
  @Override
  public ProfileRepository dataSourceGetter() {
    return (ProfileRepository) dataSourceProvider.get();
  }

  @Override
  public AnalyticsTracker analyticsGetter() {
    return (AnalyticsTracker) analyticsTrackerProvider.get();
  }

  @Override
  public Codec storageGetter() {
    return (Codec) storageComponentProvider.get();
  }

  @Override
  public ChallengeRepository exerciseSourceGetter() {
    return (ChallengeRepository) exerciseSourceProvider.get();
  }

  @Override
  public void injectParqView(ParqFragment parqView) {
    injectParq(parqView);
  }

  @Override
  public void injectSettingsView(SettingsFragment settingsView) {
    injectSettings(settingsView);
  }

  @Override
  public void injectHomeView(HomeFragment homeView) {
    injectHome(homeView);
  }

  /**
   * Stores the module first so the methods that read module later can use it. initialize itself
   * uses only its argument.
   */
  private AppComponentImpl(AppModule appModule) {
    this.module = appModule;
    initialize(appModule);
  }

  /**
   * Holds the one required module. build can be called more than once, and each call makes a
   * separate component with its own provider fields.
   */
  public static final class Builder {
    private AppModule appModule;

    /**
     * Dagger's Preconditions.checkNotNull throws NullPointerException on null. A later call
     * replaces the stored module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = (AppModule) Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when appModule was never set.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentImpl(appModule);
    }

    /**
     * Private, so builder() is the only way to create a Builder.
     */
    private Builder() {
    }
  }
}
