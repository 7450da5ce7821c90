package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Wraps the ordered step list under "playlist".
 */
public class ChallengePlaylistApi {
    @c_2("playlist")
    public List<ChallengeStepApi> playlist;
}
