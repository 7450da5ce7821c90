package com.quabenex.presentation.scene.challenges.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking rows the list adapter shows, best first; a new instance holds no rows.
 */
public class ChallengesRankingData {
    public final List<Entry> items;

    public ChallengesRankingData() {
        this(new ArrayList<>());
    }

    public ChallengesRankingData(List<Entry> items) {
        this.items = items;
    }

    /**
     * One user's row: the user id (compared with the signed-in user's), name, photo and the
     * points text.
     */
    public static class Entry {
        public final int id;
        public final String name;
        public final String imageUrl;
        public final String points;

        public Entry(int id, String name, String imageUrl, String points) {
            this.id = id;
            this.name = name;
            this.imageUrl = imageUrl;
            this.points = points;
        }
    }
}
