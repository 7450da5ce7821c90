/*
 * Abstract holder of package-private fields, made of scalars, a Circuit2 reference and raw Lists,
 * for a subclass in this package to access directly.
 */
package app.media;

import java.util.List;

public abstract class WorkoutBase {

    int id;
    String name;
    String label;
    String summary;
    boolean active;
    int order;
    int repeatCount;
    String tag;
    boolean archived;
    String comment;

    Circuit2 circuit;
    /**
     * These List fields are raw, so the compiler does not check their element types.
     */
    List exercises;
    List circuits;
    List entries;
    List items;
    List sessions;

    int exerciseId;
    int exerciseType;
    int sortNumber;
    boolean done;
    boolean hasOverload;
    String name2;
    String note;
    String code;
    String cardioType;
    String description;
    List seriesList;
    List videoList;
    List audioList;
    List thumbImageList;
    List previewImageList;
}
