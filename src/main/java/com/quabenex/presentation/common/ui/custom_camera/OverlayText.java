/*
 * Holds the primary and secondary strings for DATE and HASHTAG overlays, which FilterFragment
 * writes into its 1 and 2 title views. The class is Parcelable so the pair can be written into a
 * Parcel.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.os.Parcel;
import android.os.Parcelable;

class OverlayText implements Parcelable {

    public static final Creator<OverlayText> CREATOR = new Creator<OverlayText>() {
        @Override
        public OverlayText createFromParcel(Parcel in) {
            return new OverlayText(in);
        }

        @Override
        public OverlayText[] newArray(int size) {
            return new OverlayText[size];
        }
    };

    String primary;
    String secondary;

    public OverlayText(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // primary is written first, and the Parcel constructor must read the two strings back in
        // the same order. Either may be null, and writeString and readString carry a null through
        // unchanged.
        dest.writeString(this.primary);
        dest.writeString(this.secondary);
    }

    protected OverlayText(Parcel in) {
        this.primary = in.readString();
        this.secondary = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
