package com.quabenex.presentation.common.ui.custom_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ActivityNavigator;

import com.quabenex.R;
import com.quabenex.presentation.common.ui.custom_camera.share_user_image.ShareUserImageActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;

import backend.BackendServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Camera preview with filters, opened as the challenge screens open it: the challenge overlays are
 * offered, the hashtag overlay shows first, and a picked filter replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewActivityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsHashtagOverlayThenThePickedFilter() {
        // A signed-in user: the screen's base closes it otherwise.
        FragmentActivity caller = ChallengeDetailActivityTest.signIn();
        ActivityNavigator.openCameraPreview(caller, CameraPreviewActivity.CameraMode.CHALLENGE, "c1");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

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
        FragmentActivity caller = ChallengeDetailActivityTest.signIn();
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityNavigator.openCameraPreview(caller, CameraPreviewActivity.CameraMode.CHALLENGE, "c1");
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        File saved = new File(activity.getExternalFilesDir(null), "self.jpg");
        saved.delete();

        activity.findViewById(R.id.take_picture_button).performClick();
        ChallengeDetailActivityTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(ShareUserImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saved.length() > 0);
    }
}
