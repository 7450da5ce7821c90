/*
 * Declares the one call that fills a LiveClassFavoriteFragment's dependencies.
 */
package com.quabenex.presentation.scene.live_class.favorite;

interface LiveClassFavoriteComponent {

    void inject(LiveClassFavoriteFragment fragment);
}
