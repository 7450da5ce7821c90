/*
 * Presenter data: id, cover and photo URLs, short and full names, and honorific.
 */
package com.quabenex.domain.model;

public class Presenter {

    public String id;

    public String coverURL;

    public String photoURL;

    public String shortName;

    public String fullName;

    public Honorific honorific;
}
