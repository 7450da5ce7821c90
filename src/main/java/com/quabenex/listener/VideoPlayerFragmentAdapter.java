/*
 * Declares queries for a previous and a next video, and a lookup of a Video by index.
 */
package com.quabenex.listener;

import com.quabenex.entity.Video;

public interface VideoPlayerFragmentAdapter {

    boolean hasPreviousVideo();

    boolean hasNextVideo();

    Video getPlayableVideo( int index );
}
