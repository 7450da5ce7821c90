package com.quabenex.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Entity describing a video or audio item, either remote or stored locally; it can be passed
 * through a Parcel or Java serialization.
 */
public class Media extends BaseEntity implements Serializable, Parcelable {

    public static final String TYPE_VIDEO = "video";

    public static final String TYPE_AUDIO = "audio";

    public static final String SOURCE_TRAINING = "training";

    public static final String SOURCE_FREECLASS = "freeclass";

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /**
     * Unique identifier for a {@link Media} from local database and WebService.
     */
    public String mediaId;

    /**
     * Boolean that indicates if the {@link Media} is located<br>
     * remotely = FALSE or in local store = TRUE.
     **/
    public boolean isLocal;

    /**
     * The absolute local path to the {@link Media}.<br>
     * Apply only if isLocal = TRUE.
     */
    public String localPath;

    public String type;

    public String downloadUrl;

    public String source;

    public String downloadSize;

    /**
     * Modification date in EPOCH notation. If a modification date is not<br>
     * set a -1 number is applied.
     */
    public long modificationDate;

    public Media() {
        modificationDate = -1L;
    }

    /**
     * Create a new instance of a {@link Media} using a valid {@link Cursor}
     * object to get this data.
     *
     * @param c A valid Cursor object.
     * @return {@link Video}, {@link Audio} or null. Depends upon the type of the
     * {@link Media}.
     */
    public static Media newInstance(Cursor c) {
        // Dispatches on the "media_type" column; a type other than TYPE_VIDEO or TYPE_AUDIO yields
        // null, and a null column value throws NullPointerException.
        if (c.getString(c.getColumnIndex("media_type")).equals(Media.TYPE_VIDEO)) {
            return new Video(c);
        } else if (c.getString(c.getColumnIndex("media_type")).equals(Media.TYPE_AUDIO)) {
            return new Audio(c);
        } else {
            return null;
        }
    }

    /**
     * Hash built from mediaId, the field that equals compares.
     */
    @Override
    public int hashCode() {
        // mediaId is hashed without a null check, so hashing an instance without an id throws
        // NullPointerException.
        return mediaId.hashCode();
    }

    /**
     * Two media are equal when their ids match.
     */
    @Override
    public boolean equals(Object obj) {
        // Equality uses only mediaId, as hashCode does, so hashed collections keep one entry per
        // media id.
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof Media)) return false;
        Media other = (Media) obj;
        if (mediaId == null) {
            if (other.mediaId != null) return false;
        } else if (!mediaId.equals(other.mediaId)) return false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; modificationDate is not written,
     * so an unparcelled Media never carries it.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mediaId);
        out.writeValue(isLocal);
        out.writeString(localPath);
        out.writeString(type);
        out.writeString(downloadUrl);
        out.writeString(source);
        out.writeString(downloadSize);
    }

    /**
     * Runs no public constructor, so modificationDate stays 0 rather than the -1 "not set" marker.
     */
    private Media(Parcel in) {
        mediaId = in.readString();
        // The cast unboxes a Boolean; a null written at this position would throw
        // NullPointerException, though writeToParcel always writes a primitive boolean.
        isLocal = (Boolean) in.readValue(Boolean.class.getClassLoader());
        localPath = in.readString();
        type = in.readString();
        downloadUrl = in.readString();
        source = in.readString();
        downloadSize = in.readString();
    }
}
