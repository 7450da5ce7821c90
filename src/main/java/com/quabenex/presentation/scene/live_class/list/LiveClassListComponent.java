/*
 * Contract for injecting a LiveClassListFragment.
 */
package com.quabenex.presentation.scene.live_class.list;

interface LiveClassListComponent {

    void inject(LiveClassListFragment fragment);
}
