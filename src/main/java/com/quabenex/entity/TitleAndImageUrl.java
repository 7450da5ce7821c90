/*
 * Abstract source of a title and image URL, with isPremium defaulting to false.
 */
package com.quabenex.entity;

public abstract class TitleAndImageUrl {
    public abstract String getTitle();
    public abstract String getImageUrl();
    public boolean isPremium(){
        return false;
    }

}
