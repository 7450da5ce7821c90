package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;

/**
 * Same layout as LabelSetA, but with its own title and subtitle resources.
 */
public class LabelSetB extends LabelSet {

	public LabelSetB(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(2131952528);
		titleText = res.getString(2131952533);
		subtitleText = res.getString(2131952516);
	}
}
