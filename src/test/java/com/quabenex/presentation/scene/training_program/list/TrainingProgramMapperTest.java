/*
 * Unit-tests TrainingProgramMapper.mapToViewModel on plain domain objects, with no backend. An
 * empty group and a group of three programs go in. The test checks the order of the resulting
 * TrainingProgramItem list, each item's subtitle, and how mobileCoverImage falls back to the cover
 * video's picture.
 */
package com.quabenex.presentation.scene.training_program.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quabenex.domain.model.Metadata;
import com.quabenex.domain.model.TrainingProgram;
import com.quabenex.domain.model.TrainingProgramGroup;
import com.quabenex.domain.model.Video;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrainingProgramMapperTest {

    /**
     * Only id, title and subscribed are set; cover fields keep their defaults, which is what the
     * null cover check relies on.
     */
    private static TrainingProgram program(String id, String title, boolean subscribed) {
        TrainingProgram p = new TrainingProgram();
        p.id = id;
        p.title = title;
        p.subscribed = subscribed;
        return p;
    }

    /** The list skips groups without programs, shows subscribed programs first, then by title. */
    @Test
    public void subscribedProgramsComeFirstThenByTitle() {
        TrainingProgram yoga = program("1", "Yoga", false);
        TrainingProgram abs = program("2", "Abs", false);
        // An empty string, not null, together with a cover video whose metadata has a picture, is
        // the case for the fallback checked below.
        abs.mobileCoverImage = "";
        abs.coverVideo = new Video();
        abs.coverVideo.metadata = new Metadata();
        abs.coverVideo.metadata.cover = "http://127.0.0.1/abs.jpg";
        TrainingProgram run = program("3", "Run", true);
        // trainingPrograms is left unset here, so the mapper has to skip the group and not fail on
        // it.
        TrainingProgramGroup empty = new TrainingProgramGroup();
        TrainingProgramGroup group = new TrainingProgramGroup();
        group.trainingPrograms = Arrays.asList(yoga, abs, run);

        // The result is a raw List, so each item is cast when read.
        List items = new TrainingProgramMapper(RuntimeEnvironment.getApplication())
                .mapToViewModel(Arrays.asList(empty, group)).programs;

        // Three items: the empty group adds none.
        assertEquals(3, items.size());
        TrainingProgramItem first = (TrainingProgramItem) items.get(0);
        TrainingProgramItem second = (TrainingProgramItem) items.get(1);
        // Run is subscribed, so it comes first despite its title; Abs and then Yoga follow in
        // title order.
        assertEquals("3", first.id);
        assertEquals("Continue your program", first.subtitle);
        assertEquals("2", second.id);
        assertEquals("Start this program", second.subtitle);
        // An empty mobile cover falls back to the cover video's picture.
        assertEquals("http://127.0.0.1/abs.jpg", second.mobileCoverImage);
        // Yoga has neither a mobile cover nor a cover video, so nothing falls back and the field
        // stays null.
        assertNull(((TrainingProgramItem) items.get(2)).mobileCoverImage);
        assertEquals("1", ((TrainingProgramItem) items.get(2)).id);
    }
}
