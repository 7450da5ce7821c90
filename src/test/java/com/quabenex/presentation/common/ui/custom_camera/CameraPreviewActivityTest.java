package com.quabenex.presentation.common.ui.custom_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.ui.custom_camera.share_user_image.ShareUserImageActivity;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivity;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivityTest;

import backend.TestBackend;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Camera preview with filters, opened by a completed challenge's picture button: the challenge overlays are
 * offered, the hashtag overlay shows first, and a picked filter replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Challenge c1 completed (its last days checked in), its completed screen's picture button opens the preview once the camera is allowed. */
    private static CameraPreviewActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity completed = Robolectric.buildActivity(ChallengeCompletedActivity.class,
                ChallengeCompletedActivityTest.backToTheStepsAfterCheckingIn("c1_cv2_2", "c1_cv3_3")).setup().get();
        completed.findViewById(R.id.take_picture_btn).performClick();
        TestBackend.waitFor(() -> shadowOf(completed).peekNextStartedActivity() != null);
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class, shadowOf(completed).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsHashtagOverlayThenThePickedFilter() {
        CameraPreviewActivity activity = open();

        Fragment overlay = activity.getSupportFragmentManager().findFragmentById(R.id.filter_container);
        assertEquals(activity.getString(R.string.overlay_hashtag_top),
                ((TextView) overlay.getView().findViewById(R.id.text_preview_overlay_1)).getText().toString());

        RecyclerView filters = activity.findViewById(R.id.camera_filters_recycler_view);
        assertEquals(4, filters.getAdapter().getItemCount());
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();

        OverlayItem shown = activity.getSupportFragmentManager().findFragmentById(R.id.filter_container)
                .getArguments().getParcelable("FILTER_TYPE_ID");
        assertEquals(OverlayType.CHALLENGE_COMPLETED, shown.type);
    }

    /** The picture taken, with its overlay, is saved for sharing and the share page opens. */
    @Test
    public void aPictureTakenIsSavedAndTheSharePageOpens() {
        CameraPreviewActivity activity = open();
        File saved = new File(activity.getExternalFilesDir(null), "self.jpg");
        saved.delete();

        activity.findViewById(R.id.take_picture_button).performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(ShareUserImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saved.length() > 0);
    }
}
