package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer's DefaultExtractorsFactory (served nowhere): the stand-in media sources
 * read no container, so an instance only marks the default choice.
 */
public final class DefaultExtractorsFactory {
    public DefaultExtractorsFactory() {
    }
}
