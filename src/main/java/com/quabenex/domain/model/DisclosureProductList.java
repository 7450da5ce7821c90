/*
 * Wraps a list of DisclosureProduct items.
 */
package com.quabenex.domain.model;

import java.util.List;

public class DisclosureProductList {

    public List<DisclosureProduct> items;
}
