package com.quabenex.presentation.scene.live_class.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.TestBackend;

/** The live-class list as the drawer opens it, for a signed-in user, with the backend stand-in's classes. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassListActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void choosingMondayShowsMondaysClass() {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.logIn();
        LiveClassListActivity activity = Robolectric.buildActivity(LiveClassListActivity.class,
                new Intent(context, LiveClassListActivity.class)).setup().get();

        activity.findViewById(R.id.filter_button).performClick();
        RecyclerView days = activity.findViewById(R.id.days_list);
        assertEquals(View.VISIBLE, days.getVisibility());
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1080, 200);
        // The weekdays run from Sunday, so Monday is the second.
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The use cases run off the main thread and hand their results to it.
        RecyclerView list = activity.findViewById(R.id.list);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Yoga", ((TextView) row.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Carla", ((TextView) row.findViewById(R.id.teacher_text_view)).getText().toString());
    }
}
