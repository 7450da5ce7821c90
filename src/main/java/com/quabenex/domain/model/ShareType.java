package com.quabenex.domain.model;

/**
 * How content is shared: PHOTO or TEXT.
 */
public enum ShareType {
    PHOTO,
    TEXT
}
