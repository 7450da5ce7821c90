/*
 * Stateless factory: create hands out one shared instance, which InstanceHolder builds on first
 * access, while get and newInstance build a new mapper on every call.
 */
package com.quabenex.data.net.model.mapper;

import javax.inject.Provider;

public final class ChangeInstallmentApiMapper_Factory implements app.inject.Provider2 {

    private static final class InstanceHolder {
        private static final ChangeInstallmentApiMapper_Factory INSTANCE = new ChangeInstallmentApiMapper_Factory();
    }

    @Override
    public ChangeInstallmentApiMapper get() {
        return newInstance();
    }

    public static ChangeInstallmentApiMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ChangeInstallmentApiMapper newInstance() {
        return new ChangeInstallmentApiMapper();
    }
}
