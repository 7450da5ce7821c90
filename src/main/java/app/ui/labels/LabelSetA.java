/*
 * Fills the labels from the context's resources: license_title_carousel and
 * license_copyright_carousel, with the Apache 2 license description as the action text.
 */
package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;
import com.quabenex.R;

public class LabelSetA extends LabelSet {

	public LabelSetA(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(R.string.license_description_apache2);
		titleText = res.getString(R.string.license_title_carousel);
		subtitleText = res.getString(R.string.license_copyright_carousel);
	}
}
