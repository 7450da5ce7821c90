/*
 * Describes one overlay for display: the layout to inflate, its type and at most one data object
 * (text, challenge, program or feedback) as OverlayFactory fills it. The static arrays list which
 * overlay types are offered together in each context. The class is Parcelable so it can travel in
 * a fragment's arguments bundle, where FilterFragment reads it.
 */
package com.quabenex.presentation.common.ui.custom_camera;

import android.os.Parcel;
import android.os.Parcelable;


class OverlayItem implements Parcelable {

    /**
     * Overlay sets offered per context; HASHTAG comes first and QUABENEX last in each.
     */
    static final OverlayType[] defaultTypes = new OverlayType[] {
            OverlayType.HASHTAG,
            OverlayType.QUABENEX,
    };

    static final OverlayType[] kcalTypes = new OverlayType[] {
            OverlayType.HASHTAG,
            OverlayType.KCAL,
            OverlayType.DATE,
            OverlayType.QUABENEX,
    };

    static final OverlayType[] challengeTypes = new OverlayType[] {
            OverlayType.HASHTAG,
            OverlayType.CHALLENGE_INFO,
            OverlayType.CHALLENGE_COMPLETED,
            OverlayType.QUABENEX,
    };

    static final OverlayType[] programTypes = new OverlayType[] {
            OverlayType.HASHTAG,
            OverlayType.PDT_INFO,
            OverlayType.PDT_COMPLETED,
            OverlayType.QUABENEX,
    };

    public static final Creator<OverlayItem> CREATOR = new Creator<OverlayItem>() {
        @Override
        public OverlayItem createFromParcel(Parcel in) {
            return new OverlayItem(in);
        }

        @Override
        public OverlayItem[] newArray(int size) {
            return new OverlayItem[size];
        }
    };

    /**
     * Layout resource chosen by OverlayFactory.buildOverlay, which sets it on every path and falls
     * back to the default layout when no type matches.
     */
    int layoutResId;
    OverlayType type;
    OverlayText text;
    ChallengeInfo challengeInfo;
    ProgramInfo programInfo;
    FeedbackInfo feedbackInfo;

    public OverlayItem() {}

    // Only the layout id is written to the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.layoutResId);
    }

    /**
     * Reads back the single int that writeToParcel wrote; type, text and the info fields of the
     * new item stay null.
     */
    protected OverlayItem(Parcel in) {
        this.layoutResId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }
}
