/*
 * Public user profile: id, name, photo, premium and verified flags, and registration time.
 */
package com.quabenex.domain.model;

public class User {

    public int id;

    public String name;

    public String photoUrl;

    public boolean isPremium;

    public boolean isVerified;

    public long registrationDate;

}
