/*
 * Fills the labels from the context's resources: license_title_two_way_view and
 * license_copyright_two_way_view, with the Apache 2 license description as the action text.
 */
package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;
import com.quabenex.R;

public class LabelSetL extends LabelSet {

	public LabelSetL(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(R.string.license_description_apache2);
		titleText = res.getString(R.string.license_title_two_way_view);
		subtitleText = res.getString(R.string.license_copyright_two_way_view);
	}
}
