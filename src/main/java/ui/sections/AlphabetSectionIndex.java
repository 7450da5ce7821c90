/*
 * Groups an array of titles into sections keyed by each title's first character and passes them to
 * SectionIndex, which assigns item positions. Keys are collected in a TreeSet, so sections come
 * out in natural String order, while titles keep their input order within each section.
 */
package ui.sections;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AlphabetSectionIndex extends SectionIndex {

    public static class ListSection extends Section {

        private ArrayList items;

        private ListSection(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    private static Section[] buildSections(String[] titles, boolean uppercase) {
        Map<String, ArrayList<String>> data = new HashMap<>();
        Set<String> keySet = new TreeSet<>();

        for (String title : titles) {
            String sectionName;
            if (TextUtils.isEmpty(title)) {
                // Null or empty titles are gathered under a single-space section, which sorts
                // before letters and digits.
                sectionName = " ";
            } else {
                // With uppercase set, first letters are upper-cased in the device's default
                // locale, so apple and Apple share section A; without it they form separate
                // sections, with A sorted before a.
                sectionName = uppercase ? title.substring(0, 1).toUpperCase(Locale.getDefault()) : title.substring(0, 1);
            }

            ArrayList<String> list = data.get(sectionName);
            if (list == null) {
                list = new ArrayList<>();
                data.put(sectionName, list);
            }
            list.add(title);
            keySet.add(sectionName);
        }

        // Example: banana, Apple, an empty title and apple with uppercase give sections space, A
        // holding Apple and apple, and B, at positions 0, 1 to 2 and 3; a list using this index
        // must show its items in that grouped order.
        Section[] sections = new Section[keySet.size()];
        int ix = 0;
        for (String key : keySet) {
            ArrayList<String> list = data.get(key);
            Section section = new ListSection(list);
            section.setTitle(key);
            sections[ix++] = section;
        }
        return sections;
    }

    public AlphabetSectionIndex(String[] titles, boolean uppercase) {
        super(buildSections(titles, uppercase));
    }

}
