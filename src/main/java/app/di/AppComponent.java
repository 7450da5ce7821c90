/*
 * Declares the object graph's entry points: abstract getters for shared services,
 * members-injection methods for the application, an activity and fragments, and default methods
 * that expose those getters again under more names. Every default except timerSource forwards to
 * one abstract getter or injection method, directly or through another default, so an
 * implementation only supplies the abstract members. Aliases of one getter return whatever that
 * getter returns on the call; executor() and linkedAccountsFragmentMembers(), for example, both
 * yield provideStatusComponent().
 */
package app.di;

import analytics.events.AnalyticsTracker;
import android.content.Context;
import app.account.ui.NavigationDrawerFragment;
import app.account.ui.TrainingSetupFragment;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.data.WorkoutRepository;
import app.model.Audio;
import app.model.ChallengeListRepository;
import app.model.ChallengeRepository;
import app.model.EventMapper;
import app.model.LiveClassRepository;
import app.model.ProfileRepository;
import app.model.PushNotificationExecutor;
import app.model.TrainingContentRepo;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.EditProfileFragment;
import com.quabenex.legacy.ui.EquipmentFragment;
import com.quabenex.legacy.ui.HomeFragment;
import com.quabenex.legacy.ui.ParqFragment;
import app.account.ui.SettingsFragment;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.legacy.ui.dashboard.StatsChartFragment;
import com.quabenex.presentation.scene.greetings.GreetingsFragment;
import app.contract.TypeResolver;
import app.contract.NotificationDisplayer;
import app.contract.Codec;
import members.Members;
import app.model.GuestAuthRepo;
import app.data2.UserService;

/**
 * The application's component (AppComponentImpl): what the screens' components take from it and
 * the injections it does. The default methods are the names the screens' components call, each
 * handing on to the component method of that type.
 */
public interface AppComponent {
  /**
   * The context behind both context() and getContext().
   */
  Context appContext();

  /**
   * Declared as Members but handed out by five defaults as LinkedAccountsFragmentMembers, so
   * Members must stay assignable to that type.
   */
  Members provideStatusComponent();

  /**
   * Backs five aliases, from postExecutionThread to localDataSource.
   */
  LinkedAccountsComponent sessionStoreGetter();

  /**
   * Backs notificationDisplayer, getNotificationDisplayer and scheduleRepository.
   */
  NotificationDisplayer provideContextComponent();

  GuestAuthRepo exerciseRepositoryGetter();

  TypeResolver sessionRepositoryGetter();

  LiveClassRepository liveClassClientGetter();

  /**
   * Backs both audio() and environmentRepository().
   */
  Audio apiClientGetter();

  data.repository.WorkoutFeedbackRepository feedbackRepository();

  TrainingContentRepo uploadComponentGetter();

  PushNotificationExecutor bundleManagerGetter();

  ChallengeListRepository rankingRelayGetter();

  EventMapper eventMapper();

  WorkoutRepository rankingRepositoryGetter();

  /**
   * Backs profileRepository, sessionStore and the cast in userRepository.
   */
  ProfileRepository dataSourceGetter();

  AnalyticsTracker analyticsGetter();

  Codec storageGetter();

  ChallengeRepository exerciseSourceGetter();

  /**
   * The implementation fills the injected members of the object passed in; some of the injectors
   * below also have a forwarding default.
   */
  void inject(UserService service);

  void injectPresenterView(NavigationDrawerFragment presenterView);

  void injectDashboardView(StatsChartFragment dashboardView);

  void injectAppView(BTLiveApplication appView);

  void injectLoggerView(TrainingSetupFragment loggerView);

  void injectGreetingsView(GreetingsFragment greetingsView);

  void injectBaseView(ToolbarActivity baseView);

  void injectEditProfileView(EditProfileFragment editProfileView);

  void injectEquipmentView(EquipmentFragment equipmentView);

  void injectParqView(ParqFragment parqView);

  void injectSettingsView(SettingsFragment settingsView);

  void injectHomeView(HomeFragment homeView);

  void injectPlansView(com.quabenex.legacy.ui.SubscriptionPlansFragment plansView);

  /**
   * Each of these returns provideStatusComponent(), widened to LinkedAccountsFragmentMembers.
   */
  default LinkedAccountsFragmentMembers threadExecutor() {
    return provideStatusComponent();
  }

  default LinkedAccountsFragmentMembers linkedAccountsFragmentMembers() {
    return provideStatusComponent();
  }

  default LinkedAccountsFragmentMembers getLinkedAccountsFragmentMembers() {
    return provideStatusComponent();
  }

  default LinkedAccountsFragmentMembers executor() {
    return provideStatusComponent();
  }

  default LinkedAccountsComponent postExecutionThread() {
    return sessionStoreGetter();
  }

  default LinkedAccountsComponent linkedAccountsComponent() {
    return sessionStoreGetter();
  }

  default LinkedAccountsComponent getLinkedAccountsComponent() {
    return sessionStoreGetter();
  }

  default LinkedAccountsComponent schedulerProvider() {
    return sessionStoreGetter();
  }

  default Context context() {
    return appContext();
  }

  default Context getContext() {
    return appContext();
  }

  default ChallengeRepository challengeRepository() {
    return exerciseSourceGetter();
  }

  default ChallengeListRepository challengeListRepository() {
    return rankingRelayGetter();
  }

  default ChallengeListRepository getChallengeListRepository() {
    return rankingRelayGetter();
  }

  default TrainingContentRepo trainingContentRepo() {
    return uploadComponentGetter();
  }

  default TrainingContentRepo getTrainingContentRepo() {
    return uploadComponentGetter();
  }

  default TrainingContentRepo trainingContentRepository() {
    return uploadComponentGetter();
  }

  default ProfileRepository profileRepository() {
    return dataSourceGetter();
  }

  default LiveClassRepository liveClassRepository() {
    return liveClassClientGetter();
  }

  /** The user's account store: the ProfileRepository the app provides is a UserAccountRepository. */
  default app.data.UserAccountRepository userRepository() {
    // Unchecked downcast: if the provided ProfileRepository is of another class, this throws
    // ClassCastException while profileRepository() and sessionStore() still work.
    return (app.data.UserAccountRepository) dataSourceGetter();
  }

  default PushNotificationExecutor pushNotificationExecutor() {
    return bundleManagerGetter();
  }

  default Audio audio() {
    return apiClientGetter();
  }

  default GuestAuthRepo guestAuthRepo() {
    return exerciseRepositoryGetter();
  }

  /** The delay source of the execution screens; it keeps no state. */
  default app.timing.Timer timerSource() {
    // A new Timer on every call, so no two callers share an instance.
    return new app.timing.Timer();
  }

  default AnalyticsTracker analyticsTracker() {
    return analyticsGetter();
  }

  default WorkoutRepository workoutRepository() {
    return rankingRepositoryGetter();
  }

  /**
   * Returns what apiClientGetter() returns, the same as audio().
   */
  default Audio environmentRepository() {
    return apiClientGetter();
  }

  default WorkoutRepository mediaRepository() {
    // Goes through workoutRepository(), so an override of that default changes this one too.
    return workoutRepository();
  }

  default TypeResolver configSource() {
    return sessionRepositoryGetter();
  }

  default NotificationDisplayer notificationDisplayer() {
    return provideContextComponent();
  }

  default NotificationDisplayer getNotificationDisplayer() {
    return provideContextComponent();
  }

  /** The live-class list's reminder scheduling (ScheduleLiveClassUseCase). */
  default NotificationDisplayer scheduleRepository() {
    return provideContextComponent();
  }

  /**
   * Java picks the overload by the argument's static type at compile time, and each one forwards
   * to the matching named injection method.
   */
  default void inject(TrainingSetupFragment fragment) {
    injectLoggerView(fragment);
  }

  default void inject(EditProfileFragment fragment) {
    injectEditProfileView(fragment);
  }

  default void inject(com.quabenex.legacy.ui.SubscriptionPlansFragment fragment) {
    injectPlansView(fragment);
  }

  default void inject(HomeFragment fragment) {
    injectHomeView(fragment);
  }

  default void inject(StatsChartFragment fragment) {
    injectDashboardView(fragment);
  }

  /**
   * Hands the drawer fragment to injectPresenterView; it is the only forwarding injector not named
   * inject.
   */
  default void b(NavigationDrawerFragment fragment) {
    injectPresenterView(fragment);
  }

  /** The custom-training onboarding's names (CustomTrainingComponent): executor, scheduler, profile store. */
  default LinkedAccountsFragmentMembers remoteDataSource() {
    return provideStatusComponent();
  }

  default LinkedAccountsComponent localDataSource() {
    return sessionStoreGetter();
  }

  /**
   * The same object as profileRepository(), typed as ProfileRepository without the cast that
   * userRepository() applies.
   */
  default ProfileRepository sessionStore() {
    return dataSourceGetter();
  }
}
