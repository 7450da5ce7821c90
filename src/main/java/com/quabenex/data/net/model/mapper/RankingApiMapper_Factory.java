/*
 * Provides RankingApiMapper for injection; get() creates a fresh mapper on each call, and create()
 * returns one lazily built shared factory.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class RankingApiMapper_Factory implements Provider2 {
  @Override public RankingApiMapper get() {
    return newInstance();
  }

  public static RankingApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RankingApiMapper newInstance() {
    return new RankingApiMapper();
  }

  private static final class InstanceHolder {
    private static final RankingApiMapper_Factory INSTANCE = new RankingApiMapper_Factory();
  }
}
