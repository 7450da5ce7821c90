package com.quabenex.legacy.ui;

import N5.a_2;

import profile.UserLoadService;
import profile.UserSaveService;

/**
 * Static setters that store services directly in the fragment's fields.
 */
public abstract class EditProfileFragmentInjector implements a_2 {
    public static void injectHandler(EditProfileFragment instance, UserLoadService handler) {
        instance.userLoadService = handler;
    }

    public static void injectCallbacks(EditProfileFragment instance, UserSaveService callbacks) {
        instance.userSaveService = callbacks;
    }
}
