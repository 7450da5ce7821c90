/*
 * Parcelable routine with an id, title, description and a list of ProgressEntry items, parsed from
 * JSON or restored from a Parcel. The link between items and routine goes one way only: each entry
 * points to a separate copy of its routine that has no items, so parceling ends. Equality compares
 * ids only.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parcelable routine with its progress entries
 */
public class Routine extends ModelBase implements Parcelable {

  private String id;
  private String title;
  private String description;
  private List items;

  protected Routine(Parcel in) {
    id = in.readString();
    title = in.readString();
    description = in.readString();
    // A leading flag byte records whether the list was null, so null and empty lists stay distinct
    // after a round trip.
    if (in.readByte() == 0x01) {
      items = new ArrayList();
      in.readList(items, ProgressEntry.class.getClassLoader());
    } else {
      items = null;
    }
  }

  /**
   * A carrier of the server's carrier list (id, title, description, its plans). Each plan refers
   * back to the carrier without the plan list, so that it can be written to a Parcel.
   */
  public Routine(JSONObject json) {
    // The delegated constructor sets id, title and description first, which is why the item-less
    // copy on the next line can read them.
    this(json.optString("id"), json.optString("title"), json.optString("description"));
    Routine carrier = new Routine(id, title, description);
    JSONArray plans = json.optJSONArray("plans");
    items = new ArrayList();
    // A missing "plans" array leaves an empty list, not null.
    for (int i = 0; plans != null && i < plans.length(); i++) {
      items.add(new ProgressEntry(plans.optJSONObject(i), carrier));
    }
  }

  private Routine(String id, String title, String description) {
    this.id = id;
    this.title = title;
    this.description = description;
  }

  public static final Creator<Routine> CREATOR = new Creator<Routine>() {
    @Override
    public Routine createFromParcel(Parcel in) {
      return new Routine(in);
    }

    @Override
    public Routine[] newArray(int size) {
      return new Routine[size];
    }
  };

  @Override
  public boolean equals(Object obj) {
    // Routines with the same id are equal whatever their title or items. Objects of other types
    // fall back to the inherited equals.
    if (obj instanceof Routine) {
      Routine p = (Routine) obj;
      return p.getId().equals(getId());
    } else {
      return super.equals(obj);
    }
  }

  // Getters
  public List getItems() {
    return items;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(id);
    parcel.writeString(title);
    parcel.writeString(description);
    if (items == null) {
      parcel.writeByte((byte) (0x00));
    } else {
      parcel.writeByte((byte) (0x01));
      parcel.writeList(items);
    }
  }
}
