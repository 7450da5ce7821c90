/*
 * Feeds three favourite classes to a FreeClassFavoriteAdapter and checks setFilter by binding a
 * fresh holder for each item and reading back the activity name. setFilter always receives the
 * full list, so each query starts from all three classes, not from the previous result. One class
 * has a null teacher. It drops out of the matching queries here, while an empty query keeps all
 * rows in order.
 */
package com.quabenex.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Favourite classes: the search over date, teacher, activity and tags, and the rows it leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeClassFavoriteAdapterTest {
    private FrameLayout parent;
    private FreeClassFavoriteAdapter adapter;
    private final FreeClassInformation yoga = favourite("Yoga", "José Lima", "05/03/2024", "relax");
    private final FreeClassInformation dance = favourite("Dança", "Ana", "10/07/2024", "cardio");
    /**
     * Shares its date and tag with the yoga class, so the "relax" and "march" queries show that
     * matching on those fields alone does not keep it.
     */
    private final FreeClassInformation noTeacher = favourite("Pilates", null, "05/03/2024", "relax");
    private List<FreeClassInformation> all;

    /**
     * Fills every field the row shows; a duration of 45 appears as "45:00".
     */
    private static FreeClassInformation favourite(String activity, String teacher, String date, String tag) {
        FreeClassInformation item = new FreeClassInformation();
        item.activityName = activity;
        item.teacher = teacher;
        item.publishedDate = date;
        item.tags = new String[]{tag};
        item.duration = 45;
        item.caloriesSpent = "300";
        item.video = new Video();
        return item;
    }

    @Before
    public void setUp() {
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
        all = new ArrayList<>(List.of(yoga, dance, noTeacher));
        adapter = new FreeClassFavoriteAdapter(all, null);
        adapter.onCreateViewHolder(parent, 0);
    }

    /** The activity names of the rows the adapter binds now. */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FreeClassFavoriteAdapter.FreeClassFavoriteViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            shown.add(((TextView) holder.itemView.findViewById(R.id.category_text_view)).getText().toString());
        }
        return shown;
    }

    @Test
    public void searchMatchesWithoutAccentsOnEachFieldAndLeavesIncompleteClassesOut() {
        // A lower-case query without the accent matches the accented teacher name.
        adapter.setFilter(all, "jose");
        assertEquals(List.of("Yoga"), shown());
        // Upper case without the cedilla still matches the activity spelled with ç.
        adapter.setFilter(all, "DANCA");
        assertEquals(List.of("Dança"), shown());
        // Both the yoga class and the teacherless class carry this tag, yet only yoga is listed.
        adapter.setFilter(all, "relax");
        assertEquals(List.of("Yoga"), shown());
        // A month name matches the day/month/year date, written in the same English form the row
        // title shows in the next test.
        adapter.setFilter(all, "march");
        assertEquals(List.of("Yoga"), shown());
        adapter.setFilter(all, null);
        assertEquals(List.of("Yoga"), shown());
        // An empty query restores all three classes in list order, the teacherless one included.
        adapter.setFilter(all, "");
        assertEquals(List.of("Yoga", "Dança", "Pilates"), shown());
    }

    @Test
    public void rowShowsTheClassAndOnlyTheLastHidesItsDivider() {
        FreeClassFavoriteAdapter.FreeClassFavoriteViewHolder first = adapter.onCreateViewHolder(parent, 0);
        FreeClassFavoriteAdapter.FreeClassFavoriteViewHolder last = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(last, 2);

        // The day/month/year string is shown as month name, day and year, and a duration of 45 as
        // minutes:seconds.
        assertEquals("March 5, 2024", ((TextView) first.itemView.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("José Lima", ((TextView) first.itemView.findViewById(R.id.personal_info_text_view)).getText().toString());
        assertEquals("45:00", ((TextView) first.itemView.findViewById(R.id.minutes_text_view)).getText().toString());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.divider_line).getVisibility());
        // Index 2 is the last of the three items, and its divider is GONE.
        assertEquals(View.GONE, last.itemView.findViewById(R.id.divider_line).getVisibility());
    }
}
