/*
 * Supplies ChallengeRepositoryImpl instances to dependency injection from eleven raw javax.inject
 * Providers. The constructor and create only store the providers. Each get() call asks every
 * provider for an object and casts it to the type the repository needs. It then passes the eleven
 * values, in constructor order, to the static createChallengeRepository, which builds a new
 * repository. Because the providers are raw, a provider that yields the wrong type fails only at
 * get(), with a ClassCastException.
 */
package app.data;

import app.challenge.storage.ChallengeRepository;
import app.prefs.ChallengesPrefs;
import app.service.ChallengeApiService;
import app.service.FileDownloader;
import analytics.events.AnalyticsTracker;
import analytics.events.SfmcTracker;
import data.repository.TemporaryRankingRepository;
import media.MediaStorage;
import javax.inject.Provider;

import com.quabenex.data.net.model.mapper.ChallengesApiMapper;
import com.quabenex.data.net.model.mapper.CommentsApiMapper;

public final class ChallengeRepositoryFactory implements app.inject.Provider2 {
  private final Provider apiProvider;
  private final Provider databaseProvider;
  private final Provider challengesMapperProvider;
  private final Provider commentStoreProvider;
  private final Provider commentsMapperProvider;
  private final Provider cacheProvider;
  private final Provider profileStoreProvider;
  private final Provider stepProvider;
  private final Provider detailProvider;
  private final Provider downloadStorageProvider;
  private final Provider fileDownloaderProvider;

  public ChallengeRepositoryFactory(Provider apiProvider, Provider databaseProvider, Provider challengesMapperProvider, Provider commentStoreProvider, Provider commentsMapperProvider, Provider cacheProvider, Provider profileStoreProvider, Provider stepProvider, Provider detailProvider, Provider downloadStorageProvider, Provider fileDownloaderProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.challengesMapperProvider = challengesMapperProvider;
    this.commentStoreProvider = commentStoreProvider;
    this.commentsMapperProvider = commentsMapperProvider;
    this.cacheProvider = cacheProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.stepProvider = stepProvider;
    this.detailProvider = detailProvider;
    this.downloadStorageProvider = downloadStorageProvider;
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public ChallengeRepositoryImpl get() {
    // Two providers are cast to different types that are both named ChallengeRepository:
    // databaseProvider to the app.challenge.storage one and commentStoreProvider to the
    // data.repository one. Swapping them still compiles but fails here at runtime. Each call
    // builds a fresh repository, so instances never share a downloadListeners map.
    return createChallengeRepository((ChallengeApiService) apiProvider.get(), (ChallengeRepository) databaseProvider.get(), (ChallengesApiMapper) challengesMapperProvider.get(), (data.repository.ChallengeRepository) commentStoreProvider.get(), (CommentsApiMapper) commentsMapperProvider.get(), (ChallengesPrefs) cacheProvider.get(), (TemporaryRankingRepository) profileStoreProvider.get(), (SfmcTracker) stepProvider.get(), (AnalyticsTracker) detailProvider.get(), (MediaStorage) downloadStorageProvider.get(), (FileDownloader) fileDownloaderProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; the arguments must be given in the same
   * order.
   */
  public static ChallengeRepositoryFactory create(Provider apiProvider, Provider databaseProvider, Provider challengesMapperProvider, Provider commentStoreProvider, Provider commentsMapperProvider, Provider cacheProvider, Provider profileStoreProvider, Provider stepProvider, Provider detailProvider, Provider downloadStorageProvider, Provider fileDownloaderProvider) { return new ChallengeRepositoryFactory(apiProvider, databaseProvider, challengesMapperProvider, commentStoreProvider, commentsMapperProvider, cacheProvider, profileStoreProvider, stepProvider, detailProvider, downloadStorageProvider, fileDownloaderProvider); }

  /**
   * Builds the repository directly from ready objects, bypassing the providers; the parameter
   * named stepProvider takes the SfmcTracker and detailProvider takes the AnalyticsTracker.
   */
  public static ChallengeRepositoryImpl createChallengeRepository(ChallengeApiService challengeApi, ChallengeRepository database, ChallengesApiMapper challengesMapper, data.repository.ChallengeRepository commentStore, CommentsApiMapper commentsMapper, ChallengesPrefs challengeCache, TemporaryRankingRepository profileStore, SfmcTracker stepProvider, AnalyticsTracker detailProvider, MediaStorage downloadStorage, FileDownloader fileDownloader) { return new ChallengeRepositoryImpl(challengeApi, database, challengesMapper, commentStore, commentsMapper, challengeCache, profileStore, stepProvider, detailProvider, downloadStorage, fileDownloader); }
}
