/*
 * Parcelable entry holding an order number, a title, a subtitle and a reference to its Routine. It
 * is created from JSON together with its owner or restored from a Parcel through CREATOR.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Progress entry of a routine
 *
 */
public class ProgressEntry extends ModelBase implements Parcelable {

  private int order;
  private Routine routine;
  private String title;
  private String subtitle;

  /**
   * Fields are read in exactly the order writeToParcel writes them: order, routine, title,
   * subtitle. Changing one side without the other corrupts every later field.
   */
  protected ProgressEntry(Parcel in) {
    order = in.readInt();
    routine = (Routine) in.readValue(Routine.class.getClassLoader());
    title = in.readString();
    subtitle = in.readString();
  }

  /** A plan of a carrier from the server's carrier list: order (the plan's id), title, subtitle. */
  public ProgressEntry(JSONObject json, Routine routine) {
    order = json.optInt("order");
    this.routine = routine;
    title = json.optString("title");
    subtitle = json.optString("subtitle");
  }

  public static final Creator<ProgressEntry> CREATOR = new Creator<ProgressEntry>() {
    @Override
    public ProgressEntry createFromParcel(Parcel in) {
      return new ProgressEntry(in);
    }

    @Override
    public ProgressEntry[] newArray(int size) {
      return new ProgressEntry[size];
    }
  };

  public Routine getRoutine() {
    return routine;
  }

  public int getOrder() {
    return order;
  }

  public String getTitleText() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(order);
    // writeValue writes the Routine as a Parcelable, which runs its own writeToParcel. The Routine
    // passed in by Routine(JSONObject) has null items, so this nesting stops after one level.
    dest.writeValue(routine);
    dest.writeString(title);
    dest.writeString(subtitle);
  }
}
