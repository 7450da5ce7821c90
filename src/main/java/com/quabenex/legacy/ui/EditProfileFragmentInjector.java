/*
 * Assigns the user load and save services into the matching fields of an EditProfileFragment, with
 * one static setter per field, as Dagger member injectors do.
 */
package com.quabenex.legacy.ui;

import dagger.MembersInjector;

import profile.UserLoadService;
import profile.UserSaveService;

public abstract class EditProfileFragmentInjector implements MembersInjector {
    public static void injectHandler(EditProfileFragment instance, UserLoadService handler) {
        instance.userLoadService = handler;
    }

    public static void injectCallbacks(EditProfileFragment instance, UserSaveService callbacks) {
        instance.userSaveService = callbacks;
    }
}
