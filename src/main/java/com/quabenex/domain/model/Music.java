package com.quabenex.domain.model;

/**
 * A music track the training player can play: its title, artist and where it is (a device path
 * or a bundled resource's uri).
 */
public class Music {
    public final String name;
    public final String artist;
    public final String url;

    public Music(String name, String artist, String url) {
        this.name = name;
        this.artist = artist;
        this.url = url;
    }
}
