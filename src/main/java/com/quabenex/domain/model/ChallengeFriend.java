/*
 * Holds a challenge friend's int id, name and photo.
 */
package com.quabenex.domain.model;

public class ChallengeFriend {
    
    public int id;
    
    public String name;
    
    public String photo;
}
