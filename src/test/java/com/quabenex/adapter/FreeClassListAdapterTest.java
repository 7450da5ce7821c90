/*
 * Exercises FreeClassListAdapter: position 0 draws the first class as a header card and later
 * positions draw the rest as rows. Classes arrive through updateClasses(page, isFirstPage) or as
 * an initial page in the constructor. The first test appends a second page, then replaces
 * everything with a new first page, reusing the header view as the convertView each time. The
 * second test passes a presenter, which turns the header into a teacher's card with a link to the
 * bio. Row taps reach the listener, which records the tapped class.
 */
package com.quabenex.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.PaginatedClasses;
import com.quabenex.entity.Presenter;
import com.quabenex.entity.Video;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.legacy.ui.TeacherBioActivity;
import com.quabenex.listener.FreeClassCategoryDetailListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.TestBackend;

/** A category's class list: the header card, the rows, the pages appended or replaced, a teacher's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeClassListAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(app);
    private final List<FreeClassInformation> clicked = new ArrayList<>();
    /**
     * Only onClassClicked does anything: it stores each tapped class in order.
     */
    private final FreeClassCategoryDetailListener listener = new FreeClassCategoryDetailListener() {
        public void onStatusChanged() {}
        public void tryAgainAction() {}
        public void onClassClicked(FreeClassInformation freeClass) { clicked.add(freeClass); }
    };

    private static PaginatedClasses page(FreeClassInformation... classes) {
        PaginatedClasses page = new PaginatedClasses();
        page.getFreeClassList().addAll(List.of(classes));
        return page;
    }

    /**
     * Every class has the same teacher, duration and calories. The id becomes video.mediaId, which
     * also names the media file the test writes to mark a class as downloaded.
     */
    private static FreeClassInformation freeClass(String id, String activity, String date) {
        FreeClassInformation item = new FreeClassInformation();
        item.activityName = activity;
        item.teacher = "Lima";
        item.publishedDate = date;
        item.duration = 30;
        item.caloriesSpent = "250";
        item.commentsCount = 2;
        item.video = new Video();
        item.video.mediaId = id;
        return item;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesFillTheHeaderAndRowsAndTodaysClassIsNamedSo() throws Exception {
        // Today in the same day/month/year pattern the classes use, so the header names it today's
        // class.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        // No initial page and no presenter: the header is the plain class card and the bio link is
        // hidden.
        FreeClassListAdapter adapter = new FreeClassListAdapter(app, listener, null, "cover", null);
        FreeClassInformation first = freeClass("v1", "Yoga", today);
        // true marks a first page, so the list becomes just this class.
        adapter.updateClasses(page(first), true);

        View header = adapter.getView(0, null, parent);
        assertEquals(app.getString(R.string.free_class_today_class), text(header, R.id.free_class_today_class_static));
        // With a single class the header shows the no-more-classes notice; once a second page is
        // appended it is GONE.
        assertEquals(View.VISIBLE, header.findViewById(R.id.free_class_no_more_classes).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.see_teacher_bio_layout).getVisibility());
        // Without a presenter this line is the teacher with a prefix; with one, as in the second
        // test, it is the activity name.
        assertEquals("Prof. Lima", text(header, R.id.personal_info_text_view));
        assertEquals("30:00", text(header, R.id.minutes_text_view));

        // A later page is appended, and a class whose video is stored shows the downloaded icon. The
        // header is drawn again in its own recycled view, as the list does on a redraw.
        try (FileOutputStream out = new FileOutputStream(Utilities.FileUtils.getMediaFile("v2", null, app))) {
            out.write(1);
        }
        // false appends, so the count goes from 1 to 2.
        adapter.updateClasses(page(freeClass("v2", "Pilates", "05/03/2024")), false);
        assertEquals(2, adapter.getCount());
        assertEquals(View.GONE, adapter.getView(0, header, parent).findViewById(R.id.free_class_no_more_classes).getVisibility());
        View row = adapter.getView(1, header, parent);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(row);
        // The day/month/year string becomes weekday, two-digit day, "de" and month name.
        assertEquals("Tuesday, 05 de March", text(row, R.id.title_text_view));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rounded_button_downloaded_class_icon).getVisibility());
        TestBackend.tap(row);
        assertEquals("Pilates", clicked.get(0).activityName);

        // A first page again replaces the list; an old date names the header "last class".
        adapter.updateClasses(page(freeClass("v3", "Dança", "not a date")), true);
        header = adapter.getView(0, header, parent);
        assertEquals(1, adapter.getCount());
        assertEquals(app.getString(R.string.free_class_last_class), text(header, R.id.free_class_today_class_static));
        assertEquals("not a date", text(header, R.id.title_text_view));
    }

    @Test
    public void aTeachersListLinksToTheBioAndNamesTheActivityInRows() throws Exception {
        // Id 7 is what the bio intent must carry.
        Presenter presenter = new Presenter(new JSONObject("{\"id\":7,\"shortName\":\"Lima\",\"schedules\":[]}"), 3);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Here the page comes through the constructor instead of updateClasses.
        FreeClassListAdapter adapter = new FreeClassListAdapter(activity, listener, page(freeClass("v1", "Yoga", "05/03/2024")), "cover", presenter);

        View header = adapter.getView(0, null, parent);
        activity.setContentView(header);
        assertEquals("Yoga", text(header, R.id.personal_info_text_view));
        TestBackend.tap(header.findViewById(R.id.see_teacher_bio_layout));
        // The tap starts TeacherBioActivity with the Presenter as a serializable extra under
        // "class_teacher_information".
        Intent bio = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherBioActivity.class.getName(), bio.getComponent().getClassName());
        assertEquals(7, ((Presenter) bio.getSerializableExtra("class_teacher_information")).getId());
    }
}
