/*
 * Converts a subscription detail response into the domain SubscriptionDetail, keeping only the
 * message from its nested info object.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.SubscriptionDetailApi;
import com.quabenex.domain.model.SubscriptionDetail;

public class SubscriptionDetailApiMapper {

  public SubscriptionDetailApiMapper() {
  }

  public SubscriptionDetail map(SubscriptionDetailApi subscriptionDetailApi) {
    SubscriptionDetail subscriptionDetail = new SubscriptionDetail();
    // info is dereferenced directly, so a response without it throws NullPointerException.
    subscriptionDetail.message = subscriptionDetailApi.info.message;
    return subscriptionDetail;
  }
}
