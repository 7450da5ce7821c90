/*
 * Builds and runs the app's side navigation drawer: it inflates the drawer layout, highlights the
 * entry for the host screen, wires each entry to a navigation action and attaches an
 * ActionBarDrawerToggle to the host's DrawerLayout. The lifecycle order matters. onAttach stores
 * the host as a ToolbarActivity and injects dependencies, onCreate builds the loader and presenter
 * from that host, and onCreateView finds the views before binding clicks; findViews ends by
 * setting up the toggle. A broadcast receiver registered in onViewCreated and removed in
 * onDestroyView tracks training download progress. That receiver and onResume both choose which of
 * four training entries to show from the stored download status. onStart fills in the user's name,
 * premium badge and avatar, and onResume shows or hides the partner banner.
 */
package app.account.ui;

import app.navigation.ActivityNavigator;

import app.challenge.usecase.FetchProfile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import com.quabenex.R;
import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.quabenex.legacy.ui.BTPreferenceActivity;
import com.quabenex.legacy.ui.CancelPartnerSubscriptionActivity;
import com.quabenex.legacy.ui.DeleteAccountActivity;
import com.quabenex.legacy.ui.EditEmailActivity;
import com.quabenex.legacy.ui.EditPasswordActivity;
import com.quabenex.legacy.ui.EditProfileActivity;
import com.quabenex.legacy.ui.FAQDetailActivity;
import com.quabenex.legacy.ui.FAQListActivity;
import com.quabenex.legacy.ui.FreeClassDetailActivity;
import com.quabenex.legacy.ui.FreeClassListActivity;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.ImcRcqActivity;
import com.quabenex.legacy.ui.LanguageActivity;
import com.quabenex.legacy.ui.LibrariesActivity;
import com.quabenex.legacy.ui.MeasureUnitActivity;
import com.quabenex.legacy.ui.PilotAboutActivity;
import com.quabenex.legacy.ui.PlansActivity;
import com.quabenex.legacy.ui.TabbedFreeClassActivity;
import com.quabenex.legacy.ui.TeacherBioActivity;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.legacy.ui.UserTermsActivity;
import com.quabenex.legacy.ui.dashboard.ChartDetailActivity;
import com.quabenex.legacy.ui.dashboard.DashboardActivity;
import com.quabenex.legacy.ui.dashboard.ExercisePerformanceActivity;
import com.quabenex.legacy.ui.dashboard.ExercisePerformanceDetailActivity;
import com.quabenex.legacy.ui.dashboard.MeasureChartsDetailActivity;
import com.quabenex.legacy.ui.dashboard.MeasuresChartsActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivity;
import com.quabenex.presentation.scene.challenges.detail.see_more.ChallengeSeeMoreActivity;
import com.quabenex.presentation.scene.challenges.list.ChallengesActivity;
import com.quabenex.presentation.scene.linked_accounts.list.LinkedAccountsActivity;
import com.quabenex.presentation.scene.live_class.list.LiveClassListActivity;
import com.quabenex.presentation.scene.pto.installment.edition.InstallmentEditionActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail.ExerciseDetailActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note.ExerciseNoteActivity;
import com.quabenex.presentation.scene.pto.installment.home_execution.HomeInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivity;
import com.quabenex.presentation.scene.training_program.detail.testimony.TestimonyActivity;
import com.quabenex.presentation.scene.training_program.list.TrainingProgramListActivity;

import app.model2.AuthRequest;

import app.presenter.CardAsyncService;
import app.presenter.NavigationPresenter;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.PicassoHelper;

import app.receiver.ReceiverRegistrar;
import io.reactivex.Completable;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Preference key for whether the user has opened the drawer at least once; it is read in
     * onCreate and written the first time a toggle sees the drawer open.
     */
    private static final String KEY_NAVIGATION_DRAWER_LEARNED = "navigation_drawer_learned";
    /**
     * Bundle key under which selectedPosition is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private static final String KEY_SELECTED_ITEM_ID = "selected_navigation_drawer_position";

    /**
     * Host screen, set in onAttach by casting the attached Activity, so every host must extend
     * ToolbarActivity or that cast throws ClassCastException.
     */
    private ToolbarActivity activity;
    private View rootView;
    /**
     * Restored from the saved bundle when there is one; otherwise it stays 0.
     */
    private int selectedPosition = 0;
    private TrainingDownloadReceiver downloadReceiver;
    /**
     * Both values come from the latest progress broadcast and feed the percentage in
     * TrainingDownloadReceiver.updateProgress; they are 0 until the first progress broadcast
     * arrives.
     */
    private float totalDownloadSize;
    private float downloadProgress;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View drawerContainer;
    private ImageView premiumBadge;
    private ImageView avatarImage;
    private ImageView partnerImage;
    private TextView userTitleText;
    private TextView userNameText;
    private TextView userLevelText;
    private TextView userSubtitleText;
    private TextView profileText;
    private TextView emailText;
    private TextView passwordText;
    private TextView liveClassText;
    private TextView faqText;
    private TextView languageText;
    private TextView dashboardText;
    private TextView plansText;
    private TextView downloadProgressText;
    private TextView versionText;
    private ProgressBar downloadProgressBar;
    private ProgressBar downloadSpinner;
    private LinearLayout customItemOne;
    private LinearLayout customItemTwo;
    private LinearLayout customItemThree;
    private LinearLayout customItemFour;
    private LinearLayout liveClassItem;
    private LinearLayout challengesItem;
    private LinearLayout contentSection;
    private LinearLayout partnerBanner;
    private LinearLayout profileHeader;
    private LinearLayout dashboardItem;
    private LinearLayout accountItem;
    private LinearLayout settingsItem;
    private LinearLayout faqItem;
    private LinearLayout languageItem;
    private LinearLayout plansItem;
    private LinearLayout preferencesItem;
    /**
     * Holds the latest challenge-availability subscription so onDestroyView can dispose it; each
     * challenges click replaces the previous one.
     */
    private Disposable challengeSubscription;
    /**
     * Package-private so NavigationDrawerFragmentInjector can assign it during the injection run
     * from onAttach.
     */
    FetchProfile challengeGate;
    /**
     * Mirrors the stored preference, so the preference is written only once.
     */
    private boolean drawerLearned;
    /**
     * Set in findViews from the locale's language code; it decides whether the live class entry is
     * made visible.
     */
    private boolean isPortuguese = false;
    private NavigationPresenter navigationActions;
    private CardAsyncService profileLoader;

    /**
     * Runs after onAttach, so activity is already set when the loader and presenter are built from
     * it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        drawerLearned = sharedPreferences.getBoolean(KEY_NAVIGATION_DRAWER_LEARNED, false);
        profileLoader = new CardAsyncService(activity);
        navigationActions = new NavigationPresenter(activity);

        if (bundle != null) {
            selectedPosition = bundle.getInt(KEY_SELECTED_ITEM_ID);
        }
    }


    /**
     * Binds the drawer to the host's DrawerLayout and builds the toggle that opens and closes it.
     * If the host has no DrawerLayout, the method returns before drawerToggle is created and it
     * stays null. onConfigurationChanged and onOptionsItemSelected use drawerToggle without a
     * check, so they depend on this method having built it.
     */
    private void setupDrawer(int layoutId, DrawerLayout drawerLayout) {
        drawerContainer = activity.findViewById(layoutId);
        this.drawerLayout = drawerLayout;

        if (this.drawerLayout == null) {
            return;
        }

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // With a toolbar that shows a navigation button (the screen's, or home's home-as-up), the
        // toggle drives that button. Otherwise it uses the action bar constructor, which adds no
        // button. Both versions persist the drawer flag in the same way.
        if (activity.toolbar != null && activity.toolbar.getNavigationIcon() != null) {
            this.drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, activity.toolbar, R.string.drawer_open, R.string.drawer_close) {

                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                }

                @Override
                public void onDrawerOpened(View view) {
                    super.onDrawerOpened(view);
                    // isAdded guards getActivity(), which returns null once the fragment is
                    // detached. The flag check limits the preference write to the first open.
                    if (isAdded() && !drawerLearned) {
                        drawerLearned = true;
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putBoolean(KEY_NAVIGATION_DRAWER_LEARNED, true).apply();
                    }
                }

                @Override
                public void onDrawerStateChanged(int state) {
                    super.onDrawerStateChanged(state);
                }
            };
        } else {
            this.drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, R.string.drawer_open, R.string.drawer_close) {

                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                }

                @Override
                public void onDrawerOpened(View view) {
                    super.onDrawerOpened(view);
                    if (isAdded() && !drawerLearned) {
                        drawerLearned = true;
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putBoolean(KEY_NAVIGATION_DRAWER_LEARNED, true).apply();
                    }
                }

                @Override
                public void onDrawerStateChanged(int state) {
                    super.onDrawerStateChanged(state);
                }
            };
        }
        // With the indicator disabled, the toggle shows the home-as-up icon set below instead of
        // its own animated icon. Toolbar navigation clicks then go to the listener set below
        // rather than to the toggle.
        this.drawerToggle.setDrawerIndicatorEnabled(false);

        // Drawn in the toolbar's theme, so that the icon shows against its bar.
        this.drawerToggle.setHomeAsUpIndicator(ContextCompat.getDrawable(activity.toolbar != null ? activity.toolbar.getContext() : activity, R.drawable.ic_drawer));
        this.drawerToggle.setToolbarNavigationClickListener(v -> {
            // isDrawerVisible is true while any part of the drawer is on screen, so a tap during
            // the opening animation closes it.
            if (this.drawerLayout.isDrawerVisible(Gravity.START)){
                this.drawerLayout.closeDrawer(Gravity.START);
            } else {
                this.drawerLayout.openDrawer(Gravity.START);
            }
        });


        // Posted to the layout's message queue, so syncState runs on a later turn of the main
        // thread, after this setup has finished.
        this.drawerLayout.post(() -> this.drawerToggle.syncState());
        // Registering the toggle as a listener is what makes its overridden callbacks run,
        // including the first-open preference write.
        this.drawerLayout.addDrawerListener(this.drawerToggle);
    }

    /**
     * Receives the training download broadcasts registered in onViewCreated. It updates the
     * drawer's progress text, bar and spinner, then re-applies the training entry choice.
     */
    private class TrainingDownloadReceiver extends BroadcastReceiver {

        private TrainingDownloadReceiver() {
            super();
        }

        /**
         * Percent is downloadProgress / totalDownloadSize × 100, cut to an int; for example, 45 of
         * 60 gives 0.75 × 100 = 75. A progress broadcast at 60 of 60 gives 100, which is shown as
         * 99, because only the completed path passes true and can show 100. With a total of 0, 0/0
         * is NaN and casts to 0, while a positive amount over 0 is Infinity, casts to
         * Integer.MAX_VALUE and is capped at 99.
         */
        private void updateProgress(boolean ignoreNinetyNineCap) {
            int progress = (int) ((downloadProgress / totalDownloadSize) * 100);
            // Stays at 99% until the download is reported as completed
            if ((progress >= 100) && (!ignoreNinetyNineCap)) {
                progress = 99;
            }
            // The format string receives the percent and the total size truncated to an int.
            downloadProgressText.setText(
                    getResources()
                            .getString(
                                    R.string.drawer_download_progress,
                                    progress,
                                    (int) totalDownloadSize
                            )
            );
            AppUtils.animateProgress(downloadProgressBar, progress);
        }

        private void hideSpinner() {
            downloadSpinner.setVisibility(View.GONE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a null String throws NullPointerException, but the registered filter
            // passes only intents carrying one of its six actions.
            switch (action) {
                case "action_training_download_completed":
                    // Setting progress equal to the total makes the bar reach 100 before the
                    // spinner is hidden.
                    downloadProgress = totalDownloadSize;
                    updateProgress(true);
                    hideSpinner();
                    break;
                case "action_training_download_progress":
                    // Missing extras default to 0, so a progress broadcast with no total falls
                    // into the zero-total cases of updateProgress.
                    downloadProgress = intent
                            .getFloatExtra(
                                    "download_progress",
                                    0f
                            );
                    totalDownloadSize = intent
                            .getFloatExtra(
                                    "total_training_size",
                                    0f
                            );
                    updateProgress(false);
                    break;
            }
            // Runs for every received action, including paused, failed, canceled and pending,
            // which have no case above; for those actions it only changes which training entry is
            // visible.
            applyNavigationMode();
        }
    }

    // Shows the drawer item that matches the stored training download status
    private void applyNavigationMode() {
        // Statuses -1 and 3 share the fourth entry. Any other status matches no case and leaves
        // the four entries as they were; after a matching status, exactly one of the non-null
        // entries is visible.
        switch (AppUtils.DownloadStatusStorage.getTrainingDownloadStatus(activity)) {
            case -1:
            case 3:
                showOnlyItemFour();
                break;
            case 1:
                showOnlyItemTwo();
                break;
            case 2:
                showOnlyItemOne();
                break;
            case 4:
                showOnlyItemThree();
                break;
        }
    }

    /**
     * Returns false instead of throwing when setupDrawer found no DrawerLayout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Acts only when the drawer is fully open. In that case it also hides the third training entry
     * if it is showing, and that entry stays hidden until applyNavigationMode shows it again on
     * resume or on a download broadcast.
     */
    public void closeDrawerIfOpen() {
        if (drawerLayout != null && isDrawerOpen()) {
            drawerLayout.closeDrawer(Gravity.START);
            if (customItemThree != null && customItemThree.getVisibility() == View.VISIBLE) {
                customItemThree.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after findViews, because it dereferences the found views; only the four training
     * entries are null-checked. Every listener closes the drawer before navigating.
     */
    public void bindClickListeners() {
        profileHeader.setOnClickListener(v -> {
            closeDrawerIfOpen();
            navigationActions.openDashboard("navigation_drawer");
        });
        // The user name leads to the same dashboard, with the same source tag as the header.
        userNameText.setOnClickListener(v -> {
            closeDrawerIfOpen();
            navigationActions.openDashboard("navigation_drawer");
        });
        dashboardItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            navigationActions.openHome();
        });
        accountItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            navigationActions.openTabbedFreeClass();
        });
        settingsItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            activity.checkTrainingAndNavigate(false, "navigation_drawer");
        });
        languageItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            startActivity(new Intent(activity, LanguageActivity.class));
        });
        faqItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            startActivity(new Intent(activity, FAQListActivity.class));
        });
        liveClassItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            navigationActions.openLiveClassList();
        });
        challengesItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            // execute(null) emits whether challenges are available. The value, cast to Boolean,
            // opens either the challenges screen or the greetings screen tagged "CHALLENGE". Each
            // click overwrites the stored Disposable, so onDestroyView disposes only the latest
            // one.
            challengeSubscription = challengeGate.execute(null)
                    .flatMapCompletable(enabled -> {
                        return Completable.fromAction(() -> {
                            if ((Boolean) enabled) {
                                ActivityNavigator.openChallenges(getContext());
                            } else {
                                ActivityNavigator.openGreetings(getContext(), "CHALLENGE");
                            }
                        });
                    })
                    .subscribe();
        });
        contentSection.setOnClickListener(v -> {
            closeDrawerIfOpen();
            ActivityNavigator.openTrainingProgramList(getContext());
        });
        preferencesItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            navigationActions.openPreferences();
        });
        plansItem.setOnClickListener(v -> {
            closeDrawerIfOpen();
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            // The HomeActivity intent is handed to saveOriginalIntent before the plans screen
            // opens.
            navigationActions.saveOriginalIntent(intent);
            ActivityNavigator.openPlans(getContext(), 1);
        });
        // The four training entries share one listener that runs the same training check as the
        // settings entry.
        View.OnClickListener trainingClickListener = v -> {
            closeDrawerIfOpen();
            activity.checkTrainingAndNavigate(false, "navigation_drawer");
        };
        if (customItemOne != null) {
            customItemOne.setOnClickListener(trainingClickListener);
        }
        if (customItemTwo != null) {
            customItemTwo.setOnClickListener(trainingClickListener);
        }
        if (customItemFour != null) {
            customItemFour.setOnClickListener(trainingClickListener);
        }
        if (customItemThree != null) {
            customItemThree.setOnClickListener(trainingClickListener);
        }
    }

    /**
     * Called from onCreateView right after inflation, so rootView is set, and it relies on
     * activity from onAttach. After finding views it highlights the host's entry, applies locale-
     * and user-based visibility, and ends with setupDrawer.
     */
    public void findViews() {
        customItemOne = rootView.findViewById(R.id.customItemOne);
        customItemTwo = rootView.findViewById(R.id.customItemTwo);
        customItemThree = rootView.findViewById(R.id.customItemThree);
        customItemFour = rootView.findViewById(R.id.customItemFour);
        dashboardItem = rootView.findViewById(R.id.dashboardItem);
        accountItem = rootView.findViewById(R.id.accountItem);
        settingsItem = rootView.findViewById(R.id.settingsItem);
        faqItem = rootView.findViewById(R.id.faqItem);
        profileHeader = rootView.findViewById(R.id.profileHeader);
        profileText = rootView.findViewById(R.id.profileText);
        emailText = rootView.findViewById(R.id.emailText);
        passwordText = rootView.findViewById(R.id.passwordText);
        liveClassText = rootView.findViewById(R.id.liveClassText);
        faqText = rootView.findViewById(R.id.faqText);
        languageText = rootView.findViewById(R.id.languageText);
        dashboardText = rootView.findViewById(R.id.dashboardText);
        plansText = rootView.findViewById(R.id.TextPlans);
        downloadProgressText = rootView.findViewById(R.id.downloadProgressText);
        downloadProgressBar = rootView.findViewById(R.id.downloadProgress);
        downloadSpinner = rootView.findViewById(R.id.downloadSpinner);
        liveClassItem = rootView.findViewById(R.id.liveClassItem);
        challengesItem = rootView.findViewById(R.id.challengesItem);
        contentSection = rootView.findViewById(R.id.contentSection);
        premiumBadge = rootView.findViewById(R.id.premiumBadge);
        avatarImage = rootView.findViewById(R.id.avatarImage);
        userNameText = rootView.findViewById(R.id.userNameText);
        userTitleText = rootView.findViewById(R.id.userTitleText);
        versionText = rootView.findViewById(R.id.versionText);

        RelativeLayout drawerHeaderLayout = rootView.findViewById(R.id.drawerHeaderLayout);
        preferencesItem = rootView.findViewById(R.id.preferencesItem);
        languageItem = rootView.findViewById(R.id.languageItem);
        plansItem = rootView.findViewById(R.id.plansItem);
        userLevelText = rootView.findViewById(R.id.userLevelText);
        userSubtitleText = rootView.findViewById(R.id.userSubtitleText);
        partnerBanner = rootView.findViewById(R.id.partnerBanner);
        partnerImage = rootView.findViewById(R.id.partnerImage);

        // Once training is done, the header is pushed down by the status bar height.
        if (activity.getTrainingDone()){
            AppUtils.setViewMargins(
                    drawerHeaderLayout,
                    0,
                    AppUtils.getStatusBarHeight(activity),
                    0,
                    0
            );
        }

        // Branches are checked in order and the first match wins; a host matching none leaves
        // every entry unhighlighted. Dashboard-related screens highlight the header layout itself
        // rather than an entry.
        if (activity instanceof TabbedFreeClassActivity
                || activity instanceof TeacherBioActivity
                || activity instanceof FreeClassListActivity
                || activity instanceof FreeClassDetailActivity
                || activity instanceof PilotAboutActivity) {

            accountItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));

        } else if (activity instanceof HomeActivity) {
            dashboardItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));
        } else if (activity instanceof TrainingSummaryActivity
                || activity instanceof GymInstallmentExecutionActivity
                || activity instanceof ExerciseDetailActivity
                || activity instanceof ExerciseNoteActivity
                || activity instanceof TrainingConfigurationActivity
                || activity instanceof HomeInstallmentExecutionActivity
                || activity instanceof InstallmentEditionActivity) {

            settingsItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));

        } else if (activity instanceof FAQListActivity) {
            faqItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));
        } else if (activity instanceof BTPreferenceActivity
                || activity instanceof EditProfileActivity
                || activity instanceof EditEmailActivity
                || activity instanceof EditPasswordActivity
                || activity instanceof LinkedAccountsActivity
                || activity instanceof LibrariesActivity
                || activity instanceof MeasureUnitActivity
                || activity instanceof DeleteAccountActivity
                || activity instanceof CancelPartnerSubscriptionActivity
                || activity instanceof UserTermsActivity) {

            preferencesItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));

        } else if (activity instanceof DashboardActivity
                || activity instanceof MeasuresChartsActivity
                || activity instanceof ImcRcqActivity
                || activity instanceof ExercisePerformanceActivity
                || activity instanceof ExercisePerformanceDetailActivity
                || activity instanceof ChartDetailActivity
                || activity instanceof MeasureChartsDetailActivity) {

            drawerHeaderLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));

        } else if (activity instanceof LiveClassListActivity) {
            liveClassItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));
        } else if (activity instanceof ChallengesActivity
                || activity instanceof ChallengeDetailActivity
                || activity instanceof ChallengeSeeMoreActivity) {
            challengesItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));
        } else if (activity instanceof LanguageActivity) {
            languageItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));
        } else if (activity instanceof FAQListActivity
                || activity instanceof FAQDetailActivity) {
            faqItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));
        } else if (activity instanceof TrainingProgramListActivity
                || activity instanceof TrainingProgramDetailActivity
                || activity instanceof TestimonyActivity) {
            contentSection.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));
        } else if (activity instanceof PlansActivity) {
            plansItem.setBackgroundColor(ContextCompat.getColor(activity, R.color.drawer_item_selected));
        }

        // Lower-casing lets both "PT" and "pt-BR" pass the "pt" prefix check.
        String language = LocaleHelper.getLanguageCode(activity).toLowerCase();
        isPortuguese = language.startsWith("pt");
        // The live class entry is only ever made visible here, never hidden, so for other
        // languages it keeps the visibility the layout gives it.
        if (isPortuguese) {
            liveClassItem.setVisibility(View.VISIBLE);
        }

        boolean ptoEnabled = AppUtils.UserDataStore.isTimUser(getContext());
        // The content section is always hidden, and the plans entry is hidden whenever isTimUser
        // returns true.
        contentSection.setVisibility(View.GONE);
        plansItem.setVisibility(ptoEnabled ? View.GONE : View.VISIBLE);
        // Comes last because it looks up the drawer container and DrawerLayout among the host's
        // views.
        setupDrawer(R.id.navigation_drawer, activity.findViewById(R.id.drawerLayout));
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Each of the four show methods makes one training entry visible and hides the other three,
     * skipping any entry the layout lacks.
     */
    protected void showOnlyItemFour() {
        if (customItemTwo != null) {
            customItemTwo.setVisibility(View.GONE);
        }
        if (customItemThree != null) {
            customItemThree.setVisibility(View.GONE);
        }
        if (customItemOne != null) {
            customItemOne.setVisibility(View.GONE);
        }
        if (customItemFour != null) {
            customItemFour.setVisibility(View.VISIBLE);
        }
    }

    protected void showOnlyItemOne() {
        if (customItemTwo != null) {
            customItemTwo.setVisibility(View.GONE);
        }
        if (customItemThree != null) {
            customItemThree.setVisibility(View.GONE);
        }
        if (customItemOne != null) {
            customItemOne.setVisibility(View.VISIBLE);
        }
        if (customItemFour != null) {
            customItemFour.setVisibility(View.GONE);
        }
    }

    protected void showOnlyItemTwo() {
        if (customItemTwo != null) {
            customItemTwo.setVisibility(View.VISIBLE);
        }
        if (customItemThree != null) {
            customItemThree.setVisibility(View.GONE);
        }
        if (customItemOne != null) {
            customItemOne.setVisibility(View.GONE);
        }
        if (customItemFour != null) {
            customItemFour.setVisibility(View.GONE);
        }
    }

    protected void showOnlyItemThree() {
        if (customItemTwo != null) {
            customItemTwo.setVisibility(View.GONE);
        }
        if (customItemThree != null) {
            customItemThree.setVisibility(View.VISIBLE);
        }
        if (customItemOne != null) {
            customItemOne.setVisibility(View.GONE);
        }
        if (customItemFour != null) {
            customItemFour.setVisibility(View.GONE);
        }
    }

    /**
     * onStart recomputes the badge each time the fragment starts, overriding whatever this set.
     */
    public void setPremiumBadgeVisible(boolean visible) {
        if (visible) {
            premiumBadge.setVisibility(View.VISIBLE);
        } else {
            premiumBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without this, the host would not route menu selections to onOptionsItemSelected here.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection through the application component fills challengeGate before onCreateView
        // binds the challenges click.
        this.activity = (ToolbarActivity) activity;
        ((BTLiveApplication) getActivity().getApplication()).getComponent().injectPresenterView(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Keeps the toggle's state in step with the new configuration; this relies on drawerToggle
        // having been built.
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views must be found before listeners are bound, since binding dereferences them.
        this.rootView = layoutInflater.inflate(R.layout.fragment_navigation_drawer, viewGroup, false);
        findViews();
        bindClickListeners();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so each view lifetime holds one
        // registration. Disposing the pending challenge check stops it from navigating after the
        // view is gone.
        activity.unregisterReceiver(downloadReceiver);

        if (challengeSubscription != null){
            challengeSubscription.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toggle gets the first chance at the item; default handling runs only if the toggle
        // does not consume it.
        return this.drawerToggle.onOptionsItemSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored status on every resume, so changes made while another screen was in
        // front are picked up.
        applyNavigationMode();
        Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());

        // The banner appears only when a partner is stored with a custom layout. The image is
        // scaled to fit inside its view, with the placeholder shown both while loading and on
        // failure; the early return skips the hiding below.
        if (partner != null && partner.isCustomLayout) {
            partnerBanner.setVisibility(View.VISIBLE);
            partnerImage.setVisibility(View.VISIBLE);
            PicassoHelper.fromUrl(partner.image)
                    .placeholder(R.drawable.partner_placeholder)
                    .fit()
                    .centerInside()
                    .error(R.drawable.partner_placeholder)
                    .into(partnerImage);
            return;
        }

        partnerBanner.setVisibility(View.GONE);
        partnerImage.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved so onCreate can restore it after the fragment is recreated.
        bundle.putInt(KEY_SELECTED_ITEM_ID, selectedPosition);
    }

    @Override
    public void onStart() {
        // Does nothing when no user data is stored; otherwise it sets the name, badge and avatar
        // before super.onStart runs at the end.
        AuthRequest userData = AppUtils.UserDataStore.loadUserData(activity);
        if (userData != null) {
            userNameText.setText(userData.name);

            Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());

            // parseBoolean returns true only for "true" (ignoring case) and false for null. Either
            // that value or the partner's flag turns the badge on.
            boolean hasBadge = Boolean.parseBoolean(userData.street) || (partner != null && partner.showBadgePremium);
            if (!hasBadge) {
                premiumBadge.setVisibility(View.GONE);
            } else {
                premiumBadge.setVisibility(View.VISIBLE);
            }

            // The avatar is fetched only when providerKey is non-empty; otherwise avatarImage
            // keeps whatever it already shows.
            if (!TextUtils.isEmpty(userData.providerKey)) {
                // onSuccess casts the loaded value to String, so a loader passing any other type
                // throws ClassCastException. The error path shows the avatar placeholder.
                profileLoader.loadAll(new LoadCallback() {
                    @Override
                    public void onSuccess(Object imageUrl) {
                        loadImage((String) imageUrl);
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        PicassoHelper.fromUrl("")
                                .placeholder(R.drawable.avatar_placeholder)
                                .error(R.drawable.avatar_placeholder)
                                .into(avatarImage);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    public void loadImage(String imageUrl) {
                        PicassoHelper.fromUrl(imageUrl)
                                .placeholder(R.drawable.avatar_placeholder)
                                .error(R.drawable.avatar_placeholder)
                                .into(avatarImage);
                    }
                });

            }
        }
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so a view recreated from the back
        // stack registers a fresh receiver once. The paused, failed, canceled and pending actions
        // only trigger applyNavigationMode.
        downloadReceiver = new TrainingDownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_training_download_completed");
        filter.addAction("action_training_download_progress");
        filter.addAction("action_training_download_paused");
        filter.addAction("action_training_download_failed");
        filter.addAction("action_training_download_canceled");
        filter.addAction("action_training_download_pending");
        ReceiverRegistrar.register(activity, downloadReceiver, filter);

    }
}
