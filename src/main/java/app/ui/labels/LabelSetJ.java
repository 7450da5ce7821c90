package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;

/**
 * Fills the labels from its own title and subtitle resources.
 */
public class LabelSetJ extends LabelSet{

	public LabelSetJ(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(2131952528);
		titleText = res.getString(2131952541);
		subtitleText = res.getString(2131952524);
	}
}
