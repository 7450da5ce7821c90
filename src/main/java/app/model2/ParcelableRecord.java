/*
 * A record that can travel through Android Parcels and through Java serialization. CREATOR
 * rebuilds it with the private Parcel constructor, which reads the fields in the same order
 * writeToParcel writes them. Equality and hashing look only at title.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ParcelableRecord extends ModelBase implements Serializable, Parcelable {
    /**
     * Android looks up this static CREATOR field by name to unparcel the record.
     */
    public static final Creator<ParcelableRecord> CREATOR = new Creator<ParcelableRecord>() {
        @Override
        public ParcelableRecord createFromParcel(Parcel source) {
            return new ParcelableRecord(source);
        }

        @Override
        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    };
    /**
     * Set to -1 by the no-arg constructor and written last in the parcel.
     */
    public long localId;
    public String title;
    public boolean enabled;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String category;
    public String notes;

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Subclass instances pass this check, so a subclass object with the same title counts as
        // equal.
        if (!(obj instanceof ParcelableRecord)) {
            return false;
        }
        ParcelableRecord other = (ParcelableRecord) obj;
        if (this.title == null) {
            return other.title == null;
        } else {
            return this.title.equals(other.title);
        }
    }

    @Override
    public int hashCode() {
        // Only title is hashed, matching equals; a null title hashes to 0.
        return this.title != null ? this.title.hashCode() : 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeValue stores a type tag with the Boolean, which readValue in the Parcel constructor
        // reads back.
        dest.writeValue(Boolean.valueOf(this.enabled));
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeString(this.category);
        dest.writeString(this.notes);
        dest.writeLong(this.localId);
    }

    public ParcelableRecord() {
        // All other fields keep their defaults, null or false.
        this.localId = -1;
    }

    /**
     * The read order must match writeToParcel: title, enabled, subtitle, description, imageUrl,
     * category, notes, localId. Changing the order on one side only shifts every later field.
     */
    private ParcelableRecord(Parcel parcel) {
        this.title = parcel.readString();
        this.enabled = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.subtitle = parcel.readString();
        this.description = parcel.readString();
        this.imageUrl = parcel.readString();
        this.category = parcel.readString();
        this.notes = parcel.readString();
        this.localId = parcel.readLong();
    }
}
