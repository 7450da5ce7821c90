package com.quabenex.presentation.scene.training_program.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivityTest;
import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.TrainingProgramSubscriptionConfirmationActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.TestBackend;

/** The program list as ActivityNavigator opens it (drawer, completed program): the backend's programs, each once, with its call to start or continue. */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramListActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheBackendsProgramsByTitleASubscribedOneOnce() {
        // The user subscribes to the first program from its detail, then comes back to the list.
        Activity detail = TrainingProgramSubscriptionConfirmationActivityTest.tapSubscribe("1");
        TestBackend.waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Activity list = TrainingProgramDetailActivityTest.openList();
        RecyclerView programs = list.findViewById(R.id.recycler_view);

        assertEquals(2, programs.getAdapter().getItemCount());
        String[] titles = {"Four weeks of strength", "Premium mobility"};
        String[] calls = {"Continue your program", "Start this program"};
        for (int i = 0; i < titles.length; i++) {
            View card = programs.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.mSubTitleTextView)).getText().toString());
            assertEquals(calls[i], ((TextView) card.findViewById(R.id.mTitleTextView)).getText().toString());
        }
    }
}
