/*
 * Shows the completion screen for one challenge and passes user input to the presenter as streams.
 * onCreateView binds the views and injects the presenter and the M5.b_2 instance, using a
 * component built for that call. It then sets up the toolbar and wires the listeners. Last, it
 * pushes the challenge id into challengeIdSubject; the presenter, already subscribed during
 * injection, turns that id into a view model and hands it back through showCompletedChallenge.
 * Proceed and see-home events leave through PublishRelays, and the presenter answers with
 * onProceed and navigateHome. Confetti bursts are capped at three active systems.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.ui.custom_camera.CameraPreviewActivity;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import eightbitlab.com.blurview.BlurView;

import nl.dionsegijn.konfetti.KonfettiView;

import com.quabenex.presentation.common.base.BaseFragment;
import component.api.ComponentProvider;
import app.ui.PickerAlertDialog;
import app.log.PicassoHelper;
import app.navigation.ActivityNavigator;

public class ChallengeCompletedFragment extends BaseFragment implements ChallengeCompletedView, ComponentProvider {

  ChallengeCompletedPresenter presenter;

  M5.b_2 permissions;

  @BindView(R.id.fragment_challenge_completed_root_layout) RelativeLayout mRootLayout;

  @BindView(R.id.fragment_challenge_completed_content_layout) LinearLayout mContentLayout;

  @BindView(R.id.konfetti_view) KonfettiView mKonfettiView;

  @Nullable @BindView(R.id.fragment_challenge_completed_blurView) BlurView mBlurView;

  @BindView(R.id.fragment_challenge_completed_proceed_button) RelativeLayout mProceedButton;

  @BindView(R.id.fragment_challenge_completed_proceed_button_text) TextView mProceedButtonText;

  @BindView(R.id.see_home_button) LinearLayout mSeeHomeButton;

  @BindView(R.id.challenge_title) TextView mTitleTextView;

  @BindView(R.id.challenge_sub_title) TextView mSubTitleTextView;

  @Nullable @BindView(R.id.fragment_challenge_completed_header_cover_imageView) ImageView mCoverImageView;

  @BindView(R.id.fragment_challenge_completed_badge_imageView) ImageView mBadgeImageView;

  @BindView(R.id.fragment_challenge_completed_calories_extra_textView) TextView mExpenditureTextView;

  @BindView(R.id.fragment_challenge_completed_total_duration_textView) TextView mTotalDurationTextView;

  @BindView(R.id.take_picture_btn) RelativeLayout mTakePicture;

  @BindView(R.id.progress) AnimateHorizontalProgressBar mProgress;

  /**
   * A PublishRelay never terminates, so these streams stay open for the fragment's life. Each
   * relay delivers only to subscribers present at the time, and the presenter subscribes to all
   * three during injection.
   */
  private final PublishRelay proceedClicksSubject = PublishRelay.create();

  private final PublishRelay seeHomeClicksSubject = PublishRelay.create();

  private final PublishRelay challengeIdSubject = PublishRelay.create();

  /**
   * Kept so the camera action can pass the same id to the camera preview. It is an empty string
   * when no argument was set.
   */
  String challengeId;

  public static ChallengeCompletedFragment newInstance(String challengeId) {

    Bundle args = new Bundle();

    args.putString("CHALLENGE_ID", challengeId);

    ChallengeCompletedFragment fragment = new ChallengeCompletedFragment();

    fragment.setArguments(args);

    return fragment;
  }


  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_challenge_completed, container, false);

    ButterKnife.bind(this, view);

    // getComponent builds a fresh component, and injecting here constructs the presenter, whose
    // constructor subscribes to challengeIdEvents. This call must therefore stay before the id is
    // accepted below.
    getComponent().inject(this);

    // In dialog mode the toolbar is hidden. Otherwise the toolbar gets an up arrow and is made
    // transparent.
    if (getShowsDialog()){
      hideToolbar();
    }else {
      setupActionBar();
      showHomeAsUp();
      configureTransparentToolbar();
    }

    initViews();

    String challengeId = "";
    if (getArguments() != null){
      challengeId = getArguments().getString("CHALLENGE_ID", "");
    }

    this.challengeId = challengeId;

    // The relay does not replay values, so an id accepted before injection would be lost. Here the
    // presenter is already listening, and this accept starts the fetch.
    challengeIdSubject.accept(challengeId);

    return view;
  }

  private void initViews() {

    mProceedButtonText.setText(getString(R.string.general_proceed));

    // The blur view is bound as optional and may be absent from the inflated layout, so it is
    // configured only when present.
    if (mBlurView != null) {
      mBlurView.b(mRootLayout).c(mRootLayout.getBackground()).f(8.0F);
    }

    // Each emission becomes a new Empty, so the presenter receives a value-free event. The error
    // consumer keeps any error from going unhandled.
    v5.a_2.a(mProceedButton)
      .map(v -> new Empty())
      .subscribe(proceedClicksSubject, error -> { });

    v5.a_2.a(mSeeHomeButton)
      .map(v -> new Empty())
      .subscribe(seeHomeClicksSubject, error -> { });

    // On each event, the M5.b_2 instance is asked for CAMERA and its result is cast to M5.a_2. If
    // b is set, the camera preview opens in CHALLENGE mode with this id. Otherwise, if c is set,
    // the host activity finishes. In the remaining case a dialog appears with cancel and settings
    // buttons.
    v5.a_2.a(mTakePicture).subscribe(o -> permissions.n(Manifest.permission.CAMERA).subscribe(given -> {
      M5.a_2 result = (M5.a_2) given;
      if (result.b) {
        // camera permission granted
        ActivityNavigator.openCameraPreview(getContext(), CameraPreviewActivity.CameraMode.CHALLENGE, challengeId);
      } else if (result.c) {
        getActivity().finish();
      } else {
        // lead the user to the app settings, where the permission can still be granted
        new PickerAlertDialog.Builder(getContext(), R.style.AppTheme_PurpleDialog)
          .setMessage(getString(R.string.ui_permissions_camera))
          .setNegativeButtonText(getString(R.string.general_cancel).toUpperCase(), (dialog, which) -> {
            dialog.dismiss();
          })
          .setPositiveButtonText(getString(R.string.general_settings).toUpperCase(), (dialog, which) -> {
            // The package URI built from this app's own package name makes the details-settings
            // screen open for this app.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(intent);
          })
          .show();
      }
    }));

    // Each event from the content layout's stream requests another burst, which launchConfetti may
    // refuse because of its cap.
    v5.a_2.a(mContentLayout).subscribe(view -> launchConfetti());
  }

  private void launchConfetti() {

    // At most three systems run at once. A request made while three are active is ignored, so
    // repeated events cannot pile up particles.
    if (mKonfettiView.getActiveSystems().size() >= 3) return;

    mKonfettiView.build()
      .addColors(ContextCompat.getColor(getContext(), R.color.quabenex_orange),
        ContextCompat.getColor(getContext(), R.color.quabenex_yellow),
        ContextCompat.getColor(getContext(), R.color.quabenex_purple_light),
        ContextCompat.getColor(getContext(), R.color.quabenex_purple_lighter),
        ContextCompat.getColor(getContext(), R.color.quabenex_pink))
      .setDirection(0.0, 359.0)
      .setSpeed(5f, 9f)
      .setFadeOutEnabled(true)
      .setTimeToLive(1500L)
      .addShapes(Shape.RECT, Shape.CIRCLE)
      .addSizes(new Size(12, 5f))
      .setPosition(-50f, mKonfettiView.getWidth() + 50f, -50f, -50f)
      .streamFor(150, 1000L);
  }

  /**
   * A new module and component are created on every call. Any DoubleCheck caching inside the
   * component therefore lasts only for that one component.
   */
  @Override public ChallengeCompletedComponent getComponent() {
    return DaggerChallengeCompletedComponent
      .builder()
      .appComponent(getAppComponent())
      .challengeCompletedModule(new ChallengeCompletedModule(this, getContext()))
      .build();
  }

  @Override public Observable challengeIdEvents() {
    return challengeIdSubject;
  }

  @Override public void navigateHome() {
    ActivityNavigator.openHome(getContext());
  }

  @Override public Observable proceedClicks() {
    return proceedClicksSubject;
  }

  @Override public Observable seeHomeClicks() {
    return seeHomeClicksSubject;
  }

  /**
   * The presenter calls this after the fetched challenge is mapped. The title goes to both the
   * toolbar and the header, and the bar animates to 100 of 100. A cover loads only when the layout
   * has a cover view, using the tablet or mobile URL chosen by the isTablet resource.
   */
  @Override public void showCompletedChallenge(ChallengeCompletedViewModel viewModel) {

    setToolbarTitle(viewModel.title);

    mTitleTextView.setText(viewModel.title);

    mSubTitleTextView.setText(getString(R.string.ui_challenge_completed));

    mTotalDurationTextView.setText(viewModel.totalDuration);

    mExpenditureTextView.setText(viewModel.expenditure);

    mProgress.setMax(100);
    mProgress.setProgressWithAnim(100);

    PicassoHelper.fromUrl(viewModel.badgeImageUrl).fit()
      .centerCrop().into(mBadgeImageView);

    if (mCoverImageView != null) {
      String coverUrl = getResources().getBoolean(R.bool.isTablet) ? viewModel.tabletCoverUrl : viewModel.mobileCoverUrl;

      PicassoHelper.fromUrl(coverUrl).fit().centerCrop()
        .into(mCoverImageView);
    }

    // take(1) limits this to the first emission of v5.a_2.c for the konfetti view. Each call to
    // showCompletedChallenge adds one such subscription, which starts at most one burst.
    v5.a_2.c(mKonfettiView).take(1L).subscribe(view -> launchConfetti());
  }

  @Override public void onProceed() {
    closeScreen();
  }

  /**
   * presenter stays null if injection in onCreateView never ran. Disposing releases every
   * subscription the presenter registered.
   */
  @Override public void onDestroy() {
    super.onDestroy();

    if (presenter != null) presenter.dispose();
  }
}
