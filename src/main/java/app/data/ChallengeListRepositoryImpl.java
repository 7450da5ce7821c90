package app.data;

import app.ViewProvider;
import app.model.ChallengeListRepository;
import X5.b_2;
import X5.t_2;

/**
 * Each method delegates straight to the source; no caching or mapping happens here.
 */
public class ChallengeListRepositoryImpl implements ChallengeListRepository {

  private final ViewProvider source;

  public ChallengeListRepositoryImpl(ViewProvider source) {
    this.source = source;
  }

  @Override
  public t_2 load() {
    return source.getHeaderView();
  }

  @Override
  public b_2 clearList() {
    return source.getContentView();
  }

  @Override
  public t_2 getCached() {
    return source.getFooterView();
  }
}
