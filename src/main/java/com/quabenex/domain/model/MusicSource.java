/*
 * Music source options: SPOTIFY, QUABENEX or USER_LOCAL.
 */
package com.quabenex.domain.model;

public enum MusicSource {
    SPOTIFY,
    QUABENEX,
    USER_LOCAL
}
