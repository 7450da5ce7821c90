package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;

/**
 * Same layout as the other label sets, but with a different action resource.
 */
public class LabelSetC extends LabelSet{

	public LabelSetC(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(2131952529);
		titleText = res.getString(2131952534);
		subtitleText = res.getString(2131952517);
	}
}
