/*
 * Implements ChallengeListRepository by passing each call straight to the given ViewProvider: load
 * goes to getHeaderView, clearList to getContentView and getCached to getFooterView, with no
 * mapping or caching.
 */
package app.data;

import app.ViewProvider;
import app.model.ChallengeListRepository;
import io.reactivex.Completable;
import io.reactivex.Single;

public class ChallengeListRepositoryImpl implements ChallengeListRepository {

  private final ViewProvider source;

  public ChallengeListRepositoryImpl(ViewProvider source) {
    this.source = source;
  }

  @Override
  public Single load() {
    return source.getHeaderView();
  }

  @Override
  public Completable clearList() {
    return source.getContentView();
  }

  @Override
  public Single getCached() {
    return source.getFooterView();
  }
}
