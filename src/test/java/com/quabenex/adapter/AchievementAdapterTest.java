/*
 * Builds one adapter over rows of three badges and checks what getView draws and what a tap
 * starts. In the rows, a null entry is an empty slot and a null row has no badges at all. A
 * started activity serves both as the adapter's context and as the screen whose started intents
 * Robolectric records. BTLiveApplication.sAppConfig is set from that activity before the adapter
 * is built.
 */
package com.quabenex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.quabenex.R;
import com.quabenex.entity.Achievement;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.ui.AchievementDetailActivity;

import backend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Badge rows: empty slots stay in place, and only achieved (or type "0") badges open their detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AchievementAdapterTest {

    /**
     * Sets only the name, the type and the achieved flag, which is a String here, so the test
     * passes "true" or "false" as text.
     */
    private static Achievement badge(String name, String type, String achieved) {
        Achievement a = new Achievement();
        a.name = name;
        a.type = type;
        a.achieved = achieved;
        return a;
    }

    @Test
    public void onlyAchievedBadgesOpenTheirDetailAndMissingOnesKeepTheirPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(activity); // as the older version's Application does
        Achievement won = badge("Runner", "1", "true");
        Achievement locked = badge("Climber", "1", "false");
        // Row 0 holds an achieved badge, an empty slot and a locked badge. Row 1 is null, which
        // the last assertion expects to be drawn as the empty-text row.
        List<Achievement[]> rows = new ArrayList<>(Arrays.asList(new Achievement[]{won, null, locked}, null));
        AchievementAdapter adapter = new AchievementAdapter(activity, R.layout.achievement, rows);
        // the row where a user sees it: in the window of a started screen
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        View row = adapter.getView(0, null, parent);
        parent.addView(row);
        // INVISIBLE rather than GONE: the null slot still takes its space, so the locked badge
        // stays in the third column.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imageView_achievement_picture2).getVisibility());

        // The locked badge has type "1" and achieved "false", so tapping it must start nothing;
        // getNextStartedActivity returns null when no intent was recorded.
        TestBackend.tap(row.findViewById(R.id.imageView_achievement_picture3));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The achieved badge opens AchievementDetailActivity and carries the whole Achievement as
        // a serializable extra under "achievement_detail".
        TestBackend.tap(row.findViewById(R.id.imageView_achievement_picture1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AchievementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Runner", ((Achievement) detail.getSerializableExtra("achievement_detail")).name);

        // Position 1 is the null row; a fresh view for it shows the empty text instead of badges.
        assertEquals(View.VISIBLE, adapter.getView(1, null, parent)
                .findViewById(R.id.textView_achievements_empty_text).getVisibility());
    }
}
