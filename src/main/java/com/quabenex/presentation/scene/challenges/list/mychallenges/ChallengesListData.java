/*
 * Pairs the subscriptions and completed lists for the adapter, which treats a null list like an
 * empty one.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import java.util.List;

public class ChallengesListData {
  public final List subscriptions;
  public final List completed;

  ChallengesListData(List subscriptions, List completed) {
    this.subscriptions = subscriptions;
    this.completed = completed;
  }
}
