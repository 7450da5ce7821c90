package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;
import com.quabenex.R;

/**
 * Same layout as the other label sets, but with a different action resource.
 */
public class LabelSetC extends LabelSet{

	public LabelSetC(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(R.string.license_description_crashlytics);
		titleText = res.getString(R.string.license_title_crashlytics);
		subtitleText = res.getString(R.string.license_copyright_crashlytics);
	}
}
