/*
 * Provides one lazily created factory that holds one GearService and one MobileService, so every
 * caller of getInstance shares the same two service objects.
 */
package com.quabenex.gear.service.facade.impl;

import com.quabenex.gear.service.facade.IGearService;
import com.quabenex.gear.service.facade.IMobileService;
import com.quabenex.gear.service.facade.IServiceFactory;

public final class ServiceFactory implements IServiceFactory {

    /**
     * The JVM initializes this holder only on the first getInstance call, making creation lazy and
     * thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final IServiceFactory INSTANCE = new ServiceFactory();
    }

    public static IServiceFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private IGearService mGearService;
    private IMobileService mMobileService;

    /**
     * Private, so the holder's instance is the only one; both services exist from construction on.
     */
    private ServiceFactory() {
        mGearService = new GearService();
        mMobileService = new MobileService();
    }

    @Override
    public IGearService getGearService() {
        return mGearService;
    }

    @Override
    public IMobileService getMobileService() {
        return mMobileService;
    }
}
