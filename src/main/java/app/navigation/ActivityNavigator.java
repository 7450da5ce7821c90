/*
 * Turns each screen request into an Android navigation call, mostly by asking the target screen's
 * own intent factory for an Intent and passing it to startActivity on the given Context. Every
 * method is static and returns without doing anything when its Context, Activity or Fragment
 * argument is null, except sendEmail, which has no such check. Paired screens that exist both as
 * an activity and as a modal fragment take a FragmentActivity and a fragmentModal flag that picks
 * one of the two. The plan-gated methods hand the real destination's intent to
 * NavigationPresenter.saveOriginalIntent and then open the plans screen. Other methods send
 * generic ACTION_VIEW, ACTION_SEND or ACTION_SENDTO intents, and two of them start screens for a
 * result.
 */
package app.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quabenex.R;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.legacy.ui.AnamneseActivity;
import com.quabenex.legacy.ui.EquipmentActivity;
import com.quabenex.legacy.ui.ForgotPasswordActivity;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.legacy.ui.PlansActivity;
import com.quabenex.legacy.ui.PreFreeClassDetailsActivity;
import com.quabenex.legacy.ui.RegisterActivity;
import com.quabenex.presentation.common.chrome_cast.ExpandedControlsActivity;
import com.quabenex.presentation.common.ui.custom_camera.CameraPreviewActivity;
import com.quabenex.presentation.common.ui.custom_camera.share_user_image.ShareUserImageActivity;
import com.quabenex.presentation.common.ui.simple_video_player.SimpleVideoPlayerActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivity;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivity;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedFragment;
import com.quabenex.presentation.scene.challenges.detail.challenge_execution.ChallengeExecutionActivity;
import com.quabenex.presentation.scene.challenges.detail.challenge_half_completed.ChallengeHalfCompletedActivity;
import com.quabenex.presentation.scene.challenges.detail.challenge_half_completed.ChallengeHalfCompletedFragment;
import com.quabenex.presentation.scene.challenges.detail.see_more.ChallengeSeeMoreActivity;
import com.quabenex.presentation.scene.challenges.detail.subscription_confirmation.SubscriptionConfirmationActivity;
import com.quabenex.presentation.scene.challenges.detail.subscription_confirmation.SubscriptionConfirmationFragment;
import com.quabenex.presentation.scene.challenges.list.ChallengesActivity;
import com.quabenex.presentation.scene.greetings.GreetingsActivity;
import com.quabenex.presentation.scene.linked_accounts.detail.LinkedAccountsDetailActivity;
import com.quabenex.presentation.scene.linked_accounts.link_account.LinkAccountActivity;
import com.quabenex.presentation.scene.linked_accounts.link_account_detail.LinkAccountDetailActivity;
import com.quabenex.presentation.scene.linked_accounts.list.LinkedAccountsActivity;
import com.quabenex.presentation.scene.live_class.favorite.LiveClassFavoriteActivity;
import com.quabenex.presentation.scene.live_class.list.LiveClassListActivity;
import com.quabenex.presentation.scene.notification.NotificationActivity;
import com.quabenex.presentation.scene.onboarding.custom_training.CustomTrainingActivity;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;
import com.quabenex.presentation.scene.onboarding.home_login.HomeLoginActivity;
import com.quabenex.presentation.scene.onboarding.login_bodytech.LoginBodytechActivity;
import com.quabenex.presentation.scene.onboarding.terms_detail.OnboardingTermsActivity;
import com.quabenex.presentation.scene.pto.finish_training.FinishTrainingActivity;
import com.quabenex.presentation.scene.pto.finish_training.FinishTrainingFragment;
import com.quabenex.presentation.scene.pto.installment.edition.InstallmentEditionActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail.ExerciseDetailActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note.ExerciseNoteActivity;
import com.quabenex.presentation.scene.pto.installment.home_execution.HomeInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert.WarmingUpAndLoadAlertActivity;
import com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert.WarmingUpAndLoadAlertFragment;
import com.quabenex.presentation.scene.pto.training_configuration.TrainingConfigurationActivity;
import com.quabenex.presentation.scene.pto.training_configuration.music_type.UserMusicTypeActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.subscription_detail.SubscriptionDetailActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivity;
import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.TrainingProgramSubscriptionConfirmationActivity;
import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.TrainingProgramSubscriptionConfirmationFragment;
import com.quabenex.presentation.scene.training_program.detail.testimony.TestimonyActivity;
import com.quabenex.presentation.scene.training_program.detail.training_program_completed.TrainingProgramCompletedActivity;
import com.quabenex.presentation.scene.training_program.detail.training_program_completed.TrainingProgramCompletedFragment;
import com.quabenex.presentation.scene.training_program.detail.training_program_execution.TrainingProgramExecutionActivity;
import com.quabenex.presentation.scene.training_program.detail.training_program_half_completed.TrainingProgramHalfCompletedActivity;
import com.quabenex.presentation.scene.training_program.detail.training_program_half_completed.TrainingProgramHalfCompletedFragment;
import com.quabenex.presentation.scene.training_program.list.TrainingProgramListActivity;

import linkaccount.LinkAccountParams;

import com.quabenex.presentation.scene.linked_accounts.list.LinkedAccountItem;

import app.presenter.NavigationPresenter;

/**
 * Declared abstract and has no instance members, so it is used only through its static methods and
 * is never instantiated directly.
 */
public abstract class ActivityNavigator {

    public static void openHome(Context context) {
        // A null context makes the call do nothing, so callers never learn that no screen opened;
        // most methods below use the same early return.
        if (context == null) {
            return;
        }
        context.startActivity(HomeActivity.newIntent(context));
    }

    public static void openChallenges(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(ChallengesActivity.newIntent(context));
    }

    /**
     * Plan-gated entry to the challenges list: the list intent is stored through
     * NavigationPresenter and the plans screen is what actually opens.
     */
    public static void openChallengesWithPlans(Context context) {
        // Both the presenter and the ChallengesActivity intent are built from the context at this
        // point, before the null check below, so the factories receive whatever context the caller
        // passed.
        new NavigationPresenter(context).saveOriginalIntent(ChallengesActivity.newIntent(context));
        if (context == null) {
            return;
        }
        // Origin 1 is passed to the plans factory; openLiveClassListWithPlans passes the same
        // value, while openChallengeDetailWithPlans uses a separate challenge-specific factory.
        context.startActivity(PlansActivity.newIntent(context, 1));
    }

    /**
     * Same pattern as openChallengesWithPlans, except that the stored destination is the live
     * class list.
     */
    public static void openLiveClassListWithPlans(Context context) {
        new NavigationPresenter(context).saveOriginalIntent(LiveClassListActivity.newIntent(context));
        if (context == null) {
            return;
        }
        context.startActivity(PlansActivity.newIntent(context, 1));
    }

    /**
     * Opens the list with the single-argument factory; openLinkedAccountsFor below uses the
     * overload that also carries an associated id.
     */
    public static void openLinkedAccounts(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(LinkedAccountsActivity.createIntent(context));
    }

    /**
     * Uses the partner factory, carrying associatedId to the
     * linked accounts list.
     */
    public static void openLinkedAccountsFor(Context context, String associatedId) {
        if (context == null) {
            return;
        }
        context.startActivity(LinkedAccountsActivity.createIntent(context, associatedId));
    }

    /**
     * The associate type is forwarded unchanged to the detail screen's factory, so whatever values
     * that factory accepts also apply here.
     */
    public static void openLinkedAccountsDetail(Context context, UserAssociateType associateType) {
        if (context == null) {
            return;
        }
        context.startActivity(LinkedAccountsDetailActivity.createIntent(context, associateType));
    }

    public static void openLinkAccount(Context context, LinkAccountParams linkAccountParams) {
        if (context == null) {
            return;
        }
        context.startActivity(LinkAccountActivity.newIntent(context, linkAccountParams));
    }

    /**
     * Forwards the selected list item, its associate type and whether plan selection is allowed;
     * this method does not check the item for null.
     */
    public static void openLinkAccountDetail(Context context,
                                             LinkedAccountItem linkedAccountItem,
                                             UserAssociateType userAssociateType,
                                             boolean isPlanSelectionEnabled) {
        if (context == null) {
            return;
        }
        context.startActivity(LinkAccountDetailActivity.newIntent(context, linkedAccountItem, userAssociateType, isPlanSelectionEnabled));
    }

    public static void openNotifications(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(NotificationActivity.createIntent(context));
    }

    public static void openEquipment(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(EquipmentActivity.newIntent(context));
    }

    /**
     * The origin integer is passed through untouched, so its meaning is defined by
     * RegisterActivity; openLogin, openHomeLogin and openPlans handle their origin values the same
     * way.
     */
    public static void openRegister(Context context,
                                    int registerOrigin) {
        if (context == null) {
            return;
        }
        context.startActivity(RegisterActivity.createIntent(context, registerOrigin));
    }

    public static void openLogin(Context context, int loginOrigin) {
        if (context == null) {
            return;
        }
        context.startActivity(LoginActivity.newIntent(context, loginOrigin));
    }

    /**
     * Both flags and the origin are passed in the order the AnamneseActivity factory declares
     * them, and swapping the two booleans would not be caught by the compiler.
     */
    public static void openAnamnese(Context context,
                                    boolean isUserLogged,
                                    boolean isPlanSubscribed,
                                    int anamneseOrigin) {
        if (context == null) {
            return;
        }
        context.startActivity(AnamneseActivity.newIntent(context, isUserLogged, isPlanSubscribed, anamneseOrigin));
    }

    public static void openHomeLogin(Context context, int homeLoginOrigin) {
        if (context == null) {
            return;
        }
        context.startActivity(HomeLoginActivity.newIntent(context, homeLoginOrigin));
    }

    public static void openForgotPassword(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(ForgotPasswordActivity.newIntent(context));
    }

    public static void openBodytechLogin(Context context, UserAssociateType userAssociateType) {
        if (context == null) {
            return;
        }
        context.startActivity(LoginBodytechActivity.newIntent(context, userAssociateType));
    }

    /**
     * openPlans and openPlansVariant differ only in the PlansActivity factory they call (newIntent
     * versus newVariantIntent), and both take the same origin value.
     */
    public static void openPlans(Context context, int planSubscribeOrigin) {
        if (context == null) {
            return;
        }
        context.startActivity(PlansActivity.newIntent(context, planSubscribeOrigin));
    }

    public static void openPlansVariant(Context context, int planSubscribeOrigin) {
        if (context == null) {
            return;
        }
        context.startActivity(PlansActivity.newVariantIntent(context, planSubscribeOrigin));
    }

    public static void openPreFreeClassDetails(Context context, String id) {
        if (context == null) {
            return;
        }
        context.startActivity(PreFreeClassDetailsActivity.createIntent(context, id));
    }

    public static void openGreetings(Context context, String modalitySlug) {
        if (context == null) {
            return;
        }
        context.startActivity(GreetingsActivity.newIntent(context, modalitySlug));
    }

    /**
     * Convenience overload that opens training configuration without naming a training.
     */
    public static void openTrainingConfiguration(Context context, boolean shouldInitializePlayer) {
        if (context == null) {
            return;
        }
        // Delegates with -1 as the training argument; the callee repeats the null check, so this
        // first check only saves the call.
        ActivityNavigator.openTrainingConfigurationAt(context, shouldInitializePlayer, -1);
    }

    /**
     * Carries the player-initialisation flag and training value into
     * TrainingConfigurationActivity; for example openTrainingConfiguration(ctx, true) ends up here
     * as (ctx, true, -1).
     */
    public static void openTrainingConfigurationAt(Context context,
                                                   boolean shouldInitializePlayer,
                                                   int training) {
        if (context == null) {
            return;
        }
        context.startActivity(TrainingConfigurationActivity.createIntent(context, shouldInitializePlayer, training));
    }

    public static void openTrainingProgramList(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(TrainingProgramListActivity.createIntent(context));
    }

    public static void openTrainingProgramDetail(Context context, String trainingProgramUID) {
        if (context == null) {
            return;
        }
        context.startActivity(TrainingProgramDetailActivity.newIntent(context, trainingProgramUID));
    }

    /**
     * Takes a FragmentActivity, not a plain Context, because the modal branch needs its support
     * fragment manager.
     */
    public static void openTrainingProgramSubscriptionConfirmation(FragmentActivity fragmentActivity,
                                                                   String trainingProgramUID,
                                                                   boolean fragmentModal) {
        if (fragmentActivity == null) {
            return;
        }
        // fragmentModal true shows the confirmation fragment over the current activity through its
        // support fragment manager; false starts the standalone confirmation activity with the
        // same UID.
        if (fragmentModal) {
            TrainingProgramSubscriptionConfirmationFragment.newInstance(trainingProgramUID).show(fragmentActivity.getSupportFragmentManager(), "");
        } else {
            fragmentActivity.startActivity(TrainingProgramSubscriptionConfirmationActivity.createIntent(fragmentActivity, trainingProgramUID));
        }
    }

    public static void openChallengeSeeMore(Context context, String challengeSlug) {
        if (context == null) {
            return;
        }
        context.startActivity(ChallengeSeeMoreActivity.newIntent(context, challengeSlug));
    }

    /**
     * Like the other plan-gated methods, but the stored destination is the detail screen for this
     * slug and the plans screen also receives the slug.
     */
    public static void openChallengeDetailWithPlans(Context context, String slug) {
        new NavigationPresenter(context).saveOriginalIntent(ChallengeDetailActivity.newIntent(context, slug));
        if (context == null) {
            return;
        }
        // Uses newChallengeIntent with the slug instead of a numeric origin, so the plans screen
        // opened here is tied to one challenge.
        context.startActivity(PlansActivity.newChallengeIntent(context, slug));
    }

    /**
     * Same modal-or-activity choice as the training program confirmation, keyed by a challenge
     * slug instead of a UID.
     */
    public static void openSubscriptionConfirmation(FragmentActivity fragmentActivity,
                                                    String slug,
                                                    boolean fragmentModal) {
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentModal) {
            SubscriptionConfirmationFragment.newInstance(slug).show(fragmentActivity.getSupportFragmentManager(), "");
        } else {
            fragmentActivity.startActivity(SubscriptionConfirmationActivity.newIntent(fragmentActivity, slug));
        }
    }

    /**
     * Opens the address in whatever app handles ACTION_VIEW for it; no exception is caught, so an
     * ActivityNotFoundException reaches the caller unless openUri wraps the call.
     */
    public static void openUrl(Context context, String url) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Safer variant of openUrl: it never lets ActivityNotFoundException escape, and it returns
     * silently when nothing can show the URI.
     */
    public static void openUri(Context context, String uri) {
        if (context == null) {
            return;
        }

        try {
            // The data is set through setData rather than the two-argument constructor used in
            // openUrl; both produce a VIEW intent carrying the parsed URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the URI, openUrl is tried with the same string. openUrl
            // builds an equivalent ACTION_VIEW intent and catches nothing, so a second
            // ActivityNotFoundException is caught and ignored here.
            try {
                openUrl(context, uri);
            } catch (ActivityNotFoundException ignored) {
                // No installed app can open this address.
            }
        }
    }

    /**
     * Starts the player without waiting for a result; openVideoPlayerForResult builds the same
     * intent for callers that need one back.
     */
    public static void openVideoPlayer(Context context, String videoUrl) {
        if (context == null) {
            return;
        }
        context.startActivity(SimpleVideoPlayerActivity.newIntent(context, videoUrl));
    }

    /**
     * Wraps a plain-text ACTION_SEND in a system chooser, so the user picks the target app on
     * every call instead of a default being remembered.
     */
    public static void shareText(Context context, String sharedText) {
        if (context == null) {
            return;
        }
        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
        // The text/plain MIME type limits the chooser to apps that accept plain text.
        shareIntent.setType("text/plain");
        // chooser title string resource
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_chooser_title)));
    }

    public static void openEntrance(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(EntranceActivity.newIntent(context));
    }

    public static void openOnboardingTerms(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(OnboardingTermsActivity.newIntent(context));
    }

    public static void openCustomTraining(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(CustomTrainingActivity.newIntent(context));
    }

    public static void openSubscriptionDetail(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(SubscriptionDetailActivity.newIntent(context));
    }

    /**
     * Unlike the other methods, this one has no null check, so context must not be null here or
     * getResources will throw.
     */
    public static void sendEmail(Context context, String email, String subject, String content) {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle mailto; the recipient is
        // appended as given, without encoding.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));

        // TextUtils.isEmpty is true for both null and "", so the subject extra is added only when
        // there is real text, and the body below follows the same rule.
        if (!TextUtils.isEmpty(subject)) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (!TextUtils.isEmpty(content)) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        }

        // chooser title string resource
        context.startActivity(Intent.createChooser(emailIntent,
                context.getResources().getString(R.string.email_chooser_title)));
    }

    public static void openTestimony(Context context, String trainingProgramSlug) {
        if (context == null) {
            return;
        }
        context.startActivity(TestimonyActivity.newIntent(context, trainingProgramSlug));
    }

    public static void openChallengeDetail(Context context, String slug) {
        if (context == null) {
            return;
        }
        context.startActivity(ChallengeDetailActivity.newIntent(context, slug));
    }

    /**
     * Unlike openHome, which starts HomeActivity directly, this hands the request to
     * NavigationPresenter.openHome, so the way home is reached is decided there.
     */
    public static void openHomeTab(Context context) {
        if (context == null) {
            return;
        }
        new NavigationPresenter(context).openHome();
    }

    /*
     * Challenge Half-Complete
     */
    public static void openChallengeHalfCompleted(FragmentActivity fragmentActivity, String challengeUID, boolean fragmentModal) {
        // Modal-or-activity switch for the half-completed challenge screen; both branches receive
        // the same challenge UID.
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentModal) {
            ChallengeHalfCompletedFragment.newInstance(challengeUID).show(fragmentActivity.getSupportFragmentManager(), "");
        } else {
            fragmentActivity.startActivity(ChallengeHalfCompletedActivity.newIntent(fragmentActivity, challengeUID));
        }
    }

    /*
     * Challenge Completed
     */
    public static void openChallengeCompleted(FragmentActivity fragmentActivity, String challengeUID, boolean fragmentModal) {
        // Same switch for the completed challenge screen; a null activity skips both branches.
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentModal) {
            ChallengeCompletedFragment.newInstance(challengeUID).show(fragmentActivity.getSupportFragmentManager(), "");
        } else {
            fragmentActivity.startActivity(ChallengeCompletedActivity.newIntent(fragmentActivity, challengeUID));
        }
    }

    public static void openTrainingSummary(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(TrainingSummaryActivity.createIntent(context));
    }

    /**
     * The camera mode and greeting text go straight to CameraPreviewActivity's factory; the
     * greeting is not checked for null or empty.
     */
    public static void openCameraPreview(Context context,
                                         CameraPreviewActivity.CameraMode mode,
                                         String greeting) {
        if (context == null) {
            return;
        }
        context.startActivity(CameraPreviewActivity.createIntent(context, mode, greeting));
    }

    public static void openShareUserImage(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(ShareUserImageActivity.newIntent(context));
    }

    /**
     * The modal branch creates the fragment with no arguments, so neither branch carries training
     * data; the finish screen must get it elsewhere.
     */
    public static void openFinishTraining(FragmentActivity fragmentActivity, boolean fragmentModal) {
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentModal) {
            FinishTrainingFragment.newInstance().show(fragmentActivity.getSupportFragmentManager(), "");
        } else {
            fragmentActivity.startActivity(FinishTrainingActivity.newIntent(fragmentActivity));
        }
    }

    public static void openChallengeExecution(Context context, String challengeSlug) {
        if (context == null) {
            return;
        }
        context.startActivity(ChallengeExecutionActivity.newIntent(context, challengeSlug));
    }

    /**
     * Installment ids are plain ints passed unchecked, so a zero or negative id reaches the
     * execution screen as is; openHomeInstallmentExecution and openInstallmentEdition do the same.
     */
    public static void openGymInstallmentExecution(Context context, int installmentId) {
        if (context == null) {
            return;
        }
        context.startActivity(GymInstallmentExecutionActivity.createIntent(context, installmentId));
    }

    public static void openExerciseNote(Context context, int exerciseId) {
        if (context == null) {
            return;
        }
        context.startActivity(ExerciseNoteActivity.createIntent(context, exerciseId));
    }

    public static void openHomeInstallmentExecution(Context context, int installmentId) {
        if (context == null) {
            return;
        }
        context.startActivity(HomeInstallmentExecutionActivity.newIntent(context, installmentId));
    }

    /**
     * Passes an extras string and a video URL to the execution screen;
     * openTrainingProgramCompleted and openTrainingProgramHalfCompleted pass the extras string in
     * the same way.
     */
    public static void openTrainingProgramExecution(Context context, String extras, String videoUrl) {
        if (context == null) {
            return;
        }
        context.startActivity(TrainingProgramExecutionActivity.createIntent(context, extras, videoUrl));
    }

    public static void openMusicTypeSelection(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(UserMusicTypeActivity.newIntent(context));
    }

    public static void openInstallmentEdition(Context context, int installmentId) {
        if (context == null) {
            return;
        }
        context.startActivity(InstallmentEditionActivity.createIntent(context, installmentId));
    }

    public static void openExerciseDetail(Context context, int exerciseId) {
        if (context == null) {
            return;
        }
        context.startActivity(ExerciseDetailActivity.createIntent(context, exerciseId));
    }

    /**
     * The result is delivered to this fragment's onActivityResult with requestCode, not to its
     * host activity, which is why the fragment starts the activity itself.
     */
    public static void openCastControlsForResult(Fragment fragment, int currentPosition, int requestCode) {
        // Both a null fragment and a fragment with no context (for example one not attached to an
        // activity) are rejected, since the intent factory needs a context.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        // currentPosition is handed to the expanded controls screen so it can start from the
        // caller's playback position.
        fragment.startActivityForResult(ExpandedControlsActivity.createIntent(fragment.getContext(), currentPosition), requestCode);
    }

    /**
     * Same player intent as openVideoPlayer, but started for a result so that
     * callerActivity.onActivityResult receives requestCode when the player closes.
     */
    public static void openVideoPlayerForResult(Activity callerActivity, String url, int requestCode) {
        if (callerActivity == null) {
            return;
        }
        callerActivity.startActivityForResult(SimpleVideoPlayerActivity.newIntent(callerActivity, url), requestCode);
    }

    /**
     * Modal-or-activity switch for the program completed screen, passing the caller's extras
     * string to whichever one is opened.
     */
    public static void openTrainingProgramCompleted(FragmentActivity fragmentActivity, String extras, boolean fragmentModal) {
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentModal) {
            TrainingProgramCompletedFragment.newInstance(extras).show(fragmentActivity.getSupportFragmentManager(), "");
        } else {
            fragmentActivity.startActivity(TrainingProgramCompletedActivity.createIntent(fragmentActivity, extras));
        }
    }

    public static void openLiveClassFavorites(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(LiveClassFavoriteActivity.createIntent(context));
    }

    /**
     * Same switch for the half-completed program screen, with the same extras string in both
     * branches.
     */
    public static void openTrainingProgramHalfCompleted(FragmentActivity fragmentActivity, String extras, boolean fragmentModal) {
        if (fragmentActivity == null) {
            return;
        }
        if (fragmentModal) {
            TrainingProgramHalfCompletedFragment.newInstance(extras).show(fragmentActivity.getSupportFragmentManager(), "");
        } else {
            fragmentActivity.startActivity(TrainingProgramHalfCompletedActivity.createIntent(fragmentActivity, extras));
        }
    }

    /**
     * Both branches receive the hide flag and the training duration, so the fragment and the
     * activity versions must read the same two values.
     */
    public static void openWarmingUpAndLoadAlert(FragmentActivity fragmentActivity,
                                                 boolean shouldAlertBeHidden,
                                                 int trainingDuration,
                                                 boolean fragmentModal) {
        if (fragmentActivity == null) {
            return;
        }
        // The modal branch shows the alert over the current activity through its support fragment
        // manager; otherwise a separate activity is started.
        if (fragmentModal) {
            WarmingUpAndLoadAlertFragment.newInstance(shouldAlertBeHidden, trainingDuration).show(fragmentActivity.getSupportFragmentManager(), "");
        } else {
            fragmentActivity.startActivity(WarmingUpAndLoadAlertActivity.newIntent(fragmentActivity, shouldAlertBeHidden, trainingDuration));
        }
    }

}
