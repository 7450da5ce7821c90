/*
 * Keeps process-wide app state in static fields: the login flag, the current screen state with its
 * data, the current training detail and videos, the current group class video, and the connection
 * and sync flags. Accessors marked synchronized share the class lock, so synchronized readers see
 * a state set through setCurrentState together with its data. getVideoUri only builds a path from
 * a video file name.
 */
package com.quabenex.gear;

import android.net.Uri;
import android.os.Environment;

import com.quabenex.gear.model.GroupClassVideo;
import com.quabenex.gear.model.State;
import com.quabenex.gear.model.TrainingDetail;
import com.quabenex.gear.model.TrainingVideo;

import java.util.List;

/**
 * Contains usual helper methods
 */
public class QuabeNexHelper {

    public static Uri getVideoUri(String videoFilename) {
        // Builds a path under external storage's Download/quabenex-videos folder; the file may not
        // exist.
        return Uri.parse(Environment.getExternalStorageDirectory() 
                + "/Download/quabenex-videos/" + videoFilename);
    }

    /**
     * Returns false until setIsUserLoggedIn is called.
     */
    public synchronized static boolean isIsUserLoggedIn() {
        return mIsUserLoggedIn;
    }

    public synchronized static void setIsUserLoggedIn(boolean mIsUserLoggedIn) {
        QuabeNexHelper.mIsUserLoggedIn = mIsUserLoggedIn;
    }

    /**
     * Returns the one shared State object, so a caller holding it sees later setCurrentState
     * changes.
     */
    public synchronized static State getCurrentState() {
        return mCurrentState;
    }

    /**
     * Updates the final shared State in place rather than replacing it; the state and its data
     * change together under the class lock.
     */
    public synchronized static void setCurrentState(int state, Object data) {
        mCurrentState.setState(state);
        mCurrentState.setData(data);
    }

    /**
     * Clears any previous data by passing null.
     */
    public synchronized static void setCurrentState(int state) {
        QuabeNexHelper.setCurrentState(state, null);
    }

    public synchronized static TrainingDetail getCurrentTrainingDetail() {
        return mCurrentTrainingDetail;
    }

    public synchronized static void setCurrentTrainingDetail(TrainingDetail mCurrentTrainingDetail) {
        QuabeNexHelper.mCurrentTrainingDetail = mCurrentTrainingDetail;
    }

    public synchronized static List<TrainingVideo> getTrainingVideos() {
        return mTrainingVideos;
    }

    public synchronized static void setTrainingVideos(List<TrainingVideo> mTrainingVideos) {
        QuabeNexHelper.mTrainingVideos = mTrainingVideos;
    }

    public synchronized static TrainingVideo getCurrentTrainingVideo() {
        return mCurrentTrainingVideo;
    }

    public synchronized static void setCurrentTrainingVideo(TrainingVideo video) {
        QuabeNexHelper.mCurrentTrainingVideo = video;
    }

    public synchronized static void setCurrentGroupClassVideo(GroupClassVideo video) {
        QuabeNexHelper.mCurrentGroupClassVideo = video;
    }

    public static GroupClassVideo getCurrentGroupClassVideo() {
        return QuabeNexHelper.mCurrentGroupClassVideo;
    }

    private static boolean mIsUserLoggedIn;

    /**
     * Created once when the class loads and kept for the life of the process.
     */
    private static final State mCurrentState = new State();

    private static TrainingDetail mCurrentTrainingDetail;

    private static TrainingVideo mCurrentTrainingVideo;

    private static GroupClassVideo mCurrentGroupClassVideo;

    private static List<TrainingVideo> mTrainingVideos;

    private static List<GroupClassVideo> mGroupClassVideos;

    /**
     * Both flags start false until their setters are called.
     */
    private static boolean connectionStatus = false;

    private static boolean serviceSincronized = false;

    public static void setConnectionStatus(boolean connectionStatus) {
        QuabeNexHelper.connectionStatus = connectionStatus;
    }

    public static boolean isConnectionStatus() {
        return connectionStatus;
    }

    public static boolean isServiceSincronized() {
        return serviceSincronized;
    }

    public static void setServiceSincronized(boolean serviceSincronized) {
        QuabeNexHelper.serviceSincronized = serviceSincronized;
    }
}
