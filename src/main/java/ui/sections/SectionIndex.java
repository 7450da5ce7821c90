/*
 * Implements SectionIndexer over a fixed array of sections by giving each one a contiguous,
 * inclusive range of item positions, assigned in array order when constructed.
 * getPositionForSection reads a section's start, and getSectionForPosition finds the owning
 * section by binary search over those ascending ranges.
 */
package ui.sections;

import android.widget.SectionIndexer;

public abstract class SectionIndex implements SectionIndexer {

    public static abstract class Section {
        private int startPosition;
        private int endPosition;
        private String title;

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public abstract int getItemCount();

        @Override
        public String toString() {
            // Section objects are shown through toString, so the title serves as the index label.
            return this.title;
        }
    }

    private final Section[] sections;

    public SectionIndex(Section[] sections) {
        this.sections = sections;

        int startPos = 0;
        for (int i = 0; i < this.sections.length; i++) {
            // Ranges follow from item counts: counts 2, 0 and 3 give 0 to 1, 2 to 1 and 2 to 4; an
            // empty section's end lies below its start, so no position maps to it.
            this.sections[i].startPosition = startPos;
            startPos = startPos + this.sections[i].getItemCount();
            this.sections[i].endPosition = startPos - 1;
        }
    }

    @Override
    public Section[] getSections() {
        return this.sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= this.sections.length) {
            // Section numbers outside the array answer -1.
            return -1;
        }

        return this.sections[section].startPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0) {
            return -1;
        }

        int start = 0;
        int end = this.sections.length - 1;
        // Example with ranges 0 to 1 and 2 to 4: position 3 first checks section 0, moves start to
        // 1 and finds section 1; position 9 ends with start and end both 1 and no match, giving
        // -1.
        int guess = end / 2;

        while (true) {
            Section s = this.sections[guess];

            if (position >= s.startPosition && position <= s.endPosition) {
                return guess;
            }

            if (guess == start && start == end) {
                // Didn't find it.
                return -1;
            }

            if (position < s.startPosition) {
                // Guess too high
                end = guess - 1;
            } else {
                // Guess too low
                start = guess + 1;
            }

            guess = (start + end) / 2;
        }
    }

}
