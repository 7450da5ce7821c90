/*
 * Styles the pinned header of a PinnedSectionAdapter: it shows the title of the section holding
 * the given position and applies the stored colors and the passed alpha.
 */
package ui.sections;

import android.view.View;
import android.widget.TextView;

import app.library.PinnedSectionAdapter;

public abstract class SectionHeaderAdapter extends PinnedSectionAdapter {
	private int backgroundColor;
	private int textColor;

	@Override
	public void configureHeader(View headerView, int position, int alpha) {
		TextView headerTextView = (TextView) headerView;
		int section = getSectionForPosition(position);

		Object[] sections = getSections();

		// With no sections the header keeps its previous text, but colors and alpha are still
		// applied.
		if (sections != null && sections.length != 0) {
			CharSequence titleObject = getSectionTitle(section);
			headerTextView.setText(titleObject);
		}

		headerTextView.setBackgroundColor(backgroundColor);
		headerTextView.setTextColor(textColor);
		// Alpha arrives on a 0 to 255 scale and is mapped to 0 to 1, so 128 becomes about 0.5;
		// both colors stay 0, fully transparent, until their setters are called.
		headerTextView.setAlpha(alpha / 255f);
	}

	@Override
	public abstract CharSequence getSectionTitle(int section);

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
