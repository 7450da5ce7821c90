/*
 * Stores a signed-in user with id u2, builds a RankingAdapter over three items and reads back two
 * rows. The middle row is drawn into the recycled view of the first row. The assertions therefore
 * check that getView overwrites position, name and colour instead of keeping the values from
 * position 0.
 */
package com.quabenex.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.RankingItem;
import com.quabenex.infrastructure.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The ranking list: rank from the row's place, the signed-in user's row in blue, no separator under the last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankingAdapterTest {

    @Test
    public void rowsAreRankedInOrderAndTheUsersOwnRowStandsOut() {
        Application app = RuntimeEnvironment.getApplication();
        BTUser me = new BTUser();
        me.userId = "u2";
        // The stored id u2 matches the second item, whose row is the one expected in blue.
        Utilities.BTUserUtils.storeUserInfo(app, me);
        List<RankingItem> ranking = new ArrayList<>(List.of(new RankingItem(null, "Ana", "90", 1, "u1"),
                new RankingItem(null, "Bruno", "80", 2, "u2"), new RankingItem(null, "Caio", "70", 3, "u3")));
        RankingAdapter adapter = new RankingAdapter(app, R.layout.ranking_list_item, ranking);
        FrameLayout parent = new FrameLayout(app);

        // Position 2 is the last of three, the row without a separator.
        View last = adapter.getView(2, null, parent);
        // A recycled row takes the place and colours of the row it now shows.
        View mine = adapter.getView(1, adapter.getView(0, null, parent), parent);

        TextView myPosition = mine.findViewById(R.id.ranking_position);
        TextView myName = mine.findViewById(R.id.ranking_name);
        assertEquals("2", myPosition.getText().toString());
        assertEquals("Bruno", myName.getText().toString());
        // title_blue marks the signed-in user's row, while other names stay white.
        assertEquals(app.getColor(R.color.title_blue), myName.getCurrentTextColor());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ranking_separator).getVisibility());
        TextView lastName = last.findViewById(R.id.ranking_name);
        assertEquals("3", ((TextView) last.findViewById(R.id.ranking_position)).getText().toString());
        assertEquals(app.getColor(R.color.white), lastName.getCurrentTextColor());
        // Only the last row hides its separator; the middle one keeps it VISIBLE.
        assertEquals(View.GONE, last.findViewById(R.id.ranking_separator).getVisibility());
    }
}
