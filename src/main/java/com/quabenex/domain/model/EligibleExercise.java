/*
 * Minimal exercise summary: thumbnail image, code and name.
 */
package com.quabenex.domain.model;

public class EligibleExercise {

    public Image thumbnail;

    public String code;

    public String name;
}
