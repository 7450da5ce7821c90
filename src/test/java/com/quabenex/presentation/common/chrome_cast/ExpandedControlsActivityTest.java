package com.quabenex.presentation.common.chrome_cast;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandedControlsActivityTest {

    @Test
    public void withoutACastSessionTheExpandedControlsClose() {
        Intent intent = ExpandedControlsActivity.createIntent(RuntimeEnvironment.getApplication(), 0);
        ExpandedControlsActivity activity = Robolectric.buildActivity(ExpandedControlsActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
