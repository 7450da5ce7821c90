/*
 * Holds the title and description text for one intro page; both stay null until EntranceFragment
 * fills them.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

class IntroItem {
    String title;
    String description;
}
