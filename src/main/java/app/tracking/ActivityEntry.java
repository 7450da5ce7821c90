/*
 * Holds the fields shared by tracked activity records and maps numeric indices and string labels
 * to Android string resources. Subclasses fill the fields in one of two ways: cursor-based
 * subclass constructors pass explicit values, and JSON subclass constructors pass the whole
 * object. The two nested enums are lookup tables: ClassType maps an index to a resource and
 * WorkoutType maps a label to a resource.
 */
package app.tracking;

import com.quabenex.R;

import org.json.JSONObject;

public abstract class ActivityEntry {
  private String name;
  private int type;
  private String date;
  private String activityName;
  private String description;

  /**
   * This constructor never sets description, so getDescription returns null for entries built this
   * way.
   */
  public ActivityEntry(String name, int type, String date, String activityName) {
    this.name = name;
    this.type = type;
    this.date = date;
    this.activityName = activityName;
  }

  public String getActivityName() {
    return activityName;
  }

  public String getDate() {
    return date;
  }

  public String getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  /**
   * Every field is read with an opt method, so an absent key does not throw. A missing string
   * becomes an empty string, and a missing or non-numeric type becomes 0. This differs from the
   * value constructor: here description is always set, never null.
   */
  public ActivityEntry(JSONObject json) {
    name = json.optString("name");
    type = json.optInt("type");
    date = json.optString("date");
    activityName = json.optString("activity_name");
    description = json.optString("description");
  }

  /**
   * Each constant pairs a display string resource with the index 0, 1 or 2.
   */
  public enum ClassType {
    GROUP_CLASS(R.string.group_classes, 0),
    PERSONAL_TRAINER(R.string.personal_training, 1),
    TRAINING_PROGRAM(R.string.training_program, 2);
    private final int index;
    private final int resId;

    ClassType(int resId, int index) {
      this.index = index;
      this.resId = resId;
    }

    /**
     * Any index outside 0 to 2 falls back to the group classes string instead of failing. For
     * example, 7 returns the same resource as 0.
     */
    public static int resIdForIndex(int idx) {
      switch (idx) {
        case 0:
          return ClassType.GROUP_CLASS.getResId();
        case 1:
          return ClassType.PERSONAL_TRAINER.getResId();
        case 2:
          return ClassType.TRAINING_PROGRAM.getResId();
        default:
          return ClassType.GROUP_CLASS.getResId();
      }
    }

    public int getIndex() {
      return index;
    }

    public int getResId() {
      return resId;
    }
  }

  /**
   * The labels are letters for the three lettered workouts and the digit strings "0" to "3" for
   * the others.
   */
  public enum WorkoutType {
    WORKOUT_A(R.string.workout_a, "A"),
    WORKOUT_B(R.string.workout_b, "B"),
    WORKOUT_C(R.string.workout_c, "C"),
    ABS(R.string.abs, "0"),
    WORKOUT(R.string.workout, "1"),
    DANCE(R.string.dance, "2"),
    MAT_PILATES(R.string.mat_pilates, "3");
    private final String label;
    private final int resId;

    WorkoutType(int resId, String label) {
      this.label = label;
      this.resId = resId;
    }

    /**
     * Labels are compared case-insensitively in a fixed order, so "b" returns workout_b. A null
     * label or an unmatched one such as "9" falls through to WORKOUT's resource.
     */
    public static int idForLabel(String label) {
      if (WorkoutType.WORKOUT_A.getLabel().equalsIgnoreCase(label)) {
        return WORKOUT_A.getResId();
      } else if (WorkoutType.WORKOUT_B.getLabel().equalsIgnoreCase(label)) {
        return WORKOUT_B.getResId();
      } else if (WorkoutType.WORKOUT_C.getLabel().equalsIgnoreCase(label)) {
        return WORKOUT_C.getResId();
      } else if (WorkoutType.WORKOUT.getLabel().equalsIgnoreCase(label)) {
        return WORKOUT.getResId();
      } else if (WorkoutType.ABS.getLabel().equalsIgnoreCase(label)) {
        return WorkoutType.ABS.getResId();
      } else if (WorkoutType.DANCE.getLabel().equalsIgnoreCase(label)) {
        return WorkoutType.DANCE.getResId();
      } else if (WorkoutType.MAT_PILATES.getLabel().equalsIgnoreCase(label)) {
        return WorkoutType.MAT_PILATES.getResId();
      }else {
        return WorkoutType.WORKOUT.getResId();
      }
    }

    public String getLabel() {
      return label;
    }

    public int getResId() {
      return resId;
    }
  }
}
