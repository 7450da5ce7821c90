/*
 * Renders a window into a bitmap and walks its view tree to report what a user could not use. draw
 * first idles the main looper so that pending posts and layout run. It then paints the root and
 * writes the PNG, and hands the same bitmap to list, which visits the tree depth first. list
 * prints one indented line per shown view and adds fault strings. The faults are appended to the
 * text file and also returned. A scrolled flag passes down from any scrolling container, so
 * nothing below it is judged off-window. foldedAway spares a group whose children are all hidden.
 */
package backend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a window (an activity's decor view or a dialog's) as a user sees it to
 * target/screens/NAME.png and lists each shown view in NAME.txt: class, id, place and size in the
 * window, its words and, for a word, its contrast with the pixel at its corner. Answers what a user
 * can't use: a control or a word that has no size, or lies out of the window where nothing scrolls
 * to it, and a control that shows no word or icon.
 */
public final class Screens {

    private Screens() {
    }

    public static List<String> draw(View root, String name) {
        ShadowLooper.idleMainLooper();
        // A view that is not laid out has 0 width or height, and createBitmap rejects a zero size,
        // so each side is at least 1 pixel.
        Bitmap drawn = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        File dir = new File("target/screens");
        dir.mkdirs();
        List<String> faults = new ArrayList<>();
        // Both files are closed by try-with-resources, and any IOException is rethrown unchecked
        // so the calling test fails.
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"));
             PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            drawn.compress(Bitmap.CompressFormat.PNG, 100, png);
            // The root is passed both as the first node and as the window it is measured against,
            // and the walk starts unscrolled with no indent.
            list(root, root, drawn, false, "", out, faults);
            for (String fault : faults) {
                out.println("FAULT " + fault);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return faults;
    }

    private static void list(View view, View root, Bitmap drawn, boolean scrolled, String indent, PrintWriter out, List<String> faults) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree, so nothing
        // beneath it is listed or judged.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        // These window coordinates are compared with root's size and with bitmap pixels, which
        // holds when root sits at the window origin, as a decor view does.
        view.getLocationInWindow(at);
        String words = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        // An example line is "  Button button_login @48,600 264x48 tap "Entrar"". Newlines in the
        // words become spaces, so each view stays on one line.
        String line = indent + view.getClass().getSimpleName() + " " + id(view) + " @" + at[0] + "," + at[1]
                + " " + view.getWidth() + "x" + view.getHeight() + (view.hasOnClickListeners() ? " tap" : "")
                + (words.isEmpty() ? "" : " \"" + words.replace('\n', ' ') + "\"");
        // A disabled view with a listener is not a control and is judged only for its words.
        boolean control = view.hasOnClickListeners() && view.isEnabled();
        // Only the pixel at (x+1, y+1) is read. The size guard and insideBitmap make sure that
        // pixel exists.
        if (!words.isEmpty() && view.getWidth() > 4 && view.getHeight() > 4 && insideBitmap(at, view, drawn)) {
            int backdrop = drawn.getPixel(at[0] + 1, at[1] + 1);
            // calculateContrast needs an opaque background, so the sampled pixel is forced opaque.
            // A translucent text colour is blended over it first, so contrast uses the colour a
            // user sees.
            int word = ColorUtils.compositeColors(((TextView) view).getCurrentTextColor(), backdrop | 0xff000000);
            // For example, black words on white give "contrast 21.0".
            line += String.format(" contrast %.1f", ColorUtils.calculateContrast(word, backdrop | 0xff000000));
        }
        out.println(line);
        if ((control || !words.isEmpty()) && !foldedAway(view)) {
            String what = (control ? "control " : "words ") + view.getClass().getSimpleName() + " " + id(view) + (words.isEmpty() ? "" : " \"" + words + "\"");
            // Only the first matching fault is recorded, in this order: no size, then out of
            // window, then no word or icon.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(what + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")");
            } else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] >= root.getWidth() || at[1] >= root.getHeight())) {
                faults.add(what + " lies out of the window at " + at[0] + "," + at[1]);
            } else if (control && insideWindow(at, view, root) && !TestBackend.showsWordOrIcon(view, new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()))) {
                faults.add(what + " shows no word or icon");
            }
        }
        if (view instanceof ViewGroup) {
            // Once true, the flag stays true for every descendant. The scrolling container itself
            // was judged with its parent's flag.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(group.getChildAt(i), root, drawn, scrolls, indent + "  ", out, faults);
            }
        }
    }

    /** A row that code folds by hiding all it holds: a user meets nothing there. */
    private static boolean foldedAway(View view) {
        // A leaf or an empty group is never folded away, so its own words and controls are still
        // judged.
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Full containment: a view whose right edge equals the root's width still counts as inside.
     */
    private static boolean insideWindow(int[] at, View view, View root) {
        return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
    }

    /**
     * This checks only the one sampled pixel, not the whole view.
     */
    private static boolean insideBitmap(int[] at, View view, Bitmap drawn) {
        return at[0] + 1 >= 0 && at[1] + 1 >= 0 && at[0] + 1 < drawn.getWidth() && at[1] + 1 < drawn.getHeight();
    }

    /**
     * A view with no id gets "". An id that has no resource name (the lookup throws) is shown as
     * "#" plus its number.
     */
    private static String id(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return "#" + view.getId();
        }
    }
}
