/*
 * Fills the labels from the context's resources: license_title_cast_companion_library and
 * license_copyright_cast_companion_library, with the Apache 2 license description as the action
 * text.
 */
package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;
import com.quabenex.R;

public class LabelSetB extends LabelSet {

	public LabelSetB(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(R.string.license_description_apache2);
		titleText = res.getString(R.string.license_title_cast_companion_library);
		subtitleText = res.getString(R.string.license_copyright_cast_companion_library);
	}
}
