/* Stand-in for the PinnedHeaderListView library's alphabet indexer (lb.library, not served): consecutive strings
   that share a first letter form one section (the list comes in name order); with groupOthers, names that start
   with no letter share the section "#". */
package lb.library;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringArrayAlphabetIndexer implements SectionIndexer {

    public static class AlphaBetSection {
        private final String name;
        private final int startIndex;

        AlphaBetSection(String name, int startIndex) {
            this.name = name;
            this.startIndex = startIndex;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final AlphaBetSection[] sections;
    private final int[] sectionOfPosition;

    public StringArrayAlphabetIndexer(String[] items, boolean groupOthers) {
        List<AlphaBetSection> list = new ArrayList<>();
        sectionOfPosition = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            String name = sectionName(items[i], groupOthers);
            if (list.isEmpty() || !list.get(list.size() - 1).name.equals(name)) {
                list.add(new AlphaBetSection(name, i));
            }
            sectionOfPosition[i] = list.size() - 1;
        }
        sections = list.toArray(new AlphaBetSection[0]);
    }

    private static String sectionName(String item, boolean groupOthers) {
        if (item == null || item.isEmpty()) return "#";
        char first = Character.toUpperCase(item.charAt(0));
        return groupOthers && !Character.isLetter(first) ? "#" : String.valueOf(first).toUpperCase(Locale.getDefault());
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections.length == 0) return 0;
        return sections[Math.max(0, Math.min(sectionIndex, sections.length - 1))].startIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionOfPosition.length == 0) return 0;
        return sectionOfPosition[Math.max(0, Math.min(position, sectionOfPosition.length - 1))];
    }
}
