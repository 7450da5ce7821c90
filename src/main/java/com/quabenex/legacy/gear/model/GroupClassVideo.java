/*
 * A video for a group class that adds an instructor, a view count, a length in minutes and a
 * calorie figure to the base Video. Both constructors start the video in the paused state. The
 * no-argument constructor leaves type at 0, which is TYPE_ABDOMINAL.
 */
package com.quabenex.legacy.gear.model;

public class GroupClassVideo extends Video {

    private Instructor instructor;
    private long views = 0;
    private int minutes = 0;
    private int calories = 0;

    /**
     * Sets only the state, not isPlaying, which stays false.
     */
    public GroupClassVideo() {
        setState(Video.STATE_PAUSED);
    }

    public int getCalories() {
        return calories;
    }

    public Instructor getInstructor() {
        return instructor;
    }

    public int getMinutes() {
        return minutes;
    }

    public long getViews() {
        return views;
    }

    public void setCalories(final int calories) {
        this.calories = calories;
    }

    public void setInstructor(final Instructor instructor) {
        this.instructor = instructor;
    }

    public void setMinutes(final int minutes) {
        this.minutes = minutes;
    }

    public void setViews(final long viewsQuantity) {
        this.views = viewsQuantity;
    }

    @Override
    public String toString() {
        return "GroupClassVideo{" +
            "instructor=" + instructor +
            ", minutes=" + minutes +
            ", calories=" + calories +
            ", views=" + views +
            "} " + super.toString();
    }

    /**
     * Takes a Video TYPE_ constant. No range check is made.
     */
    public GroupClassVideo(final int type) {
        setType(type);
        setState(Video.STATE_PAUSED);
    }

}
