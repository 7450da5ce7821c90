package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;

/**
 * Fills the title, subtitle and action text from string resources.
 */
public class LabelSetA extends LabelSet {

	public LabelSetA(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(2131952528);
		titleText = res.getString(2131952532);
		subtitleText = res.getString(2131952515);
	}
}
