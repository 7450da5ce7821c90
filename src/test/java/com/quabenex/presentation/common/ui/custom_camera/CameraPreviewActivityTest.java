/*
 * Drives the camera preview as a user reaches it. open grants the camera and builds the completed
 * screen of challenge c1 from ChallengeCompletedActivityTest's check-in intent. It then taps that
 * screen's picture button and builds the preview from the intent that starts. One test reads the
 * overlay fragment in filter_container and swaps it by tapping a filter. Another takes a picture
 * and follows it to the share page's send intent and content provider. The last blocks the file's
 * path with a folder and expects a toast and no share page.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Camera preview with filters, opened by a completed challenge's picture button: the challenge overlays are
 * offered, the hashtag overlay (its two hashtags) shows first, and a picked filter replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Challenge c1 completed (its last days checked in), its completed screen's picture button opens the preview once the camera is allowed. */
    private static CameraPreviewActivity open() {
        // Granted before the tap, since the completed screen opens the preview only once the
        // camera is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity completed = Robolectric.buildActivity(ChallengeCompletedActivity.class,
                ChallengeCompletedActivityTest.backToTheStepsAfterCheckingIn("c1_cv2_2", "c1_cv3_3")).setup().get();
        TestBackend.tap(completed.findViewById(R.id.take_picture_btn));
        // peek leaves the intent queued, so the next line can take it with getNextStartedActivity.
        TestBackend.waitFor(() -> shadowOf(completed).peekNextStartedActivity() != null);
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class, shadowOf(completed).getNextStartedActivity()).setup().get();
        // Runs the preview's posted main-thread work before the tests read its fragments and
        // views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsHashtagOverlayThenThePickedFilter() {
        CameraPreviewActivity activity = open();

        Fragment overlay = activity.getSupportFragmentManager().findFragmentById(R.id.filter_container);
        assertEquals("#trainhard",
                ((TextView) overlay.getView().findViewById(R.id.text_preview_overlay_1)).getText().toString());
        assertEquals("#quabenex",
                ((TextView) overlay.getView().findViewById(R.id.text_overlay_challenge_2)).getText().toString());

        RecyclerView filters = activity.findViewById(R.id.camera_filters_recycler_view);
        // Four filters are offered; position 2 is the challenge completed one, as the assertions
        // below check.
        assertEquals(4, filters.getAdapter().getItemCount());
        TestBackend.tap(filters.findViewHolderForAdapterPosition(2).itemView);
        ShadowLooper.idleMainLooper();

        // The fragment now in filter_container is the picked filter's, and its arguments hold the
        // OverlayItem under FILTER_TYPE_ID.
        OverlayItem shown = activity.getSupportFragmentManager().findFragmentById(R.id.filter_container)
                .getArguments().getParcelable("FILTER_TYPE_ID");
        assertEquals(OverlayType.CHALLENGE_COMPLETED, shown.type);
        assertEquals("You completed the challenge!", ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.filter_container)
                .getView().findViewById(R.id.text_overlay_challenge_2)).getText().toString());
    }

    /** The picture taken, with its overlay, is saved for sharing; the share page sends it to the chooser. */
    @Test
    public void aPictureTakenIsSavedAndTheSharePageSendsIt() {
        CameraPreviewActivity activity = open();
        File saved = new File(activity.getExternalFilesDir(null), "self.jpg");
        // Deleted first, so the length check below proves this run wrote the file.
        saved.delete();

        ImageView shutter = activity.findViewById(R.id.take_picture_button);
        // The shutter shows the platform camera icon.
        assertEquals(android.R.drawable.ic_menu_camera, shadowOf(shutter.getDrawable()).getCreatedFromResId());
        TestBackend.tap(shutter);
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareUserImageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(saved.length() > 0);

        ShareUserImageActivity share = Robolectric.buildActivity(ShareUserImageActivity.class, opened).setup().get();
        TestBackend.tap(share.findViewById(R.id.share_user_image_button));
        TestBackend.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        // The started intent is a chooser, and the send intent it wraps is read from EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The read grant lets the chosen app open the content address.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The picture goes as a content address that another app can read: the saved file.
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // A null projection asks the provider for its default columns; getColumnIndexOrThrow fails
        // the test if the name or size is missing.
        try (Cursor file = share.getContentResolver().query(picture, null, null, null, null)) {
            file.moveToFirst();
            assertEquals("self.jpg", file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // Same name and byte count as the saved file, so the address points at it.
            assertEquals(saved.length(), file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    /** A picture that can't be written (a folder holds its file's name) is told, and no share page opens without it. */
    @Test
    public void aPictureThatCannotBeSavedIsToldAndNotShared() {
        CameraPreviewActivity activity = open();
        File saved = new File(activity.getExternalFilesDir(null), "self.jpg");
        saved.delete();
        // mkdirs is true only when it makes the folder, so the file's path is surely taken by a
        // directory.
        assertTrue(saved.mkdirs());
        try {
            TestBackend.tap(activity.findViewById(R.id.take_picture_button));
            // Ends on either outcome, a toast or a started screen, so a wrong outcome fails the
            // assertions instead of timing out.
            TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    || shadowOf(activity).peekNextStartedActivity() != null);

            assertNull(shadowOf(activity).peekNextStartedActivity());
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        } finally {
            // File.delete removes the empty folder, so later runs can write the file again.
            saved.delete();
        }
    }
}
