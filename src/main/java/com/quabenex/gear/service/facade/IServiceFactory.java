/*
 * Supplies the two service facades: one for mobile-side commands and one for gear-side updates.
 */
package com.quabenex.gear.service.facade;

public interface IServiceFactory {
	IMobileService getMobileService();

	IGearService getGearService();
}
