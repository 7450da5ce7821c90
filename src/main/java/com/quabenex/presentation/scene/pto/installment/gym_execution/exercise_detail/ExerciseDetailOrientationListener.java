/*
 * Watches the device's physical angle and, once the fragment has switched layouts, returns the
 * activity to sensor-driven rotation. It acts only while the fragment is added,
 * awaitingSensorRotation is set and system auto-rotate is on. It also waits until the physical
 * angle matches the current configuration orientation, then sets SCREEN_ORIENTATION_SENSOR on the
 * main thread after 700 ms and clears the flag.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import android.content.Context;
import android.content.res.Configuration;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class ExerciseDetailOrientationListener extends android.view.OrientationEventListener {
    final Context context;
    final ExerciseDetailFragment fragment;

    ExerciseDetailOrientationListener(
        ExerciseDetailFragment fragment,
        android.content.Context activity,
        android.content.Context appContext
    ) {
        super(activity);

        this.fragment = fragment;
        this.context  = appContext;
    }

    /**
     * True when value is strictly within windowSize degrees of angle. With angle 90 and window 18,
     * a value of 80 passes (72 < 80 < 108) but 72 does not. With angle 0 the window runs from -18
     * to 18, exclusive, and does not wrap past 359.
     */
    private boolean isNearAngle(int value, int angle, int windowSize) {
        int offset = windowSize;

        return (value < angle + offset) && (value > angle - offset);
    }

    @Override
    public void onOrientationChanged(int angle) {
        if(fragment.isAdded() && !fragment.isRemoving()) {
            int orientation = fragment.getResources().getConfiguration().orientation;
            boolean canRotate = false;

            // Otherwise canRotate stays false and the flag stays set for a later event.
            if(
                fragment.awaitingSensorRotation
                && android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1
            ) {
                boolean deviceInLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE && (
                    isNearAngle(angle, 90, 18) || isNearAngle(angle, 270, 18)
                );

                boolean deviceInPortrait = orientation == Configuration.ORIENTATION_PORTRAIT && (
                    isNearAngle(angle, 0, 18)
                );

                canRotate = deviceInPortrait || deviceInLandscape;
            }

            if(canRotate) {
                // Unlock sensor rotation after a short delay
                fragment.addDisposable(
                    Observable
                        .timer(700, java.util.concurrent.TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            fragment.getActivity().setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        })
                );

                fragment.awaitingSensorRotation = false;
            }
        }
    }
}
