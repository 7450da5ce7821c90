/*
 * Holds process-wide static state for the video feature: the training video list, the currently
 * selected training video, group class video and training detail, the login flag, and a single
 * shared State object. Callers set and read these through static accessors, and most of the
 * accessors are synchronized on the class. The connection and sync flags and
 * getCurrentGroupClassVideo do not take that lock.
 */
package com.quabenex.legacy.gear;

import android.net.Uri;
import android.os.Environment;

import com.quabenex.legacy.gear.model.GroupClassVideo;
import com.quabenex.legacy.gear.model.State;
import com.quabenex.legacy.gear.model.TrainingDetail;
import com.quabenex.legacy.gear.model.TrainingVideo;

import java.util.List;

public class QuabeNexHelper {

    /**
     * One State instance for the whole process. setCurrentState changes it in place, so a
     * reference obtained earlier from getCurrentState shows later changes.
     */
    private static final State mCurrentState = new State();
    private static List<TrainingVideo> mTrainingVideos;
    private static TrainingVideo mCurrentTrainingVideo;
    private static GroupClassVideo mCurrentGroupClassVideo;
    private static TrainingDetail mCurrentTrainingDetail;
    private static boolean mIsUserLoggedIn;
    private static List<GroupClassVideo> mGroupClassVideos;
    private static boolean connectionStatus = false;
    private static boolean serviceSincronized = false;

    public static GroupClassVideo getCurrentGroupClassVideo() {
        return mCurrentGroupClassVideo;
    }

    public static synchronized State getCurrentState() {
        return mCurrentState;
    }

    public static synchronized TrainingDetail getCurrentTrainingDetail() {
        return mCurrentTrainingDetail;
    }

    public static synchronized TrainingVideo getCurrentTrainingVideo() {
        return mCurrentTrainingVideo;
    }

    public static synchronized List<TrainingVideo> getTrainingVideos() {
        return mTrainingVideos;
    }

    /**
     * Builds the path by joining the external storage directory with a fixed Download subfolder
     * and the file name. For example, "a.mp4" becomes <storage>/Download/quabenex-videos/a.mp4,
     * and a null name appends the text "null".
     */
    public static Uri getVideoUri(final String fileName) {
        return Uri.parse(Environment.getExternalStorageDirectory() + "/Download/quabenex-videos/" + fileName);
    }

    public static boolean isConnectionStatus() {
        return connectionStatus;
    }

    public static synchronized boolean isIsUserLoggedIn() {
        return mIsUserLoggedIn;
    }

    public static boolean isServiceSincronized() {
        return serviceSincronized;
    }

    public static void setConnectionStatus(final boolean connectionStatus) {
        QuabeNexHelper.connectionStatus = connectionStatus;
    }

    public static synchronized void setCurrentGroupClassVideo(final GroupClassVideo groupClassVideo) {
        QuabeNexHelper.mCurrentGroupClassVideo = groupClassVideo;
    }

    /**
     * Same as the two-argument form with null data, so it clears any earlier data.
     */
    public static synchronized void setCurrentState(final int state) {
        QuabeNexHelper.setCurrentState(state, null);
    }

    /**
     * Writes the state code and the data under the class lock, so synchronized callers never see
     * one of them updated without the other.
     */
    public static synchronized void setCurrentState(final int state, final Object data) {
        final State currentState = QuabeNexHelper.mCurrentState;
        currentState.setState(state);
        currentState.setData(data);
    }

    public static synchronized void setCurrentTrainingDetail(final TrainingDetail trainingDetail) {
        QuabeNexHelper.mCurrentTrainingDetail = trainingDetail;
    }

    public static synchronized void setCurrentTrainingVideo(final TrainingVideo trainingVideo) {
        QuabeNexHelper.mCurrentTrainingVideo = trainingVideo;
    }

    public static synchronized void setIsUserLoggedIn(final boolean value) {
        QuabeNexHelper.mIsUserLoggedIn = value;
    }

    public static void setServiceSincronized(final boolean isServiceSincronized) {
        QuabeNexHelper.serviceSincronized = isServiceSincronized;
    }

    public static synchronized void setTrainingVideos(final List<TrainingVideo> videos) {
        QuabeNexHelper.mTrainingVideos = videos;
    }
}
