/*
 * Declares one method, newInstance, returning an Object to callers.
 */
package app.factory;

public interface InstanceFactory { Object newInstance(); }
