/*
 * Supplies the gear-side and mobile-side services, and ServiceFactory returns the same pair on
 * every call.
 */
package com.quabenex.legacy.gear.service.facade;

public interface IServiceFactory {

    IGearService getGearService();

    IMobileService getMobileService();
}
