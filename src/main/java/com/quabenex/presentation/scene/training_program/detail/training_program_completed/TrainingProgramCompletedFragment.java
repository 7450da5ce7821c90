/*
 * Shows a finished training program. After injection it pushes the program id from its arguments
 * into a relay that the presenter turns into a showProgram call, and its two buttons feed relays
 * that the presenter answers with openNextScreen or navigateHome. The take-picture area consults
 * the Navigator and then opens the camera preview, offers a settings dialog or finishes the
 * activity. Taps on the content, and the first RxView.c event after showProgram, fire confetti
 * bursts, capped at three at once.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import io.reactivex.Observable;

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

import com.quabenex.presentation.common.base.BaseFragment;
import v5.RxView;
import com.quabenex.presentation.scene.training_program.detail.training_program_completed.TrainingProgramCompletedComponent;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import app.ui.PickerAlertDialog;
import app.log.PicassoHelper;
import component.api.ComponentProvider;
import app.navigation.ActivityNavigator;
import navigation.Navigator;
import com.jakewharton.rxrelay2.PublishRelay;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.ui.custom_camera.CameraPreviewActivity;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import eightbitlab.com.blurview.BlurView;

import nl.dionsegijn.konfetti.KonfettiView;

public class TrainingProgramCompletedFragment extends BaseFragment implements TrainingProgramCompletedView, ComponentProvider {

    /**
     * These relays carry events to the presenter, which subscribes while it is being injected;
     * PublishRelay keeps no past value, so anything sent before injection never reaches it.
     */
    private final PublishRelay programIdRelay = PublishRelay.create();
    private final PublishRelay proceedClickRelay = PublishRelay.create();
    private final PublishRelay seeHomeClickRelay = PublishRelay.create();

    @BindView(R.id.layout_root_layout) RelativeLayout mRootLayout;
    @BindView(R.id.layout_content) LinearLayout mContentLayout;
    @BindView(R.id.image_badge) ImageView mBadgeImageView;
    @BindView(R.id.image_cover) @Nullable ImageView mCoverImageView;
    @BindView(R.id.text_title) TextView mTitleTextView;
    @BindView(R.id.text_subtitle) TextView mSubTitleTextView;
    @BindView(R.id.layout_progress) AnimateHorizontalProgressBar mProgress;
    @BindView(R.id.text_calorie) TextView mExpenditureTextView;
    @BindView(R.id.text_duration) TextView mTotalDurationTextView;
    @BindView(R.id.layout_take_picture) RelativeLayout mTakePicture;
    @BindView(R.id.layout_proceed_button) RelativeLayout mProceedButton;
    @BindView(R.id.text_proceed_button) TextView mProceedButtonText;
    @BindView(R.id.layout_see_home) LinearLayout mSeeHomeButton;
    @BindView(R.id.layout_konfetti) KonfettiView mKonfettiView;
    @BindView(R.id.layout_blur) @Nullable BlurView mBlurView;

    /**
     * Package-private so TrainingProgramCompletedFragmentMembersInjector can assign them; both
     * stay null until getComponent().inject runs in onCreateView.
     */
    TrainingProgramCompletedPresenter presenter;
    Navigator permissionHelper;

    String trainingProgramId;

    public static TrainingProgramCompletedFragment newInstance(String trainingProgramId) {
        Bundle args = new Bundle();
        args.putString("TRAINING_PROGRAM_ID", trainingProgramId);
        TrainingProgramCompletedFragment fragment = new TrainingProgramCompletedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_program_completed, container, false);
        ButterKnife.bind(this, view);

        // Each call of getComponent builds a new component. Injecting here creates the presenter,
        // which subscribes to the relays, so this must come before programIdRelay.accept below.
        getComponent().inject(this);

        if (getShowsDialog()) {
            hideToolbar();
        } else {
            setupActionBar();
            setupNavigationButton();
            configureTransparentToolbar();
        }

        setupListeners();

        // Defaults to an empty string when there are no arguments, or when the key is missing or
        // null, since getString with a default covers both cases.
        String trainingProgramId = "";
        if (getArguments() != null) {
            trainingProgramId = getArguments().getString("TRAINING_PROGRAM_ID", "");
        }

        this.trainingProgramId = trainingProgramId;
        // Emitting starts the load: the presenter shows loading, runs the update use case and then
        // calls showProgram.
        this.programIdRelay.accept(trainingProgramId);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if the fragment is destroyed before onCreateView has injected
        // it.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    private void setupListeners() {
        mProceedButtonText.setText(getString(R.string.value_training_program_detail_button_build_a_workout));

        // Blur is set up only when the layout has layout_blur; it blurs mRootLayout with a radius
        // of 8 and clears each frame with the root's background.
        if (mBlurView != null) {
            mBlurView
                    .setupWith(mRootLayout)
                    .setFrameClearDrawable(mRootLayout.getBackground())
                    .setBlurRadius(8.0F);
        }

        // Clicks are mapped to Empty so the relays carry only a signal; the empty handler drops
        // errors.
        RxView.clicks(mProceedButton)
                .map(event -> new Empty())
                .subscribe(this.proceedClickRelay, error -> { });

        RxView.clicks(mSeeHomeButton)
                .map(event -> new Empty())
                .subscribe(this.seeHomeClickRelay, error -> { });

        // Each tap calls n on the Navigator with the camera permission name and subscribes to the
        // result; the item is cast to M5.a_2, and its b and c flags pick one of three outcomes.
        RxView.clicks(mTakePicture).
                subscribe(event -> this.permissionHelper.n(Manifest.permission.CAMERA)
                        .subscribe(p -> {
                            M5.a_2 permission = (M5.a_2) p;
                            // With b set, the camera preview opens in PDT mode for this program's
                            // id.
                            if (permission.b) {
                                ActivityNavigator.openCameraPreview(this.getContext(), CameraPreviewActivity.CameraMode.PDT, this.trainingProgramId);
                            } else {
                                if (!permission.c) {
                                    // With b and c both unset, a dialog offers to open this app's
                                    // system settings page; No only dismisses it.
                                    new PickerAlertDialog.Builder(this.getContext(), R.style.AlertDialogTheme)
                                            .setMessage(this.getString(R.string.message_exercise_detail_camera_permission_denied_android_26))
                                            .setNegativeButtonText(this.getString(R.string.label_generic_no).toUpperCase(), (dialog, which) -> dialog.dismiss())
                                            .setPositiveButtonText(this.getString(R.string.label_generic_yes).toUpperCase(), (dialog, which) -> {
                                                Intent intent = new Intent();
                                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", this.getContext().getPackageName(), null));
                                                this.startActivity(intent);
                                            }).show();
                                } else {
                                    // With b unset and c set, the hosting activity is finished.
                                    this.getActivity().finish();
                                }
                            }
                        }));

        RxView.clicks(mContentLayout)
                .subscribe(event -> this.showConfetti());
    }

    private void showConfetti() {
        // Limit the number of confetti bursts running at the same time
        if (mKonfettiView.getActiveSystems().size() >= 3) {
            return;
        }

        mKonfettiView
                .build()
                .addColors(ContextCompat.getColor(getContext(), R.color.primary),
                        ContextCompat.getColor(getContext(), R.color.silver),
                        ContextCompat.getColor(getContext(), R.color.mine_shaft),
                        ContextCompat.getColor(getContext(), R.color.yellow_2),
                        ContextCompat.getColor(getContext(), R.color.grey_9))
                .setDirection(0.0, 359.0)
                .setSpeed(5F, 9F)
                .setFadeOutEnabled(true)
                .setTimeToLive(1500L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5F))
                .setPosition(-50f, mKonfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(150, 1000L);
    }

    @Override
    public TrainingProgramCompletedComponent getComponent() {
        // Builds a fresh component on every call, with a module that wraps this fragment as the
        // view along with getContext(), which must be non-null for the context provider.
        return DaggerTrainingProgramCompletedComponent.builder()
                .appComponent(getAppComponent())
                .module(new TrainingProgramCompletedModule(this, getContext()))
                .build();
    }

    @Override
    public void showProgram(TrainingProgramCompletedUiModel model) {
        setToolbarTitle(model.title);
        mTitleTextView.setText(model.title);
        mSubTitleTextView.setText(getString(R.string.label_training_program_completed_subtitle));
        mTotalDurationTextView.setText(model.days);
        mExpenditureTextView.setText(model.calories);

        mProgress.setMax(100);
        mProgress.setProgressWithAnim(100);

        PicassoHelper
                .fromUrl(model.badgeImage)
                .fit()
                .centerCrop()
                .into(mBadgeImageView);

        if (mCoverImageView != null) {
            // The is_tablet boolean resource picks the cover URL: the tablet image when true, the
            // mobile image otherwise.
            String url = getResources().getBoolean(R.bool.is_tablet) ?
                    model.tabletCoverImage : model.mobileCoverImage;

            PicassoHelper.fromUrl(url).fit()
                    .centerCrop()
                    .into(mCoverImageView);
        }

        // take(1) keeps only the first RxView.c event on the confetti view, giving one automatic
        // burst per showProgram call.
        RxView.c(this.mKonfettiView)
                .take(1L)
                .subscribe(event -> this.showConfetti());
    }

    @Override
    public Observable programIdStream() {
        return programIdRelay;
    }

    @Override
    public void openNextScreen() {
        ActivityNavigator.openTrainingProgramList(getContext());
    }

    @Override
    public Observable proceedClicks() {
        return proceedClickRelay;
    }

    @Override
    public Observable seeHomeClicks() {
        return this.seeHomeClickRelay;
    }

    @Override
    public void navigateHome() {
        ActivityNavigator.openHome(getContext());
    }
}
