/*
 * Named, ordered list of set items; markSetDone sets expanded true once none is incomplete.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import java.util.List;

class SetGroup {
    final String groupName;
    final List sets;
  boolean expanded;

  SetGroup(String groupName, List sets, boolean expanded) {
        this.groupName = groupName;
        this.sets = sets;
        this.expanded = expanded;
    }
}
