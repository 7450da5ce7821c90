/*
 * Mutable view-side copy of a program's title and image URLs.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

class ProgramDetails {
    String title;
    String badgeImage;
    String mobileCoverImage;
    String tabletCoverImage;
}
