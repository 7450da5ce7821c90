/*
 * Empty base type extended by several entities, including Advertising, BTUser and Calorie.
 */
package com.quabenex.entity;

public class BaseEntity {
}
