package com.quabenex.presentation.scene.training_program.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/** The program list as ActivityNavigator opens it (drawer, completed program): the backend's programs, each with its call to start. */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramListActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheBackendsProgramsByTitle() {
        TestBackend.signIn();
        Activity list = TrainingProgramDetailActivityTest.openList();
        RecyclerView programs = list.findViewById(R.id.recycler_view);

        assertEquals(2, programs.getAdapter().getItemCount());
        String[] titles = {"Four weeks of strength", "Premium mobility"};
        for (int i = 0; i < titles.length; i++) {
            View card = programs.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.mSubTitleTextView)).getText().toString());
            assertEquals("Start this program", ((TextView) card.findViewById(R.id.mTitleTextView)).getText().toString());
        }
    }
}
