package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector (served nowhere) under its own name; see m_2.
 */
public class DefaultTrackSelector extends m_2 {
}
