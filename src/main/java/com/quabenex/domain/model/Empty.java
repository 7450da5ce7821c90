/*
 * Field-less type for results that carry no data.
 */
package com.quabenex.domain.model;

public class Empty {

}
