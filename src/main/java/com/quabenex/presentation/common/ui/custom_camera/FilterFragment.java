/*
 * Shows one overlay as a fragment, where the OverlayItem passed in the arguments bundle chooses
 * the layout to inflate and the text written into it. onCreate reads the item, and onCreateView
 * inflates item.layoutResId and binds whichever TextViews that layout contains. It then fills them
 * from the item's feedback, challenge, program or plain text data, chosen by type. Each overlay
 * layout holds only some of the bound views, so every field is nullable and checked before use.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import com.quabenex.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.presentation.common.base.BaseFragment;

public class FilterFragment extends BaseFragment {

    /**
     * mOverlayTitle1 and mSubOverlayTitle1 both receive OverlayText.primary, and mOverlayTitle2
     * and mSubOverlayTitle2 both receive secondary, so a layout may carry either id of each pair.
     */
    @BindView(R.id.text_preview_overlay_1)
    @Nullable
    TextView mOverlayTitle1;

    @BindView(R.id.text_overlay_challenge_2)
    @Nullable
    TextView mOverlayTitle2;

    @BindView(R.id.text_preview_subscription_filter_1)
    @Nullable
    TextView mSubOverlayTitle1;

    @BindView(R.id.text_preview_subscription_filter_2)
    @Nullable
    TextView mSubOverlayTitle2;

    /**
     * Filled only for KCAL items, with this view and the next two taking FeedbackInfo duration,
     * calories and load.
     */
    @BindView(R.id.text_overlay_workout_time)
    @Nullable
    TextView mOverlayClock;

    @BindView(R.id.text_overlay_kcal_title)
    @Nullable
    TextView mOverlayKcal;

    @BindView(R.id.text_overlay_kcal_recommendation)
    @Nullable
    TextView mOverlayLoad;

    /**
     * These three views are shared by CHALLENGE_INFO and PDT_INFO, which write the same duration,
     * kcal and days values from ChallengeInfo or ProgramInfo.
     */
    @BindView(R.id.text_overlay_challenge_time)
    @Nullable
    TextView mOverlayChallengeDuration;

    @BindView(R.id.text_overlay_challenge_kcal)
    @Nullable
    TextView mOverlayChallengeKcal;

    @BindView(R.id.text_overlay_challenge_days)
    @Nullable
    TextView mOverlayChallengeDays;

    /**
     * Set once in onCreate from the arguments, and stays null when the fragment was given no
     * arguments.
     */
    private OverlayItem overlay;

    /**
     * The bundle must hold an OverlayItem under the key FILTER_TYPE_ID, because onCreateView
     * inflates that item's layout id.
     */
    public static FilterFragment newInstance(Bundle bundle) {
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            overlay = getArguments().getParcelable("FILTER_TYPE_ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // overlay must be non-null here. Its layoutResId decides which overlay layout is inflated,
        // and so which bound views exist.
        View view = inflater.inflate(overlay.layoutResId, container, false);
        // Binding must come after inflation and before updateOverlay; otherwise every view field
        // is still null and no text is set.
        ButterKnife.bind(this, view);
        updateOverlay();
        return view;
    }

    /**
     * The branch is chosen by overlay.type. The challenge and program branches also need their
     * info object, and without it they fall through to the plain-text branch. The KCAL branch
     * reads feedbackInfo directly, so a KCAL item must carry it.
     */
    private void updateOverlay() {
        if (overlay == null) {
            return;
        }
        if (overlay.type == OverlayType.KCAL) {
            if (mOverlayClock != null) {
                mOverlayClock.setText(overlay.feedbackInfo.duration);
            }
            if (mOverlayKcal != null) {
                mOverlayKcal.setText(overlay.feedbackInfo.calories);
            }
            if (mOverlayLoad != null) {
                mOverlayLoad.setText(overlay.feedbackInfo.load);
            }
        } else if (overlay.type == OverlayType.CHALLENGE_INFO && overlay.challengeInfo != null) {
            if (mOverlayChallengeDuration != null) {
                mOverlayChallengeDuration.setText(overlay.challengeInfo.duration);
            }
            if (mOverlayChallengeKcal != null) {
                mOverlayChallengeKcal.setText(overlay.challengeInfo.kcal);
            }
            if (mOverlayChallengeDays != null) {
                mOverlayChallengeDays.setText(overlay.challengeInfo.days);
            }
        } else if (overlay.type == OverlayType.PDT_INFO && overlay.programInfo != null) {
            if (mOverlayChallengeDuration != null) {
                mOverlayChallengeDuration.setText(overlay.programInfo.duration);
            }
            if (mOverlayChallengeKcal != null) {
                mOverlayChallengeKcal.setText(overlay.programInfo.kcal);
            }
            if (mOverlayChallengeDays != null) {
                mOverlayChallengeDays.setText(overlay.programInfo.days);
            }
        } else if (overlay.text != null) {
            if (mOverlayTitle1 != null && overlay != null && overlay.text != null) {
                mOverlayTitle1.setText(overlay.text.primary);
            }
            if (mSubOverlayTitle1 != null && overlay != null && overlay.text != null) {
                mSubOverlayTitle1.setText(overlay.text.primary);
            }
            if (mOverlayTitle2 != null && overlay != null && overlay.text != null) {
                mOverlayTitle2.setText(overlay.text.secondary);
            }
            if (mSubOverlayTitle2 != null && overlay != null && overlay.text != null) {
                mSubOverlayTitle2.setText(overlay.text.secondary);
            }
        }
    }
}
