/*
 * Opens the home training summary through HomeInstallmentExecutionActivityTest.openHomeSummary,
 * taps its download switch and checks the intent of the service that the tap starts. It then runs
 * DownloadEnvironmentMediasService on that intent and waits for a notification with the expected
 * title. The first test expects every medium to be written under the files directory's media
 * folder. The second points one exercise's video at a URL the server lacks. The third serves that
 * video from a local socket that breaks off halfway. Both of those must end in the failure
 * notification.
 */
package com.quabenex.data.service;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.home_execution.HomeInstallmentExecutionActivityTest;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import backend.TestBackend;

/** The home training's media, downloaded as the summary's download switch asks for them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEnvironmentMediasServiceTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Taps the home summary's download switch and runs the service it starts. */
    private static TrainingSummaryActivity download(TrainingSummaryActivity summary) {
        // The download row comes after the header: scrolled to, it is laid out on the next frames.
        ((RecyclerView) summary.findViewById(R.id.recycler_view)).scrollToPosition(1);
        // Each check advances the paused main looper by 20 ms, so the scroll's layout passes run
        // until the switch row exists.
        waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return summary.findViewById(R.id.switch_item) != null;
        });
        View toggle = summary.findViewById(R.id.switch_item);
        TestBackend.assertTappable(toggle);
        // A DOWN and then an UP event goes through the view's own touch handling, as a finger tap
        // does, instead of calling performClick.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Waits until the application has recorded a started service; getNextStartedService below
        // then takes that intent off the list.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("DOWNLOAD_ACTION", download.getAction());
        // A default of -1 would reveal a missing extra; the summary opened here must ask for
        // environment 3.
        assertEquals(3, download.getIntExtra("ENVIRONMENT_ID_EXTRA_KEY", -1));
        // Robolectric records service starts without running them, so the service is created and
        // given the captured intent by hand, with start id 1.
        Robolectric.buildService(DownloadEnvironmentMediasService.class, download).create().startCommand(0, 1);
        return summary;
    }

    /** Waits for the download's notification with that title; answers whether it came. */
    private static boolean notified(TrainingSummaryActivity summary, String title) {
        NotificationManager notifications = (NotificationManager) summary.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each poll scans every posted notification for a matching EXTRA_TITLE.
        waitFor(() -> Shadows.shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))));
        // The same match is checked again after the wait, and its result is what the caller
        // asserts on.
        return Shadows.shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE)));
    }

    @Test
    public void downloadsEveryMediumOfTheHomeTraining() throws Exception {
        TrainingSummaryActivity summary = download(HomeInstallmentExecutionActivityTest.openHomeSummary(backend));
        // The success title is formatted with "3" as its argument.
        assertTrue(notified(summary, summary.getString(R.string.training_sync_done_title, "3")));
        File media = new File(summary.getFilesDir(), "media");
        // The media folder must hold 28 files after a full download.
        assertEquals(28, media.list().length);
        // The body saved for e1-1.mp4 contains its own server path, which shows that the content
        // fetched for that URL was written under the matching name.
        assertTrue(new String(Files.readAllBytes(new File(media, "e1-1.mp4").toPath())).contains("/media/e1-1.mp4"));
    }

    @Test
    public void aMediumTheServerLacksFailsTheDownload() throws Exception {
        TrainingSummaryActivity summary = HomeInstallmentExecutionActivityTest.openHomeSummary(backend);
        // Walks the server store to the first exercise of the first installment of the first PTO
        // program, and changes its video preview in place.
        JsonObject squat = backend.server().store().list("ptoPrograms").get(0).getAsJsonObject().getAsJsonArray("Installments").get(0)
                .getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject();
        squat.getAsJsonObject("VideoPreview").addProperty("UrlVideoSD", "https://services.example/media/gone.mp4");
        download(summary);
        // One missing medium is enough to make the whole download end with the failure title.
        assertTrue(notified(summary, summary.getString(R.string.progress_failed_title)));
    }

    @Test
    public void aMediumWhoseConnectionDropsMidwayFailsTheDownload() throws Exception {
        // a host that sends the headers and half of the body, then resets the connection
        ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = host.accept()) {
                // Only the request line is read; the rest of the request is left unread.
                new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                // The headers announce 2000 bytes but only 1000 follow, so the client is still
                // waiting for the rest when the connection ends.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2000\r\n\r\n".getBytes());
                socket.getOutputStream().write(new byte[1000]);
                Thread.sleep(1000);
                // Linger on with a zero timeout makes the socket closed by try-with-resources send
                // a TCP reset instead of a normal close.
                socket.setSoLinger(true, 0);
            } catch (Exception ignored) {
            }
        }).start();
        // the squat's video comes from there in the training that the setup then generates
        JsonObject squat = backend.server().store().list("ptoPrograms").get(0).getAsJsonObject().getAsJsonArray("Installments").get(0)
                .getAsJsonObject().getAsJsonArray("Exercises").get(0).getAsJsonObject();
        // The local socket's actual port is written into the URL, since it is only known once the
        // socket is bound.
        squat.getAsJsonObject("VideoPreview").addProperty("UrlVideoSD", "http://127.0.0.1:" + host.getLocalPort() + "/media/cut.mp4");
        TrainingSummaryActivity summary = download(HomeInstallmentExecutionActivityTest.openHomeSummary(backend));
        assertTrue(notified(summary, summary.getString(R.string.progress_failed_title)));
        // The listening socket is closed only after the failure has been seen.
        host.close();
    }
}
