package com.quabenex.domain.model;

/**
 * Title forms for a presenter, with NONE meaning no title.
 */
public enum Honorific {
    TEACHER, TEACHER_FEMALE, DOCTOR, DOCTOR_FEMALE, NONE;
}
