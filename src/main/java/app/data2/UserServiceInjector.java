/*
 * Assigns the three use-case fields of UserService from outside that class, in the style of a
 * Dagger members injector. Until they are set, the device registration, unregistration and profile
 * refresh calls in UserService have nothing to run.
 */
package app.data2;

import app.usecase.DeviceRegistrar;
import app.usecase.DeviceUnregistrar;
import app.usecase.ProfileUpdater;
import dagger.MembersInjector;

public abstract class UserServiceInjector implements MembersInjector {

    public static void setDeviceRegistrar(UserService instance, DeviceRegistrar deviceRegistrar) {
        instance.deviceRegistrar = deviceRegistrar;
    }

    public static void setProfileUpdater(UserService instance, ProfileUpdater profileUpdater) {
        instance.profileUpdater = profileUpdater;
    }

    public static void setDeviceUnregistrar(UserService instance, DeviceUnregistrar deviceUnregistrar) {
        instance.deviceUnregistrar = deviceUnregistrar;
    }
}
