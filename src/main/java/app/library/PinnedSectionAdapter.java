/*
 * Drives a pinned section header for a list from an optional SectionIndexer. Section lookups are
 * handed to that indexer, and with no indexer they answer -1 or a single blank section. On each
 * scroll, onScroll passes the first visible position to PinnedHeaderListView.updatePinnedHeader.
 * getPinnedHeaderState uses the same section lookups to decide whether the header is hidden, shown
 * or pushed up by the next section. configurePinnedHeader sets the header and divider visibility
 * for each row, so setSectionIndexer must be called before any header or section can appear.
 */
package app.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

public abstract class PinnedSectionAdapter extends BaseAdapter implements SectionIndexer,
    AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter
{
  private SectionIndexer sectionIndexer;

  private boolean sectionsEnabled = true;

  public abstract CharSequence getSectionTitle(int position);

  public void setSectionIndexer(SectionIndexer sectionIndexer) {
    this.sectionIndexer = sectionIndexer;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    // -1 means there is no indexer, so there is no section data.
    if (sectionIndexer == null) return -1;
    return sectionIndexer.getPositionForSection(sectionIndex);
  }

  @Override
  public int getSectionForPosition(int position) {
    if (sectionIndexer == null) return -1;
    return sectionIndexer.getSectionForPosition(position);
  }

  @Override
  public Object[] getSections() {
    if (sectionIndexer == null) {
      // Returns one blank section rather than an empty array, so callers always get at least one
      // entry.
      return new String[] {" "};
    }
    return sectionIndexer.getSections();
  }

  // Returns 0 when no header is shown, 2 when the header is pushed up, otherwise 1.
  @Override
  public int getPinnedHeaderState(int position) {
    if (sectionIndexer == null || getCount() == 0 || !sectionsEnabled) {
      return 0;
    }

    if (position < 0) {
      return 0;
    }

    // The header should get pushed up if the top item shown is the last item in a section for a
    // particular letter.
    int section = getSectionForPosition(position);
    // Example: if section 2 starts at 10 and section 3 starts at 15, position 14 gives 2 (pushed
    // up) and position 12 gives 1. A -1 for the next section skips the pushed-up case.
    int nextSectionPosition = getPositionForSection(section + 1);
    if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
      return 2;
    }

    return 1;
  }

  protected void configurePinnedHeader(TextView header, View divider, int position) {
    int section = getSectionForPosition(position);
    // The header shows only on the first row of its section. With a section starting at 10, row 10
    // shows the title and row 11 hides it and shows the divider.
    int positionRequestLabel = getPositionForSection(section);

    if (positionRequestLabel == position) {
      // getSectionTitle is called here with the section index.
      header.setText(getSectionTitle(section));
      header.setVisibility(View.VISIBLE);
      if (divider != null) {
        divider.setVisibility(View.GONE);
      }
    } else {
      header.setVisibility(View.GONE);
      if (divider != null) {
        divider.setVisibility(View.VISIBLE);
      }
    }

    if (divider != null) {
      // This overrides the divider choice made above for the last row of a section. If the next
      // section starts at 15, row 14 hides its divider even though its header is hidden.
      int positionRequestLabel2 = getPositionForSection(section + 1);
      if ((positionRequestLabel2 - 1) == position) {
        divider.setVisibility(View.GONE);
      } else {
        divider.setVisibility(View.VISIBLE);
      }
    }

    // This check runs last, so disabled sections hide the header whatever the branches above set,
    // while the divider keeps its computed state.
    if (!sectionsEnabled) {
      header.setVisibility(View.GONE);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
  }
}
