/*
 * Resolves this app's launcher activity through the package manager and starts it under
 * Robolectric. It advances the clock 2.5 s, then writes a text file naming the application and
 * screen classes followed by the visible texts. It finally writes a PNG of the decor view.
 * writeTexts walks the tree depth first, so texts appear in layout order.
 */
package com.quabenex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;

import backend.TestBackend;

/**
 * The README's start command (not part of the test run): starts the manifest's launcher activity
 * with the real Application under Robolectric and writes what the screen shows to
 * target/start/screen.png and target/start/screen.txt (the visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** The app's server is the local stand-in (stubs/backend); its base URL is the app's backend setting. */

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // When several activities match, the first result is used.
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        // The launcher intent is made explicit, so the activity receives the same intent it was
        // resolved from.
        launcher.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // The entrance reveals its logo and buttons with an intro animation that starts after a second.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);

        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println("Application: " + app.getClass().getName());
            out.println("Screen: " + activity.getClass().getName());
            writeTexts(root, out);
        }
        // A root with no size falls back to 1080 by 1920, since createBitmap rejects a zero size.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Start: " + activity.getClass().getName() + " -> " + dir.getAbsolutePath() + "/screen.png, screen.txt");
    }

    /**
     * An invisible or gone view hides its whole subtree. A text is printed as is, with any line
     * breaks it holds, and only empty texts are skipped.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                writeTexts(group.getChildAt(i), out);
            }
        }
    }
}
