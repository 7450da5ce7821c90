package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Field note holds the "description" value.
 */
public class ExerciseNoteApi {
    @c_2("exerciseId")
    public String exerciseId;
    @c_2("description")
    public String note;
}
