/*
 * Fills the labels from the context's resources: license_title_picasso and
 * license_copyright_picasso, with the Apache 2 license description as the action text.
 */
package app.ui.labels;

import android.content.Context;
import android.content.res.Resources;
import com.quabenex.R;

public class LabelSetK extends LabelSet{

	public LabelSetK(Context context) {
		Resources res = context.getResources();

		actionText = res.getString(R.string.license_description_apache2);
		titleText = res.getString(R.string.license_title_picasso);
		subtitleText = res.getString(R.string.license_copyright_picasso);
	}
}
