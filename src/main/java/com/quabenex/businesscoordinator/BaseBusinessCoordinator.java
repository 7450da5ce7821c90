/*
 * Empty common base type for the business coordinators; it adds no behaviour.
 */
package com.quabenex.businesscoordinator;

public class BaseBusinessCoordinator
{
}
