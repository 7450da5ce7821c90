/*
 * Holds one GearService and one MobileService for the whole process and hands out the same pair on
 * every call.
 */
package com.quabenex.legacy.gear.service.facade.impl;

import com.quabenex.legacy.gear.service.facade.IGearService;
import com.quabenex.legacy.gear.service.facade.IMobileService;
import com.quabenex.legacy.gear.service.facade.IServiceFactory;

public final class ServiceFactory implements IServiceFactory {

    private final IGearService mGearService;
    private final IMobileService mMobileService;

    /**
     * InstanceHolder is initialised on the first call, so the factory and both services are built
     * lazily and once, with class-initialisation locking covering concurrent first calls.
     */
    public static IServiceFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IGearService getGearService() {
        return mGearService;
    }

    @Override
    public IMobileService getMobileService() {
        return mMobileService;
    }

    private ServiceFactory() {
        mGearService = new GearService();
        mMobileService = new MobileService();
    }

    private static class InstanceHolder {

        private static final IServiceFactory INSTANCE = new ServiceFactory();
    }
}
