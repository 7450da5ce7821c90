/*
 * Builds a minimal adapter over five names with an alphabetical section index. It checks the
 * pinned-header state at each position, the header's text and alpha, and the state when no index
 * is set.
 */
package ui.sections;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pinned section header of the alphabetical lists (equipment): its state and its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SectionHeaderAdapterTest {

    /**
     * Under the uppercase headers the tests expect, these names form section A (positions 0 and
     * 1), B (position 2) and C (positions 3 and 4).
     */
    private static final String[] NAMES = {"Ana", "alice", "Bruno", "Carla", "Caio"};

    private SectionHeaderAdapter adapter;

    @Before
    public void index() {
        // Only the members that the header logic reads are filled in. getView returns null because
        // no row is ever drawn in these tests.
        adapter = new SectionHeaderAdapter() {
            @Override
            public CharSequence getSectionTitle(int section) {
                return getSections()[section].toString();
            }

            @Override
            public int getCount() {
                return NAMES.length;
            }

            @Override
            public Object getItem(int position) {
                return NAMES[position];
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        adapter.setSectionIndexer(new AlphabetSectionIndex(NAMES, true));
    }

    @Test
    public void theHeaderIsPushedUpOnlyByTheLastRowBeforeAnotherSection() {
        // State 2 marks a row that is the last of its section with another section after it.
        // Positions 1 and 2 end A and B, while position 4 ends C but is the list's last row, so it
        // stays 1.
        assertEquals(1, adapter.getPinnedHeaderState(0));
        assertEquals(2, adapter.getPinnedHeaderState(1));
        assertEquals(2, adapter.getPinnedHeaderState(2));
        assertEquals(1, adapter.getPinnedHeaderState(3));
        assertEquals(1, adapter.getPinnedHeaderState(4));
    }

    @Test
    public void theHeaderShowsTheUppercaseSectionOfThePosition() {
        TextView header = new TextView(RuntimeEnvironment.getApplication());
        adapter.configureHeader(header, 1, 255);
        assertEquals("A", header.getText().toString());
        adapter.configureHeader(header, 4, 128);
        assertEquals("C", header.getText().toString());
        // Passing 128 as the alpha sets the view's alpha to 128/255, about 0.502.
        assertEquals(128 / 255f, header.getAlpha(), 0.001f);
    }

    @Test
    public void withoutAnIndexNoHeaderIsPinned() {
        adapter.setSectionIndexer(null);
        // With the indexer cleared, even position 0, which is state 1 above, reports 0.
        assertEquals(0, adapter.getPinnedHeaderState(0));
    }
}
