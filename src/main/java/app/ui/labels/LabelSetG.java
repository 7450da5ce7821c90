package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;

/**
 * Fills the labels from its own title and subtitle resources.
 */
public class LabelSetG extends LabelSet {

	public LabelSetG(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(2131952528);
		titleText = res.getString(2131952539);
		subtitleText = res.getString(2131952522);
	}
}
