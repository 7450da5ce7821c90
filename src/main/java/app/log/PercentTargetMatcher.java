package app.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a video's progress against percent targets of its duration (e.g. 25, 50, 75 of a
 * 40-minute class: 10, 20 and 30 minutes). Each target the position has passed is removed and logged
 * once, under the class labels of the video being played.
 */
public class PercentTargetMatcher {
    public static String primaryLabel;
    public static String secondaryLabel;

    private final List<int[]> targets = new ArrayList<>();

    public PercentTargetMatcher(int[] percents, int durationMs, Context context) {
        for (int percent : percents) {
            targets.add(new int[]{percent, (int) ((long) durationMs * percent / 100)});
        }
    }

    /**
     * Removes the targets at or before the position (ms); true while targets are left to reach.
     */
    public boolean removeNearest(int positionMs) {
        for (int i = targets.size() - 1; i >= 0; i--) {
            int[] target = targets.get(i);
            if (target[1] <= positionMs) {
                targets.remove(i);
                Logger.info(primaryLabel, secondaryLabel + ": " + target[0] + "% watched");
            }
        }
        return !targets.isEmpty();
    }

    /**
     * The playing video's ping, sent once a second while it plays, under the class's name.
     */
    public static void tickCounter(Context context, String className) {
        Logger.info(primaryLabel, "ping: " + className);
    }
}
