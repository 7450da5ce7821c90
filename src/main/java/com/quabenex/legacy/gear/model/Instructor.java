/*
 * An instructor with a name and a cref value, both optional and freely replaceable through
 * setters. toString prints cref under the label professionalRegistration.
 */
package com.quabenex.legacy.gear.model;

public class Instructor extends BusinessObject {

    private String name;
    private String cref;

    public Instructor(final String name, final String cref) {
        this.name = name;
        this.cref = cref;
    }

    public String getCref() {
        return cref;
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces the cref value. toString shows it under the professionalRegistration label.
     */
    public void setCref(final String professionalRegistration) {
        this.cref = professionalRegistration;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Instructor{" +
            "name='" + name + '\'' +
            ", professionalRegistration='" + cref + '\'' +
            "} " + super.toString();
    }

    /**
     * Construtor padrão
     */
    public Instructor() {
        super();
    }

}
