/*
 * One exercise in a circuit, with its series, thumbnail and preview images, note and flags. The
 * nested Type enum maps API code strings to exercise kinds.
 */
package com.quabenex.domain.model;

import java.util.List;

public class Exercise {

    public boolean isDone;

    public String name;

    public String code;

    public Type exerciseType;

    public boolean hasOverload;

    public int id;

    public String description;

    public Image thumbnail;

    public Image preview;

    public int sortNumber;

    public List<Series> seriesList;

    public String note;

    public boolean isDisabled;

    public enum Type {
        STRENGTH("-1"),
        CARDIO_NONE("0"),
        CARDIO_DISTANCE("1"),
        CARDIO_STEPS("2"),
        CARDIO_JUMPS("3");

        private final String text;

        Type(String text) {
            this.text = text;
        }

        /**
         * Matches each code case-insensitively; for example "2" gives CARDIO_STEPS. Unmatched or
         * null text returns null, so callers must handle null.
         */
        public static Type fromString(String text) {
            for (final Type type : Type.values()) {
                if (type.text.equalsIgnoreCase(text)) {
                    return type;
                }
            }
            return null;
        }
    }
}
