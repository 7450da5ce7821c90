/*
 * Groups a list of challenges under one Type: featured, available or subscribed.
 */
package com.quabenex.domain.model;

import java.util.List;

public class ChallengeGroup {
    
    public List<Challenge> challenges;
    
    public Type type;
    
    public enum Type {
        FEATURED,
        AVAILABLE,
        SUBSCRIBED
    }
}
