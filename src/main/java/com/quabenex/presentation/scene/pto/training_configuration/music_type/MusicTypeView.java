/*
 * Lets the presenter mark which music type is currently chosen.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import mvp.BaseView;

interface MusicTypeView extends BaseView {

    void showSelectedType(MusicTypeItem source);

}
