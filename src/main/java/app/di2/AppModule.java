/*
 * Supplies the app's shared services and bindings. Each provide method returns one of its
 * arguments as an interface type, builds an object from the Application, ModuleConfig or
 * ViewProvider captured by the constructor, or delegates to ServiceFactory. Methods that need a
 * Context take it as a parameter instead of reading the application directly. provideDatabase also
 * defines the local database and the cleanup that runs when it is upgraded from schema version 1.
 */
package app.di2;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import analytics.events.AnalyticsTracker;
import analytics.events.FirebaseAnalyticsAdapter;
import app.ViewProvider;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.Codec;
import app.contract.NotificationDisplayer;
import app.contract.TypeResolver;
import app.data.ChallengeListRepositoryImpl;
import app.data.ChallengeRepositoryImpl;
import app.data.GuestAuthRepository;
import app.data.LiveClassRepositoryImpl;
import app.data.PushNotificationRepository;
import app.data.RankingRepository;
import app.data.TrainingContentRepository;
import app.data.UserAccountRepository;
import app.data.WorkoutRepository;
import app.database.DatabaseWrapper;
import app.database.DatabaseWrapperFactory;
import background.MembersImpl;
import app.impl.CodecImpl;
import app.impl.TypeResolverImpl;
import app.media.ModelSchema;
import app.model.ChallengeListRepository;
import app.model.ChallengeRepository;
import app.model.EventMapper;
import app.model.GuestAuthRepo;
import app.model.LiveClassRepository;
import app.model.ProfileRepository;
import app.model.PushNotificationExecutor;
import app.model.TrainingContentRepo;
import app.model.WorkoutRepo;
import app.prefs.TrainingPrefs;
import app.provider.ProviderImpl;
import app.query.ProviderFeatureFlags;
import app.service.ApiService;
import app.service.ChallengeApiService;
import app.service.EmptyHandler;
import app.service.FileDownloader;
import app.service.LiveClassApiService;
import app.service.ModuleConfig;
import app.service.ProviderTrainingRepo;
import app.service.ServiceFactory;
import app.service.UserService;
import io.requery.android.sqlite.DatabaseSource;

import com.quabenex.device.controller.NotificationController;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.requery.sql.Configuration;
import io.requery.sql.EntityDataStore;

public class AppModule {
  /**
   * Used only to obtain the application context in provideApplicationContext.
   */
  private final Application application;
  /**
   * Passed to the ServiceFactory calls that build API services and handlers; createFileDownloader
   * gets nothing.
   */
  private final ModuleConfig moduleConfig;
  /**
   * Returned unchanged by provideSettings.
   */
  private final ViewProvider settings;

  public AppModule(Application application, ModuleConfig moduleConfig, ViewProvider settings) {
    this.application = application;
    this.moduleConfig = moduleConfig;
    this.settings = settings;
  }

  ProviderFeatureFlags provideDatabaseWrapper(DatabaseWrapper wrapper) {
    return new ProviderFeatureFlags(wrapper);
  }

  ApiService provideApiService(Context context) {
    return ServiceFactory.createApiService(moduleConfig, context);
  }

  /**
   * Binds the concrete repository to its interface type by returning the argument itself. The
   * other one-line methods below that return their parameter work the same way and create nothing.
   */
  TrainingContentRepo provideDataConverter(TrainingContentRepository repository) {
    return repository;
  }

  UserService provideStorageStore(Context context) {
    return ServiceFactory.createUserService(moduleConfig, context);
  }

  SharedPreferences providePreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  TypeResolver provideTypeResolver(TypeResolverImpl resolver) {
    return resolver;
  }

  AnalyticsTracker provideAnalyticsLogger(FirebaseAnalyticsAdapter analyticsAdapter) {
    return new AnalyticsTracker(analyticsAdapter);
  }

  FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    return FirebaseAnalytics.getInstance(context);
  }

  FirebaseAnalyticsAdapter provideAnalyticsTracker(FirebaseAnalytics analytics) {
    return new FirebaseAnalyticsAdapter(analytics);
  }

  GuestAuthRepo provideEntityConverter(GuestAuthRepository repository) {
    return repository;
  }

  Context provideApplicationContext() {
    return application.getApplicationContext();
  }

  ChallengeApiService provideSessionStore(Context context) {
    return ServiceFactory.createChallengeApiService(moduleConfig, context);
  }

  ChallengeRepository provideRequestConverter(ChallengeRepositoryImpl repository) {
    return repository;
  }

  ViewProvider provideSettings() {
    return settings;
  }

  ChallengeListRepository provideResponseConverter(ChallengeListRepositoryImpl repository) {
    return repository;
  }

  Codec provideCodec(CodecImpl codec) {
    return codec;
  }

  /**
   * Unlike the other ServiceFactory calls, this one needs neither the configuration nor a Context.
   */
  FileDownloader provideScheduler() {
    return ServiceFactory.createFileDownloader();
  }

  LiveClassApiService provideWorkStore(Context context) {
    return ServiceFactory.createLiveClassApiService(moduleConfig, context);
  }

  LiveClassRepository provideStateMapper(LiveClassRepositoryImpl repository) {
    return repository;
  }

  NotificationDisplayer provideNotifier(NotificationController controller) {
    return controller;
  }

  NotificationManager provideNotificationManager(Context context) {
    // notification is the service name also held in Context.NOTIFICATION_SERVICE, and the cast
    // assumes the system returns a NotificationManager for it.
    return (NotificationManager) context.getSystemService("notification");
  }

  LinkedAccountsComponent provideValidator(ProviderImpl provider) {
    return provider;
  }

  ProfileRepository provideSerializer(UserAccountRepository repository) {
    return repository;
  }

  DatabaseWrapper provideDatabase(Context context, final TrainingPrefs prefs) {
    // 3 is the schema version of the pto_database file, and onUpgrade below runs when the stored
    // version is lower.
    Configuration configuration = new DatabaseSource(context, ModelSchema.SCHEMA, "pto_database", 3) {
      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade starting at version 1 runs the cleanup. For example, 1 to 3 clears and
        // drops the tables, while 2 to 3 goes straight to super.onUpgrade.
        if (oldVersion == 1 && newVersion > 1) {
          // Leaving version 1 clears the old tables and resets the stored training generation date.
          try {
            // The deletes, the drop and the preference reset share one transaction. If any of them
            // throws, setTransactionSuccessful is skipped and endTransaction in finally rolls back
            // the table changes.
            db.beginTransaction();
            db.delete("pto_disabled_exercise_code", null, null);
            db.delete("pto_audio", null, null);
            db.delete("pto_video", null, null);
            db.delete("pto_environment", null, null);
            db.execSQL("DROP TABLE IF EXISTS pto_series");
            // blockingAwait holds the upgrade until the stored date is reset to 0, so the reset
            // finishes before the transaction is marked successful.
            prefs.setCurrentTrainingGenerationDate(0L).blockingAwait();

            db.setTransactionSuccessful();
          } finally {
            db.endTransaction();
          }
        }
        // Runs for every upgrade, after any version-1 cleanup has committed, so the base upgrade
        // works on the cleaned tables.
        super.onUpgrade(db, oldVersion, newVersion);
      }
    }.getConfiguration();
    // The configuration is taken from the anonymous DatabaseSource, and the wrapper is built over
    // an EntityDataStore that uses it.
    return DatabaseWrapperFactory.create(new EntityDataStore(configuration));
  }

  PushNotificationExecutor providePushNotificationExecutor(PushNotificationRepository repository) {
    return repository;
  }

  EmptyHandler provideEmptyHandler(Context context) {
    return ServiceFactory.createEmptyHandler(moduleConfig, context);
  }

  EventMapper provideEventMapper(RankingRepository repository) {
    return repository;
  }

  SecureStorage provideSecureStorage(Context context) {
    return new SecureStorage(context);
  }

  LinkedAccountsFragmentMembers provideLinkedAccountsFragmentMembers(MembersImpl executor) {
    return executor;
  }

  ProviderTrainingRepo provideProviderTrainingRepo(Context context) {
    return ServiceFactory.createProviderTrainingRepo(moduleConfig, context);
  }

  WorkoutRepo provideConverter(WorkoutRepository repository) {
    return repository;
  }

}
