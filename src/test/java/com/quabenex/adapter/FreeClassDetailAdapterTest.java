/*
 * Builds a FreeClassDetailAdapter over an ExpandableListView from a class, its statistics and one
 * page of comments, then reads the groups and children it draws. Group 0 is the header and groups
 * 1 and 2 are the page's comments in order. Group 3 follows the last comment and holds the
 * see-more control. A comment's replies are its children: one at first, then up to ten more per
 * tap on a child's see-more. The listener is a stub except onSeeMoreClick, which records the id it
 * is given.
 */
package com.quabenex.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.PaginatedCommentary;
import com.quabenex.entity.Presenter;
import com.quabenex.listener.FreeClassDetailAdapterListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

/** A class's detail: the header from the class and its opinions, the comments page, replies ten at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeClassDetailAdapterTest {
    /**
     * Ids passed to onSeeMoreClick, in call order.
     */
    private final List<Long> olderThan = new ArrayList<>();

    /**
     * The date doubles as the user's id. Replies get dates date+1, date+2 and so on, and texts "re
     * 0", "re 1" and so on, so a reply's index can be read from its text. With 1000 and 12, the
     * replies are dated 1001 to 1012 with texts "re 0" to "re 11".
     */
    private static JSONObject comment(long date, String user, int replies) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < replies; i++) list.put(new JSONObject().put("date", date + i + 1).put("comment", "re " + i));
        return new JSONObject().put("date", date).put("comment", "hi from " + user).put("likes", 2)
                .put("user", new JSONObject().put("id", date).put("name", user)).put("replies", list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Puts a row on the activity's window, where a user sees it. */
    private static View shown(Activity activity, View row) {
        activity.setContentView(row);
        return row;
    }

    @Test
    public void headerCommentsAndRepliesShowWhatThePageHolds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FreeClassInformation info = new FreeClassInformation();
        info.teacher = "Lima";
        info.presenter = new Presenter(new JSONObject("{\"honorific\":1,\"schedules\":[]}"), 0);
        info.cref = "012345-G/SP";
        info.duration = 40;
        info.caloriesSpent = "320";
        info.publishDateTicksMobile = "1709640000000";
        FreeClassInformation.ClassStatistics stats = new FreeClassInformation.ClassStatistics(
                new JSONObject("{\"OpinionEasyPercentage\":20,\"ActivityViewsCount\":75}"));
        // The page claims five comments and more to load, though it holds only two; the header
        // shows the claimed count.
        PaginatedCommentary page = new PaginatedCommentary(new JSONObject().put("has_more", true).put("quantity", 5)
                .put("comments", new JSONArray().put(comment(1000, "Ana", 12)).put(comment(2000, "Bruno", 0))));
        ExpandableListView list = new ExpandableListView(activity);
        FreeClassDetailAdapter adapter = new FreeClassDetailAdapter(activity, list, new FreeClassDetailAdapterListener() {
            public void onDownloadClick() {}
            public void onAddCommentaryClick() {}
            public void onLikeClick(int index, int type, Long aid, Long bid) {}
            public void onFavoriteClick() {}
            public void onReportClick(int index, int type, boolean own, Long aid, Long bid) {}
            public void onSeeMoreClick(Long id) { olderThan.add(id); }
            public void onReplyClick(int index, Long parentId, Long threadId) {}
        }, page, info, stats);
        list.setAdapter(adapter);

        View header = adapter.getGroupView(0, true, null, list);
        // Teacher and registration share one text view, split by a newline. The easy-opinion
        // percentage gets a % sign, and the view count is shown as is.
        assertEquals("Prof.ª Lima\nCREF 012345-G/SP", text(header, R.id.personal_info_text_view));
        assertEquals("20%", text(header, R.id.easy_text_view));
        assertEquals("75", text(header, R.id.views_text_view));
        // Resource string, space, bullet (U+2022), space, then the page's quantity.
        assertEquals(activity.getString(R.string.commentary_count) + " \u2022 5", text(header, R.id.commentary_count_text_view));
        assertEquals(View.VISIBLE, header.findViewById(R.id.footer_view_with_commentary).getVisibility());

        // Once the last comment is shown, "see more" asks for the comments older than it.
        assertEquals("hi from Ana", text(adapter.getGroupView(1, true, null, list), R.id.commentary_text_view));
        assertEquals("hi from Bruno", text(adapter.getGroupView(2, true, null, list), R.id.commentary_text_view));
        // Group 3 comes right after the second comment. Tapping its see-more asks with 2000, the
        // value the helper gave the second comment.
        View more = shown(activity, adapter.getGroupView(3, true, null, list));
        TestBackend.tap(more.findViewById(R.id.see_more_relative_layout));
        assertEquals(List.of(2000L), olderThan);

        // Ana's first reply offers the rest, ten a click; the last one shown offers no more.
        assertEquals(1, adapter.getChildrenCount(1));
        // Tapping see-more on child 0 adds ten: 1 + 10 = 11 children.
        TestBackend.tap(shown(activity, adapter.getChildView(1, 0, true, null, list)).findViewById(R.id.see_more_relative_layout));
        assertEquals(11, adapter.getChildrenCount(1));
        // Child 10 is the last one shown, so the next tap adds only the one reply left: 11 + 1 =
        // 12, not 21.
        TestBackend.tap(shown(activity, adapter.getChildView(1, 10, true, null, list)).findViewById(R.id.see_more_relative_layout));
        assertEquals(12, adapter.getChildrenCount(1));
        // Child 11 is the twelfth reply, and with all twelve shown its see-more is GONE.
        View last = adapter.getChildView(1, 11, true, null, list);
        assertEquals("re 11", text(last, R.id.commentary_text_view));
        assertEquals(View.GONE, last.findViewById(R.id.see_more_relative_layout).getVisibility());
    }
}
